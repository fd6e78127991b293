/*
 * Builds a five-slot photo collage in which Picasso loads each TouchImageView from the picker's
 * first five Uris. Each view's tag records the Uri that view shows. Long-press drags swap image
 * and tag between two slots. A tap records the slot key and Uri in CollageEditingActivity's static
 * fields and opens ImageEditingActivity. When the editor returns, onActivityResult uses those
 * fields to swap the edited Uri into the shared list through replaceUri, reloads the slot, retags
 * it and clears the fields.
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

public class Collage_5_18 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_1";
    private View rootview;
    /**
     * Slots 1 to 5 correspond to the ids iv_Image1…iv_Image5 and to the keys "img1"…"img5" stored
     * in CollageEditingActivity.SelectedImg.
     */
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5;
    ImageView ivBackground;
    /**
     * Request code that onClick sends and onActivityResult checks.
     */
    public static final int SELECT_URI = 20;

    private Bitmap bitmap;

    /**
     * One static list for all instances; bindView swaps this initial empty list for the picker's
     * list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    private void bindView()
    {

        // image_uris and ImagePickerActivity.mSelectedImages now name the same list, so replaceUri
        // edits the picker's list too.
        image_uris  = ImagePickerActivity.mSelectedImages;
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Long press starts a drag, a tap opens the editor and the view accepts drops. Each id
        // must exist in the layout, or the call on a null view throws.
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
    }

    /**
     * Reads indexes 0 to 4, so a list shorter than five throws IndexOutOfBoundsException.
     */
    private void setImages()
    {
        // The Uri's string form is opened as a file; R.drawable.image is shown while it loads and
        // if the load fails.
        Picasso.with(getActivity())
                .load(new File( image_uris.get(0).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(1).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(2).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(3).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(4).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        // Tags are set at once, whether or not a load succeeds, so onClick and drops always find
        // the slot's Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    /**
     * Consumes the long press by returning true, so the tap handler does not also run on release.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        public boolean onLongClick(View view) {
            // The clip data stays empty because the dragged view is passed as local state, which
            // onDrag reads back.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);

            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the drag's source view so the drop handler can find it.
     */
    class PassObject
    {
        View draggedView;
        PassObject(View v)
        {
            draggedView = v;
        }
    }

    /**
     * Answers true to every event, since Android stops sending drag events to a view that declines
     * ACTION_DRAG_STARTED. Only a drop changes anything.
     */
    public boolean onDrag(View view, DragEvent dragevent) {
        if(dragevent.getAction() == DragEvent.ACTION_DROP)
        {
            ImageView ivDestination = (ImageView) view;
            PassObject passObj = (PassObject)dragevent.getLocalState();
            ImageView ivSource = (ImageView) passObj.draggedView;
            // Swaps both the image and the tag so each slot's tag keeps naming its photo. Example:
            // dropping slot 2 (b) on slot 4 (d) leaves slot 2 with d and tag d, and slot 4 with b
            // and tag b. A drop onto the source itself is a no-op, and image_uris keeps its order.
            Drawable OriginalImage = ivSource.getDrawable();
            ivSource.setImageDrawable(ivDestination.getDrawable());
            ivDestination.setImageDrawable(OriginalImage);
            Uri tempimg = (Uri) view.getTag();
            view.setTag(ivSource.getTag());
            ivSource.setTag(tempimg);
        }
        return true;
    }

    /**
     * Finds oldUri by equals and replaces only the first match; if nothing matches, the list is
     * left alone. Examples: [a, b, c] with old d stays the same, and [a, b, a] with old a becomes
     * [new, b, a].
     */
    private void replaceUri(Object oldUri, Uri newUri) {
        int index = image_uris.indexOf(oldUri);
        if (index >= 0) {
            image_uris.set(index, newUri);
        }
    }

    /**
     * Reads the slot key and new Uri from CollageEditingActivity's static fields instead of the
     * result Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Requires the matching request code, RESULT_OK and a set isChanged flag.
        if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK && CollageEditingActivity.isChanged) {
            String imgName = CollageEditingActivity.SelectedImg;
            if (imgName.equals("img1")) {
                // Runs before the slot is retagged, because the current tag is what replaceUri
                // looks up.
                replaceUri(ivImg1.getTag(), CollageEditingActivity.selectedUri);
                // Scaled to fit inside 700 by 700 with its aspect ratio kept, whereas setImages
                // loads at full size.
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg1);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Clearing the key stops a later result without a new tap from matching a slot.
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img2")) {
                replaceUri(ivImg2.getTag(), CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg2);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img3")) {
                replaceUri(ivImg3.getTag(), CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg3);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img4")) {
                replaceUri(ivImg4.getTag(), CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg4);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img5")) {
                replaceUri(ivImg5.getTag(), CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg5);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Cleared even when no key matched, so a result for another request or a failed edit
            // does nothing here.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Every case saves the slot key and the slot's current Uri for onActivityResult, then
        // launches the editor.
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

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView runs first because setImages needs the bound views and the shared list it
        // assigns.
        rootview = inflater.inflate(R.layout.fragment_collage_5_18, container, false);
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a request to the runtime to collect garbage; collection may not happen.
        System.gc();
    }
}
