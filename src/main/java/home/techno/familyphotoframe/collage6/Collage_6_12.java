/*
 * Shows six picked photos in the fragment_collage_6_12 layout, each in a TouchImageView wrapped by
 * a RoundedCornerLayout, in front of a background image. onCreateView binds the views, loads the
 * first six entries of the shared image_uris list into the slots, and stores each slot's Uri as
 * its view tag. Later code uses that tag to locate the photo in the list. A tap writes the slot
 * marker and Uri into CollageEditingActivity's static fields and opens ImageEditingActivity;
 * onActivityResult reads those fields back to replace that slot's picture and list entry. A long
 * press starts a drag whose drop swaps pictures and tags between two slots without reordering
 * image_uris; the public setters need the views that onCreateView binds.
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

/**
 * Extends the platform android.app.Fragment and acts as the click and drag listener for all six
 * slots, telling slots apart by view id or by the view it receives.
 */
public class Collage_6_12 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_6_12";
    /**
     * The tag of each slot is the Uri it currently shows; setImages sets it, and drops and edits
     * update it.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    /**
     * Containers that clip the slots to rounded corners; onDrag redraws them and setCorners
     * changes their radius.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Static, so it is shared by every instance and visible to other classes. bindView assigns
     * ImagePickerActivity.mSelectedImages here, after which both names refer to the same list
     * object, so replacements made in onActivityResult also appear in the picker's list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;
    /**
     * Request code used by onClick; onActivityResult acts only on results that carry it.
     */
    public static final int SELECT_URI = 20;

    /**
     * Must be called after rootview is inflated and before setImages, which reads these fields.
     * Every slot gets its own dragTouchListener and uses this fragment for taps and drops, so each
     * slot can start a drag and accept one.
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
     * Requires at least six entries in image_uris, because indices 0 to 5 are read and a shorter
     * list throws IndexOutOfBoundsException. The Uri's string form is used as a file path. Glide
     * loads it as a bitmap bounded to 700 by 700, with R.drawable.image shown while loading and on
     * failure.
     */
    private void setImages() {


        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);
        // Glide finishes loading later, so the tags are set now and taps or drags made before a
        // picture appears still carry the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }

    /**
     * The framework needs a public no-argument constructor to recreate this fragment.
     */
    public Collage_6_12() {

    }

    /**
     * Only a RESULT_OK result with code SELECT_URI and CollageEditingActivity.isChanged set
     * changes anything; any other result leaves the slots untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {

                // The marker stored by onClick selects the slot. Because drops reorder tags but
                // not image_uris, the list position comes from indexOf on the tag. For example,
                // after swapping slots 1 and 4, ivImg1's tag is the fourth entry, indexOf returns
                // 3, and entry 3 is replaced. The tag must still be in the list for indexOf to
                // give a usable index.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    // The tag now holds the new Uri, so later taps, drops and edits can find it in
                    // the list.
                    ivImg1.setTag(CollageEditingActivity.selectedUri);

                    // An empty marker keeps a later result from reapplying to this slot.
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

                // Cleared whether or not a marker matched, so an old change flag cannot affect a
                // later result.
                CollageEditingActivity.isChanged = false;

            }
        }
    }

    /**
     * Every case does the same thing: it stores the slot marker ("img1" to "img6") and the slot's
     * current Uri in CollageEditingActivity's static fields, then starts ImageEditingActivity with
     * SELECT_URI. onActivityResult reads those fields when the editor returns. An unmatched view
     * id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag is used instead of a fixed list index because a drop may have moved
                // another photo into this slot.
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

    /**
     * The steps must run in this order: bindView, then setImages, then the background. When BgId
     * is 0, R.drawable.plain is set first and then replaced by a blurred copy of list entry 0,
     * decoded by Blur_image.decodeSampled with 700.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_collage_6_12, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        if (CollageEditingActivity.BgId == 0) {
            // This reads the first picked photo, whichever slot currently shows it.
            Bitmap bmp = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);
            // here 25 is the blur factor
            Bitmap blurred = Blur_image.fastblur(getActivity(), bmp, 25);
            ivBackground.setImageBitmap(blurred);
        }
        return rootview;
    }

    /**
     * Returns true for every event; the platform only sends later events of a drag, including the
     * drop, to views that return true for ACTION_DRAG_STARTED. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP) {

            // Gets a reference to the View that "owns" the data that
            // the user dragged
            View sender = ((PassObject) event.getLocalState()).view;

            // Swaps the images and their tags between the dragged view and the drop target
            final ImageView thisView = (ImageView) v;
            // If a slot is dropped on itself, sender and target are the same view and nothing
            // changes.
            final ImageView senderView = (ImageView) sender;
            Drawable d1;
            d1 = senderView.getDrawable();
            senderView.setImageDrawable(thisView.getDrawable());
            thisView.setImageDrawable(d1);

            final Uri d3;
            // Swapping only tags leaves image_uris in its original order, which is why
            // onActivityResult looks entries up by tag. For example, after dragging slot 6 onto
            // slot 1, slot 1's tag is the sixth list entry and slot 6's tag is the first.
            d3 = (Uri) v.getTag();
            v.setTag(senderView.getTag());
            senderView.setTag(d3);

            // Each container is redrawn so the swapped pictures are shown with its rounded
            // clipping.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
        }
        return true;
    }

    /**
     * Shows the given bitmap, blurred with factor 25, as the background, replacing anything set by
     * setIvBackground. The fragment must be attached and its view created.
     */
    public void setBlurBg(Bitmap selectedBitmap) {

        Bitmap blurred = Blur_image.fastblur(getActivity().getBaseContext(), selectedBitmap, 25);
        ivBackground.setImageBitmap(blurred);
    }
    /**
     * Each container receives a quarter of the radius with integer division: 50 becomes 12, 10
     * becomes 2, and 0 to 3 become 0.
     */
    public void setCorners(int radius) {
        rc1.setCORNER_RADIUS(radius / 4);
        rc2.setCORNER_RADIUS(radius / 4);
        rc3.setCORNER_RADIUS(radius / 4);
        rc4.setCORNER_RADIUS(radius / 4);
        rc5.setCORNER_RADIUS(radius / 4);
        rc6.setCORNER_RADIUS(radius / 4);

    }

    /**
     * A value of 0 stands for no chosen background and shows R.drawable.plain; any other value is
     * passed directly as a drawable resource id.
     */
    public void setIvBackground(int bgPath) {
        if(bgPath==0)
            ivBackground.setImageResource(R.drawable.plain);
        else
        ivBackground.setImageResource(bgPath);
    }

    /**
     * A long press starts a drag: the view itself is drawn as the shadow, the ClipData is empty
     * text, and the source view is carried in a PassObject for onDrag.
     */
    private final class dragTouchListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            // onDrag reads the local state back as a PassObject within this process; flags 0
            // requests no drag options.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the tap handler is not also triggered.
            return true;
        }
    }

    /**
     * Carries the view a drag started from. It is a non-static inner class, built only by
     * dragTouchListener.
     */
    class PassObject {

        View view;

        PassObject(View v) {

            view = v;

        }
    }


}
