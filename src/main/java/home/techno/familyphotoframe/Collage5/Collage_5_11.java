/*
 * Shows a five-photo collage in which each tile loads one of the first five picked images and
 * keeps that uri as its view tag. The background is either a chosen drawable or a blur of the
 * first photo. Tapping a tile stores the tile name and uri in static fields of
 * CollageEditingActivity and opens ImageEditingActivity; onActivityResult reads those fields back
 * to put an edited uri into the tile and the list. Long-pressing a tile starts a drag that carries
 * the tile, and dropping it on another tile swaps their pictures and tags.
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

public class Collage_5_11 extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Request code sent by onClick and checked in onActivityResult; results with any other code
     * are ignored.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_5_11";
    /**
     * Static, so every instance shares it; bindView points it at the picker's own list object, so
     * the set() calls in onActivityResult change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;


    /**
     * Has to run after rootview is inflated and before setImages. Every tile gets the same three
     * listeners: a long press starts a drag, a tap opens the editor, and a drop swaps pictures.
     */
    private void bindView() {
        //--------Uris-------
        image_uris = ImagePickerActivity.mSelectedImages;
        //--------Images-------
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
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
     * Needs at least five uris, since get throws IndexOutOfBoundsException with fewer. Each uri's
     * string is used as a file path and decoded at up to 700 by 700 pixels, with R.drawable.image
     * shown while loading and on failure.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg5);


        // A tile's tag is the uri it shows; onClick, onActivityResult and onDrag all rely on the
        // picture and the tag changing together.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the tiles and the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                // The list entry is found by equality with the tile's current tag, not by tile
                // number, so it still works after drags have swapped tags. With a duplicate uri,
                // indexOf finds the first copy; a tag missing from the list gives -1 and set
                // throws.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    //image change********************************************
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Unlike setImages, this loads the picture without the 700 by 700 limit.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the name keeps a later result that had no new tap from matching any
                    // branch.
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

                // Cleared even if no branch matched, so the flag never carries into the next
                // result.
                CollageEditingActivity.isChanged = false;

            }
        }
    }

    @Override
    public void onClick(View v) {


        // The five cases differ only in the tile. A long press that started a drag never reaches
        // here, because dragTouchListener returns true.
        switch (v.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent intent1 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent1, SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                Intent intent2 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent2, SELECT_URI);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                Intent intent4 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent4, SELECT_URI);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                Intent intent5 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent5, SELECT_URI);
                break;
        }

    }

    /**
     * With no chosen background, the blurred first image is set last and replaces the plain
     * drawable from setIvBackground.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindView needs the inflated view, and setImages needs the list and tiles
        // that bindView sets.
        rootview = inflater.inflate(R.layout.fragment_collage_5_11, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // The first uri's string and 700 go to decodeSampled, and the result is blurred with
        // radius 25, the same radius setBlurBg uses.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    public void setCorners(int corners) {
        // Integer division drops the remainder: 50 gives 12, and 0 to 3 give 0. All five frames
        // get the same radius.
        int value = corners / 4;
        rc1.setCORNER_RADIUS(value);
        rc2.setCORNER_RADIUS(value);
        rc3.setCORNER_RADIUS(value);
        rc4.setCORNER_RADIUS(value);
        rc5.setCORNER_RADIUS(value);
    }


    /**
     * 0 selects R.drawable.plain; any other value is used directly as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else
            ivBackground.setImageResource(BgId);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does work; every other action goes straight to return true.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // The image view that received the drop
                ImageView image = (ImageView) v;
                // Gets the image being dragged
                ImageView dragImg = (ImageView) ((PassObject) event.getLocalState()).view;
                // Swap the two images and their uri tags
                Drawable tempImage = dragImg.getDrawable();
                // tempImage holds the dragged picture so it is not lost when overwritten. Dropping
                // a tile on itself swaps it with itself and changes nothing.
                dragImg.setImageDrawable(image.getDrawable());
                image.setImageDrawable(tempImage);

                // Tags swap the same way, so each uri still matches its picture; image_uris keeps
                // its order.
                Uri tagImage = (Uri) v.getTag();
                v.setTag(dragImg.getTag());
                dragImg.setTag(tagImage);

                // Redraws all five rounded frames so their clipped corners show the swapped
                // pictures.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();


                break;

        }

        // Returning true, including for ACTION_DRAG_STARTED, keeps each tile receiving the rest of
        // the drag, without which no drop would arrive.
        return true;
    }

    /**
     * Replaces whatever background was set with a radius-25 blur of the given bitmap; the fragment
     * must be attached, since getActivity() is dereferenced.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));

    }

    /**
     * Wraps the dragged tile as the drag's local state, the only part of the drag that onDrag
     * reads.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * The empty plain-text ClipData exists only because startDrag needs one. Returning true
     * consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Create a new ClipData.Item with empty text
            ClipData.Item item = new ClipData.Item("");

            // Create a plain text ClipData with an empty label and the item above
            ClipData dragData = new ClipData(
                    (CharSequence) "",
                    new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                    item);

            // Instantiate the drag shadow builder.
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

            // Start the drag, passing the dragged view as local state
            view.startDrag(dragData, myShadow, new PassObject(view), 0);

            return true;
        }
    }
}
