/*
 * Shows a seven-photo collage in a Fragment and lets the user edit a photo or swap two photos.
 * onCreateView inflates the layout, then bindView finds the views and points image_uris at the
 * picker's selection, and setImages loads the first seven Uris and stores each one as its slot's
 * tag. Tapping a slot writes the slot name and its Uri into static fields on
 * CollageEditingActivity and opens ImageEditingActivity. onActivityResult reads those same static
 * fields to replace that slot's photo. A long press starts a drag, and dropping onto another slot
 * swaps the two drawables and Uri tags.
 */
package home.techno.familyphotoframe.collage7;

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

public class Collage_7_3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code that onClick launches with and onActivityResult checks, so other results are
     * ignored.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_7_3";
    /**
     * Static, so every instance of this fragment shares it; bindView replaces it each time a view
     * is created.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Each view's tag holds the Uri it currently shows. Click, drop and result handling all read
     * or rewrite that tag rather than a fixed list index.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7;
    /**
     * Rounded containers around the image slots; setCorners sets their radius and onDrag
     * invalidates them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7;
    private View rootview;

    /**
     * Must run after rootview is inflated. Every slot gets three listeners: long click starts a
     * drag, click opens the editor, and drag handling makes it a drop target.
     */
    private void bindView() {
        // Assigning shares the picker's list object, so the replacements made in onActivityResult
        // change that same list.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        rc7 = rootview.findViewById(R.id.rc7);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // The listener holds no state; a new instance per view behaves like one shared instance.
        ivImg1.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5 = rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6 = rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7 = rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new Collage_7_3.dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
    }

    /**
     * Needs at least seven Uris, or get(6) throws IndexOutOfBoundsException. Each Uri's string
     * form is used as a file path, decoding is capped at 700x700, and R.drawable.image shows while
     * loading and when the file can't be loaded.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);

        Glide.with(getActivity()).load(new File(image_uris.get(6).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg7);

        // Tags are set right away, while the image loads may still be running, so clicks and drops
        // already see the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
    }

    /**
     * Acts only on an OK result for SELECT_URI and only while CollageEditingActivity.isChanged is
     * true. It uses SelectedImg, written in onClick, to decide which slot to update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The list position is found from the slot's tag, not its number. For example,
                    // after slot 1 swaps with slot 4, slot 1's tag is the Uri at index 3, so index
                    // 3 is replaced. If the tag isn't in the list, indexOf gives -1 and set
                    // throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Loaded directly with setImageURI, so this image skips Glide's 700x700 cap
                    // and placeholders.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Cleared so a later result can't be applied to this slot again by mistake.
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
                }
                // Reset so a later OK result with no new change leaves every slot alone.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    /**
     * Launches the editor without extras; the slot name and current Uri reach it only through
     * CollageEditingActivity's static fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindView needs rootview, setImages needs the bound views and image_uris,
        // and the background code needs ivBackground.
        rootview = inflater.inflate(R.layout.fragment_collage_7_3, container, false);

        bindView();
        setImages();
        // With BgId 0, setIvBackground first shows R.drawable.plain, and the next statement
        // replaces it with a blurred copy of the first photo.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every event, which keeps each slot signed up for the drag and lets it
     * receive ACTION_DROP. No other action changes anything.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                ImageView receiverView = (ImageView) view;
                // The local state is the PassObject created by dragTouchListener, which tells the
                // drop target which slot was dragged.
                ImageView senderView = (ImageView) (((Collage_7_3.PassObject) event.getLocalState())).draggedView;

                // Swap the drawables of the dragged view and the drop target
                Drawable draggedDrawable = senderView.getDrawable();
                senderView.setImageDrawable(receiverView.getDrawable());
                receiverView.setImageDrawable(draggedDrawable);

                // Swap their uri tags as well
                Uri uri = (Uri) view.getTag();
                // Example: slot 1 shows A with tag A, and slot 4 shows D with tag D. Dragging 1
                // onto 4 leaves slot 1 with D and slot 4 with A, while image_uris keeps its order.
                // Dropping a slot on itself changes nothing.
                view.setTag(senderView.getTag());
                senderView.setTag(uri);

                // Every container is redrawn, because the swapped drawables are clipped by their
                // rounded parents.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();
                break;
        }
        return true;
    }

    /**
     * Blurs the given bitmap with radius 25 into the background; getActivity() needs the fragment
     * to be attached.
     */
    public void setBlurBg(Bitmap blurBitmap_) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), blurBitmap_, 25));
    }

    public void setCorners(int corner) {
        // Integer division: 50 gives 12, and any value from 0 to 3 gives square corners.
        int cornerRadius = corner / 4;
        rc1.setCORNER_RADIUS(cornerRadius);
        rc2.setCORNER_RADIUS(cornerRadius);
        rc3.setCORNER_RADIUS(cornerRadius);
        rc4.setCORNER_RADIUS(cornerRadius);
        rc5.setCORNER_RADIUS(cornerRadius);
        rc6.setCORNER_RADIUS(cornerRadius);
        rc7.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * 0 means the plain background; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(id);
        }
    }

    /**
     * The clip data is empty text; the real payload is the PassObject passed as local state, which
     * only drag listeners in this same app can read.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            Collage_7_3.PassObject passObject = new Collage_7_3.PassObject(view);

            // The dragged view draws its own shadow, and flags 0 means default drag behavior.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), passObject, 0);

            return true;
        }
    }

    /**
     * Carries the view that started the drag, so onDrag knows which slot to swap with the drop
     * target.
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {
            draggedView = v;
        }
    }


}
