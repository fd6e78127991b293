/*
 * Builds a two-picture collage from the shared picked-Uri list, loading each tile with Picasso and
 * tagging it with its current Uri. A tap stores the tile marker and Uri in static fields on
 * CollageEditingActivity and launches ImageEditingActivity. On return, those fields pick the tile
 * whose picture, tag and list entry are replaced. A long-press drag dropped on the other tile
 * swaps the two pictures and tags.
 */
package home.techno.familyphotoframe.collage2;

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

public class Collage_2_9 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_6_1";
    /**
     * Static, so every instance shares it. After bindView it is the picker's own list, which set()
     * below mutates.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    public static final int SELECT_URI = 20;
    private View rootview;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2;
    private Bitmap bitmap;

    public Collage_2_9() {
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_2_9, container, false);
        // Must precede setImages, which reads the bound views and list.
        bindView();
        // Two Uris must be picked, because get(1) throws otherwise.
        setImages();
        return rootview;
    }

    private void bindView() {
        // The picker's selection list is shared here, not copied.
        image_uris = ImagePickerActivity.mSelectedImages;
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Gives each tile drag, click and drop roles.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
    }


    private void setImages() {
        // Asynchronous load from the Uri's string path as a file, with the same drawable as
        // placeholder and error image.
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        // The tags, not list positions, say which Uri each tile holds.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled or failed editor leaves everything as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            // Finds the tile's Uri by equals, so swaps that left the list order
                            // alone still replace the right entry: [A,B] with tile 1 tagged B
                            // becomes [A,C]. index -1 from a missing tag makes set throw.
                            image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                            // Scales down to fit within 700 by 700 while keeping the aspect ratio,
                            // so 2100x700 becomes 700x233.
                            Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
                            ivImg1.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                            Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
                            ivImg2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Resetting the flag makes a result apply only once.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // onActivityResult uses this marker to find the tile.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                // Launched from the fragment, so the result returns here.
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // True for all events keeps the drop arriving, and only ACTION_DROP does work.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The view the item was dropped on.
            ImageView containerview = (ImageView) v;
            //Get the dragged item view.
            PassObject obj = (PassObject) event.getLocalState();
            ImageView view = (ImageView) obj.view;
            //Swap the view.
            Drawable container = containerview.getDrawable();
            Drawable dragview = view.getDrawable();
            // Swaps the existing drawables, with no reload. A self-drop changes nothing.
            view.setImageDrawable(container);
            containerview.setImageDrawable(dragview);
            // Swapping tags keeps edits pointed at the Uri now on screen.
            Uri tag1 = (Uri) v.getTag();
            Uri tag2 = (Uri) view.getTag();
            v.setTag(tag2);
            view.setTag(tag1);
        }
        return true;
    }

    //This class is used for drag n drop
    class PassObject {
        /**
         * The source tile, read back in onDrag from the local state.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    //Starts dragging the image on long press
    private final class dragTouchListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            // Flags 0 keep the drag inside the app, and the PassObject marks the source.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests a garbage collection on each start. The VM may skip it.
        System.gc();
    }

}
