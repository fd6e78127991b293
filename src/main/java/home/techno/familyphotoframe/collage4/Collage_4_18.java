/*
 * Shows a four-photo collage. Each slot is a zoomable image view inside a rounded-corner layout,
 * drawn over a background that is either a chosen drawable or a blurred copy of the first photo.
 * onCreateView inflates the layout, binds the views and listeners, loads four photos from the
 * picker's shared list and sets the background. Tapping a slot writes its key and Uri into
 * CollageEditingActivity's static fields and opens ImageEditingActivity, and onActivityResult
 * reads those fields back to replace that slot's photo. Dropping one slot on another swaps their
 * pictures, and each view's tag keeps the Uri of the picture it shows.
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

public class Collage_4_18 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code that onClick passes to startActivityForResult; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so it outlives the fragment instance. bindView points it at the picker's list
     * object, so the set calls in onActivityResult change that shared list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private static final String TAG = "Collage_4_18";
    private View rootview;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;

    /**
     * Must run after rootview is inflated and before setImages, which needs the four image fields
     * to be non-null. Each slot gets a long-click listener that starts a drag, and it gets this
     * fragment as its click listener (to open the editor) and as its drag listener (so any slot
     * can be a drop target).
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
     * Needs at least four entries in image_uris, or get throws. Each Uri's string form is opened
     * as a File path and decoded at 700x700, with R.drawable.image shown while loading or on
     * failure. The tags are set at once, so clicks and drags see the right Uri before loading
     * finishes.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for SELECT_URI and only when isChanged is set; SelectedImg,
        // written by onClick, names the slot to update.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The slot's current tag locates the list entry to replace, because after
                    // drags the slot order and the list order can differ. The tag must still be in
                    // the list, or indexOf gives -1.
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
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }

                // With the flag reset, a later result is ignored unless isChanged is set again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The slot key and its current Uri travel through CollageEditingActivity's static fields,
        // not intent extras. onActivityResult relies on SelectedImg still holding the key when the
        // result comes back.
        Intent intent;
        switch (v.getId()) {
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
        rootview = inflater.inflate(R.layout.fragment_collage_4_18, container, false);
        bindView();
        setImages();
        // With BgId 0, setIvBackground first shows R.drawable.plain, and the block below then
        // replaces it with the first photo decoded at sample size 700 and blurred with radius 25.
        // Any non-zero BgId stays as a drawable resource id. The decode and blur run on the
        // calling thread.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0) {
            Bitmap bmp = Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25);
            ivBackground.setImageBitmap(bmp);
        }
        return rootview;
    }

    /**
     * Long-press handler for all four slots. It starts a drag whose local state is a PassObject
     * holding the pressed view, so onDrag can tell the source from the target; the clip data is
     * empty. Returning true consumes the long press, so no click fires after it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(clipData, dragShadowBuilder, passObject, 0);
            return true;
        }
    }

    /**
     * Returns true for every event so each slot keeps receiving events during the drag; only
     * ACTION_DROP changes anything. A drop swaps the drawables and Uri tags of the source and
     * target, moving only the slot-to-Uri mapping while image_uris keeps its order. A slot dropped
     * on itself ends up unchanged.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            PassObject passObject = (PassObject) event.getLocalState();
            ImageView imgLayout = (ImageView) view;


            ImageView image = (ImageView) passObject.dragView;

            Drawable oldImage = image.getDrawable();

            image.setImageDrawable(imgLayout.getDrawable());
            imgLayout.setImageDrawable(oldImage);

            Uri temp = (Uri) imgLayout.getTag();
            imgLayout.setTag(image.getTag());
            image.setTag(temp);

            // All four rounded-corner parents are invalidated to request a redraw once the swap is
            // done.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }

        return true;
    }

    /**
     * Holds the view where a drag began; it travels as the drag's local state from onLongClick to
     * onDrag.
     */
    class PassObject {
        View dragView;

        PassObject(View view) {
            dragView = view;
        }
    }

    /**
     * Replaces the background with a radius-25 blur of a bitmap the caller supplies. The fragment
     * must be attached, because getActivity returns null otherwise.
     */
    public void setBlurBg(Bitmap resource) {
        Bitmap bmp = Blur_image.fastblur(getActivity().getBaseContext(), resource, 25);
        ivBackground.setImageBitmap(bmp);
    }

    /**
     * The value is divided by 4 with integer division before it goes to all four slots, so 50
     * gives 12 and 3 gives 0.
     */
    public void setCorners(int i) {
        i /= 4;
        rc1.setCORNER_RADIUS(i);
        rc2.setCORNER_RADIUS(i);
        rc3.setCORNER_RADIUS(i);
        rc4.setCORNER_RADIUS(i);
    }

    /**
     * Zero means no chosen background and maps to R.drawable.plain; any other value is used as a
     * drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(id);
        }
    }
}
