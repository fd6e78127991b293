/*
 * Shows six photos from the picker's selection in a rounded-corner collage over a background
 * image, and lets the user rearrange and edit them. onCreateView inflates the layout, and bindView
 * looks up the views and wires click, long-click and drag handlers. setImages then loads the first
 * six URIs and records each one as its view's tag, and the background is set last. A long press
 * starts a drag whose drop swaps drawables and tags between two slots. A click hands the slot's
 * key and URI to CollageEditingActivity statics and opens ImageEditingActivity, whose result
 * onActivityResult applies.
 */
package home.techno.familyphotoframe.collage6;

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

public class Collage_6_8 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_8";
    private View rootview;
    /**
     * Static, so every instance shares it; bindView replaces it with the picker's list object
     * itself, so the set calls in onActivityResult change that same list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Rounded-corner wrappers around the six image slots; setCorners sets their radius and onDrag
     * redraws them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;


    /**
     * Must run right after inflation and before setImages, which reads image_uris and the image
     * views assigned here. Each slot gets the same three handlers: a long press starts a drag, a
     * click opens the editor, and the view accepts drops from the other slots.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;

            rc1 = rootview.findViewById(R.id.rc1);
            rc2 = rootview.findViewById(R.id.rc2);
            rc3 = rootview.findViewById(R.id.rc3);
            rc4 = rootview.findViewById(R.id.rc4);
            rc5 = rootview.findViewById(R.id.rc5);
            rc6 = rootview.findViewById(R.id.rc6);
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

            ivImg6 = rootview.findViewById(R.id.iv_Image6);
            ivImg6.setOnLongClickListener(new dragTouchListener());
            ivImg6.setOnClickListener(this);
            ivImg6.setOnDragListener(this);
    }


    /**
     * Needs at least six URIs in image_uris; with fewer, one of the get calls throws
     * IndexOutOfBoundsException. Each URI string is treated as a file path and decoded by Glide at
     * 700 by 700 pixels, with R.drawable.image shown while loading and if loading fails.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);


        // The tags record which URI each slot shows; onClick hands them to the editor, and
        // onActivityResult and onDrag read and move them.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, results with another request code, and returns where isChanged was
        // not set all leave the collage untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {

            if (CollageEditingActivity.isChanged) {
                // SelectedImg holds the slot that onClick recorded. The list entry is found
                // through the slot's current tag rather than a fixed index, because drags move
                // URIs between slots without reordering image_uris. With duplicate URIs, indexOf
                // picks the first equal entry.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // The new image is shown through setImageURI instead of the Glide request used
                    // in setImages, so the 700 by 700 override is not applied here.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the key, together with resetting isChanged below, keeps a later
                    // result from writing into this slot again.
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
                } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }

                // Reset so that the next editor round trip only takes effect if the flag is set
                // again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Every case stores the slot key and that slot's current URI in CollageEditingActivity
        // statics before launching the editor. onActivityResult reads the same statics back, so a
        // change shows up only if selectedUri and isChanged are updated there.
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
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;


        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework adds the
        // returned view itself. bindView must come first because setImages and setIvBackground use
        // the views and list it assigns.
        rootview = inflater.inflate(R.layout.fragment_collage_6_8, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // BgId 0 means no background was chosen. setIvBackground has just shown R.drawable.plain,
        // and this replaces it with the first photo, passed through Blur_image.decodeSampled with
        // 700 and blurred with radius 25, all synchronously on the calling thread.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(
                    Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does work; returning true for every action, including
        // ACTION_DRAG_STARTED, keeps this view registered to receive the later drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                View view = v;
                ImageView targetView = (ImageView) view;
                // Expects the local state to be the PassObject built in dragTouchListener, which
                // carries the long-pressed slot.
                ImageView itemView = (ImageView) ((PassObject) event.getLocalState()).dragView;

                // swap the images of the dragged view and the drop target
                Drawable draggedDrawable = itemView.getDrawable();
                // draggedDrawable is read before it is overwritten here. Without it
                // that drawable would be lost.
                itemView.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(draggedDrawable);

                // Tags swap along with the drawables so each slot's tag still names the photo it
                // shows, while image_uris keeps its order. A drop onto the dragged view itself
                // swaps it with itself and changes nothing.
                Uri target_tag = (Uri) view.getTag();
                Object item_tag = itemView.getTag();

                view.setTag(item_tag);
                itemView.setTag(target_tag);
                // Each rounded wrapper is redrawn so its corner clipping is applied again over the
                // swapped images.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                break;
        }

        return true;
    }

    /**
     * The ClipData is an empty placeholder; the dragged view travels as the drag's local state
     * instead. Returning true consumes the long press, so the click handler does not also open the
     * editor when the finger lifts.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject data = new PassObject(view);
            view.startDrag(clipData, shadowBuilder, data, 0);

            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag through startDrag's local-state
     * argument.
     */
    class PassObject {
        View dragView;

        PassObject(View v) {
            dragView = v;
        }
    }

    /**
     * Blurs the given bitmap with radius 25; the fragment must be attached, because getActivity()
     * is dereferenced.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(
                Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));

    }

    /**
     * The incoming value is divided by four with integer division before it is applied to all six
     * wrappers; for example 50 gives 12 and 3 gives 0.
     */
    public void setCorners(int r1) {
        int corner = r1 / 4;

        rc1.setCORNER_RADIUS(corner);
        rc2.setCORNER_RADIUS(corner);
        rc3.setCORNER_RADIUS(corner);
        rc4.setCORNER_RADIUS(corner);
        rc5.setCORNER_RADIUS(corner);
        rc6.setCORNER_RADIUS(corner);


    }

    /**
     * 0 selects R.drawable.plain; any other value is used directly as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(BgId);
        }
    }


}
