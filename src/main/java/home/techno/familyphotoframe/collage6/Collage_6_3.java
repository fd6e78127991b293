/*
 * Builds a six-slot collage of rounded-corner frames over a background image, fed by the picker's
 * shared selection list with each slot's URI kept in its view tag. Tapping a slot sends it through
 * ImageEditingActivity, and long-pressing one lets the user drop it onto another to swap them.
 * onCreateView binds the views and loads the first six URIs with Glide. It then sets the
 * background from CollageEditingActivity.BgId, using a blurred copy of the first photo when BgId
 * is 0. setBlurBg, setCorners and setIvBackground are public so hosting code can restyle the
 * collage, but they rely on the fields bound in onCreateView.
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

public class Collage_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_3";
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    /**
     * Reassigned in bindView to the picker's own list, so edits here change that shared list.
     * setImages and the blurred background read entries 0 to 5 of it.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    public static final int SELECT_URI = 20;
    /**
     * Rounded-corner frames around the slots: setCorners sets their radius, and onDrag asks them
     * to redraw after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;
    LinearLayout fl_Container_Fragment;

    private View rootview;

    /**
     * Must run after inflation and before setImages, setIvBackground or any public setter, since
     * all of them use the fields found here.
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

    private void setImages() {
        // Glide decodes each file as a bitmap with a 700 by 700 override size. At least six URIs
        // are needed or get throws IndexOutOfBoundsException, and each URI's string form is
        // treated as a file path.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);

        // onClick, onDrag and onActivityResult all rely on these tags to know which URI a slot
        // currently shows.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit is applied only on RESULT_OK, this request code and a raised isChanged flag. The
        // matching slot comes from SelectedImg, which onClick set.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The list position comes from the slot's current tag, because drops swap tags
                    // without reordering the list; if the tag is absent, indexOf gives -1 and set
                    // throws. The new URI is shown with setImageURI directly, not through Glide,
                    // so no 700 by 700 override applies.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Cleared so a later result is not applied to this slot again.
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
                // Lowered so the next edit has to raise it again.
                CollageEditingActivity.isChanged = false;
            }

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        switch (id) {
            case R.id.iv_Image1:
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
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            default:
                // Views other than the six slots return early, so startActivityForResult never
                // gets a null intent.
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_3, container, false);
        bindView();
        setImages();
        // The order matters. With BgId 0, setIvBackground first shows the plain resource and the
        // next line replaces it with the blurred first photo. Any nonzero BgId is shown as a
        // drawable resource.
        setIvBackground(CollageEditingActivity.BgId);
        // The first URI's string form goes to Blur_image.decodeSampled and the result to
        // Blur_image.fastblur. This needs image_uris to be non-empty, which setImages has already
        // required.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Starts a drag with an empty clip, carrying the pressed view to onDrag in a PassObject local
     * state. Returning true consumes the press, so no click follows.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(clipData, shadowBuilder, new PassObject(v), 0);

            return true;
        }
    }

    /**
     * Returns true for every event, so each slot keeps getting events through to the drop. On
     * ACTION_DROP the dragged view and the target v exchange drawables and then tags. For example,
     * slot 2 showing A dropped on slot 5 showing B leaves slot 2 with B and slot 5 with A, while
     * the list itself is not reordered.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView iv2 = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView iv1 = (ImageView) passObject.view;
                Drawable drawable1 = iv1.getDrawable();
                Drawable drawable2 = iv2.getDrawable();
                iv1.setImageDrawable(drawable2);
                iv2.setImageDrawable(drawable1);

                //Swap Uri
                Uri u1 = (Uri) v.getTag();
                // The target's old tag is held in u1 so the source can take it once the target is
                // overwritten.
                v.setTag(iv1.getTag());
                iv1.setTag(u1);
                // All six frames are invalidated, since the swapped views' frames are not looked
                // up here, and each then redraws with its current picture.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                break;
        }
        return true;
    }

    // class for storing the object
    class PassObject {
        /**
         * The view whose long press started the drag.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Shows a blurred copy of the given bitmap as the background. Needs the fragment attached so
     * getActivity is not null, and onCreateView already run so ivBackground is bound.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setCorners(int value) {
        // Integer division runs before the float conversion, so the radius drops any remainder: 10
        // gives 2.0, 3 gives 0.0 and 12 gives 3.0. All six frames get the same radius.
        float v = value / 4;
        rc1.setCORNER_RADIUS(v);
        rc2.setCORNER_RADIUS(v);
        rc3.setCORNER_RADIUS(v);
        rc4.setCORNER_RADIUS(v);
        rc5.setCORNER_RADIUS(v);
        rc6.setCORNER_RADIUS(v);
    }

    public void setIvBackground(int BgId) {
        // 0 means no background is chosen and shows R.drawable.plain; any other value is passed to
        // setImageResource as a resource id.
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(BgId);
        }
    }

}
