/*
 * Shows a two-picture collage over a background that is a chosen resource, a plain drawable, or a
 * blur of the first picture. Each tile holds its current Uri in its view tag, and every path reads
 * and updates that tag. A tap stores which tile is being edited, and its Uri, in static fields on
 * CollageEditingActivity and opens ImageEditingActivity. When the editor returns, those fields
 * decide which tile and list entry are replaced. A long press drags a tile, and dropping it on the
 * other tile swaps their pictures and tags.
 */
package home.techno.familyphotoframe.collage2;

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

public class Collage_2_6 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_2_6";
    /**
     * Static, so all instances share it. bindView points it at the picker's list, so the set()
     * calls below change that same list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2;
    RoundedCornerLayout rc1,rc2;
    LinearLayout fl_Container_Fragment;
    public Collage_2_6() {
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_2_6, container, false);
        // Must run before setImages and the background calls, because they use the views it looks
        // up.
        bindView();
        // Needs at least two picked Uris, because get(1) throws on a shorter list.
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0) {
            // With no chosen background, this replaces the plain image with a blur of the first
            // picked file. It throws if the list is empty.
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));
        }
        return rootview;
    }

    private void bindView() {
        // Points at the picker's current selection list and does not copy it.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each tile is a drag source (long press), an edit target (click) and a drop target (drag
        // listener).
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
    }

    private void setImages() {
        // Loads asynchronously from the file at the Uri's string path. The decode is capped at 700
        // by 700, and the same drawable shows while loading and on failure.
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        // Clicks, edits and drops read these tags, not list positions.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // The flag is reset below, so an edit result is applied at most once.
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            // indexOf matches by equals, so the right entry is replaced even after
                            // a drop swapped the tags. For example, with list [A,B] and tile 1
                            // tagged B after a swap, editing tile 1 to C gives [A,C]. If the tag
                            // is absent, indexOf returns -1 and set throws.
                            image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                            // Unlike setImages, this loads the Uri through the view itself and not
                            // through Glide.
                            ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg1.setTag(CollageEditingActivity.selectedUri);
                            // Clearing the marker stops a later result from reusing this tile
                            // choice.
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                            ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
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
                // onActivityResult reads this marker back to find the tile to update.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                // Started from the fragment, so the result reaches this fragment's
                // onActivityResult.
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
        // Returns true for every event, drag start included, so the tiles keep getting events
        // until the drop. Only the drop does any work.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The view the item was dropped on.
            ImageView containerview = (ImageView) v;
            //Get the dragged item view.
            PassObject obj = (PassObject) event.getLocalState();
            ImageView view = (ImageView) obj.view;
            //Swap the view.
            Drawable container = containerview.getDrawable();
            Drawable dragview = view.getDrawable();
            // The drawables are exchanged, so no file is decoded again. A tile dropped on itself
            // stays unchanged.
            view.setImageDrawable(container);
            containerview.setImageDrawable(dragview);
            // Tags swap with the pictures, so later clicks and edits use the Uri now shown. The
            // list order stays as it was.
            Uri tag1 = (Uri) v.getTag();
            Uri tag2 = (Uri) view.getTag();
            v.setTag(tag2);
            view.setTag(tag1);
            // Redraws both rounded containers so their clipping applies to the swapped pictures.
            rc1.invalidate();
            rc2.invalidate();
        }
        return true;
    }

    //This class is used for drag n drop
    class PassObject {
        /**
         * The tile that started the drag. onDrag gets it back as the drag's local state.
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
            // The clip is empty, because onDrag uses only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    public void setBlurBg(Bitmap bitmap) {
        // Uses blur radius 25, the same as onCreateView.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setCorners(int corner) {
        // Integer division happens before the float conversion. Corner 10 gives 10/4 = 2, so the
        // radius is 2.0, and corner 3 gives 0.
        float radius = corner/4;
        rc1.setCORNER_RADIUS(radius);
        rc2.setCORNER_RADIUS(radius);
    }

    public void setIvBackground(int BgId) {
        // Zero means no background was chosen and shows the plain drawable. Any other value is
        // used as a drawable resource id.
        if (BgId == 0){
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(BgId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
