/*
 * Lays out six picked photos in a collage and lets the user edit or swap them. onCreateView
 * inflates the layout, then bindView points the shared Uri list at the picker's selection and
 * wires the six image views, and setImages fills them from the first six Uris and tags each view
 * with its Uri. Clicking a slot writes its name and Uri into static fields of
 * CollageEditingActivity and starts ImageEditingActivity; onActivityResult reads those fields back
 * to reload that one slot. Long-press drags exchange images and tags between slots, so a slot's
 * tag, not its position, records which Uri it holds.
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

public class Collage_6_21 extends Fragment implements View.OnClickListener, View.OnDragListener {


    private static final String TAG = "Collage_6_1";

    ImageView ivBackground;
    private View rootview;
    private Bitmap bitmap;
    /**
     * Request code for the editor launch, checked in onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Shared by all instances of this class; bindView assigns it the picker's list object, so
     * edits here also change ImagePickerActivity.mSelectedImages. Drags leave its order unchanged.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Each slot's tag holds the Uri it currently displays; setImages, onActivityResult and onDrag
     * keep tag and drawable together.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // bindView and setImages both use rootview, so they have to follow this inflate.
        rootview = inflater.inflate(R.layout.fragment_collage_6_21, container, false);

        bindView();
        setImages();

        return rootview;
    }

    private void bindView() {

        // Has to run before setImages reads image_uris.
        image_uris = ImagePickerActivity.mSelectedImages;

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Every slot acts as drag source and drop target, so any pair can be swapped; each gets
        // its own long-click listener.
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
     * Slots 1 to 6 take Uris 0 to 5, so fewer than six entries makes get throw
     * IndexOutOfBoundsException; any further entries are not displayed.
     */
    private void setImages() {

        // The Uri string is opened as a file path; if loading fails, the placeholder drawable
        // stays as the error image.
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

        Picasso.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Picasso.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Picasso.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        // Starting tags match the list entries, which is what indexOf in onActivityResult depends
        // on.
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

        // Anything other than an OK result with request code 20 and isChanged true leaves the
        // slots, tags and static fields untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {

                if (CollageEditingActivity.isChanged) {

                    // The slot is picked by SelectedImg from onClick, not by the result intent. An
                    // unmatched name reloads nothing, yet isChanged is still cleared.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {

                        // The index is looked up by tag because drags move tags. Example: once
                        // slot 2 has been dropped on slot 5, ivImg2's tag is the fifth Uri, so
                        // editing slot 2 replaces index 4. indexOf picks the first equal entry,
                        // and -1 makes set throw.
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);

                        Picasso.with(getActivity())
                                .load(new File(CollageEditingActivity.selectedUri.toString()))
                                .resize(700, 700).centerInside()
                                .placeholder(R.drawable.image)
                                .error(R.drawable.image)
                                .into(ivImg1);

                        // The tag now equals the entry just written, so editing this slot again
                        // finds it.
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {

                        image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);

                        Picasso.with(getActivity())
                                .load(new File(CollageEditingActivity.selectedUri.toString()))
                                .resize(700, 700).centerInside()
                                .placeholder(R.drawable.image)
                                .error(R.drawable.image)
                                .into(ivImg2);

                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img3")) {

                        image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);

                        Picasso.with(getActivity())
                                .load(new File(CollageEditingActivity.selectedUri.toString()))
                                .resize(700, 700).centerInside()
                                .placeholder(R.drawable.image)
                                .error(R.drawable.image)
                                .into(ivImg3);

                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {

                        image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);

                        Picasso.with(getActivity())
                                .load(new File(CollageEditingActivity.selectedUri.toString()))
                                .resize(700, 700).centerInside()
                                .placeholder(R.drawable.image)
                                .error(R.drawable.image)
                                .into(ivImg4);

                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img5")) {

                        image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);

                        Picasso.with(getActivity())
                                .load(new File(CollageEditingActivity.selectedUri.toString()))
                                .resize(700, 700).centerInside()
                                .placeholder(R.drawable.image)
                                .error(R.drawable.image)
                                .into(ivImg5);

                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img6")) {

                        image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);

                        Picasso.with(getActivity())
                                .load(new File(CollageEditingActivity.selectedUri.toString()))
                                .resize(700, 700).centerInside()
                                .placeholder(R.drawable.image)
                                .error(R.drawable.image)
                                .into(ivImg6);

                        ivImg6.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    }

                    // Cleared after any branch, so later results are ignored until the flag is set
                    // again.
                    CollageEditingActivity.isChanged = false;
                }

            }

        }
    }

    @Override
    public void onClick(View view) {

        // Each case reads the tag at click time, so a slot that was swapped by dragging sends the
        // editor the Uri it currently displays.
        switch (view.getId()) {

            case R.id.iv_Image1:

                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image2:

                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image3:

                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image4:

                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image5:

                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image6:

                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;
        }
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        int dragAction = dragEvent.getAction();

        // Returning true on every action, ACTION_DRAG_STARTED included, lets the platform deliver
        // the drop to this view; only the drop does work.
        if (dragAction == DragEvent.ACTION_DROP) {

            ImageView dragTarget = (ImageView) view;
            // Get the Object which contains the view which is being dragged (not necessarily tag data)
            PassObject dragObject = (PassObject) dragEvent.getLocalState();
            // The local state is the PassObject built in onLongClick. A slot dropped on itself
            // swaps with itself, so nothing changes.
            ImageView dragSource = (ImageView) dragObject.view;

            // Get the drawable associated with the imageview
            Drawable draggedDrawable = dragSource.getDrawable();

            // Swap the drawables of source and target
            dragSource.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(draggedDrawable);

            // Tags move with the drawables so onClick and onActivityResult still see each slot's
            // displayed Uri; image_uris is not reordered.
            Uri dragTargetUri = (Uri) view.getTag();
            view.setTag(dragSource.getTag());
            dragSource.setTag(dragTargetUri);
        }

        return true;
    }

    /**
     * Holds the dragged view so onDrag can reach it through the drag's local state instead of
     * ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts dragging an image view when it is long-clicked.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so no click follows to open the editor.
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests a garbage collection whenever the fragment starts; the runtime is free to
        // ignore it.
        System.gc();
    }
}
