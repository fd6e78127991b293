/*
 * Shows three picked photos as a collage over a background, where tapping a photo opens it in an
 * editor and long-pressing drags it onto another slot to swap the two. onCreateView binds the
 * views, loads the first three Uris of the shared picker list and sets the background. Each slot's
 * tag holds the Uri it currently shows, and onClick, onDrag and onActivityResult keep that tag in
 * step with the image. Editing passes through static fields of CollageEditingActivity: onClick
 * writes the slot name and Uri before starting the editor, and onActivityResult reads them back.
 */
package home.techno.familyphotoframe.collage3;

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

public class Collage_3_9 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_3_9";
    /**
     * After bindView this refers to the picker's own selection list, so set() here also changes
     * ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    TouchImageView ivImg1, ivImg2, ivImg3;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    RoundedCornerLayout rc1,rc2,rc3;
    /**
     * Request code for the editor started in onClick; onActivityResult ignores results with any
     * other code.
     */
    public static final int SELECT_URI = 20;
    private View rootview;

    /**
     * Must run before setImages and setIvBackground, which use these fields. Each slot gets a
     * long-press listener that starts a drag, a click listener that opens the editor, and a drag
     * listener that accepts drops.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout)rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout)rootview.findViewById(R.id.rc3);
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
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

    }

    /**
     * Needs at least three Uris, or get throws IndexOutOfBoundsException. Each Uri's string form
     * is used as a file path and loaded at 700 by 700, with the image drawable shown while loading
     * or on failure.
     */
    private void setImages() {
        //load the images picked in the image picker
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);

        // Swaps and edits move these tags rather than reordering the list.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    /**
     * An edit is applied only when the result is OK, carries SELECT_URI and
     * CollageEditingActivity.isChanged is true. The old Uri's position is looked up through the
     * slot's tag, so after drag swaps the matching list entry is still the one replaced.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Cleared so a later result cannot reapply this edit to the same slot.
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
                    }
                    CollageEditingActivity.isChanged = false;
                }
            }
        }

    }

    /**
     * The tapped slot and its current Uri go into CollageEditingActivity's static fields because
     * onActivityResult reads them there instead of from the returned Intent. Any other id leaves i
     * null and starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;

        }
        if (i != null)
            startActivityForResult(i, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_9, container, false);
        bindView();
        setImages();
        // With BgId 0 the plain drawable set here is at once replaced by a blurred copy of the
        // first picked image, blurred with radius 25.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(),
                    Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty; the dragged view travels as the local state PassObject,
            // which onDrag reads back.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            v.startDrag(data, myShadow, new PassObject(v), 0);

            return true;
        }
    }

    /**
     * Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot listening so
     * it can receive ACTION_DROP. A drop swaps both drawables and Uri tags, so a later tap edits
     * the Uri actually shown; dropping a slot on itself changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action){
            case DragEvent.ACTION_DROP:
                final ImageView TargetView = (ImageView)v;
                PassObject obj = (PassObject)event.getLocalState();
                final View ViewTemp = obj.draggedView;

                final ImageView SourceView = (ImageView)ViewTemp;
                Drawable SourceImage = SourceView.getDrawable();
                SourceView.setImageDrawable(TargetView.getDrawable());
                TargetView.setImageDrawable(SourceImage);

                Uri TempUri = (Uri)v.getTag();
                v.setTag(SourceView.getTag());
                SourceView.setTag(TempUri);

                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();

                break;
        }
        return true;
    }

    /**
     * Carries the dragged view from onLongClick to onDrag.
     */
    class PassObject {
        View draggedView;
        PassObject(View draggedView){
            this.draggedView = draggedView;
        }
    }

    /**
     * Uses radius 25, the same as onCreateView.
     */
    public void setBlurBg(Bitmap bitmap) {
        Bitmap blurred_image = Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25);
        ivBackground.setImageBitmap(blurred_image);
    }

    /**
     * Integer division gives each container a quarter of the value, e.g. 30 gives 7 and 3 gives 0.
     */
    public void setCorners(int corners) {
        rc1.setCORNER_RADIUS(corners / 4);
        rc2.setCORNER_RADIUS(corners / 4);
        rc3.setCORNER_RADIUS(corners / 4);
    }

    /**
     * 0 selects the plain drawable; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(BgId);
        }
    }
}
