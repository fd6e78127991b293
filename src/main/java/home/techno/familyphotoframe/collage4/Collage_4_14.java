/*
 * Shows four picked photos as a collage over a background, each photo clipped in its own
 * rounded-corner container. onCreateView inflates the layout, wires the listeners and loads the
 * first four picked Uris with Glide. It tags each photo view with its Uri and then sets the
 * background. A tap stores the slot name and Uri in static fields of CollageEditingActivity and
 * opens ImageEditingActivity; onActivityResult reads those fields back to replace that slot. A
 * long press drags one photo onto another, and the drop swaps their pictures and Uri tags.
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

public class Collage_4_14 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    private static final String TAG = "Collage_4_14";

    LinearLayout fl_Container_Fragment;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;

    /**
     * Static, so every instance shares it. bindView points it at the picker's own list rather than
     * a copy, so later set calls also change ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code for ImageEditingActivity; onActivityResult ignores results without it.
     */
    public static final int SELECT_URI = 20;

    RoundedCornerLayout rc1, rc2, rc3, rc4;


    public Collage_4_14() {
    }


    /**
     * Must run after rootview is inflated, since every lookup goes through it. Each photo view
     * gets a long-press listener that starts a drag, a tap listener that opens the editor, and
     * this drag listener for drops.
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
     * Needs at least four entries in image_uris, or the first missing get throws
     * IndexOutOfBoundsException. Each Uri's string form is read as a file path and decoded at no
     * more than 700 by 700, with the stock image shown while loading or on error.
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


        // The tags hold each slot's Uri: onClick passes it to the editor, onDrag swaps it, and
        // onActivityResult uses it to find the list entry.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }


    /**
     * The result Intent is not read; the slot name, the new Uri and the change flag all come
     * through static fields of CollageEditingActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // Looks the entry up by the slot's current Uri, because drops swap tags
                    // without reordering the list. A tag missing from the list makes indexOf
                    // return -1 and set throw; with a duplicate Uri, the first match is replaced.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);

                    // Cleared, so a later result matches no slot until another tap names one.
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
                CollageEditingActivity.isChanged = false;
            }

        }

    }

    /**
     * The Uri handed to the editor is the view's current tag, so after a swap it is the photo now
     * shown there.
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
        rootview = inflater.inflate(R.layout.fragment_collage_4_14, container, false);

        bindView();
        setImages();

        setIvBackground(CollageEditingActivity.BgId);
        // Set after setIvBackground, so with no chosen background the blurred first photo (radius
        // 25) is what shows once the view is created.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(),
                    Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    /**
     * Accepts every drag event, since a listener must accept ACTION_DRAG_STARTED to get the later
     * drop; only the drop changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView tar = (ImageView) v;
            // The dragged view arrives as local state from dragTouchListener, not through
            // ClipData. When a view is dropped on itself, src and tar are the same view and both
            // swaps change nothing.
            ImageView src = (ImageView) ((PassObject) event.getLocalState()).view;

            // Swaps the shown drawables with no reload: dragging slot 1 onto slot 3 leaves slot 3
            // showing photo 1 and slot 1 showing photo 3.
            Drawable tmp = src.getDrawable();
            src.setImageDrawable(tar.getDrawable());
            tar.setImageDrawable(tmp);

            // The tags follow the pictures, so later taps and edits use the Uri now shown, while
            // image_uris keeps its order.
            Uri tempUri = (Uri) v.getTag();
            v.setTag(src.getTag());
            src.setTag(tempUri);

            // Redraws each rounded container so the clipping is drawn again around the new
            // pictures.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }

        return true;
    }


    /**
     * Shows the given bitmap, blurred at radius 25, as the background; the fragment must be
     * attached, since getActivity is dereferenced.
     */
    public void setBlurBg(Bitmap src) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), src, 25));
    }

    /**
     * Applies a quarter of the argument by integer division: 40 gives 10, 7 gives 1, and anything
     * below 4 gives 0.
     */
    public void setCorners(int rc) {
        rc = rc / 4;
        rc1.setCORNER_RADIUS(rc);
        rc2.setCORNER_RADIUS(rc);
        rc3.setCORNER_RADIUS(rc);
        rc4.setCORNER_RADIUS(rc);
    }

    /**
     * An id of 0 means no chosen background and shows the plain drawable. Any other value is used
     * as a drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id == 0) ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

    /**
     * Starts a drag on long press and consumes the press. The ClipData is empty; the dragged view
     * travels as local state, which only listeners in the same activity receive.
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
     * Carries the dragged view to onDrag so the drop knows its source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
