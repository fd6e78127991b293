/*
 * Shows five picked photos in a five-slot collage over a background that is either a chosen
 * drawable or a blurred copy of the first photo. After onCreateView, each slot's tag holds its
 * Uri, and the tag, not the slot's position, tells which list entry a slot shows. A tap stores the
 * slot name and Uri in static fields of CollageEditingActivity and opens ImageEditingActivity;
 * onActivityResult reads those fields back to replace that entry. A long press drags one slot onto
 * another, swapping pictures and tags but not the list order.
 */
package home.techno.familyphotoframe.Collage5;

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

public class Collage_5_8 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_5_8";
    private View rootview;
    /**
     * Static, so every instance shares it; bindView points it at the picker's own list, so edits
     * made here change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Request code sent by onClick and checked in onActivityResult; both must use this same value.
     */
    public static final int SELECT_URI = 20;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    ImageView ivBackground;

    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_5_8, container, false);

        // bindView must run first: it assigns image_uris and finds the slots that setImages fills
        // and tags.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // BgId 0 means no chosen background, so the plain drawable set just above is replaced by a
        // blurred copy of photo 0, decoded at sample size 700 and blurred with radius 25.
        if (CollageEditingActivity.BgId == 0) {
            Bitmap resized1 = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);
            Bitmap bitmap = Blur_image.fastblur(getActivity(), resized1, 25);
            ivBackground.setImageBitmap(bitmap);
        }
        return rootview;
    }

    private void bindView() {

        // The list must hold at least five entries, or setImages throws IndexOutOfBoundsException
        // at get(4).
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets three roles: long press starts a drag, tap opens the editor, and the slot
        // also accepts drops.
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
    }

    private void setImages() {
        // Each path string is read as a local file and requested at 700x700, with R.drawable.image
        // shown while loading and on failure.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);

        // Tags start in list order; onClick, onDrag and onActivityResult all go by these tags
        // afterwards.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the editor that also set isChanged. SelectedImg
        // picks the slot: "img1" maps to ivImg1, up to "img5" to ivImg5, and the slot's tag finds
        // its list entry.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf finds the entry by the slot's current tag, so it still works after
                    // drags. Example: drag slot 1 onto slot 3, and slot 3's tag becomes entry 0's
                    // Uri; editing slot 3 then replaces entry 0. With equal Uris, the first match
                    // is used.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Shows the edited picture straight from the Uri, without the 700x700 Glide
                    // sizing used at start.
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
                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Cleared so a later result that the editor did not mark as changed leaves the
                // slots alone.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // The slot name and Uri go into static fields because the editor gets no extras in
                // its Intent; onActivityResult reads the same fields back.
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
        }
    }

    /**
     * Returning true consumes the long press, so the tap listener does not also fire and open the
     * editor.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The clip data is empty; the source view travels only in the local state, which
            // onDrag reads back on drop.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP) {

            // Swap the image and uri tag of the dragged view with the drop target
            ImageView target = (ImageView) view;
            // The local state holds the view that began the drag. Dropping a slot onto itself
            // swaps it with itself and changes nothing.
            PassObject object = (PassObject) event.getLocalState();
            ImageView dragged = (ImageView) object.view;
            Drawable tempImage = dragged.getDrawable();
            dragged.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempImage);

            // Tags move with the pictures, so each slot's tag still names the Uri it now shows;
            // image_uris keeps its order.
            Uri uri = (Uri) view.getTag();
            view.setTag(dragged.getTag());
            dragged.setTag(uri);

            // All five rounded containers are redrawn, since the target and the source may sit in
            // any two of them.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();

        }
        // Returns true for every event, including the drag start, so this view keeps receiving
        // events and gets the drop.
        return true;
    }

    /**
     * Holder for the dragged view, passed as drag local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    public void setBlurBg(Bitmap bitmap) {
        // Uses the same blur radius of 25 as the start-up background.
        Bitmap bitmap2 = Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25);
        ivBackground.setImageBitmap(bitmap2);
    }

    public void setCorners(int corners) {
        // The integer division happens before the float conversion, so 10 gives 2.0 and any value
        // below 4 gives 0.
        float corner_radius = corners / 4;
        rc1.setCORNER_RADIUS(corner_radius);
        rc2.setCORNER_RADIUS(corner_radius);
        rc3.setCORNER_RADIUS(corner_radius);
        rc4.setCORNER_RADIUS(corner_radius);
        rc5.setCORNER_RADIUS(corner_radius);
    }

    public void setIvBackground(int path) {
        // Zero stands for the default plain drawable; any other value is used as a drawable
        // resource id.
        if (path == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(path);
        }
    }
}
