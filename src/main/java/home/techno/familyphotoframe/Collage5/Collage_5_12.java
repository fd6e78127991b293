/*
 * Lays out a five-photo collage in which each tile loads one of the first five picked images and
 * holds that uri as its view tag. The background is a chosen drawable, or else a blur of the first
 * photo. A tap saves the tile name and uri into static fields of CollageEditingActivity and
 * launches ImageEditingActivity; onActivityResult reads them back to write an edited uri into the
 * tile and the list. A long press drags the tile, and dropping it on another tile exchanges their
 * pictures and tags.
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

public class Collage_5_12 extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Request code used by onClick and matched in onActivityResult; results carrying another code
     * are skipped.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_5_12";
    /**
     * Static and so shared by all instances; bindView makes it the picker's own list object, so
     * set() in onActivityResult edits that list as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;


    /**
     * Must follow inflation of rootview and precede setImages. All five tiles get one drag starter
     * on long press, a tap handler that opens the editor, and a drop handler that swaps pictures.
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
     * Requires five or more uris, since get throws IndexOutOfBoundsException with fewer. Each
     * uri's string serves as a file path and is decoded at most 700 by 700 pixels, with
     * R.drawable.image shown during loading and after failure.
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


        // Each tag is the uri its tile shows; onClick, onActivityResult and onDrag depend on
        // picture and tag always moving together.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit changes neither the tiles nor the list.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                // The entry to replace is located by equality with the tile's present tag rather
                // than by tile number, so drags that swapped tags do not matter. If a uri appears
                // twice, indexOf picks the first; a tag absent from the list yields -1 and set
                // throws.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    //image change********************************************
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Loads without the 700 by 700 limit that setImages applies.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Emptying the name stops a later result with no new tap from matching any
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

                // Reset even when no branch matched, so the flag cannot reach the next result.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The cases differ only in which tile they use. Because dragTouchListener returns true, a
        // long press that began a drag does not arrive here.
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
     * With no chosen background, setIvBackground's drawable is replaced right after by the blurred
     * first image.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView needs the inflated view and setImages needs what bindView assigns, so these
        // calls cannot be reordered.
        rootview = inflater.inflate(R.layout.fragment_collage_5_12, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // Passes the first uri's string and 700 to decodeSampled, then blurs with radius 25,
        // matching setBlurBg.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    public void setCorners(int corners) {
        // Integer division discards the remainder: 50 becomes 12, and 0 to 3 become 0. Every frame
        // receives the same radius.
        int value = corners / 4;
        rc1.setCORNER_RADIUS(value);
        rc2.setCORNER_RADIUS(value);
        rc3.setCORNER_RADIUS(value);
        rc4.setCORNER_RADIUS(value);
        rc5.setCORNER_RADIUS(value);
    }


    /**
     * 0 picks R.drawable.plain; any other value is taken as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else
            ivBackground.setImageResource(BgId);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // ACTION_DROP is the only action handled; the rest reach return true directly.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // The image view that received the drop
                ImageView image = (ImageView) v;
                // Gets the image being dragged
                ImageView dragImg = (ImageView) ((PassObject) event.getLocalState()).view;
                // Swap the two images and their uri tags
                Drawable tempImage = dragImg.getDrawable();
                // tempImage keeps the dragged picture from being lost once overwritten. A tile
                // dropped on itself is swapped with itself, leaving it unchanged.
                dragImg.setImageDrawable(image.getDrawable());
                image.setImageDrawable(tempImage);

                // Tags are exchanged in the same way so each uri matches its picture; the order of
                // image_uris is untouched.
                Uri tagImage = (Uri) v.getTag();
                v.setTag(dragImg.getTag());
                dragImg.setTag(tagImage);

                // Redraws every rounded frame so the clipped corners show the exchanged pictures.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();


                break;

        }

        // Returning true, ACTION_DRAG_STARTED included, keeps the tiles receiving the drag,
        // without which no drop event would come.
        return true;
    }

    /**
     * Overrides the current background with a radius-25 blur of the given bitmap; getActivity() is
     * dereferenced, so the fragment has to be attached.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));

    }

    /**
     * Holds the dragged tile as the drag's local state, which is all that onDrag reads from the
     * drag.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * The empty plain-text ClipData is there only because startDrag takes one. Returning true
     * consumes the long press, so no click is fired after it.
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
