/*
 * Lays out a four-photo collage from the fragment_collage_4_24 layout, where long-pressing one
 * slot and dropping it on another swaps their pictures, and tapping a slot opens an editor for it.
 * On view creation the views are bound, the picker's first four URIs are loaded into the slots,
 * and the background is chosen from CollageEditingActivity.BgId. Every slot stores its shown Uri
 * as its view tag, so drag swaps, edit requests and edit results all stay in step through that
 * tag. The handoff to the editor uses static fields on CollageEditingActivity: onClick fills them
 * before launching, and onActivityResult consumes and resets them.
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

public class Collage_4_24 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_4_24";

    private View rootview;
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    /**
     * Static, and bindView points it at the picker's list object itself, so entries replaced after
     * an edit also change that list. It needs four or more entries before setImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code that ties the editor launch in onClick to its result in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Set on each image view. A long press begins a drag with an empty plain-text clip, passing a
     * PassObject that names the pressed view as local state for onDrag.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Returns true for every drag event on the four image views, which keeps each one receiving
     * events up to the drop; only ACTION_DROP swaps anything. A view dropped on itself ends up
     * unchanged.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Swap the images and their uri tags between the dragged view and the drop target
            ImageView v2 = (ImageView) view;
            ImageView v1 = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
            Drawable temp = v1.getDrawable();
            v1.setImageDrawable(v2.getDrawable());
            v2.setImageDrawable(temp);

            // Swapping the tags with the drawables keeps each slot's tag matching the picture it
            // now shows.
            Uri ImgUri = (Uri) view.getTag();
            view.setTag(v1.getTag());
            v1.setTag(ImgUri);
            // All four rounded containers are redrawn, since the two swapped views may lie in any
            // of them.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }
        return true;
    }

    /**
     * Holds the dragged view so onDrag can get it back from the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Needs rootview inflated first, and must finish before setImages uses these views. This
     * fragment is the click and drag handler for every image view.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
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
    }

    /**
     * Puts entries 0 to 3 of image_uris into slots 1 to 4, reading each Uri's string as a file
     * path at a requested 700 by 700. The image drawable stands in during loading and on failure.
     * With fewer than four entries, get throws IndexOutOfBoundsException.
     */
    private void setImages() {
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        // Each tag starts equal to its list entry, which the indexOf lookup in onActivityResult
        // depends on.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    /**
     * Does anything only for an OK result with SELECT_URI while CollageEditingActivity.isChanged
     * is true. SelectedImg picks the slot, and selectedUri is the replacement.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // Overwrites the first list entry equal to the slot's old tag. A tag
                        // missing from the list makes indexOf return -1, and set then throws
                        // IndexOutOfBoundsException. With duplicate Uris, only the first match is
                        // replaced.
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
                    // Reset even when no slot name matched, so the flag cannot carry over to a
                    // later result.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    /**
     * Saves which slot was tapped and its current Uri into CollageEditingActivity's static fields,
     * then starts ImageEditingActivity for a result. Any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: binding needs rootview, loading needs the bound views, and the
        // background calls need ivBackground.
        rootview = inflater.inflate(R.layout.fragment_collage_4_24, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When BgId is 0, the plain drawable set just before is replaced by the first picture,
        // decoded by Blur_image.decodeSampled at 700 and passed through Blur_image.fastblur with
        // 25.
        if (CollageEditingActivity.BgId == 0) {
            Bitmap image = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), image, 25));
        }

        return rootview;
    }

    /**
     * Passes the given bitmap through Blur_image.fastblur with 25 into the background. Calling it
     * while detached fails, because getActivity() is dereferenced.
     */
    public void setBlurBg(Bitmap image) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), image, 25));

    }

    public void setCorners(int x) {
        // x / 4 is integer division done before widening to float: x = 7 gives 1, not 1.75, and x
        // below 4 gives 0.
        float CORNER_RADIUS = x / 4;
        rc1.setCORNER_RADIUS(CORNER_RADIUS);
        rc2.setCORNER_RADIUS(CORNER_RADIUS);
        rc3.setCORNER_RADIUS(CORNER_RADIUS);
        rc4.setCORNER_RADIUS(CORNER_RADIUS);
    }

    /**
     * 0 means the plain drawable; any other id is taken as a drawable resource.
     */
    public void setIvBackground(int id) {
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }
}
