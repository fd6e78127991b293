/*
 * Holds a five-photo collage layout: the photos sit in rounded frames over a background image and
 * come from the picker's shared selection list. onCreateView inflates the layout, bindView
 * attaches the tap, long-press and drop listeners to each slot, and setImages loads five URIs with
 * Glide and records each one in its slot's tag before the background is chosen. Tapping a slot
 * stores its name and URI in CollageEditingActivity's static fields and opens
 * ImageEditingActivity, and onActivityResult reads those fields to put the edited image into that
 * slot. A drop exchanges the pictures and tags of two slots.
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

public class Collage_5_7 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code used by onClick and checked by onActivityResult.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_5_7";

    /**
     * One static list shared by all instances; bindView replaces it with the picker's selection.
     */
    public static ArrayList<Uri> image_uris = new ArrayList();


    private View rootview;

    /**
     * Five photo slots whose tags hold the Uri each one displays, kept matching through edits and
     * drag swaps.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;

    /**
     * Frames whose corner radius setCorners adjusts and which onDrag invalidates.
     */
    RoundedCornerLayout rc1, rc2,rc3,rc4,rc5;




    /**
     * Runs after rootview is inflated. Every slot gets a new long-press listener for starting
     * drags and uses this fragment for taps and drops, so each slot can be dragged and dropped
     * onto.
     */
    private void bindView() {


        // Same list object as the picker's, so replacing an entry here also changes
        // ImagePickerActivity.mSelectedImages.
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
     * Reads indexes 0 to 4, so image_uris must hold at least five URIs or get throws. Each URI
     * string is loaded as a file at a requested 700 by 700, with R.drawable.image as both
     * placeholder and error image.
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

        // Glide loads in the background, but the tags are set at once so that taps and drops can
        // read each slot's Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Proceeds only for an OK result to SELECT_URI after the editor set isChanged; SelectedImg
        // says which slot was tapped and selectedUri is its new image.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // The slot's old tag is located by equals in image_uris and replaced at that first
                // matching position, keeping list order.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Resetting SelectedImg, and isChanged after the branches, stops a later result
                // from reapplying without a new tap.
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

        // Each case saves the tapped slot's name and current Uri to the static fields that
        // onActivityResult reads when the editor returns.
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

        // Inflates fragment_collage_5_7, which must define all ids used in bindView.
        rootview = inflater.inflate(R.layout.fragment_collage_5_7, container, false);
        bindView();

        // bindView must precede setImages because it finds the views and sets image_uris; the blur
        // below also needs image_uris.
        setImages();


        // With BgId 0 the plain drawable is set first and then replaced by the blurred first
        // photo.
        setIvBackground(CollageEditingActivity.BgId);


        if (CollageEditingActivity.BgId == 0) {
            // Treats the first URI's string as a path, decodes it sampled to the 700 argument,
            // then blurs with radius 25.
            Bitmap mbitmap = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);

            Bitmap blurred = Blur_image.fastblur(getActivity(), mbitmap, 25);
            ivBackground.setImageBitmap(blurred);
        }
        return rootview;

    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Ignores every action except ACTION_DROP but returns true for all, so each slot keeps
        // getting events after ACTION_DRAG_STARTED.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // intialize the view items
            ImageView dragTarget = (ImageView) view;
            // PassObject from dragTouchListener identifies the slot the drag came from.
            PassObject passObject = (PassObject) event.getLocalState();
            ImageView dragSource = (ImageView) passObject.dragView;


            // Exchanges the source and target drawables; a drop onto the same slot changes
            // nothing.
            Drawable tempImage = dragSource.getDrawable();
            dragSource.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(tempImage);


            // The tags follow their pictures in the same exchange, while image_uris keeps its
            // order.
            Uri tempTag = (Uri) view.getTag();

            // image 0 receive image 1 tag
            view.setTag(dragSource.getTag());
            // image 1 receive image 0 tag
            dragSource.setTag(tempTag);


            // Invalidates all five frames since the two swapped slots may be in any of them.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
        }
        return true;
    }

    /**
     * Starts a drag on long-press with an empty clip and the pressed view's shadow, passing the
     * view in a PassObject as local state for onDrag.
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
     * Holds the view a drag started from.
     */
    class PassObject {
        View dragView;

        PassObject(View v) {
            dragView = v;
        }

    }


    /**
     * Replaces the background with a radius-25 blur of the given bitmap; needs the fragment
     * attached so getActivity is non-null.
     */
    public void setBlurBg(Bitmap bitmap) {
        Bitmap blurred = Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25);
        ivBackground.setImageBitmap(blurred);
    }

    /**
     * Integer division first: cornerSize 10 gives a radius of 2.0.
     */
    public void setCorners(int cornerSize) {
        // All frames get the same value; cornerSize below 4 gives a radius of 0.0.
        rc1.setCORNER_RADIUS((float) (cornerSize / 4));
        rc2.setCORNER_RADIUS((float) (cornerSize / 4));
        rc3.setCORNER_RADIUS((float) (cornerSize / 4));
        rc4.setCORNER_RADIUS((float) (cornerSize / 4));
        rc5.setCORNER_RADIUS((float) (cornerSize / 4));

    }

    /**
     * Zero selects R.drawable.plain; any other id is passed straight to setImageResource as a
     * drawable resource.
     */
    public void setIvBackground(int id) {
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }
}
