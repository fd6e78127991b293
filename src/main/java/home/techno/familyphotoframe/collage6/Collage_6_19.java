/*
 * A fragment that shows six photos from the shared picker list in a six-slot collage and lets the
 * user rearrange and edit them. onCreateView inflates the layout, bindView wires each slot and
 * points image_uris at the picker's list, and setImages loads the first six entries and stores
 * each Uri as its slot's tag. A tap records the slot label and Uri in CollageEditingActivity's
 * static fields and opens ImageEditingActivity; onActivityResult reads those same fields back to
 * replace one slot. A long press starts a drag, and a drop swaps the image, tag and list entry of
 * the two slots, so the list order always matches the slots.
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
import java.util.Collections;

public class Collage_6_19 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores results
     * with any other code.
     */
    public final static int SELECT_URI = 20;
    /**
     * Static, so it outlives the fragment instance; after bindView it refers to the same list
     * object as ImagePickerActivity.mSelectedImages, and index i holds the Uri shown in slot i +
     * 1.
     */
    public static ArrayList<Uri> image_uris=new ArrayList<>();
    private static final String TAG = "Collage_6_1";
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    private View rootview;
    private Bitmap bitmap;

    /**
     * Must run after rootview is inflated and before setImages, which uses the six fields assigned
     * here.
     */
    private void bindView() {

        // Plain reference assignment: later set and swap calls on image_uris change the picker's
        // own list.
        image_uris = ImagePickerActivity.mSelectedImages;
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-press listener to start a drag, while this fragment handles
        // both its taps and the drops landing on it.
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
     * Needs at least six entries: with fewer, get(5) throws IndexOutOfBoundsException, and entries
     * past the sixth are never shown. Each Uri's string form is opened as a file path, and the
     * placeholder is shown until the load finishes or fails.
     */
    private void setImages() {

        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg5);
        Picasso.with(getActivity()).load(new File(image_uris.get(5).toString())).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg6);

        // The tag carries the slot's current Uri, so onClick and onDrag read it from the view
        // rather than looking it up in the list by index.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }


    /**
     * Changes a slot only when the result is RESULT_OK, the request code is SELECT_URI and the
     * shared isChanged flag is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if(CollageEditingActivity.isChanged) {
                    // The slot is chosen by the label onClick stored before launching the editor;
                    // a label matching none of the six replaces nothing.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        image_uris.set(0, CollageEditingActivity.selectedUri);
                        // centerInside with resize scales the image to fit within 700x700 and
                        // keeps its aspect ratio, so a 1400x1050 photo is drawn at 700x525.
                        Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image)
                                .error(R.drawable.image).into(ivImg1);

                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the label keeps a later result from being applied to this slot
                        // again.
                        CollageEditingActivity.SelectedImg = "";
                    }


                    else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        image_uris.set(1, CollageEditingActivity.selectedUri);
                        Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image)
                                .error(R.drawable.image).into(ivImg2);

                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }

                    else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                        image_uris.set(2, CollageEditingActivity.selectedUri);
                        Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image)
                                .error(R.drawable.image).into(ivImg3);

                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }

                    else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                        image_uris.set(3, CollageEditingActivity.selectedUri);
                        Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image)
                                .error(R.drawable.image).into(ivImg4);

                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }

                    else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                        image_uris.set(4, CollageEditingActivity.selectedUri);
                        Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image)
                                .error(R.drawable.image).into(ivImg5);

                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }


                    else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                        image_uris.set(5, CollageEditingActivity.selectedUri);
                        Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image)
                                .error(R.drawable.image).into(ivImg6);

                        ivImg6.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }

                    // Reset whether or not a label matched, while SelectedImg is cleared only
                    // inside a matching branch.
                    CollageEditingActivity.isChanged = false;
                }


            }
        }
    }

    /**
     * Both static fields are written before the editor starts, because onActivityResult later
     * reads them back to know which slot to update.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){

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

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_19, container, false);
        bindView();
        setImages();
        return rootview;
    }

    /**
     * Returns true for every action; a view must return true for ACTION_DRAG_STARTED to receive
     * the later events, including the drop. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

         /*
          on drop, swap the images and tags of the dragged view and the target view
          */
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target= (ImageView) v;
            // The local state is the PassObject built in onLongClick, which carries the slot where
            // the drag began.
            ImageView current= (ImageView) (((PassObject) event.getLocalState()).view);
            Drawable tempView= current.getDrawable();
            current.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempView);
            // The tags and the image_uris entries follow the swap, so the list and the slots stay
            // in step.
            Uri tempuri = (Uri) v.getTag();
            v.setTag(current.getTag());
            current.setTag(tempuri);
            // Example: dragging slot 2 onto slot 5 swaps list indices 1 and 4; dropping a slot on
            // itself swaps an index with itself and changes nothing.
            Collections.swap(image_uris, slotIndex(v), slotIndex(current));
        }
        return true;
    }

    /**
     * Compares by identity against the six slots and returns 0 to 5, or -1 for any other view, an
     * index Collections.swap would reject.
     */
    private int slotIndex(View v) {
        View[] slots = {ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == v) {
                return i;
            }
        }
        return -1;
    }



    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            // The clip data is empty; the source view travels only as local state. Flags 0 keep
            // the drag within this app.
            v.startDrag(ClipData.newPlainText("", ""), myShadow, new PassObject(v), 0);
            // Returning true consumes the long press, so lifting the finger does not also count as
            // a tap that opens the editor.
            return true;
        }
    }

    /**
     * Holder for the view a drag started from, read back in onDrag through getLocalState.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            this.view=v;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Only a request to the runtime to collect garbage each time the fragment starts; the VM
        // may ignore it.
        System.gc();
    }



}
