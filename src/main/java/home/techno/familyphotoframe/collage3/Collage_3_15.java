/*
 * Shows three picked photos over a background in one collage layout, lets the user swap photos by
 * dragging one onto another, and opens an editor for a tapped photo. onCreateView inflates the
 * layout, bindView wires the three image views, and setImages loads the first three Uris and tags
 * each view with its Uri. That tag links a view to its entry in image_uris: onClick hands it to
 * the editor, onActivityResult replaces the entry at the tag's index, and onDrag swaps tags along
 * with pictures. setCorners, setBlurBg and setIvBackground use views bound in onCreateView, so
 * they need it to have run.
 */
package home.techno.familyphotoframe.collage3;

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
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class Collage_3_15 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_3_15";
    private View rootview;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    FrameLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Static, so every instance of this fragment shares it. After bindView it is the same list
     * object as ImagePickerActivity.mSelectedImages, so a set() here changes the picker's list as
     * well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code for the editor launch; onActivityResult ignores results with any other code.
     */
    public static final int SELECT_URI = 20;
    RoundedCornerLayout rc1, rc2, rc3;
TouchImageView ivImg1;

    private void bindView() {
        // This assigns a reference and does not copy. Indices 0 to 2 are read later, so the list
        // needs at least three Uris or get throws IndexOutOfBoundsException.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);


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
    }

    /**
     * Each Uri's string form is used as a file path. Glide decodes it at 700 by 700 and shows the
     * same drawable while loading and on failure.
     */
    private void setImages() {
        Glide.with(getActivity()).
                load(new File(image_uris.get(0).toString())).
                asBitmap().override(700, 700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg1);

        Glide.with(getActivity()).
                load(new File(image_uris.get(1).toString())).
                asBitmap().override(700, 700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg2);

        Glide.with(getActivity()).
                load(new File(image_uris.get(2).toString())).
                asBitmap().override(700, 700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg3);


        // A view's tag, not its position, records which Uri it shows.
        ivImg1.setTag(Collage_3_15.image_uris.get(0));
        ivImg2.setTag(Collage_3_15.image_uris.get(1));
        ivImg3.setTag(Collage_3_15.image_uris.get(2));

    }


    /**
     * A long press starts a drag with an empty clip, carrying the pressed view in a PassObject as
     * local state. Returning true consumes the press, so onClick does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(view),
                    new PassObject(view), 0);

            return true;
        }
    }

    /**
     * Acts only on an OK result for SELECT_URI, picking the view from SelectedImg. The list entry
     * is found with indexOf on that view's tag, because drops swap tags but never reorder
     * image_uris. Example: after image 3 is dragged onto view 1, view 1's tag is the Uri at index
     * 2, so editing view 1 replaces index 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    Collage_3_15.image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);

                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    Collage_3_15.image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);

                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    Collage_3_15.image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);

                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
            }
            // Cleared on every OK result for this request, whether or not a slot matched.
            CollageEditingActivity.isChanged = false;
        }
    }

    /**
     * Stores the tapped slot name and its current Uri in static fields before opening the editor;
     * onActivityResult reads the slot name back.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
        }
    }

    /**
     * bindView needs rootview, setImages needs the bound views and list, and the background steps
     * need ivBackground.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_15, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When BgId is 0, the plain drawable set just above is replaced by a blurred copy of the
        // first photo.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(Collage_3_15.image_uris.get(0)), 700),
                    25));

        return rootview;
    }

    /**
     * Carries the drag source view, so the drop handler knows which view was dragged.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Returns true for every event, so each view keeps getting the drag and can take the drop;
     * only ACTION_DROP acts. Pictures and tags swap together, so each tag still names the shown
     * Uri. Dropping a view on itself changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        if (action == DragEvent.ACTION_DROP) {
            ImageView dragTarget = (ImageView) v;
            ImageView source = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable dragImage = source.getDrawable();
            source.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(dragImage);
            Uri tempS, tempD;
            tempS = (Uri) v.getTag();
            tempD = (Uri) source.getTag();

            v.setTag(tempD);
            source.setTag(tempS);
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();

        }
        return true;
    }
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setCorners(int radius) {
        // The division is done on ints before the float conversion: radius 10 gives 10 / 4 = 2, so
        // 2.0; radius 3 gives 0.
        float volt = radius / 4;

        rc1.setCORNER_RADIUS(volt);
        rc2.setCORNER_RADIUS(volt);
        rc3.setCORNER_RADIUS(volt);
    }
    /**
     * 0 selects the plain drawable; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }
}
