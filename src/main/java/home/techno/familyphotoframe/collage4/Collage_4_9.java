/*
 * Provides a four-cell photo collage with the same behavior as Collage_4_8, built from its own
 * layout file. A tap on a cell sends its photo to ImageEditingActivity, and the result is written
 * back to both the cell and the shared picked list. A long press starts a drag whose drop swaps
 * pictures and tags between two cells. onCreateView must call bindView, setImages and then the
 * background setup in that order. The cell tags, the static image_uris list and
 * CollageEditingActivity's static selection fields are the shared state that ties these steps
 * together.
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

public class Collage_4_9 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * onActivityResult matches this value to recognize the editor's reply.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = Collage_4_9.class.getSimpleName();
    TouchImageView ivImg1, ivImg2, ivImg3,ivImg4;
    ImageView ivBackground;
    /**
     * One list for all instances; bindView makes it the same object as
     * ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1,rc2,rc3,rc4;
    private View rootview;
    LinearLayout fl_Container_Fragment;

    /**
     * The drop handler finds the source view through the PassObject local state, so the plain-text
     * clip stays empty. Returning true consumes the long press, so the cell's click listener does
     * not also fire.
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
     * Depends on rootview already being inflated. Each photo cell is given the same three
     * listeners.
     */
    private void bindView() {
        // Aliases the picker's list rather than copying it, so replacements made in
        // onActivityResult show up there too.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background); // just for blur bg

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
    }

    /**
     * Reads indices 0 to 3, so the picked list must hold at least four Uris. Each Uri string is
     * used as a file path and decoded at no more than 700 by 700.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        // The tag is the only record of which Uri a cell holds; clicks, drops and edit results
        // rely on it.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    /*for Image Editing */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three conditions must be true; otherwise the result is ignored and the static flags
        // keep their values.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // Uses indexOf on the cell's tag because drags may have moved that Uri away from
                // the cell's original list position. For example, if cell 3 now shows list entry
                // 0, entry 0 is the slot replaced.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Reset so a later result cannot target this cell again without a new click.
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


            // Forces the editor to flag a change again before the next result is applied.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View view) {

        Intent in;
        // Writes the chosen cell's name and Uri into static fields that ImageEditingActivity and
        // onActivityResult share, then launches the editor for a result.
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;

        }
    }

    /**
     * Holds the source cell while a drag is in progress.
     */
    class PassObject {
        View dragView;

        PassObject(View view) {
            this.dragView = view;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view unattached; the fragment framework attaches it to the container.
        rootview = inflater.inflate(R.layout.fragment_collage_4_9, container, false);

        // bindView runs first because setImages uses its views, and the blurred background uses
        // the list it assigns.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // Follows setIvBackground, so with no chosen background the blurred first photo is what
        // shows at creation.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    /**
     * Returns true for all drag events so every cell stays a valid target until the drop; only
     * ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {

            ImageView vw = (ImageView) view;

            // The PassObject from onLongClick identifies which cell was dragged.
            PassObject passObject = (PassObject) dragEvent.getLocalState();
            View dragView = passObject.dragView;
            ImageView ivDrag = (ImageView) dragView;

            // Swaps the two drawables, saving the source's first since it is overwritten next; a
            // self-drop changes nothing.
            Drawable dragdrop = ivDrag.getDrawable();
            ivDrag.setImageDrawable(vw.getDrawable());
            vw.setImageDrawable(dragdrop);

            // Swaps the Uri tags to match the swapped pictures; the order of image_uris is left
            // unchanged.
            Uri drag_uri = (Uri) view.getTag();
            view.setTag(ivDrag.getTag());
            ivDrag.setTag(drag_uri);
            // Invalidates every rounded wrapper so the clipped corners redraw around the new
            // images.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }

        return true;
    }


    /*****************************Set Background Blur image *****************************************/
    public void setBlurBg(Bitmap bmp) {
        // Applies a radius-25 blur to the given bitmap and makes it the background.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bmp, 25));
    }

    /**
     * Each wrapper receives a quarter of the given radius, rounded down; for example, 20 gives 5
     * and 2 gives 0.
     */
    public void setCorners(int corner) {
        corner = corner/4;

        rc1.setCORNER_RADIUS(corner);
        rc2.setCORNER_RADIUS(corner);
        rc3.setCORNER_RADIUS(corner);
        rc4.setCORNER_RADIUS(corner);

    }


    /**
     * An id of 0 selects the plain drawable; any other value is treated as a drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(id);
        }
    }
}
