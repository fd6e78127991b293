/*
 * Shows nine picked photos in a grid of rounded cells over a background, and lets the user
 * rearrange and replace them. onCreateView binds the views and loads the first nine Uris of the
 * shared picker list into the cells. Each cell's tag holds its Uri, and then the background is
 * chosen. A tap records the cell and its Uri in static fields of CollageEditingActivity and opens
 * ImageEditingActivity; onActivityResult reads those fields back to put the new Uri in place. A
 * long press starts a drag, and the drop swaps drawables and tags between two cells, while
 * setBlurBg, setCorners and setIvBackground let outside code restyle the view once it exists.
 */
package home.techno.familyphotoframe.collage9;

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
 * The fragment itself is the click and drag listener of all nine photo cells, so onClick and
 * onDrag tell the cells apart by view id or by the view passed in.
 */
public class Collage_9_7 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Wrappers of the nine cells; setCorners gives them all one radius and onDrag invalidates all
     * of them after a swap.
     */
    RoundedCornerLayout rc1;
    RoundedCornerLayout rc2;
    RoundedCornerLayout rc3;
    RoundedCornerLayout rc4;
    RoundedCornerLayout rc5;
    RoundedCornerLayout rc6;
    RoundedCornerLayout rc7;
    RoundedCornerLayout rc8;
    RoundedCornerLayout rc9;

    ImageView ivBackground;

    /**
     * The nine photo cells. Each tag holds the Uri the cell currently shows, and taps, drops and
     * edits rely on that tag rather than on list position.
     */
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    TouchImageView ivImg4;
    TouchImageView ivImg5;
    TouchImageView ivImg6;
    TouchImageView ivImg7;
    TouchImageView ivImg8;
    TouchImageView ivImg9;
    LinearLayout fl_Container_Fragment;
    /**
     * bindView replaces this with the picker's own list object, so the set calls in
     * onActivityResult also change ImagePickerActivity.mSelectedImages. Being static, it is shared
     * by every instance of this fragment.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();
    private View rootview;
    private static final String TAG = "Collage_9_7";

    /**
     * Request code sent by onClick and checked in onActivityResult; results with any other code
     * are ignored here.
     */
    public final static int SELECT_URI = 20;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public Collage_9_7() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindView fills image_uris and the view fields that setImages writes to,
        // and setIvBackground needs ivBackground already bound.
        rootview = inflater.inflate(R.layout.fragment_collage_9_7, container, false);
        bindView();
        setImages();

        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen background, this replaces the plain one set on the line above, so the
        // blurred first photo is what ends up shown. The Uri's string form is read as a plain file path, and index 0 must
        // exist.
        if (CollageEditingActivity.BgId == 0) {
            // Decoded with the sampling value 700 and blurred with radius 25, the same radius
            // setBlurBg uses.
            Bitmap blurredMap = Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25);
            ivBackground.setImageBitmap(blurredMap);
        }

        return rootview;
    }

    /**
     * Looks up every cell and the background view and gives each photo cell three listeners: a
     * fresh long-click listener that starts a drag, and this fragment for clicks and drops.
     */
    private void bindView() {

        image_uris = ImagePickerActivity.mSelectedImages;

        rc1= (RoundedCornerLayout)rootview.findViewById(R.id.rc1);
        rc2= (RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3= (RoundedCornerLayout)rootview.findViewById(R.id.rc3);
        rc4= (RoundedCornerLayout)rootview.findViewById(R.id.rc4);
        rc5= (RoundedCornerLayout)rootview.findViewById(R.id.rc5);
        rc6= (RoundedCornerLayout)rootview.findViewById(R.id.rc6);
        rc7= (RoundedCornerLayout)rootview.findViewById(R.id.rc7);
        rc8= (RoundedCornerLayout)rootview.findViewById(R.id.rc8);
        rc9= (RoundedCornerLayout)rootview.findViewById(R.id.rc9);

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = (ImageView)rootview.findViewById(R.id.iv_Background);

        ivImg1 = (TouchImageView)rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2 = (TouchImageView)rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = (TouchImageView)rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4 = (TouchImageView)rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5 = (TouchImageView)rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6 = (TouchImageView)rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7 = (TouchImageView)rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);

        ivImg8 = (TouchImageView)rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);

        ivImg9 = (TouchImageView)rootview.findViewById(R.id.iv_Image9);
        ivImg9.setOnLongClickListener(new dragTouchListener());
        ivImg9.setOnClickListener(this);
        ivImg9.setOnDragListener(this);
    }

    private void setImages() {

        // Cell k gets image_uris.get(k - 1), so the list needs at least nine entries or get throws
        // IndexOutOfBoundsException. The Uri's string is used as a file path, Glide scales the
        // bitmap to 700 by 700, and R.drawable.image shows while loading or when loading fails.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg5);

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg6);

        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg7);

        Glide.with(getActivity()).load(new File(image_uris.get(7).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg8);

        Glide.with(getActivity()).load(new File(image_uris.get(8).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg9);

        // Tags are set right away, not when Glide finishes, so a tap before a load completes still
        // hands the cell's Uri to the editor.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
        ivImg9.setTag(image_uris.get(8));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for SELECT_URI is handled; on any other result isChanged and
        // SelectedImg keep their values.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            // SelectedImg names the cell as img1 to img9, the same strings onClick writes. For the
            // matching cell, the old Uri is found in image_uris by value through the cell's tag.
            // It is replaced there by selectedUri, which is shown and becomes the new tag, and
            // then the marker is cleared. After drag swaps the list order no longer follows cell
            // order, which is why the tag is looked up instead of using index k - 1. If one Uri
            // appears twice in the list, indexOf finds the first.
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // setImageURI loads the image directly rather than through Glide, so this cell
                    // is not scaled to 700 by 700 like the others.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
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

                } else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                    image_uris.set(image_uris.indexOf(ivImg9.getTag()), CollageEditingActivity.selectedUri);
                    ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg9.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
            }
            // Cleared on every OK SELECT_URI result, even when no marker matched, so the flag does
            // not carry over to a later return.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case stores a marker and the cell's tag Uri in CollageEditingActivity's static
        // fields before starting ImageEditingActivity; the Intent carries no extras, so those
        // fields are what onActivityResult reads back. Clicks on views with other ids do nothing.
        Intent intent;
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

            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";
                CollageEditingActivity.selectedUri = (Uri) ivImg9.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    /**
     * Returning true consumes the long press so no click follows it. The clip data is empty
     * because the drop handler reads only the local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view through DragEvent.getLocalState, which only drag listeners in the
     * same activity receive.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, is what lets each cell
     * receive the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) v;
            // The local state must be a PassObject, which dragTouchListener always supplies for
            // drags started from these cells.
            ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).view;

            Drawable targetIm = targetView.getDrawable();
            Drawable draggedIm = draggedView.getDrawable();

            // Drawables and tags are swapped together so each cell's tag keeps naming the photo it
            // shows; image_uris itself is not reordered. Dropping a cell onto itself swaps it with
            // itself and leaves it unchanged.
            draggedView.setImageDrawable(targetIm);
            targetView.setImageDrawable(draggedIm);

            Uri tempUri = (Uri) v.getTag();
            v.setTag(draggedView.getTag());
            draggedView.setTag(tempUri);

            // All nine wrappers are invalidated so each repaints around its swapped image.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
            rc8.invalidate();
            rc9.invalidate();
        }
        return true;
    }

    /**
     * Blurs the given bitmap with radius 25 and shows it as the background, replacing whatever
     * onCreateView or setIvBackground set. The fragment must be attached, since getActivity is
     * dereferenced.
     */
    public void setBlurBg(Bitmap bmp) {
        Bitmap blurredMap = Blur_image.fastblur(getActivity().getBaseContext(), bmp, 25);
        ivBackground.setImageBitmap(blurredMap);
    }

    /**
     * The value is divided by four with integer division, so 40 gives a radius of 10 and anything
     * from 0 to 3 gives 0. Every cell gets the same radius.
     */
    public void setCorners(int radius){
        int round_radius = radius / 4;
        rc1.setCORNER_RADIUS(round_radius);
        rc2.setCORNER_RADIUS(round_radius);
        rc3.setCORNER_RADIUS(round_radius);
        rc4.setCORNER_RADIUS(round_radius);
        rc5.setCORNER_RADIUS(round_radius);
        rc6.setCORNER_RADIUS(round_radius);
        rc7.setCORNER_RADIUS(round_radius);
        rc8.setCORNER_RADIUS(round_radius);
        rc9.setCORNER_RADIUS(round_radius);
    }

    /**
     * Zero means no chosen background and selects R.drawable.plain; any other value is used as a
     * drawable resource id as it is.
     */
    public void setIvBackground(int backgroundId) {
        if (backgroundId == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(backgroundId);
    }
}
