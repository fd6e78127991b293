/*
 * Shows an eight-photo collage and lets the user edit, swap and restyle its slots. onCreateView
 * inflates the layout, bindView looks up the views and wires their listeners, setImages loads the
 * first eight Uris of the shared image_uris list into the slots, and then the background is set.
 * Each image view's tag holds the Uri it currently shows, and that tag is what taps, drops and
 * edit results read and write. A tap records the slot name and its Uri in static fields of
 * CollageEditingActivity before opening ImageEditingActivity. onActivityResult reads those same
 * static fields back to update the slot. A long press starts a drag, and a drop swaps both the
 * pictures and the tags of two slots.
 */
package home.techno.familyphotoframe.collage8;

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

public class Collage_8_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_8_1";

    /**
     * Request code for the editor launch; onActivityResult ignores results that come back with any
     * other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so it is shared by every instance of this fragment. bindView points it at the
     * picker's own list object rather than a copy, so set() calls here also change that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    LinearLayout fl_Container_Fragment;
    /**
     * Each view's tag is kept equal to the Uri it displays. Drops move tags along with the
     * pictures, so the tag, not the slot position, tells which Uri a slot holds.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8;
    ImageView ivBackground;
    /**
     * The rounded frames around the eight image views; setCorners and onDrag work on these rather
     * than on the images.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8;
    private View rootview;

    /**
     * Starts a drag on long press with an empty ClipData and a PassObject holding the pressed view
     * as local state, so onDrag can find the source view. Returning true consumes the long press.
     */
    private class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""),
                    shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Must run after rootview is inflated. The fragment itself is the click and drag listener for
     * all eight views, while each view gets its own dragTouchListener instance.
     */
    private void bindView() {
        // This is a reference assignment, so image_uris and ImagePickerActivity.mSelectedImages
        // are the same list from here on.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);
        rc8 = (RoundedCornerLayout) rootview.findViewById(R.id.rc8);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each image view is both a drag source (long click) and a drop target (drag listener), so
        // any slot can be swapped with any other.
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
        ivImg7 = rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg8 = rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
    }

    /**
     * Needs at least eight entries in image_uris, since get(0) through get(7) are called
     * unguarded. Each Uri's string form is opened as a File path. Glide decodes it to at most
     * 700x700 and shows the placeholder drawable while loading and on failure.
     */
    private void setImages() {
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);
        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);
        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);

        // The tags are set at once, while the Glide loads above finish asynchronously, so a tap
        // right after creation already finds the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }


    /**
     * Acts only when the editor returns RESULT_OK for SELECT_URI and
     * CollageEditingActivity.isChanged is set. SelectedImg, written by onClick, names the slot to
     * update. The slot's old tag is looked up in image_uris so the list entry that changes is the
     * one that slot shows now. For example, if slot 1 shows list entry 4 after a drop, index 4 is
     * replaced. Drops only swap tags between views, so they never bring a new Uri into a slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // setImageURI loads the edited image directly rather than through Glide, so
                    // the 700-pixel cap used in setImages does not apply here.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name keeps a later result from being applied to this slot
                    // again.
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
                } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                    image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                    ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg8.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset in every case once the branch is taken, even if SelectedImg matched none
                // of the eight names.
                CollageEditingActivity.isChanged = false;
            }

        }
    }

    /**
     * Stores which slot was tapped and the Uri it currently shows in CollageEditingActivity's
     * static fields, then launches ImageEditingActivity for a result. onActivityResult reads those
     * same fields back.
     */
    @Override
    public void onClick(View v) {
        Intent in;
        // Views with any other id fall through the switch and do nothing.
        switch (v.getId()) {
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
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment returns the view to its container.
        rootview = inflater.inflate(R.layout.fragment_collage_8_1, container, false);
        // The order matters: bindView sets the view fields that setImages and setIvBackground use.
        bindView();
        setImages();
        // With a BgId of 0 this first sets the plain drawable, which the blur step below then
        // replaces.
        setIvBackground(CollageEditingActivity.BgId);
        // This runs after setIvBackground, so on creation with a BgId of 0 the blurred first image
        // replaces the plain background. The Uri's string form is decoded as a file path, with blur radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every drag event, which on Android keeps this view receiving the rest of
     * the drag, including the drop. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // v is the slot dropped on. The casts hold because only the eight image views register
            // this listener and start drags carrying a PassObject.
            ImageView v1 = (ImageView) v;
            ImageView v2 = (ImageView) ((PassObject) event.getLocalState()).view;

            // Swaps the drawables through a temporary. Dropping a view on itself leaves it
            // unchanged.
            Drawable d = v2.getDrawable();
            v2.setImageDrawable(v1.getDrawable());
            v1.setImageDrawable(d);
            // The tags are swapped as well so later taps and edit results follow the picture. The
            // order of image_uris itself is left untouched.
            Uri uri = (Uri) v.getTag();
            v.setTag(v2.getTag());
            v2.setTag(uri);
            // All eight frames are redrawn so the rounded clipping is applied again to the swapped
            // drawables.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
            rc8.invalidate();
        }
        return true;
    }

    /**
     * Blurs the given bitmap with radius 25 into the background view. Needs the fragment to be
     * attached, since it calls getActivity().
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Integer division by 4 truncates: an input of 50 gives 12, and 3 gives 0. The same radius is
     * applied to all eight frames.
     */
    public void setCorners(int radius) {
        radius = radius / 4;
        rc1.setCORNER_RADIUS(radius);
        rc2.setCORNER_RADIUS(radius);
        rc3.setCORNER_RADIUS(radius);
        rc4.setCORNER_RADIUS(radius);
        rc5.setCORNER_RADIUS(radius);
        rc6.setCORNER_RADIUS(radius);
        rc7.setCORNER_RADIUS(radius);
        rc8.setCORNER_RADIUS(radius);
    }

    /**
     * 0 means the built-in plain background; any other value is used directly as a drawable
     * resource id.
     */
    public void setIvBackground(int bg) {
        if (bg == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bg);
        }
    }

    /**
     * Carries the drag source view through DragEvent.getLocalState(), which is how onDrag learns
     * which slot the drag came from.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


}
