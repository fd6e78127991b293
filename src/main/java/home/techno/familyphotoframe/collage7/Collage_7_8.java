/*
 * Shows seven photos in rounded frames over a background, with each photo view both a tap target
 * and a drag-and-drop target. onCreateView runs bindView, then setImages, then the background
 * setup, in that order. Tapping a photo stores its slot name and Uri in static fields of
 * CollageEditingActivity and opens the editor, and onActivityResult reads those same fields back
 * to replace that photo. A long press starts a drag, and dropping one photo on another swaps their
 * drawables and Uri tags. The shared list must hold at least seven entries, because setImages
 * reads indexes 0 to 6.
 */
package home.techno.familyphotoframe.collage7;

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

public class Collage_7_8 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = Collage_7_8.class.getSimpleName();
    /**
     * Request code used both to start the editor in onClick and to recognise its result in
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static and shared, and bindView points it at the picker's own list object, so changes made
     * here through set also show in ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Rounded wrappers around the seven photos; setCorners changes their radius and onDrag redraws
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7;
    ImageView ivBackground;
    /**
     * Each photo view's tag holds the Uri it currently shows, and onClick, onActivityResult and
     * onDrag all identify the photo through that tag rather than through the list position.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7;
    LinearLayout fl_Container_Fragment;
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_7_8, container, false);

        // Must come first: setImages and the background code use the views and the list that
        // bindView assigns.
        bindView();

        setImages();

        setIvBackground(CollageEditingActivity.BgId);

        // Each Uri's string form is decoded as a plain file path. This runs after setIvBackground,
        // so with no chosen background the blurred first photo is what shows.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;
    }

    private void bindView() {
        // Assigns the reference, not a copy, so this fragment and the picker work on one list.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);

        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // Every photo view gets the same three listeners, so any photo can be dragged onto any
        // other. Dropping a photo onto itself swaps it with itself and changes nothing.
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
    }

    private void setImages() {
        // The Uri text is used as a file path. Glide caps decoding at 700 by 700 pixels and shows
        // the placeholder while loading and the same drawable on failure. A list shorter than
        // seven throws IndexOutOfBoundsException at the first missing index.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg7);

        // The tag is the same Uri object that sits in the list, so indexOf in onActivityResult can
        // find it by equality.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This relies on static state that onClick set before starting the editor. SelectedImg
        // "img1" to "img7" maps to ivImg1 to ivImg7, whose tag finds the list entry, and the
        // returned Uri arrives in selectedUri.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            // An OK result alone is not enough; the list and view change only when the isChanged
            // flag is set, and the flag is reset below once handled.
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf returns the first matching position, so if the same Uri appears
                    // twice, only the earlier entry is replaced.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Decoded directly through setImageURI rather than Glide, so the 700 pixel cap
                    // from setImages does not apply to edited photos.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Cleared so that a later result cannot be applied to this slot again.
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
                }
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view id not listed, and then no activity is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // Slot name and current Uri are stored statically before launch because
                // onActivityResult has no other record of which photo was tapped.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);

                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);

                break;
        }

        if (intent != null) {
            // Started from the fragment rather than its activity, so the result is delivered to
            // this fragment's onActivityResult.
            startActivityForResult(intent, SELECT_URI);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only the drop is acted on. Returning true for every other action, including
        // ACTION_DRAG_STARTED, keeps this view registered to receive the later drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropView = (ImageView) view;
            // The local state is the PassObject created in onLongClick, so only drags started by
            // this fragment's photos carry a source view.
            PassObject pass = (PassObject) event.getLocalState();
            ImageView dragView = (ImageView) pass.draggedView;

            // Swaps through a temporary. Example: dragging photo A from view1 onto view3, which
            // shows C, leaves C on view1 and A on view3.
            Drawable draggedDrawable = dragView.getDrawable();
            dragView.setImageDrawable(dropView.getDrawable());
            dropView.setImageDrawable(draggedDrawable);

            // Tags are swapped the same way so that a later tap opens the photo now shown.
            // image_uris itself keeps its order; only the views' tags move.
            Uri tag = (Uri) view.getTag();
            view.setTag(dragView.getTag());
            dragView.setTag(tag);

            // Each frame is redrawn so its rounded clipping is applied to the swapped drawables.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
        }
        return true;
    }

    public void setBlurBg(Bitmap bmp) {
        // Blurs the given bitmap with radius 25, the same radius onCreateView uses for its default
        // background.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bmp, 25));
    }

    public void setCorners(int progress) {
        // Integer division: a progress of 50 gives a radius of 12, and any progress below 4 gives
        // 0, which means square corners.
        int corner = progress / 4;

        rc1.setCORNER_RADIUS(corner);
        rc2.setCORNER_RADIUS(corner);
        rc3.setCORNER_RADIUS(corner);
        rc4.setCORNER_RADIUS(corner);
        rc5.setCORNER_RADIUS(corner);
        rc6.setCORNER_RADIUS(corner);
        rc7.setCORNER_RADIUS(corner);
    }

    public void setIvBackground(int bg_id) {
        // 0 means no background was chosen, so a plain drawable is shown; any other value is used
        // directly as a drawable resource id.
        if (bg_id == 0) {
           ivBackground.setImageResource(R.drawable.plain);
        }else{
           ivBackground.setImageResource(bg_id);
        }
    }

    /**
     * Carries the dragged view as the drag's local state, so the drop handler knows which view to
     * swap with.
     */
    class PassObject {
        View draggedView;

        PassObject(View view) {
            this.draggedView = view;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty text; the real payload travels in the PassObject passed as
            // local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject pass = new PassObject(v);
            // Flags are 0, so this is a plain drag within the app. Returning true consumes the
            // long click, so no click event also fires and opens the editor.
            v.startDrag(data, shadowBuilder, pass, 0);
            return true;
        }
    }

}
