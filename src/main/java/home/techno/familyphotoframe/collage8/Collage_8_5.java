/*
 * Shows eight photos as a collage inside rounded frames over a background image, and lets the user
 * edit, swap and restyle them. onCreateView inflates the layout, bindView looks up the eight
 * frames and image views and wires their listeners, and setImages fills the views from the first
 * eight picked Uris, tagging each view with its Uri. A tap stores the slot name and Uri in
 * CollageEditingActivity's static fields and opens ImageEditingActivity; onActivityResult reads
 * those same fields back to replace that slot. A long press starts a drag, and a drop swaps both
 * the pictures and the Uri tags of two views. The host can call setCorners, setBlurBg and
 * setIvBackground later, but only after onCreateView has bound the views.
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

public class Collage_8_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_8_5";

    /**
     * Static, so every instance of this fragment shares one list; bindView points it at the
     * picker's selection list, and the view tags are how each slot finds its entry in it.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores results
     * carrying any other code.
     */
    public static final int SELECT_URI = 20;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8;
    TouchImageView ivImg2, ivImg3, ivImg1, ivImg4, ivImg5;
    TouchImageView ivImg6, ivImg7, ivImg8;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    // implementing Drag and Drop of Image View
    class PassObject {
        View draggedView;
        PassObject(View imgView) {
            this.draggedView = imgView;
        }
    }

    /**
     * Long-press handler put on every image view so that a press-and-hold starts a drag of that
     * view.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is left empty because onDrag reads the dragged view from the local
            // state, not from the clip.
            final ClipData data = ClipData.newPlainText("", "");
            v.startDrag(data, new View.DragShadowBuilder(v), new PassObject(v), 0);
            // Returning true consumes the long press, so the view's click handler does not also
            // fire and open the editor.
            return true;
        }

    }

    /**
     * Must run after rootview is inflated and before setImages, which writes into the views found
     * here.
     */
    private void bindView() {
        // This copies the reference, not the list, so the later set calls in onActivityResult
        // change the picker's list as well.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        rc7 = rootview.findViewById(R.id.rc7);
        rc8 = rootview.findViewById(R.id.rc8);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each of the eight image views gets the same trio of listeners: long press to start a
        // drag, tap to open the editor, and this fragment as a drop target.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5 = rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6 = rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7 = rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);

        ivImg8 = rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
    }

    /**
     * Needs at least eight entries in image_uris, since ArrayList.get throws
     * IndexOutOfBoundsException for indexes 0 to 7 on a shorter list. Each Uri's string form is
     * used as a file path, decoded as a bitmap no larger than 700 by 700, with R.drawable.image
     * shown while loading and on failure.
     */
    private void setImages() {
        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);

        //load Images to Image Views
        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);

        // The tags hold the Uri behind each view; onClick sends the tag to the editor,
        // onActivityResult looks it up in image_uris, and onDrag swaps tags along with pictures,
        // so the tag stays with the picture.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                // The editor reports an edit through CollageEditingActivity's static fields, not
                // through the result Intent. SelectedImg, set in onClick, tells which slot to
                // update. "img1" to "img8" map to ivImg1 to ivImg8.
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // The tag must still be an entry of image_uris; indexOf gives -1 otherwise
                        // and set then throws. Replacing the entry in place keeps the list order,
                        // so a slot still maps to the same index after an edit.
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the slot name means a later result with no new tap matches none
                        // of the branches.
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
                    // Reset after every handled result so a later result that made no edit does
                    // not apply the same Uri again.
                    CollageEditingActivity.isChanged = false;
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Every branch follows the same pattern: record which slot was tapped and its current Uri,
        // then open the editor. The Intent carries no extras; the slot and Uri are left only in
        // CollageEditingActivity's static fields, which onActivityResult reads back.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                // Started from the fragment rather than the activity so the result comes back to
                // this fragment's onActivityResult.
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
        // Attached later by the framework, hence false for attachToRoot.
        rootview = inflater.inflate(R.layout.fragment_collage_8_5, container, false);

        // Order matters: views must be bound before setImages fills them, and the background is
        // set after both.
        bindView();
        setImages();
        // When BgId is 0, setIvBackground first shows R.drawable.plain and the next statement
        // replaces it with a blurred copy of the first picked image; any other value stays as the
        // background.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop is acted on; every other drag event falls through to return true.
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // v is the view under the finger, which can be the dragged view itself; then both
            // swaps below exchange a value with itself and nothing changes.
            ImageView targetView = (ImageView) v;
            ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).draggedView;

            // Held in a local because the next line overwrites the dragged view's drawable before
            // the target receives it.
            Drawable drawable = draggedView.getDrawable();

            // swapping images
            draggedView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(drawable);

            // Swapping the tags keeps each Uri with its picture; image_uris itself is not
            // reordered, which onActivityResult allows for because it finds entries by value.
            Uri uri1 = (Uri) v.getTag();
            v.setTag(draggedView.getTag());
            draggedView.setTag(uri1);

            // All eight frames are redrawn so their rounded clipping covers the new pictures,
            // whichever two views took part.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
            rc8.invalidate();
        }
        // Returning true for every event, including the drag start, keeps this view getting the
        // later events of the drag, the drop among them.
        return true;
    }

    /**
     * Replaces the background with a blurred copy of the given bitmap, no matter what
     * setIvBackground last set.
     */
    public void setBlurBg(Bitmap originalImage) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), originalImage, 25));
    }

    /**
     * Integer division, so progress 50 gives a radius of 12 and any progress from 0 to 3 gives
     * square corners; the same radius goes to all eight frames.
     */
    public void setCorners(int progress) {
        int corner = progress / 4;
        rc1.setCORNER_RADIUS(corner);
        rc2.setCORNER_RADIUS(corner);
        rc3.setCORNER_RADIUS(corner);
        rc4.setCORNER_RADIUS(corner);
        rc5.setCORNER_RADIUS(corner);
        rc6.setCORNER_RADIUS(corner);
        rc7.setCORNER_RADIUS(corner);
        rc8.setCORNER_RADIUS(corner);
    }

    /**
     * A nonzero value is used as a drawable resource id, and 0 means the plain background.
     */
    public void setIvBackground(int color) {
        if (color == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(color);
        }
    }
}
