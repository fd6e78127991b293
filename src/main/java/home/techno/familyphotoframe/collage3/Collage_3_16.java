/*
 * Places three picked photos over a background in this collage layout, swaps two photos when one
 * is dragged onto another, and opens an editor when a photo is tapped. onCreateView inflates the
 * layout, bindView hooks up the three image views, and setImages loads the first three Uris and
 * stores each Uri as its view's tag. Click, drop and result handling all go through that tag:
 * onClick passes it to the editor, onDrag swaps it with the picture, and onActivityResult replaces
 * the list entry at its index. setCorners, setBlurBg and setIvBackground touch views bound in
 * onCreateView and must come after it.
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

public class Collage_3_16 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_3_16";
    private View rootview;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    FrameLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Shared by all instances because it is static. bindView makes it the very list held in
     * ImagePickerActivity.mSelectedImages, so writes here show up there too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Sent with the editor launch and checked before a result is used.
     */
    public static final int SELECT_URI = 20;
    RoundedCornerLayout rc1, rc2, rc3;


    private void bindView() {
        // A shared reference, not a copy. At least three entries must be present, since indices 0,
        // 1 and 2 are read afterward.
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
     * Glide treats the string form of each Uri as a file path and decodes it at 700 by 700, with
     * one drawable as both placeholder and error image.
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


        // The Uri kept as a tag is how the other handlers learn what a view shows, whatever its
        // position.
        ivImg1.setTag(Collage_3_16.image_uris.get(0));
        ivImg2.setTag(Collage_3_16.image_uris.get(1));
        ivImg3.setTag(Collage_3_16.image_uris.get(2));

    }


    /**
     * A long press begins a drag whose local state wraps the pressed view. The clip is empty.
     * Returning true consumes the press, so no click follows.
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
     * Only an OK result for SELECT_URI counts. SelectedImg names the view; indexOf on its tag
     * finds the entry, since drops move tags but leave image_uris in order. Example: if view 2 was
     * dropped on view 1, view 1's tag is the index 1 Uri, so editing it replaces index 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    Collage_3_16.image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);

                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    Collage_3_16.image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);

                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    Collage_3_16.image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);

                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
            }
            // Reset after any OK result for this request, even if no slot name matched.
            CollageEditingActivity.isChanged = false;
        }
    }

    /**
     * Saves the slot name and that view's Uri in static fields, then starts the editor; the result
     * handler reads the slot name back.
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
     * The steps run in dependency order: inflate, bind, load images, then set the background.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_16, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // A BgId of 0 ends with a blurred copy of the first photo as background, replacing the
        // plain drawable set just before.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(Collage_3_16.image_uris.get(0)), 700),
                    25));
        return rootview;
    }

    /**
     * Wraps the dragged view so it can be recovered from the drop event's local state.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Returning true on every event keeps each view eligible for the drop; only ACTION_DROP does
     * work. Drawables and tags swap as a pair, so tags stay in step with pictures. A view dropped
     * on itself is left unchanged.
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
        // The division is integer division, so radius 7 gives 7 / 4 = 1 and a corner radius of
        // 1.0.
        float volt = radius / 4;

        rc1.setCORNER_RADIUS(volt);
        rc2.setCORNER_RADIUS(volt);
        rc3.setCORNER_RADIUS(volt);
    }
    /**
     * With no background chosen (0), the plain drawable is shown; otherwise bgId is taken as a
     * drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }
}
