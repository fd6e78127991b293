/*
 * Presents three photos from the picker's selection list as a collage whose slots can be edited or
 * swapped. onCreateView inflates the layout, bindView connects each of the three slots to click,
 * long-click and drag handling, and setImages loads the photos and sets each slot's tag to its
 * Uri. A click saves the slot name and Uri in static fields of CollageEditingActivity before
 * opening the editor, and onActivityResult uses them to load the replacement. Long-pressing a slot
 * starts a drag, and dropping it on another slot exchanges their pictures and tags.
 */
package home.techno.familyphotoframe.collage3;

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

public class Collage_3_23 extends Fragment  implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_6_1";
    /**
     * Static, and bindView assigns the picker's list object itself, so the replacements written in
     * onActivityResult land in that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;
    private Bitmap bitmap;
    /**
     * Passed with the editor launch; only results with this code are handled.
     */
    public static final int SELECT_URI = 20;

    /**
     * Each slot's tag stores the Uri it displays, and clicks, results and drops all depend on tag
     * and picture staying matched.
     */
    TouchImageView ivImg1, ivImg2, ivImg3;
    ImageView ivBackground;


    /**
     * Needs rootview inflated first, and must come before setImages, which uses the list and views
     * set up here.
     */
    private void bindView() {

        // The list reference is shared, not copied.
        image_uris = ImagePickerActivity.mSelectedImages;

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2 =rootview. findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);


    }


    /**
     * Starts a drag on long press with the pressed view carried as local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View view) {
            // The clip is empty on purpose; the source view travels as local state.
            ClipData dragData = ClipData.newPlainText("","");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            // onDrag unwraps the PassObject to find the source; returning true consumes the long
            // press.
            view.startDrag(dragData,myShadow,new PassObject(view),0);
            return true;
        }
    }


    /**
     * Carries the dragged view to onDrag as drag local state.
     */
    class PassObject{
        View view;
        PassObject(View view){
            this.view=view;
        }
    }


    /**
     * Requires three or more entries in image_uris; with fewer, get throws
     * IndexOutOfBoundsException. Uri strings are used as file paths, with the placeholder drawable
     * shown during loading and on errors.
     */
    private void setImages() {
        Picasso.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Picasso.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Picasso.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        // The tags tie each slot to its photo, so later steps can find it in image_uris after
        // drags.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    /**
     * Changes a slot only for a RESULT_OK result with SELECT_URI while
     * CollageEditingActivity.isChanged is set; the slot is chosen by SelectedImg.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The list position is found by the slot's tag, because drags can move photos
                    // between slots; if the tag is absent, indexOf returns -1 and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // resize(700,700).centerInside fits the image within the box at its own aspect
                    // ratio, so 1400x1000 becomes 700x500.
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700,700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Resetting SelectedImg here and isChanged afterwards prevents a later
                    // unedited result from repeating this replacement.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700,700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg2);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700,700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg3);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    /**
     * Saves the tapped slot and its Uri in CollageEditingActivity's static fields, then opens
     * ImageEditingActivity; the result handler reads SelectedImg to choose the slot. Other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView needs the inflated rootview, and setImages needs the views from bindView, so
        // the calls run in this order.
        rootview=inflater.inflate(R.layout.fragment_collage_3_23,container,false);
        bindView();
        setImages();
        return rootview;
    }
    /**
     * Returns true for each event, including ACTION_DRAG_STARTED, so the view receives the rest of
     * the drag and its drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if(event.getAction()==event.ACTION_DROP){
            ImageView view =(ImageView) v;
            // The cast holds only for drags started by dragTouchListener, whose local state is a
            // PassObject.
            ImageView source = (ImageView) ((PassObject)event.getLocalState()).view;

            // Swaps pictures between source and target, so slot 3 dropped on slot 2 shows slot 2's
            // picture in slot 3 and the reverse; a self-drop changes nothing.
            Drawable dropDraw = view.getDrawable();
            Drawable dragDraw = source.getDrawable();
            source.setImageDrawable(dropDraw);
            view.setImageDrawable(dragDraw);

            // Tags move with the pictures so each still names the shown photo, while image_uris
            // keeps its order, which is why results locate entries by tag.
            Uri tag_view=(Uri)v.getTag(), tag_source=(Uri) source.getTag();
            v.setTag(tag_source);
            source.setTag(tag_view);

        }

        return true;
    }

    /**
     * Requests a collection on each start; the runtime may ignore it.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.gc();
    }
}
