/*
 * Shows seven picked photos in a collage of rounded frames over a background, and lets the user
 * open one photo for editing or swap two photos by drag and drop. onCreateView inflates the
 * layout, bindView finds the views and wires their listeners, setImages loads the first seven URIs
 * of the shared picked list, and the background is chosen last. Each image view's tag holds the
 * URI it currently shows. A click passes that tag and a slot name through static fields of
 * CollageEditingActivity to ImageEditingActivity, and onActivityResult reads them back to replace
 * that slot. A drop swaps pictures and tags between two views, and the public setters let the host
 * change the corners, background and blur once the view exists.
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

/**
 * The fragment itself is the click and drag listener for all seven image views, so onClick tells
 * the slots apart by view id and onDrag by the view passed in.
 */
public class Collage_7_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code sent with every edit request from onClick; onActivityResult only acts on
     * results carrying it.
     */
    public static final int SELECT_URI=20;
    private static final  String TAG="Collage_7_4";
    /**
     * Static and shared; bindView points it at the picker's own list, so the set calls in
     * onActivityResult change that list as well.
     */
    public static ArrayList<Uri> image_uris=new ArrayList<>();
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6,rc7;
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5,ivImg6,ivImg7;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    private View rootview;

    /**
     * Must run after rootview is inflated and before setImages, because it both finds the views
     * and sets image_uris. Each image view gets its own long-press listener to start a drag, and
     * uses this fragment for taps and drops.
     */
    private void bindView(){
        image_uris=ImagePickerActivity.mSelectedImages;
        rc1=rootview.findViewById(R.id.rc1);
        rc2=rootview.findViewById(R.id.rc2);
        rc3=rootview.findViewById(R.id.rc3);
        rc4=rootview.findViewById(R.id.rc4);
        rc5=rootview.findViewById(R.id.rc5);
        rc6=rootview.findViewById(R.id.rc6);
        rc7=rootview.findViewById(R.id.rc7);

        fl_Container_Fragment=rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground=rootview.findViewById(R.id.iv_Background);
        ivImg1=rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2=rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3=rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg4=rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);
        ivImg5=rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
        ivImg6=rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);
        ivImg7=rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);

    }
    /**
     * Needs at least seven URIs in image_uris, since get(0) to get(6) go to ivImg1 to ivImg7 in
     * order. Each URI's string is used as a file path, decoded at most 700 by 700, and the shared
     * drawable is shown while loading or on failure.
     */
    private void setImages() {

        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);


        // The tags, not list positions, record which URI each slot shows; onClick, onDrag and
        // onActivityResult all read them.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled edit, leaves the slots and the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (SELECT_URI):

                    // CollageEditingActivity.isChanged gates the update, and SelectedImg names
                    // which of the seven slots started the edit.
                    if (CollageEditingActivity.isChanged) {

                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            // The slot's position is found through its tag rather than a fixed
                            // index, because drags reorder the pictures but not the list. After
                            // swapping slots 1 and 2, ivImg1's tag is the second URI, so index 1
                            // is replaced. With a duplicated URI, indexOf hits the first match,
                            // and the tag must still be in the list for set to succeed.
                            image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                            ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg1.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                            ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                            image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                            ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg3.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                            image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                            ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg4.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                            image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                            ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg5.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                            image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                            ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg6.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }else if (CollageEditingActivity.SelectedImg.equals("img7")){
                            image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                            ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg7.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }
                        // Cleared after handling, so a later result that has not set it again does
                        // not reapply the same URI.
                        CollageEditingActivity.isChanged = false;
                    }

                    break;

            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every case records the slot name and its current URI in CollageEditingActivity's statics
        // before launching the editor, which is how onActivityResult later knows which view to
        // update.
        Intent intent;
        switch (v.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag is a Uri because setImages, onDrag and onActivityResult only ever store
                // Uri values there.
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment returns the view for the framework to
        // attach.
        rootview = inflater.inflate(R.layout.fragment_collage_7_4, container, false);
        bindView();
        setImages();
        // Set after setImages so image_uris is already filled when the blur fallback below reads
        // its first entry.
        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen background, this replaces the plain one setIvBackground just set with a
        // blur of the first selected image at radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }
    /**
     * Returns true for every event, including the drag start, so the views keep receiving events
     * up to the drop. A drop onto the view being dragged swaps it with itself and changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // swap the images and their uri tags between the dragged and the target view
                View dragView = ((PassObject) event.getLocalState()).draggedView;
                ImageView droppedImageView = (ImageView) v;
                ImageView dragImageView = (ImageView) dragView;

                Drawable drawable = dragImageView.getDrawable();
                dragImageView.setImageDrawable(droppedImageView.getDrawable());
                droppedImageView.setImageDrawable(drawable);

                // The URI tags are swapped along with the drawables so each tag keeps naming the
                // picture its view shows. The order of image_uris is left as it was.
                Uri tempDragImg = (Uri) v.getTag();
                v.setTag(dragImageView.getTag());
                dragImageView.setTag(tempDragImg);

                // Each rounded frame is invalidated so its clipping is redrawn around the swapped
                // picture.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();

                break;
        }
        return true;
    }

    /**
     * A long press starts a drag with an empty plain-text clip and a shadow of the pressed view.
     * The PassObject local state hands the source view to onDrag, which needs it to swap pictures
     * with the drop target.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            return true;
        }
    }



    /**
     * Carries the dragged view through DragEvent.getLocalState, which onDrag casts back to this
     * type.
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {
            draggedView = v;
        }
    }

    /**
     * Replaces the background with a blur of the given bitmap at radius 25, the same radius
     * onCreateView uses for its fallback. Only valid after onCreateView has set ivBackground and
     * while the fragment has an activity.
     */
    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext() , bitmap, 25));
    }

    /**
     * The incoming value is divided by four before it reaches all seven frames, so 40 gives a
     * radius of 10. Integer division turns values from 0 to 3 into 0.
     */
    public void setCorners(int corners){
        corners = corners/4;

        rc1.setCORNER_RADIUS(corners);
        rc2.setCORNER_RADIUS(corners);
        rc3.setCORNER_RADIUS(corners);
        rc4.setCORNER_RADIUS(corners);
        rc5.setCORNER_RADIUS(corners);
        rc6.setCORNER_RADIUS(corners);
        rc7.setCORNER_RADIUS(corners);

    }
    /**
     * An id of 0 means no background was chosen and maps to the plain drawable. Any other value is
     * used directly as a drawable resource id.
     */
    public void setIvBackground(int id){
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }
}
