/*
 * Lays out three picked photos over a background in a three-slot collage, where each slot can be
 * edited, swapped with another or restyled. onCreateView inflates the layout, bindView attaches
 * listeners, and setImages fills the slots from the first three picker URIs, tagging each view
 * with its URI. Tapping a slot hands its name and URI to the image editor through static
 * CollageEditingActivity fields, and onActivityResult uses those same fields to replace the slot.
 * When no background is chosen, the first photo is shrunk by decodeSampled and blurred to serve as
 * the background.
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

public class Collage_3_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    LinearLayout fl_Container_Fragment;
    TouchImageView ivImg1;
    ImageView ivBackground;
    TouchImageView ivImg2;
    RoundedCornerLayout rc1,rc2,rc3;
    TouchImageView ivImg3;
    private static final String TAG = "Collage_3_7";

    private View rootview;

    /**
     * Request code used by onClick and matched in onActivityResult.
     */
    public final static int SELECT_URI = 20;
    /**
     * Shared by all instances because it is static. bindView makes it refer to the picker's list
     * object itself, so replacing an entry here also changes that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Runs on the freshly inflated rootview. Each of the three slots is a long-press drag source,
     * a tap target that opens the editor, and a drop target.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2=rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

    }

    /**
     * Requires at least three URIs; with fewer, get(2) throws. Each URI's string is treated as a
     * file path and loaded by Glide at no more than 700x700, with one drawable used both as the
     * placeholder and on error.
     */
    private void setImages() {

        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        // A slot's tag must always name the URI it shows, because the editor hand-off, the result
        // handler and the drag swap all read it.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    /**
     * Does nothing unless the result is OK, the request code is SELECT_URI and isChanged is true.
     * The slot named in SelectedImg has its tagged URI replaced in image_uris, its picture
     * reloaded and its tag updated. Both flags are reset afterwards so a later result cannot
     * repeat the edit.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI)
            if (CollageEditingActivity.isChanged) {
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
                }

                CollageEditingActivity.isChanged = false;
            }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The slot name and URI written here are what the editor and onActivityResult read back
        // once ImageEditingActivity returns.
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before images and background are set, so these calls keep this
        // order.
        rootview = inflater.inflate(R.layout.fragment_collage_3_7, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // With BgId 0, the plain drawable set just above is replaced by the first photo, reduced
        // by decodeSampled to near 700 pixels and blurred at radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Decodes a file at a power-of-two reduction. A first pass with inJustDecodeBounds reads only
     * the size, then sample doubles while the width or height divided by twice the sample is still
     * at least maxSize. For a 4000x3000 file and 700, 2000 gives sample 2 and 1000 gives 4, then
     * 500 and 375 stop the loop, so the decode is about 1000x750. If the size can't be read,
     * outWidth and outHeight are -1, the loop ends at once and sample stays 1.
     */
    private static Bitmap decodeSampled(String path, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxSize || opts.outHeight / (sample * 2) >= maxSize)
            sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Wraps the dragged view so that onDrag can tell which slot the drag started from.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * No data goes in the clip; the source view is passed as local state instead. Returning true
     * consumes the long-press, so a click is not also fired.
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
     * Answering true to every event, ACTION_DRAG_STARTED included, keeps each slot receiving
     * events until the drop. A drop swaps both drawables and both URI tags, so the tags still
     * match the pictures. For example, after dragging slot 2 onto slot 1, slot 1 holds slot 2's
     * photo and URI, and the reverse is also true.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        int dragAction = event.getAction();
        if (dragAction == DragEvent.ACTION_DROP) {
            ImageView imgView = (ImageView) targetView;
            ImageView img2 = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable drawable_old = imgView.getDrawable();
            Drawable draw = img2.getDrawable();
            img2.setImageDrawable(drawable_old);
            imgView.setImageDrawable(draw);
            Uri temp;
            temp = (Uri) targetView.getTag();
            targetView.setTag(img2.getTag());
            img2.setTag(temp);
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
        }
        return true;
    }

    /**
     * Shows the given bitmap, blurred at radius 25, as the background.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * The value is divided by 4 with integer division, so 40 becomes 10 and anything below 4
     * becomes 0, and that radius is applied to every slot.
     */
    public void setCorners(int value) {
        value /= 4;
        rc1.setCORNER_RADIUS(value);
        rc2.setCORNER_RADIUS(value);
        rc3.setCORNER_RADIUS(value);
    }

    /**
     * 0 selects the plain drawable; any other bgId is used as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0)
            this.ivBackground.setImageResource(R.drawable.plain);
        else
            this.ivBackground.setImageResource(bgId);
    }
}
