/*
 * Lays out four selected photos in rounded slots over a background; a tap sends a slot to the
 * image editor, and a long press drags it so it can be dropped on another slot to swap the two.
 * onCreateView inflates the layout, binds the views, fills the slots with Glide from the first
 * four Uris of the picker's list, tags each slot with its Uri and picks the background. onClick
 * leaves the slot name and Uri in static fields of CollageEditingActivity, and onActivityResult
 * uses them to update the matching list entry, image and tag. Both the edit path and the drag path
 * keep the tags and image_uris matched, and setBlurBg, setCorners and setIvBackground let the host
 * restyle the layout.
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

public class Collage_4_7 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the editor; onActivityResult acts only when a result comes back with this
     * code.
     */
    public static final int SELECT_URI = 20;
    /**
     * One static list shared by all instances; bindView points it at the picker's list object, so
     * changes made here also show through the picker's field.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private static final String TAG = "Collage_4_7";
    //Declare views
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;
    /**
     * Containers that give the slots rounded corners; their radius comes from setCorners, and
     * onDrag redraws them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    LinearLayout fl_Container_Fragment;
    private View rootview;

    /*
   bindview: Binding views
    */
    private void bindView() {
        // Not a copy: image_uris and ImagePickerActivity.mSelectedImages refer to the same list
        // afterwards.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);


        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        // Every slot is wired the same way: long press to drag, tap to edit, and this fragment as
        // the drop target.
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

    }

    /*
          setImages: Set Images in views
           */
    private void setImages() {

        // Reads indexes 0 to 3, so the list must hold at least four entries or get throws
        // IndexOutOfBoundsException. Each Uri's string is treated as a file path and decoded at
        // 700x700, with one drawable used both as placeholder and on error.
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);


        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap().override(700, 700)

                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap().override(700, 700)

                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap().override(700, 700)

                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        // The tags hold each slot's Uri for onClick to send to the editor and for onDrag to
        // exchange.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs an OK result, this fragment's request code and the isChanged flag; if any fails,
        // nothing changes.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {

            // The slot name set in onClick picks the branch; "img2", for example, updates index 1,
            // the image and the tag of ivImg2 together.
            if (CollageEditingActivity.SelectedImg.equals("img1")) {

                image_uris.set(0, CollageEditingActivity.selectedUri);
                // Sets the image straight from the Uri, so the 700x700 override used in setImages
                // does not apply.
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Emptying the slot name keeps a later result without a new tap from matching a
                // branch.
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
            // Cleared whatever branch ran, so another result is applied only after isChanged
            // becomes true again.
            CollageEditingActivity.isChanged = false;

        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Matches on layout id; clicks from any other view fall through without effect.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // Sends the slot's tag, which drag swaps keep current, so the editor opens the
                // image shown in that slot and not the one first loaded there.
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
        rootview = inflater.inflate(R.layout.fragment_collage_4_7, container, false);
        // Order matters: bindView finds the views that setImages and setIvBackground then fill.
        bindView();
        setImages();

        // BgId 0 first shows the plain drawable, which is then replaced by the first photo decoded
        // sampled at 700 and blurred with radius 25; a nonzero value is taken as a drawable
        // resource id.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0) {
            Bitmap bitmap = Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25);
            ivBackground.setImageBitmap(bitmap);
        }

        return rootview;
    }

    @Override
    public boolean onDrag(View dropview, DragEvent event) {


        // Only ACTION_DROP changes anything; answering true to every action, ACTION_DRAG_STARTED
        // included, keeps this view in the drag so that it gets the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropped = (ImageView) dropview;

            Object o = event.getLocalState();
            // Local state set by onLongClick; its view field is the slot the drag began from.
            PassObject data = (PassObject) o;
            ImageView dragged = (ImageView) data.view;

            // The loaded drawables are exchanged instead of loading again; a drop onto the same
            // slot swaps it with itself and leaves everything as it was.
            Drawable drawable = dragged.getDrawable();
            dragged.setImageDrawable(dropped.getDrawable());
            dropped.setImageDrawable(drawable);

            // Kept before the drop view's tag is replaced, so it can be handed to the dragged
            // view.
            Uri dropUri = (Uri) dropview.getTag();

            dropview.setTag(dragged.getTag());
            dragged.setTag(dropUri);
            // The list entries are swapped too, so a later edit replaces the Uri the slot shows.
            Collections.swap(image_uris, slotIndex(dragged), slotIndex(dropped));

            // Invalidates the rounded containers so they redraw with the swapped images.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();

        }
        return true;
    }

    /**
     * Gives a slot view's index in image_uris; ivImg3 yields 2, and any view other than the first
     * three yields 3.
     */
    private int slotIndex(View v) {
        if (v == ivImg1) return 0;
        if (v == ivImg2) return 1;
        if (v == ivImg3) return 2;
        return 3;
    }

    /**
     * Carries the dragged view as the drag's local state, so the drop handler knows the source.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Begins a drag of the long-pressed slot, with the view itself as the drag shadow and empty
     * clip data, since the source view travels as local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {


            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
            view.startDrag(clipData, shadow, new PassObject(view), 0);
            // Consuming the long press stops the tap listener from also starting the editor.
            return true;
        }

    }

    /**
     * Sets the background to a radius-25 blur of the supplied bitmap, replacing the resource or
     * blurred photo set earlier.
     */
    public void setBlurBg(Bitmap bitmap) {
        Bitmap bitmap2 = Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25);

        ivBackground.setImageBitmap(bitmap2);
    }

    public void setCorners(int progress) {
        // Integer division by 4: progress 30 gives radius 7, and progress below 4 gives 0; the
        // same radius goes to all four slots.
        int radius = progress / 4;
        rc1.setCORNER_RADIUS(radius);
        rc2.setCORNER_RADIUS(radius);
        rc3.setCORNER_RADIUS(radius);
        rc4.setCORNER_RADIUS(radius);

    }

    public void setIvBackground(int draw_id) {
        // 0 means no background was chosen and shows the plain drawable, which onCreateView then
        // covers with the blurred photo.
        if (draw_id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(draw_id);
        }

    }
}
