/*
 * Puts three picked photos into the fragment_collage_3_5 layout and supports swapping them by drag
 * and editing one by tap. onCreateView inflates the layout, bindView looks up views and sets
 * listeners, and setImages loads picker list entries 0 to 2 and tags each view with its URI. Drops
 * swap both drawables and tags and leave the list alone, so onActivityResult relies on a view's
 * tag to find which list entry to overwrite. onClick and onActivityResult hand the tapped slot
 * over through CollageEditingActivity's static fields.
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

public class Collage_3_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_3_5";
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3;
    RoundedCornerLayout rc1, rc2, rc3;
    private View rootview;
    public static final int SELECT_URI = 20;
    /**
     * Static. After bindView it is the same list object as ImagePickerActivity.mSelectedImages, so
     * set() calls here modify that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    private void bindView() {
        // setImages reads entries 0, 1 and 2 next, so fewer than three entries cause an
        // IndexOutOfBoundsException there.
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

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Nothing reads the clip data. onDrag recovers the dragged view from the PassObject
            // local state.
            view.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(view), new Collage_3_5.PassObject(view),
                    0
            );
            return true;
        }
    }

    /**
     * Holds the drag's starting view so the drop handler can trade drawables and tags with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Glide decodes each file, with the URI's string taken as its path, at no more than 700 by 700
     * pixels. R.drawable.image shows during loading and after a failure.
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

        // Each tag must keep naming the image its view shows. onDrag swaps them, and onClick and
        // onActivityResult read them.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    /**
     * A view is updated only for a RESULT_OK result with request code SELECT_URI while
     * CollageEditingActivity.isChanged is true; the flag is cleared afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if(CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The tag's position in the list, not the view's, picks the slot, because
                    // drags move images between views. Example: after ivImg1 was dropped onto
                    // ivImg2, ivImg1 carries image_uris[1], so its edit replaces index 1.
                    // setImageURI shows the result without Glide.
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
                }
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    /**
     * Puts the tapped slot's name and URI into CollageEditingActivity's statics, then launches
     * ImageEditingActivity. SelectedImg tells onActivityResult which view to refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                // Launched from the fragment, so its result arrives in this fragment's
                // onActivityResult under SELECT_URI.
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();

                Intent intent1 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent1, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                Intent intent2 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent2, SELECT_URI);
                break;
        }
    }

    /**
     * bindView runs first because setImages and the background calls use the fields and the list
     * it sets.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_5, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // If BgId is 0, the plain drawable set above is replaced by Blur_image.fastblur applied to
        // image 0, as decoded by decodeSampled at 700, with 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Every photo view is both a drag source and a drop target, and only ACTION_DROP is acted on.
     * Returning true for all events, ACTION_DRAG_STARTED among them, keeps Android delivering that
     * drag's later events, including the drop, to these views.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == event.ACTION_DROP) {

            //get the view we dropped on 'target'
            ImageView iv_target = (ImageView) v;
            //get state of dragged item
            PassObject state = (PassObject) event.getLocalState();
            //get the view that was dragged 'dragee'
            ImageView iv_dragee = (ImageView) state.view;
            //get drawable from dragee
            Drawable dr_dragee = iv_dragee.getDrawable();
            //set dragee to target drawable
            iv_dragee.setImageDrawable(iv_target.getDrawable());
            //set the target drawable to the one from dragee
            iv_target.setImageDrawable(dr_dragee);


            // The tags follow the drawables so each view still names its image, while image_uris
            // keeps its original order. A view dropped on itself is left unchanged.
            Uri uri_traget = (Uri) v.getTag();
            v.setTag(iv_dragee.getTag());
            iv_dragee.setTag(uri_traget);

            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
        }
        return true; }


    public void setBlurBg(Bitmap bmp) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bmp, 25));
    }

    /**
     * Each container's radius is cornerSize / 4 in integer division: 8 gives 2, and 3 gives 0.
     */
    public void setCorners(int cornerSize) {
        rc1.setCORNER_RADIUS(cornerSize / 4);
        rc2.setCORNER_RADIUS(cornerSize / 4);
        rc3.setCORNER_RADIUS(cornerSize / 4);
    }

    /**
     * A bgId of 0 falls back to R.drawable.plain; otherwise the value is used as a drawable
     * resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(bgId);
    }
}
