/*
 * Lays out three picked photos over a background, lets the user drag one photo onto another to
 * swap them, and sends a tapped photo to an editor. onCreateView inflates the layout and calls
 * bindView to wire the three image views, then setImages loads the first three Uris and tags each
 * view with the Uri it shows. The tag is the shared key: onClick passes it on through static
 * fields, onActivityResult replaces the list entry at the tag's index, and onDrag swaps it with
 * the picture. setCorners, setBlurBg and setIvBackground rely on views bound during onCreateView.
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

public class Collage_3_17 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_3_17";
    private View rootview;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    FrameLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * One list for all instances, since it is static. After bindView it is the same object as
     * ImagePickerActivity.mSelectedImages, so an edit stored here also lands there.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Tags the editor launch; results with another request code are skipped.
     */
    public static final int SELECT_URI = 20;
    RoundedCornerLayout rc1, rc2, rc3;


    private void bindView() {
        // Assignment shares the list rather than copying it. The list must hold three or more
        // Uris, because later code reads indices 0 to 2.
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
     * The Uri's string is turned into a File path. Glide scales the decode to 700 by 700 and uses
     * the same drawable while loading and on error.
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


        // From here on, each view's tag is what identifies its photo.
        ivImg1.setTag(Collage_3_17.image_uris.get(0));
        ivImg2.setTag(Collage_3_17.image_uris.get(1));
        ivImg3.setTag(Collage_3_17.image_uris.get(2));

    }


    /**
     * Long-pressing starts a drag with an empty clip and the pressed view, in a PassObject, as
     * local state. The true return consumes the press so onClick is skipped.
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
     * Runs only for an OK result with SELECT_URI. SelectedImg chooses the view, and indexOf on
     * that view's tag locates the entry, because drops reorder tags, not image_uris. Example: if
     * view 3 and view 2 were swapped, view 2's tag is the index 2 Uri, so editing view 2 changes
     * index 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    Collage_3_17.image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);

                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    Collage_3_17.image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);

                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    Collage_3_17.image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);

                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
            }
            // Set back to false on each OK result here, matched slot or not.
            CollageEditingActivity.isChanged = false;
        }
    }

    /**
     * Puts the slot name and the view's Uri into static fields, then launches the editor;
     * onActivityResult uses the slot name to pick the view.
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
     * Views must be bound before images load and before the background is set.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_17, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // For BgId 0, the plain background is replaced by the first photo, blurred.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(Collage_3_17.image_uris.get(0)), 700),
                    25));

        return rootview;
    }

    /**
     * Passed as drag local state so onDrag can tell which view was dragged.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Every event returns true, which keeps all views able to receive the drop; only ACTION_DROP
     * acts. Swapping tags with drawables keeps each tag naming its picture. Self-drops leave
     * everything as it was.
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

    /**
     * Blurs the supplied bitmap into the background with the same 25 used in onCreateView.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setCorners(int radius) {
        // Integer division drops the remainder before conversion: radius 9 yields 9 / 4 = 2, so
        // 2.0.
        float volt = radius / 4;

        rc1.setCORNER_RADIUS(volt);
        rc2.setCORNER_RADIUS(volt);
        rc3.setCORNER_RADIUS(volt);
    }
    /**
     * 0 falls back to the plain drawable; any other value is treated as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }
}
