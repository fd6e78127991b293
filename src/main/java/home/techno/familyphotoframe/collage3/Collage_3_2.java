/*
 * Shows three photos from the picker's selection in a collage with rounded frames and a
 * background, and lets the user edit or rearrange them. onCreateView binds the slots, loads
 * image_uris entries 0 to 2 with Glide, tags each slot with its URI and sets the background,
 * blurring the first photo when CollageEditingActivity.BgId is 0. A tap stores the slot name and
 * URI in CollageEditingActivity's static fields and starts ImageEditingActivity for a result;
 * onActivityResult then puts the edited URI into that slot and into image_uris. A long press
 * starts a drag, and a drop swaps drawables and tags between slots. setBlurBg, setCorners and
 * setIvBackground change the look afterwards.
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

public class Collage_3_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_3_2";
    /**
     * Static, so all instances share it; after bindView it is the list object
     * ImagePickerActivity.mSelectedImages held, and set() here changes that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Matches the editor launch in onClick to its result in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * Frames around the three slots; setCorners sets their radius and onDrag invalidates them
     * after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3;
    TouchImageView ivImg1, ivImg2, ivImg3;
    private View rootview;

    /**
     * Call only after rootview is inflated and before setImages. Each slot is wired as drag
     * source, click target and drop target.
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
     * Requires at least three entries, or get throws IndexOutOfBoundsException. URI strings are
     * used as file paths, loaded asynchronously by Glide sized to 700 by 700, with
     * R.drawable.image shown while loading or on error.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        // Tags are set before loading completes and later tell onClick, onDrag and
        // onActivityResult which photo each slot holds.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                // SelectedImg names the slot onClick launched. The slot's tag locates its entry in
                // image_uris, since drags may have swapped pictures between slots.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // With a duplicated URI, indexOf finds only the first copy; a tag absent from
                    // the list gives -1, and set then throws.
                    image_uris.set(image_uris.indexOf((Uri) ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // setImageURI decodes here on the calling thread, without the 700-pixel sizing
                    // applied in setImages.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the name makes a later result with no new tap match no branch.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf((Uri) ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf((Uri) ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset so a later result counts only if isChanged is set to true again.
                CollageEditingActivity.isChanged = false;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Placeholder only: each slot case replaces it, and other ids return before launching.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_Image1:
                // Slot name and current URI reach onActivityResult through these static fields
                // rather than intent extras.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_2, container, false);
        bindView();
        setImages();
        // Background is set after images are tagged; the blur below also needs image_uris entry 0.
        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen background, overrides the plain one just set with a radius-25 blur of the
        // first photo, decoded subsampled.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(home.techno.familyphotoframe.ImageViews.Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick( View arg0) {
            // Start dragging the picture; the dragged view travels as local state
            arg0.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(arg0), new PassObject(arg0), 0);
            // Returning true consumes the long press, so onClick does not also run for that touch.
            return true;
    }
    }
   /**
    * Wraps the dragged view so onDrag can read it back from the drag's local state.
    */
   class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Returning true for every action, including ACTION_DRAG_STARTED, keeps the slots
        // receiving the drag's later events, ACTION_DROP among them.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView target = (ImageView) v;
                // Relies on the drag having started in dragTouchListener; other local state fails
                // this cast. Dropping a slot on itself leaves it unchanged.
                PassObject obj = (PassObject) event.getLocalState();
                ImageView source = (ImageView) obj.view;
                Drawable image = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(image);
                // Tags travel with the drawables so each still names the shown photo; image_uris
                // order stays as it was.
                Uri tag = (Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(tag);
                // All three frames are invalidated so they redraw with the swapped content.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();

                break;
            default:
                break;
        }
        return true;

    }

    /**
     * Needs the fragment attached for getActivity(); the result replaces the current background.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }

    public void setCorners(int cornerRadius) {
        // Integer division by four: 100 gives 25, 10 gives 2, and 3 gives 0.
        cornerRadius = cornerRadius / 4;
        rc1.setCORNER_RADIUS(cornerRadius);
        rc2.setCORNER_RADIUS(cornerRadius);
        rc3.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * 0 means no chosen background and picks R.drawable.plain; other values are used as drawable
     * resource ids.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(BgId);
        }
    }
}
