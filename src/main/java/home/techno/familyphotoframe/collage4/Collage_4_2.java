/*
 * Shows four photos from the picker's selection in a four-slot collage over a background, and lets
 * the user edit or rearrange them. onCreateView inflates the layout, bindView wires each slot to
 * click, long-click and drag handling, setImages fills the slots from image_uris, and the
 * background follows CollageEditingActivity.BgId. Each slot's tag holds the Uri it shows. Tapping
 * a slot stores its name and Uri in CollageEditingActivity statics and opens the editor, and
 * onActivityResult writes the result back to that slot and to image_uris. Dragging one slot onto
 * another swaps their pictures and tags.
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

public class Collage_4_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance shares it; bindView repoints it at the picker's own list, so set()
     * calls here change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    /**
     * Request code for the editor launch; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_4_2";
    private View rootview;

    /**
     * Must run after rootview is inflated. Each slot gets the same three handlers: a long click
     * starts a drag, a click opens the editor, and this fragment handles drops onto it.
     */
    private void bindView() {

        // Assigns the reference rather than copying, so from here on image_uris and
        // ImagePickerActivity.mSelectedImages are one list.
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
        ivImg1.setOnDragListener(Collage_4_2.this);

        ivImg2 = (TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(Collage_4_2.this);

        ivImg3 = (TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(Collage_4_2.this);

        ivImg4 = (TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(Collage_4_2.this);
    }

    /**
     * Needs at least four entries in image_uris, or get() throws IndexOutOfBoundsException. Each
     * Uri string is used as a file path, and Glide decodes it at 700 by 700 pixels, showing the
     * image drawable while loading or on failure.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0)
                .toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1)
                .toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2)
                .toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3)
                .toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg4);

        // The tags record which Uri each slot shows; onClick, onActivityResult and the drag swap
        // read or move these tags rather than relying on list order.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Acts only on a successful result for this request code and only when isChanged is set,
        // so a cancelled or unchanged edit leaves the slot as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // Finds the slot's old Uri in the list by its tag and replaces that entry;
                    // indexOf returns -1 if the tag is not in the list, and set() then throws.
                    // After a drag swap the tag still names the right entry, because tags move
                    // with the pictures.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name stops a later result from being applied to this slot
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
                }
                // Resetting the flag means the next result is applied only if isChanged is set
                // again.
                CollageEditingActivity.isChanged = false;

            }
        }


    }

    @Override
    public void onClick(View v) {
        Intent loActivityIntent = null;
        switch (v.getId()) {

            case R.id.iv_Image1:
                // The slot name and its current Uri go into CollageEditingActivity statics before
                // launch; onActivityResult reads the name back to pick the slot to replace.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                loActivityIntent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(loActivityIntent,
                        SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                loActivityIntent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(loActivityIntent,
                        SELECT_URI);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                loActivityIntent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(loActivityIntent,
                        SELECT_URI);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                loActivityIntent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(loActivityIntent,
                        SELECT_URI);
                break;

            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindView must find the views before setImages fills them and before the
        // background is set.
        rootview = inflater.inflate(R.layout.fragment_collage_4_2, container, false);

        bindView();
        setImages();

        setIvBackground(CollageEditingActivity.BgId);

        // With BgId 0, the plain drawable just set is replaced by a blurred copy of the first
        // image, decoded sampled to 700 and blurred with radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;
    }

    /**
     * Returns true for every action, including ACTION_DRAG_STARTED, so each slot keeps receiving a
     * drag's events and can accept the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // The local state carries the long-pressed view. The drop swaps the two slots'
                // drawables, then their tags, keeping each tag matched to its picture while
                // image_uris keeps its order; dropping a slot on itself changes nothing.
                ImageView dropTarget = (ImageView) v;
                ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable dropped = draggedView.getDrawable();
                // Set the dragged ImageView with the drop target drawable
                draggedView.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(dropped);
                Uri uri = (Uri) v.getTag();
                v.setTag(draggedView.getTag());
                draggedView.setTag(uri);
                // Redraws all four rounded containers so their clipped content shows the swapped
                // pictures.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        // Informs the drag event listener that the drop has been handled.
        return true;
    }

    /**
     * Replaces the background with a radius-25 blur of the given bitmap; goes through
     * getActivity(), so the fragment must be attached.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Zero selects the plain drawable; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            this.ivBackground.setImageResource(R.drawable.plain);
        } else {
            this.ivBackground.setImageResource(BgId);
        }
    }

    /**
     * Wraps the dragged view as the drag's local state, which onDrag casts back to find the source
     * slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Divides by four with integer division, e.g. 50 gives 12 and 3 gives 0, and gives all four
     * slot containers the same radius.
     */
    public void setCorners(int corners) {
        int cornerRadius = corners / 4;
        rc1.setCORNER_RADIUS(cornerRadius);
        rc2.setCORNER_RADIUS(cornerRadius);
        rc3.setCORNER_RADIUS(cornerRadius);
        rc4.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * A long press starts a drag with an empty plain-text clip, a shadow of the slot itself and
     * the slot wrapped in a PassObject; returning true consumes the long click, so the click that
     * opens the editor does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder myShadowBuilder = new View.DragShadowBuilder(view);
            PassObject myPassObject = new PassObject(view);
            view.startDrag(ClipData.newPlainText("", ""), myShadowBuilder, myPassObject, 0);
            return true;
        }
    }
}
