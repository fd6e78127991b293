/*
 * Lays out five picked photos in a collage fragment, where tapping a photo opens an editor for it
 * and long-press dragging one photo onto another swaps them. onCreateView inflates the layout and
 * then runs bindView and setImages in that order, because setImages reads both the view fields and
 * the list that bindView sets. The list is the picker's own mSelectedImages object, so the edits
 * and swaps made here change that list too. onClick writes the slot name and Uri into
 * CollageEditingActivity's static fields before starting ImageEditingActivity, and
 * onActivityResult reads them back to replace that one slot.
 */
package home.techno.familyphotoframe.Collage5;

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

public class Collage_5_20 extends Fragment implements View.OnClickListener, View.OnDragListener{

    private static final String TAG = "Collage_6_1";
    private View rootview;
    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult, so
     * results for other requests are ignored.
     */
    public static final int SELECT_URI=20;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    ImageView ivBackground;
    /**
     * Static, so it is shared by every instance; bindView points it at the picker's list, and set
     * and swap calls then write through to that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private Bitmap bitmap;

    public Collage_5_20() {
        // Required empty public constructor
    }


    /**
     * Gives each of the five views its own long-press listener that starts a drag, and makes this
     * fragment both its click and drag listener, so every view can be a drag source and a drop
     * target.
     */
    private  void bindView(){
        image_uris= ImagePickerActivity.mSelectedImages;
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new Collage_5_20.dragTouchListener());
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

    }
    /**
     * Needs at least five entries in image_uris, or get throws IndexOutOfBoundsException. Each
     * Uri's string is used as a file path. The placeholder drawable shows while loading and stays
     * if loading fails.
     */
    private void setImages()
    {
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

        // The tag holds the Uri each view currently shows. onClick and the drag swap read and move
        // tags, so the tag follows an image after a swap, and the list entries are swapped to match.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));

    }



    /**
     * Acts only on RESULT_OK for SELECT_URI and only when the editor set isChanged. SelectedImg
     * names the slot, for example "img3" selects index 2 and ivImg3. The image is resized to fit
     * inside 700 by 700, keeping its aspect ratio.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode==SELECT_URI){

            if(CollageEditingActivity.isChanged)
            {

                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    image_uris.set(0, CollageEditingActivity.selectedUri);

                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Cleared so that a later result with no new tap cannot match this slot again.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {

                    image_uris.set(1, CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg2);

                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(2, CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg3);

                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(3, CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg4);

                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(4, CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg5);

                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }

            // Reset even when SelectedImg matched no slot, so the next result starts clean.
            CollageEditingActivity.isChanged=false;
            }

        }
    }
    /**
     * rootview must be assigned before bindView runs, since bindView looks every view up inside
     * it.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_5_20, container, false);

        bindView();
        setImages();

        return rootview;
    }

    /**
     * Returns true for every action. Returning true on ACTION_DRAG_STARTED is what makes the
     * framework deliver the later drop to this view.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:

                // Swap images and their URI tags between the dragged view and the drop target
                ImageView viewTarget = (ImageView) v;
                // The local state is the PassObject built in onLongClick, which carries the view
                // the drag began on.
                ImageView viewSource = (ImageView) ((PassObject) event.getLocalState()).view;

                // Held before the source is overwritten, so the target can receive it after the
                // exchange.
                Drawable drawable = viewSource.getDrawable();

                viewSource.setImageDrawable(viewTarget.getDrawable());
                viewTarget.setImageDrawable(drawable);

                // Saved before the target's tag is overwritten, so it can be handed to the source.
                Uri tempUriTarget = (Uri) v.getTag();

                v.setTag(viewSource.getTag());
                viewSource.setTag(tempUriTarget);
                // Keeps the list in the same order as the screen. Dragging ivImg2 onto ivImg4
                // swaps indexes 1 and 3; dropping a view on itself swaps an index with itself and
                // changes nothing.
                Collections.swap(image_uris, slotOf(viewSource), slotOf(v));

                break;



            case DragEvent.ACTION_DRAG_ENDED:

                break;

            default:

                break;

        }

        return true;
    }


    /**
     * Maps a view back to its list index; any view that is not one of the first four gets 4.
     */
    private int slotOf(View v) {
        if (v == ivImg1) return 0;
        if (v == ivImg2) return 1;
        if (v == ivImg3) return 2;
        if (v == ivImg4) return 3;
        return 4;
    }

    /**
     * The view id picks the slot; an unknown id returns without starting anything. The statics are
     * written before the start so that the editor and onActivityResult can read them.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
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
            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    /**
     * Carries the drag source view as the drag's local state from onLongClick to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }


    /**
     * Starts a drag of the pressed view, drawn as a shadow of itself, with empty ClipData because
     * only the local state is used.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        public dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor.
            return true;
        }

    }


    /**
     * Asks the VM to collect garbage each time the fragment starts; the VM may ignore the request.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.gc();}
}
