/*
 * Shows five photos in rounded frames over a background image, taking them from the picker's
 * shared selection list. onCreateView inflates the layout, bindView wires each photo slot for tap,
 * long-press drag and drop, setImages loads the first five URIs with Glide and stores each URI as
 * its slot's tag, and then the background is set or blurred from the first photo. A tap writes the
 * slot name and URI into CollageEditingActivity's static fields and opens ImageEditingActivity,
 * and onActivityResult reads those same fields back to replace that slot's photo. Dropping one
 * slot onto another swaps both pictures and tags.
 */
package home.techno.familyphotoframe.Collage5;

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

public class Collage_5_6 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code sent by onClick and matched in onActivityResult, so results from other requests
     * are ignored.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_5_6";

    /**
     * Static, so every instance of this fragment sees one list; bindView points it at the picker's
     * selection.
     */
    public static ArrayList<Uri> image_uris = new ArrayList();


    private View rootview;

    /**
     * Each slot's tag holds the Uri it currently shows; setImages sets it, and onActivityResult
     * and onDrag keep it in step with the picture.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;

    /**
     * Rounded frames around the five slots; setCorners sets their radius and onDrag invalidates
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2,rc3,rc4,rc5;




    /**
     * Needs rootview to be inflated first. Each slot gets its own long-press listener to start a
     * drag, and this fragment as click listener (open the editor) and drag listener (accept a
     * drop), so any slot can be both source and target.
     */
    private void bindView() {


        // Assigns the picker's list object itself, not a copy, so image_uris.set in
        // onActivityResult also changes ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;


        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);


        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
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


    }

    /**
     * Needs at least five entries in image_uris, or get throws IndexOutOfBoundsException. Each
     * URI's string form is used as a file path, the bitmap is requested at 700 by 700, and
     * R.drawable.image is shown while loading and if loading fails.
     */
    private void setImages() {


        Glide.with(getActivity()).
                load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).
                load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).
                load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg3);

        Glide.with(getActivity()).
                load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg4);

        Glide.with(getActivity()).
                load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg5);

        // Tags are set here, as the asynchronous loads start, so that onClick and onDrag can read
        // each slot's URI.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Applies only when the editor returned RESULT_OK for SELECT_URI and set
        // CollageEditingActivity.isChanged; SelectedImg names the slot recorded by onClick, and
        // selectedUri holds the new image.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // indexOf matches by equals and returns the first position, so the list entry
                // equal to this slot's old tag is overwritten in place and the list order stays
                // the same.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Clearing the slot name here, and isChanged below, means a later result only acts
                // after a new tap has set both again.
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            CollageEditingActivity.isChanged = false;

        }

    }


    @Override
    public void onClick(View view) {

        Intent intent;

        // Each case records which slot was tapped and the Uri it currently shows, which
        // onActivityResult later reads back from the same static fields.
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

            default: {
                // not one of the image views
            }
        }

    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated layout must contain every id that bindView looks up, or the casts and
        // listener calls fail.
        rootview = inflater.inflate(R.layout.fragment_collage_5_6, container, false);
        bindView();

        // Order matters: bindView creates the views and sets image_uris, setImages needs both, and
        // the blur below reads image_uris.get(0).
        setImages();


        // A BgId of 0 first shows the plain drawable, which the next block then replaces with the
        // blurred first photo.
        setIvBackground(CollageEditingActivity.BgId);


        if (CollageEditingActivity.BgId == 0) {
            // Decodes the first selected photo, sampled by the 700 size argument, and blurs it
            // with radius 25, the same radius setBlurBg uses.
            Bitmap mbitmap = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);

            Bitmap blurred = Blur_image.fastblur(getActivity(), mbitmap, 25);
            ivBackground.setImageBitmap(blurred);
        }
        return rootview;

    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Only ACTION_DROP changes anything; returning true for every event, including
        // ACTION_DRAG_STARTED, keeps each slot receiving the rest of the drag.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // intialize the view items
            ImageView dragTarget = (ImageView) view;
            // The local state is the PassObject built in dragTouchListener, naming the slot where
            // the long-press began.
            PassObject passObject = (PassObject) event.getLocalState();
            ImageView dragSource = (ImageView) passObject.dragView;


            // Swaps the two pictures through a temporary; dropping a slot onto itself leaves it
            // unchanged.
            Drawable tempImage = dragSource.getDrawable();
            dragSource.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(tempImage);


            // Swaps the tags the same way so each slot's Uri still matches its picture; image_uris
            // itself is not reordered.
            Uri tempTag = (Uri) view.getTag();

            // image 0 receive image 1 tag
            view.setTag(dragSource.getTag());
            // image 1 receive image 0 tag
            dragSource.setTag(tempTag);


            // All five frames are redrawn because either slot of the swap could be in any of them.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
        }
        return true;
    }

    /**
     * A long-press starts a drag with an empty clip and a shadow of the pressed view; the view
     * itself travels as local state, which onDrag uses to find the source slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag.
     */
    class PassObject {
        View dragView;

        PassObject(View v) {
            dragView = v;
        }

    }


    /**
     * Blurs a caller-supplied bitmap with radius 25 and shows it as the background; getActivity
     * must be non-null, so the fragment must be attached.
     */
    public void setBlurBg(Bitmap bitmap) {
        Bitmap blurred = Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25);
        ivBackground.setImageBitmap(blurred);
    }

    /**
     * Integer division happens before the cast. For example, cornerSize 10 gives a radius of 2.0,
     * not 2.5.
     */
    public void setCorners(int cornerSize) {
        // Every frame gets the same radius; any cornerSize from 0 to 3 gives 3 / 4 = 0, a radius
        // of 0.0.
        rc1.setCORNER_RADIUS((float) (cornerSize / 4));
        rc2.setCORNER_RADIUS((float) (cornerSize / 4));
        rc3.setCORNER_RADIUS((float) (cornerSize / 4));
        rc4.setCORNER_RADIUS((float) (cornerSize / 4));
        rc5.setCORNER_RADIUS((float) (cornerSize / 4));

    }

    /**
     * An id of 0 means no background was chosen and shows R.drawable.plain; any other value is
     * used as a drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }
}
