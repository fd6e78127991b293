/*
 * Shows six photos from the image picker's shared selection list in a six-slot collage. Tapping a
 * slot sends its photo to the image editor, and long-pressing a slot lets the user drag it onto
 * another slot to swap the two. onCreateView binds the slots, loads the first six URIs and stores
 * each URI as its view's tag. The tag is the link between views and list: onClick copies the slot
 * name and tag into static fields of CollageEditingActivity, and onActivityResult reads them back
 * to replace the list entry and redraw that slot. Drops swap only drawables and tags, so the list
 * order stays as it was.
 */
package home.techno.familyphotoframe.collage6;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

public class Collage_6_22 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_1";
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    /**
     * Reassigned in bindView to the picker's own list, so the set calls in onActivityResult change
     * the same list object that ImagePickerActivity.mSelectedImages refers to.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code used by startActivityForResult in onClick and checked in onActivityResult,
     * which ignores results carrying any other code.
     */
    public static final int SELECT_URI = 20;

    private View rootview;

    private Bitmap bitmap;

    /**
     * Gives each of the six slots the same three handlers: a new long-click listener that starts a
     * drag, this fragment for taps and this fragment for drops. Must run after rootview is
     * inflated and before setImages, which reads these fields.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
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
    }

    /**
     * Needs at least six URIs in image_uris, because get throws IndexOutOfBoundsException on
     * fewer. Each URI's string form is read as a file path, and the placeholder resource shows
     * while a photo loads or if the load fails.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Picasso.with(getActivity()).load(new File(image_uris.get(5).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);

        // Tags are set at once while Picasso loads in the background, so a slot's URI is known
        // before its picture appears; taps, drops and results all go by the tag.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit is applied only when the editor ended with RESULT_OK for this request and raised
        // CollageEditingActivity.isChanged; a cancelled or unchanged edit leaves the slot and the
        // list as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                // SelectedImg names the slot tapped in onClick, so only the matching branch runs.
                // If the tag is not in the list, indexOf returns -1 and set throws.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The list entry is found from the slot's current tag, since a drag swaps tags
                    // and drawables but leaves list positions as they were.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // The edited photo is scaled to fit inside a 700 by 700 box, unlike setImages.
                    // The tag then follows the new URI, so a later tap or drag uses the edited
                    // file.
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name keeps a later result from being applied to this slot
                    // again.
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Lowered after any branch, so the next edit has to raise it again.
                CollageEditingActivity.isChanged = false;
            }

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent=null;
        switch (id) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag holds a Uri here because setImages, drops and results store only Uris in
                // slot tags.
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
            // Views other than the six slots return early, so startActivityForResult is never
            // given a null intent.
            default:
                return;
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with the same request code.
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_22, container, false);
        bindView();
        setImages();
        return rootview;
    }

    /**
     * Starts a drag with an empty clip. The real payload is the local state, a PassObject holding
     * the pressed view, which onDrag reads back on drop.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(clipData, shadowBuilder, new PassObject(v), 0);

            // Returning true consumes the long press, so no click and no editor launch follows it.
            return true;
        }
    }

    /**
     * Returns true for every drag event, including the start event, so each slot keeps receiving
     * events through to the drop. Only ACTION_DROP changes anything: the dragged view and the
     * target v exchange drawables and then tags. For example, dropping slot 1 showing A onto slot
     * 3 showing B leaves slot 1 with B's picture and tag and slot 3 with A's. A slot dropped on
     * itself swaps with itself, which changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView iv2 = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView iv1 = (ImageView) passObject.view;
                Drawable drawable1 = iv1.getDrawable();
                Drawable drawable2 = iv2.getDrawable();
                iv1.setImageDrawable(drawable2);
                iv2.setImageDrawable(drawable1);

                //Swap Uri
                Uri u1 = (Uri) v.getTag();
                // u1 keeps the target's old tag before it is overwritten, so the source can take
                // it next.
                v.setTag(iv1.getTag());
                iv1.setTag(u1);

                break;
        }
        return true;
    }

    // class for storing the object
    class PassObject {
        /**
         * The view whose long press began the drag; onDrag reads it back as the drop source.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the VM for a garbage collection each time the fragment starts, a request the VM may
        // ignore.
        System.gc();
    }
}
