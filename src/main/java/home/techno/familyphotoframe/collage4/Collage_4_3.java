/*
 * Shows four picked photos inside rounded-corner frames over a background image. Tapping a photo
 * opens an image editor, and dragging one photo onto another swaps them. onCreateView binds the
 * views and loads the first four selected images with Glide. It then sets the background from
 * CollageEditingActivity.BgId; when that id is 0, a blurred copy of the first photo is used
 * instead. setBlurBg, setCorners and setIvBackground are public and can change the background and
 * corner radius after the view exists. Editing passes the slot and its Uri through static fields
 * on CollageEditingActivity, and onActivityResult writes the returned Uri back into the slot and
 * the shared list.
 */
package home.techno.familyphotoframe.collage4;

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

public class Collage_4_3 extends Fragment implements View.OnClickListener, View.OnDragListener {


    //TAG for class
    private static final String TAG = "Collage_4_3";
    /**
     * Request code for the editor launch; only results with this code are handled.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    ImageView ivBackground;
    /**
     * The frames that clip each photo to rounded corners; setCorners and onDrag use them.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    LinearLayout fl_Container_Fragment;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    /**
     * Static and shared; bindView points it at the picker's list itself, so replacements made in
     * onActivityResult change that same list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Runs after inflation. Besides the four slots, it looks up the frames and the background view
     * that the public setters and onCreateView need.
     */
    private void bindView() {
        // This is a reference assignment, not a copy.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);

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
    }

    /**
     * Requires at least four selected entries; entry i fills slot i+1. Each Uri string is read as
     * a file path and decoded as a bitmap no larger than 700x700. R.drawable.image is shown while
     * loading and also on failure.
     */
    private void setImages() {
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        // The tags are set at once, while Glide loads in the background, so taps and drags see the
        // correct Uri before the bitmaps arrive.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The slot's entry is found by value through its current tag, since drags may
                    // have moved Uris between slots; if the tag is missing from the list, indexOf
                    // returns -1 and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Unlike setImages, this sets the Uri straight on the view, with no 700x700
                    // size limit and no placeholder.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the marker keeps a stale slot name from matching a later result.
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
                }
                // Reset whatever branch ran, so only the next real edit updates a slot.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag(); //old image uri
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag(); //old image uri
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag(); //old image uri
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag(); //old image uri
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bind first, then load images, then set the background; both later steps depend on the
        // views that bindView finds.
        rootview = inflater.inflate(R.layout.fragment_collage_4_3, container, false);
        bindView();
        setImages();
        // Any nonzero id is shown as a drawable resource; 0 first shows R.drawable.plain, which
        // the next lines then replace.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (DragEvent.ACTION_DROP == event.getAction()) {
            ImageView view = (ImageView) v;
            // The source view comes from the PassObject local state set in dragTouchListener. A
            // view dropped on itself ends up unchanged.
            ImageView source = (ImageView) ((PassObject) event.getLocalState()).dragView;
            Drawable drw2 = view.getDrawable();
            Drawable drw1 = source.getDrawable();
            // swap images and their uri tags between the dragged view and the drop target
            source.setImageDrawable(drw2);
            view.setImageDrawable(drw1);
            // Swapping the tags keeps each slot's tag matching its picture, which onClick and
            // onActivityResult depend on. The order of image_uris stays the same.
            Uri uri = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(uri);
            // All four frames are redrawn so the swapped drawables are clipped by their rounded
            // corners at once.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }
        return true;
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        dragTouchListener() {
        }
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The clip data is empty; the drop handler reads the source view from the PassObject
            // local state instead.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Replaces whatever background is set with a radius-25 blur of the given bitmap. The fragment
     * must be attached, since it calls getActivity().
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * The value passed in is divided by four using integer division before it is applied to every
     * frame; for example, 40 gives a radius of 10 and 7 gives 1.
     */
    public void setCorners(int corners){
        corners = corners/4;
        rc1.setCORNER_RADIUS(corners);
        rc2.setCORNER_RADIUS(corners);
        rc3.setCORNER_RADIUS(corners);
        rc4.setCORNER_RADIUS(corners);
    }

    /**
     * An id of 0 means no background was chosen and shows R.drawable.plain; any other value must
     * be a valid drawable resource id.
     */
    public void setIvBackground(int id){
        if (id == 0){
            ivBackground.setImageResource(R.drawable.plain);
        }else{
            ivBackground.setImageResource(id);
        }

    }

    /**
     * Carries the view that started a drag to the view it is dropped on.
     */
    class PassObject {
        View dragView;
        PassObject(View v) {
            dragView = v;
        }
    }

}
