/*
 * Builds a four-photo collage over a background, each photo in a rounded-corner container, from
 * the images the picker selected. onCreateView inflates the layout and attaches listeners, loads
 * the first four Uris with Glide, tags each view with its Uri and sets the background. A tap
 * records the slot and Uri in static fields of CollageEditingActivity and opens
 * ImageEditingActivity; onActivityResult reads them back to replace that slot. Dragging one photo
 * onto another swaps their pictures and tags, and also swaps the two list entries, so image_uris
 * stays in slot order.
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
import java.util.Collections;

public class Collage_4_15 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    private static final String TAG = "Collage_4_15";

    LinearLayout fl_Container_Fragment;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;

    /**
     * Shared by every instance; bindView makes it the picker's list object itself, so set and swap
     * below change ImagePickerActivity.mSelectedImages as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * onActivityResult acts only on results from ImageEditingActivity that carry this request
     * code.
     */
    public static final int SELECT_URI = 20;
    RoundedCornerLayout rc1, rc2, rc3, rc4;


    public Collage_4_15() {
    }


    /**
     * Needs rootview already inflated. Each of the four photo views gets a drag-starting
     * long-press listener, a tap listener that opens the editor and this drag listener.
     */
    private void bindView() {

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
     * Throws IndexOutOfBoundsException if fewer than four Uris were picked. Each Uri's string is
     * taken as a file path, decoded at no more than 700 by 700, with the stock image shown while
     * loading and on failure.
     */
    private void setImages() {
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);


        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);


        // Tags keep each slot's Uri; onClick reads it for the editor and onDrag swaps it.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));

    }


    /**
     * The result Intent is unused; which slot was edited, the new Uri and whether it changed all
     * come from static fields of CollageEditingActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // A fixed index works here because onDrag swaps list entries along with the
                    // slots, so slot 1's Uri stays at index 0.
                    image_uris.set(0, CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);

                    // Cleared, so a stray later result matches no slot until the next tap names
                    // one.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(1, CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);

                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(2, CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);

                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(3, CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);

                    CollageEditingActivity.SelectedImg = "";
                }
                CollageEditingActivity.isChanged = false;
            }

        }

    }

    /**
     * The tag passed as selectedUri is the Uri now shown in the tapped view, including after swaps
     * and edits.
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

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_15, container, false);

        bindView();
        setImages();

        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen background, runs after setIvBackground and replaces it, so the view first
        // shows the first photo blurred at radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(),
                    Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    /**
     * Accepts every drag action; a listener must accept ACTION_DRAG_STARTED to be sent the drop,
     * and only the drop is acted on.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView tar = (ImageView) v;
            // The source view comes from the local state set in dragTouchListener. Dropping a view
            // on itself makes src and tar equal, so every swap is a no-op.
            ImageView src = (ImageView) ((PassObject) event.getLocalState()).view;

            // Swaps the shown drawables without reloading: dropping slot 2 onto slot 4 makes slot
            // 4 show photo 2 and slot 2 show photo 4.
            Drawable tmp = src.getDrawable();
            src.setImageDrawable(tar.getDrawable());
            tar.setImageDrawable(tmp);

            Uri tempUri = (Uri) v.getTag();
            v.setTag(src.getTag());
            src.setTag(tempUri);
            // Keeps image_uris in slot order: that drop swaps indices 3 and 1, matching the
            // swapped tags.
            Collections.swap(image_uris, slotIndex(v), slotIndex(src));

            // Redraws each rounded container so its clipping is drawn again over the swapped
            // pictures.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }

        return true;
    }


    /**
     * Maps a photo view to its list index; any view other than the first three counts as index 3,
     * which fits only because onDrag is attached to the four photo views alone.
     */
    private int slotIndex(View v) {
        if (v == ivImg1) return 0;
        if (v == ivImg2) return 1;
        if (v == ivImg3) return 2;
        return 3;
    }

    /**
     * Shows the given bitmap blurred at radius 25 as the background; getActivity must be non-null,
     * so the fragment has to be attached.
     */
    public void setBlurBg(Bitmap src) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), src, 25));
    }

    /**
     * The radius is the argument divided by 4 with truncation: 40 gives 10, 9 gives 2, 3 gives 0.
     */
    public void setCorners(int rc) {
        rc = rc / 4;
        rc1.setCORNER_RADIUS(rc);
        rc2.setCORNER_RADIUS(rc);
        rc3.setCORNER_RADIUS(rc);
        rc4.setCORNER_RADIUS(rc);
    }

    /**
     * An id of 0 stands for no chosen background and selects the plain drawable; otherwise the id
     * is used as a drawable resource.
     */
    public void setIvBackground(int id) {
        if (id == 0) ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

    /**
     * The long press is consumed and a drag begins with empty ClipData, because the view itself
     * travels as local state, which only this activity's listeners receive.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the dragged view so the drop can swap with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

}
