/*
 * Lays out five picked photos in a collage over a background image; tapping a photo opens it for
 * editing and long-pressing lets it be dragged onto another slot so the two trade places.
 * onCreateView inflates the layout and calls bindView, which finds the views and attaches
 * listeners, then setImages, which loads the first five uris and tags each view with its uri, and
 * finally sets the background. Every handler relies on those tags: onClick hands a tag to
 * CollageEditingActivity's static fields before the editor starts, onActivityResult puts the
 * returned uri into the list, view and tag, and onDrag exchanges tags together with drawables.
 */
package home.techno.familyphotoframe.Collage5;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

public class Collage_5_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code used when launching the editor; results with any other code are ignored in
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_5_5";
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4,ivImg5;
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5;
    private View rootview;
    /**
     * Shared by all instances because it is static; bindView makes it refer to the picker's own
     * list, so set calls made here change ImagePickerActivity.mSelectedImages as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList();

    /**
     * Depends on rootview already being inflated, since every lookup runs through it. All five
     * photo views get a long-press drag starter, this fragment as click handler, and this fragment
     * as drop handler.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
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
     * Requires at least five uris; any fewer and get throws IndexOutOfBoundsException. Each uri's
     * string is treated as a file path, the bitmap is requested at 700 by 700, and one drawable
     * covers both loading and failure.
     */
    private void setImages() {
//For Image 1
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
//For Image 2
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
//For Image 3
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
//For Image 4
        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
//For Image 5
        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

//Each view keeps its image's uri as tag
        ivImg1.setTag(image_uris.get(0));
        // Because Glide finishes its loads later, the tags are already set by the time a click or
        // drag can read them.
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    /**
     * Only a RESULT_OK reply for SELECT_URI while CollageEditingActivity.isChanged is set changes
     * a slot; any other result leaves the collage as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            // SelectedImg holds the slot tapped in onClick. indexOf looks up where that slot's
            // current tag sits in the list, which need not be the slot's number after drags: once
            // slots 1 and 2 are swapped, slot 1 carries the second uri and index 1 gets replaced.
            // A duplicated uri means its first occurrence is replaced; a tag missing from the list
            // yields -1, on which set throws.
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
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
            // Cleared whether or not a slot matched, so a later result without a fresh edit
            // changes nothing.
            CollageEditingActivity.isChanged = false;

        }
    }

    /**
     * Stores the tapped slot's name and its current uri in CollageEditingActivity's static fields,
     * then starts ImageEditingActivity; onActivityResult reads the name back to find the view. The
     * uri comes from the tag, so after a drag it is the image now shown, not the one first loaded
     * here.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            // Any view other than the five photos is ignored.
            default:
                return;
        }
    }

    /**
     * bindView comes first because setImages and the background code use the views it finds.
     * attachToRoot is false so the fragment system adds the view itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootview = layoutInflater.inflate(R.layout.fragment_collage_5_5, viewGroup, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen background, the blurred first image replaces the plain one from the line
        // above straight away.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for each drag event, since a listener that refuses ACTION_DRAG_STARTED never
     * receives the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // The source view, recovered from the local state set in onLongClick, and the drop
            // target exchange drawables and uri tags so images and tags stay paired; a drop onto
            // the same view changes nothing. The casts rely on this listener being attached only
            // to the five photo views.
            case DragEvent.ACTION_DROP:
                ImageView targetView = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView vv = (ImageView) passObject.view;
                Drawable tempImage = vv.getDrawable();
                vv.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(tempImage);
                Uri tempuri = (Uri) v.getTag();
                v.setTag(vv.getTag());
                vv.setTag(tempuri);
                // Invalidating all five containers makes sure the two slots involved redraw,
                // whichever they are.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                break;
        }
        return true;
    }

    /**
     * Hands the bitmap and the value 25 to Blur_image.fastblur and displays the result as the
     * background, overriding any resource from setIvBackground.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * The division is done on ints before the cast, so remainders are lost: 7 gives 7 / 4 = 1,
     * then 1.0 rather than 1.75, and inputs 0 to 3 all give 0. All five containers receive the
     * same radius.
     */
    public void setCorners(int i) {
        float f = (float) (i / 4);
        rc1.setCORNER_RADIUS(f);
        rc2.setCORNER_RADIUS(f);
        rc3.setCORNER_RADIUS(f);
        rc4.setCORNER_RADIUS(f);
        rc5.setCORNER_RADIUS(f);
    }

    /**
     * A value of 0 means no background was chosen and picks the plain drawable; anything else is
     * taken as a drawable resource id.
     */
    public void setIvBackground(int i) {
        if (i == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(i);
        }
    }

    /**
     * Begins dragging the long-pressed view. The clip carries just an empty plain-text item; the
     * real payload is the source view wrapped in a PassObject as local state, read back by onDrag.
     * Returning true consumes the long press so no click fires after it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View view) {

            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            view.startDrag(dragData, myShadow, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view from startDrag to onDrag through DragEvent.getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View view1) {
            this.view = view1;

        }

    }
}
