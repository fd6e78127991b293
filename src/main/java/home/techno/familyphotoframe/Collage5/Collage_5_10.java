/*
 * Lays out five picked photos in a second five-slot collage design and handles the same slot
 * actions: a long press drags one slot's photo onto another, and a tap sends that slot's photo to
 * the editor. onCreateView binds the views to the picker's shared URI list, loads URIs 0 to 4 as
 * file paths, tags each view with its URI, and chooses a background. Drops exchange both drawables
 * and tags between two slots. A tap writes the slot name and URI into static
 * CollageEditingActivity fields before starting the editor, and onActivityResult reads those
 * fields back to swap in the returned URI.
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

/**
 * The background, corner and blur setters rely on views found in bindView, so they must not be
 * called before onCreateView.
 */
public class Collage_5_10 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = Collage_5_10.class.getSimpleName();

    /**
     * Rounded containers around the five slots; their corner radius is set together by setCorners,
     * and all five are redrawn after each drop.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    /**
     * Slot views; each view's tag is the URI it currently displays and is the key used when the
     * editor returns a replacement.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Shared across instances because it is static; bindView points it at the picker's list, so
     * edits here change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;

    /**
     * Request code passed when starting the editor and checked again when its result comes back.
     */
    public static final int SELECT_URI=20;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached here; returning the view lets the framework place it into container.
        rootview = inflater.inflate(R.layout.fragment_collage_5_10, container, false);

        // bindView has to run before setImages and the background calls, because both need the
        // views and the list it sets up.
        bindView();
        setImages();
        // With BgId 0 this first shows the plain drawable, which the next line then covers with a
        // blurred copy of the first photo.
        setIvBackground(CollageEditingActivity.BgId);
        // Reads the first URI as a file path, decodes a sampled bitmap of it with 700, and blurs
        // that with radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    private void bindView() {

        // The same list object as the picker's, not a copy. At least five URIs are required, or
        // setImages throws IndexOutOfBoundsException.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);

        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // The same three listeners go on every slot: a long press to drag, a tap to edit, and a
        // drop handler so the slot can receive other slots.
        ivImg1.setOnLongClickListener(new Collage_5_10.dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2 = (TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new Collage_5_10.dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = (TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new Collage_5_10.dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4 = (TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new Collage_5_10.dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new Collage_5_10.dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);


    }

    private void setImages() {

        // The URI text is used as a file path; Glide scales the image to fit 700 by 700 and falls
        // back to the image drawable while loading or on error.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        // Each slot's tag starts as its list entry, and after swaps or edits it is the only record
        // of what the slot shows.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }
    public void setBlurBg(Bitmap bitmap) {

        // Blurs a bitmap supplied by the caller at the same radius of 25 used for the default
        // background.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Divides the radius by 4 with integer division, so 20 gives 5 and anything below 4 gives
     * square corners; the same value goes to all five slots.
     */
    public void setCorners(int radius) {
        int corner1 = radius/4;
        rc1.setCORNER_RADIUS(corner1);
        rc2.setCORNER_RADIUS(corner1);
        rc3.setCORNER_RADIUS(corner1);
        rc4.setCORNER_RADIUS(corner1);
        rc5.setCORNER_RADIUS(corner1);

    }

    /**
     * 0 selects the plain drawable; any other value is passed straight to setImageResource as a
     * drawable id.
     */
    public void setIvBackground(int res) {
        if (res == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(res);
        }
    }

    /**
     * Returns true for every drag event so each slot accepts the drag from ACTION_DRAG_STARTED
     * onward, but it only changes anything on ACTION_DROP.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        ImageView destination;

        if (event.getAction() == DragEvent.ACTION_DROP) {
            //just when the drop happen
            destination = (ImageView) view;
            // The local state is the PassObject from onLongClick, which identifies the slot the
            // drag started from; a drop onto that same slot leaves it unchanged.
            Collage_5_10.PassObject passObject = (Collage_5_10.PassObject) event.getLocalState();
            ImageView source = (ImageView) passObject.view;

            //swap image background
            Drawable temp = source.getDrawable();
            source.setImageDrawable(destination.getDrawable());
            destination.setImageDrawable(temp);

            //swap tag value

            Uri tempTag = (Uri)view.getTag();
            // Tags move with the drawables so that a later tap still sends the right URI to the
            // editor; image_uris is not reordered.
            view.setTag(source.getTag());
            source.setTag(tempTag);

            // All five containers are invalidated so their rounded clipping redraws with the new
            // drawables.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();

        }

        return true;
    }
    @Override
    public void onActivityResult ( int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is applied unless the editor returned RESULT_OK for SELECT_URI and isChanged is
        // true; a cancelled edit leaves the static fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if(CollageEditingActivity.isChanged)
                {
                    if(CollageEditingActivity.SelectedImg.equals("img1"))
                    {
                        // The old tag must still be in the list, or indexOf returns -1 and set
                        // throws. Only the first matching entry is replaced. With list [a,b,c,d,e]
                        // and slot 1 edited to y, entry 0 becomes y and slot 1's tag becomes y.
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                        // The new image is decoded by the view itself from the URI, not loaded
                        // through Glide.
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // The slot name is cleared once it has been used, so a later result won't
                        // apply to this slot again.
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if(CollageEditingActivity.SelectedImg.equals("img2"))
                    {
                        image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if(CollageEditingActivity.SelectedImg.equals("img3"))
                    {
                        image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if(CollageEditingActivity.SelectedImg.equals("img4"))
                    {
                        image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                        ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if(CollageEditingActivity.SelectedImg.equals("img5"))
                    {
                        image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                        ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    // Cleared here so that a following result is only applied if isChanged becomes
                    // true again.
                    CollageEditingActivity.isChanged = false;

                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // Stores the tapped slot's name and current URI in static fields, then starts the editor;
        // the slot name is what onActivityResult matches on.
        switch (view.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(),ImageEditingActivity.class);
                // Calling startActivityForResult on the fragment routes the result back to this
                // fragment's onActivityResult.
                startActivityForResult(intent,SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(intent,SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(intent,SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(intent,SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(intent,SELECT_URI);
                break;
        }
    }
    /**
     * Starts a drag from the pressed slot and returns true, which consumes the long press so the
     * tap handler does not also run.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            // The ClipData is empty; the dragged slot is passed as local state, which only drop
            // handlers within this app can read.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            Collage_5_10.PassObject passObject = new Collage_5_10.PassObject(view);
            view.startDrag(clipData, shadowBuilder, passObject, 0);

            return true;
        }
    }

    // carries the dragged view to the drop target
    class PassObject {
        /**
         * The slot that started the drag; onDrag reads it as the swap source.
         */
        View view;

        PassObject(View view) {
            this.view = view;
        }

    }
}
