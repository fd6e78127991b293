/*
 * Shows six picked photos in a collage layout, lets the user swap any two by long-press drag and
 * drop, and opens an image editor for a tapped photo. onCreateView inflates the layout, then
 * bindView wires the slots and points the static image_uris at the picker's selection. Next,
 * setImages loads the first six URIs and tags each slot, and the background is chosen from
 * CollageEditingActivity.BgId. onClick and onActivityResult pass the tapped slot's name and URI
 * through static fields of CollageEditingActivity. Each drop also swaps the matching list entries,
 * keeping entry i equal to slot i+1's URI, so an edit can be written to a fixed index.
 */
package home.techno.familyphotoframe.collage6;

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
import java.util.Collections;

public class Collage_6_14 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * The six photo slots, each a drag source, a drop target and a holder of its current URI in
     * its view tag.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;

    /**
     * Rounded containers around the slots; setCorners sets their radius and onDrag invalidates
     * them after each swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;
    private static final String TAG = "Collage_6_14";
    /**
     * Request code for the editor launch in onClick; onActivityResult acts only on results
     * carrying it.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this fragment shares one list; bindView swaps the initial empty
     * list for the picker's.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;

    private void bindView() {

        // A reference assignment, so the set calls in onActivityResult and the Collections.swap in
        // onDrag change ImagePickerActivity.mSelectedImages as well.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-click listener to begin a drag and this fragment as click
        // and drag listener; slots 2 to 6 are wired the same way.
        ivImg1.setOnLongClickListener(new dragTouchListener());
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

        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);


    }

    /**
     * Requires at least six entries in image_uris; a shorter list makes get throw
     * IndexOutOfBoundsException before any tag is set.
     */
    private void setImages() {

        // The URI's string form is taken as a file path and decoded at 700 by 700, showing the
        // image drawable while loading and on error.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);

        // Slot i+1 is tagged with entry i; onDrag keeps this pairing when it swaps tags and list
        // entries together.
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

        // Nothing changes unless the editor returned RESULT_OK for SELECT_URI and
        // CollageEditingActivity.isChanged is set.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    // Writes to a fixed index, slot 1 to entry 0, slot 2 to entry 1 and so on,
                    // which holds only because onDrag keeps image_uris in slot order. After
                    // dropping slot 2 on slot 5, entries 1 and 4 are already swapped, so editing
                    // slot 2 replaces the URI it now shows.
                    image_uris.set(0, CollageEditingActivity.selectedUri);
                    // setImageURI decodes directly, without the 700 by 700 sizing that setImages
                    // applies through Glide.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name stops a later result from landing on this slot again.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {

                    image_uris.set(1, CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {

                    image_uris.set(2, CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {

                    image_uris.set(3, CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {

                    image_uris.set(4, CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img6")) {

                    image_uris.set(5, CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset even if SelectedImg matched no slot, so the next result needs the flag set
                // again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each branch stores its slot name and tagged URI in CollageEditingActivity's static
        // fields and opens the editor with SELECT_URI; onActivityResult reads the replacement back
        // from selectedUri.
        switch (view.getId()) {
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
        // bindView has to run first: setImages needs the bound views and the picker's list, and
        // setIvBackground needs ivBackground.
        rootview = inflater.inflate(R.layout.fragment_collage_6_14, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When BgId is 0 the plain drawable is replaced by the first photo, decoded through
        // Blur_image.decodeSampled with 700 and blurred by fastblur with 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        // Only ACTION_DROP is handled; every other action goes straight to return true.
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView temp = (ImageView) view;
                // The source slot is read from the PassObject that dragTouchListener set as the
                // drag's local state; view is the drop target.
                ImageView temp1 = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                // The drawable exchange uses a temporary, so dropping a slot on itself changes
                // nothing.
                Drawable tempDrawable = temp1.getDrawable();
                temp1.setImageDrawable(temp.getDrawable());
                temp.setImageDrawable(tempDrawable);
                // Tags move with the drawables so each slot's tag still names the URI it shows.
                Uri tag = (Uri) view.getTag();
                view.setTag(temp1.getTag());
                temp1.setTag(tag);
                // Keeps the list in slot order to match the swapped tags: dropping ivImg2 on
                // ivImg5 gives slotIndex values 4 and 1, so entries 4 and 1 trade places. Dropping
                // a slot on itself swaps an entry with itself.
                Collections.swap(image_uris, slotIndex(view), slotIndex(temp1));
                // Every container is invalidated so each redraws around its new image.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                break;

        }

        // Returning true for every action, ACTION_DRAG_STARTED included, keeps the slot receiving
        // events for the drag so the drop arrives.
        return true;
    }

    /**
     * Maps a view to its position by identity, 0 for ivImg1 up to 5 for ivImg6, and -1 for any
     * other view, on which Collections.swap would throw.
     */
    private int slotIndex(View v) {
        View[] slots = {ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == v) return i;
        }
        return -1;
    }

    /**
     * Blurs a supplied bitmap into the background with fastblur and 25, as onCreateView does;
     * getActivity() is null if the fragment is detached.
     */
    public void setBlurBg(Bitmap bm) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bm, 25));
    }

    public void setCorners(int i) {
        // Integer division: 14 gives 3 and 0 to 3 give 0; all six containers get the same radius.
        i = i / 4;
        rc1.setCORNER_RADIUS(i);

        rc2.setCORNER_RADIUS(i);

        rc3.setCORNER_RADIUS(i);

        rc4.setCORNER_RADIUS(i);

        rc5.setCORNER_RADIUS(i);

        rc6.setCORNER_RADIUS(i);

    }

    /**
     * 0 selects the plain drawable; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int i) {

        if(i==0) {
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(i);
        }
    }

    /**
     * Holds the dragged view as the drag's local state, read back in onDrag to find the source
     * slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Starts a drag on long press with an empty plain-text ClipData, a shadow of the view and
     * flags 0.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {

            View.DragShadowBuilder dragshadow = new View.DragShadowBuilder(view);

            ClipData data = ClipData.newPlainText("", "");

            view.startDrag(data, dragshadow, new Collage_6_14.PassObject(view), 0);



            // Consuming the long click keeps the click listener from also opening the editor when
            // the press ends.
            return true;
        }

    }

}
