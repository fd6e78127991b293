/*
 * Fills a five-slot collage from the picked photo list and lays a background under it, either a
 * drawable resource or a blurred first photo. Each slot's tag keeps the Uri it displays, and the
 * click, drag and result handlers rely on that tag instead of the slot's position. Tapping a slot
 * passes its name and Uri to ImageEditingActivity through static fields of CollageEditingActivity,
 * and onActivityResult writes the returned Uri into the list and the slot. Dragging swaps the
 * pictures and tags of two slots without reordering the list.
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

public class Collage_5_9 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_5_9";
    private View rootview;
    /**
     * Shared by all instances; bindView makes it the very list held by ImagePickerActivity, so
     * set() here also updates that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Must match between startActivityForResult in onClick and the check in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;

    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_5_9, container, false);

        // Order matters: bindView fills image_uris and the slot fields that setImages then uses.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When no background is chosen, the plain drawable is overwritten by photo 0 decoded at
        // sample size 700 and blurred with radius 25.
        if (CollageEditingActivity.BgId == 0) {
            Bitmap resized1 = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);
            Bitmap bitmap = Blur_image.fastblur(getActivity(), resized1, 25);
            ivBackground.setImageBitmap(bitmap);
        }
        return rootview;
    }

    private void bindView() {

        // At least five Uris are needed; fewer make setImages throw IndexOutOfBoundsException.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Every slot is wired alike: long press to drag, tap to edit, and drop target for the
        // other slots.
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
        // Each entry's string form is loaded as a file path, sized to 700x700, with
        // R.drawable.image as placeholder and error image.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);

        // The tags start in list order and then follow the pictures through drags.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for SELECT_URI is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            // isChanged and SelectedImg are set outside this file; SelectedImg "img1" to "img5"
            // chooses the slot.
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    // Finds the list entry by the slot's tag, not by the slot number. Example:
                    // after dragging slot 2 onto slot 5, slot 5 holds entry 1's Uri, so editing
                    // slot 5 replaces entry 1. With equal Uris, indexOf picks the first.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // The edited image is loaded from its Uri directly, not through Glide.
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
                // Reset so the next result is applied only if the editor sets the flag again.
                CollageEditingActivity.isChanged = false;
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Each case records the slot name and its current tag Uri in static fields, which the
        // editor and onActivityResult read, because the Intent carries no extras.
        switch (view.getId()) {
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
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        public boolean onLongClick(View view) {
            // The empty clip data carries nothing; the source view goes in the local state
            // instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Consuming the long press keeps the tap listener from also firing.
            return true;
        }
    }


    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Only the drop does work; the other drag events just return true below.
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // Swap the image and uri tag of the dragged view with the drop target
            ImageView target = (ImageView) view;
            // The drag's local state names the source slot; a slot dropped onto itself is swapped
            // with itself and stays the same.
            PassObject object = (PassObject) event.getLocalState();
            ImageView dragged = (ImageView) object.view;
            Drawable tempImage = dragged.getDrawable();
            dragged.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempImage);

            // The tag swap keeps each slot's tag equal to the Uri it now shows, while image_uris
            // keeps its order.
            Uri uri=(Uri)view.getTag();
            view.setTag(dragged.getTag());
            dragged.setTag(uri);

            // Every container is redrawn because any two slots may have swapped.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
        }
        // Returning true from the drag start is what lets this view go on to receive the drop.
        return true;
    }

    /**
     * Carries the dragged view as drag local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    public void setBlurBg(Bitmap bitmap) {
        // Blurs with radius 25, as the start-up background does.
        Bitmap bitmap2 = Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25);
        ivBackground.setImageBitmap(bitmap2);
    }

    public void setCorners(int corners) {
        // corners / 4 is integer division, done before the float conversion: 9 gives 2.0, and 0 to
        // 3 give 0.
        float corner_radius = corners / 4;
        rc1.setCORNER_RADIUS(corner_radius);
        rc2.setCORNER_RADIUS(corner_radius);
        rc3.setCORNER_RADIUS(corner_radius);
        rc4.setCORNER_RADIUS(corner_radius);
        rc5.setCORNER_RADIUS(corner_radius);
    }

    public void setIvBackground(int path) {
        // Zero selects the plain drawable; otherwise the value is taken as a drawable resource id.
        if (path == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        }else
        {
            ivBackground.setImageResource(path);
        }
    }
}
