/*
 * Shows eight chosen pictures as a collage over a background and lets the user edit, rearrange and
 * restyle them. onCreateView inflates the layout, then bindView wires the views, then setImages
 * fills them from the picker's selected list, then the background is set. Each picture view's tag
 * holds the Uri it is showing. Tapping a picture stores its slot name and Uri in
 * CollageEditingActivity's static fields and opens the editor. onActivityResult reads those fields
 * back to swap in the edited Uri. A long press starts a drag, and dropping on another picture
 * swaps both images and tags.
 */
package home.techno.familyphotoframe.collage8;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.Blur_image;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.RoundedCornerLayout;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own click and drag listener for all eight picture views, so onClick and onDrag tell
 * the views apart by id or by the view passed in.
 */
public class Collage_8_8 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores results
     * with any other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance shares one list. bindView points it at
     * ImagePickerActivity.mSelectedImages, so set() calls here change that same list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Tags on these views carry the Uri currently displayed and are kept in step by setImages,
     * onActivityResult and onDrag.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * Wrappers around the pictures whose corner radius setCorners changes; onDrag redraws all of
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4,rc5,rc6,rc7,rc8;
    private final static String TAG = "Collage_8_8";
    /**
     * Assigned in onCreateView before bindView runs, since every lookup below searches this view
     * tree.
     */
    private View rootview;

    public Collage_8_8() {
        // Required empty public constructor
    }


    /**
     * Must run after rootview is inflated. Each picture view gets three listeners: a long-click
     * listener that starts a drag, this fragment as click handler to open the editor, and this
     * fragment as drop target.
     */
    private void bindView() {
        // Copies the reference, not the contents, so the picker's list and this field stay the
        // same object.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);
        rc8 = (RoundedCornerLayout) rootview.findViewById(R.id.rc8);

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // A new dragTouchListener per view; it keeps no state, so one shared instance would behave
        // the same.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = (TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3 = (TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg4 = (TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);
        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);
        ivImg7 = (TouchImageView) rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg8 = (TouchImageView) rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
    }


    /**
     * Needs at least eight entries in image_uris; with fewer, get() throws
     * IndexOutOfBoundsException. Each view is loaded through Glide as a bitmap capped at 700×700
     * pixels, showing R.drawable.image while loading and on failure.
     */
    private void setImages() {
        // The Uri's string form is used as a file path, so an entry that is not a plain file path
        // will not resolve as a file and the error drawable appears.
        Glide.with(getActivity()).
                load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity()).
                load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity()).
                load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity()).
                load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity()).
                load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        Glide.with(getActivity()).
                load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);
        Glide.with(getActivity()).
                load(new File(image_uris.get(6).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);
        Glide.with(getActivity()).
                load(new File(image_uris.get(7).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);
        // Tags are set straight away even though the Glide loads above finish later, so taps and
        // drags see the right Uri before the bitmap arrives.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }


    /**
     * Handles the return from ImageEditingActivity. It acts only on RESULT_OK with SELECT_URI, and
     * only when CollageEditingActivity.isChanged is set. SelectedImg, written in onClick, names
     * the slot to update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // The list index is found by the slot's tag, not by its position, because
                        // drags swap tags without reordering the list. For example, after slot 1
                        // is dropped onto slot 2, ivImg1's tag is list entry 1, so editing slot 1
                        // replaces index 1. If the tag is not in the list, indexOf gives -1 and
                        // set throws.
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                        // Loaded directly with setImageURI, without Glide and without the 700×700
                        // cap used in setImages.
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Cleared so a later result cannot reapply to this slot.
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                        image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                        image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                        ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                        image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                        ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                        image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                        ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg6.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                        image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                        ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg7.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                        image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                        ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg8.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                }
                // Reset whether or not any slot name matched, so each edit result is applied at
                // most once.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    /**
     * Opens the editor for the tapped picture. CollageEditingActivity.selectedUri carries the
     * slot's current Uri out, and onActivityResult later reads the same field as the new Uri.
     */
    @Override
    public void onClick(View v) {
        // Stays null for any id not listed, and then no activity is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment framework adds the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_8_8, container, false);
        bindView();
        setImages();
        // For BgId 0 this first sets the plain drawable, and the check below then replaces it with
        // the blur.
        setIvBackground(CollageEditingActivity.BgId);

        // The default background is a blur, radius 25, of the first selected image. It reads
        // image_uris.get(0), so it also needs a non-empty list.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every drag event, including ACTION_DRAG_STARTED, which Android requires for
     * a view to keep getting that drag's events and the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int dragEvent = event.getAction();
        switch (dragEvent) {
            case DragEvent.ACTION_DROP:
                // The local state is the PassObject built in onLongClick, so only drags started by
                // these picture views are expected here.
                PassObject data = (PassObject) event.getLocalState();
                View dragView = data.draggedView;
                ImageView imgView = (ImageView) v;
                ImageView fromView = (ImageView) dragView;

                // Swap the images of the dragged and the dropped-on view
                Drawable dragDrawable = fromView.getDrawable();
                // Swapping drawables moves the already-loaded bitmaps without reloading. Dropping
                // a view onto itself leaves it unchanged.
                fromView.setImageDrawable(imgView.getDrawable());
                imgView.setImageDrawable(dragDrawable);

                // Swap the tags as well
                Uri tempTag = (Uri) v.getTag();
                v.setTag(fromView.getTag());
                fromView.setTag(tempTag);

                // Each rounded wrapper is redrawn so its clipping applies to the new drawables.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();
                rc8.invalidate();
                break;
        }
        return true;
    }

    /**
     * Starts a drag whose clip data is empty; the dragged view travels as local state inside a
     * PassObject. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            PassObject o = new PassObject(v);
            v.startDrag(data, shadow, o, 0);
            return true;
        }
    }

    /**
     * Blurs the given bitmap with radius 25 into the background. It uses getActivity(), so it must
     * be called while the fragment is attached and after onCreateView.
     */
    public void setBlurBg(Bitmap bitmap) {

        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * i / 4 is integer division done before the float conversion. For example, i = 10 gives radius
     * 2.0, not 2.5, and any i from 0 to 3 gives 0.
     */
    public void setCorners(int i) {
        float j = i / 4;
        rc1.setCORNER_RADIUS(j);
        rc2.setCORNER_RADIUS(j);
        rc3.setCORNER_RADIUS(j);
        rc4.setCORNER_RADIUS(j);
        rc5.setCORNER_RADIUS(j);
        rc6.setCORNER_RADIUS(j);
        rc7.setCORNER_RADIUS(j);
        rc8.setCORNER_RADIUS(j);
    }

    /**
     * 0 selects R.drawable.plain; any other value is used directly as a drawable resource id.
     */
    public void setIvBackground(int Bgid) {
        if (Bgid == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(Bgid);

    }

    /**
     * Carries the dragged view from onLongClick to the drop handler in onDrag.
     */
    class PassObject {
        View draggedView;

        PassObject(View draggedView) {
            this.draggedView = draggedView;
        }
    }

}
