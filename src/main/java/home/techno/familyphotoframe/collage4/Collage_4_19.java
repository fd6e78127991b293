/*
 * Builds a collage of four photos, each in a zoomable view wrapped by a rounded-corner layout,
 * over a background that is a chosen drawable or a blur of the first photo. onCreateView inflates
 * fragment_collage_4_19, binds the four slots with click, long-click and drag listeners, loads the
 * photos from the picker's shared list and sets the background. A tap stores the slot key and Uri
 * in CollageEditingActivity's static fields and opens ImageEditingActivity. When the result
 * returns, those fields decide which slot gets the new Uri. Dragging one slot onto another swaps
 * their pictures and their Uri tags together, so each tag keeps naming the picture shown.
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

public class Collage_4_19 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code used by onClick; onActivityResult handles only results that carry it.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static and shared: after bindView it is the same list object as
     * ImagePickerActivity.mSelectedImages, so replacing an entry here replaces it there.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private static final String TAG = "Collage_4_19";
    private View rootview;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;

    /**
     * Needs rootview, so it runs after inflation, and it must come before setImages, which uses
     * the bound image fields. Every slot can start a drag on long press, open the editor on tap,
     * and accept drops.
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
     * Reads entries 0 to 3, so the list needs at least four Uris or get throws. Each Uri string is
     * used as a File path and decoded at 700x700, with R.drawable.image as placeholder and error
     * image. The tags are set without waiting for the load, so slot actions always see a Uri.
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
        // Runs only for a successful SELECT_URI result with isChanged true; SelectedImg tells
        // which of the four slots to update.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The index comes from the slot's current tag, not the slot number, because
                    // drags can leave slot and list order different. If the tag is absent from the
                    // list, indexOf returns -1.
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

                // Resetting the flag means later results are ignored until isChanged is set again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No extras go into the intent; the slot key and Uri are written to
        // CollageEditingActivity's static fields, which onActivityResult reads back.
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
        rootview = inflater.inflate(R.layout.fragment_collage_4_19, container, false);
        bindView();
        setImages();
        // For BgId 0 the plain drawable set here is at once replaced by the first photo decoded at
        // sample size 700 and blurred with radius 25. A non-zero BgId is treated as a drawable
        // resource id. The work runs on the calling thread.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0) {
            Bitmap bmp = Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25);
            ivBackground.setImageBitmap(bmp);
        }
        return rootview;
    }

    /**
     * Starts a drag from the long-pressed slot, with an empty clip and a PassObject as local state
     * naming the source view. The true return consumes the long press, so no click follows.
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
     * Accepts every drag event by returning true, which keeps the slots receiving the rest of the
     * drag; only ACTION_DROP acts. The source's and target's drawables and Uri tags are exchanged,
     * while image_uris is left in its order. A drop on the starting slot leaves it as it was.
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

            // Each rounded-corner parent is invalidated to request a redraw after the swap.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }

        return true;
    }

    /**
     * Wraps the drag's source view so onDrag can get it from the event's local state.
     */
    class PassObject {
        View dragView;

        PassObject(View view) {
            dragView = view;
        }
    }

    /**
     * Sets the background to a radius-25 blur of the given bitmap. getActivity is null when the
     * fragment is detached, so this needs an attached fragment.
     */
    public void setBlurBg(Bitmap resource) {
        Bitmap bmp = Blur_image.fastblur(getActivity().getBaseContext(), resource, 25);
        ivBackground.setImageBitmap(bmp);
    }

    /**
     * Integer division by 4 happens before the radius is applied to every slot, so 50 becomes 12
     * and 3 becomes 0.
     */
    public void setCorners(int i) {
        i /= 4;
        rc1.setCORNER_RADIUS(i);
        rc2.setCORNER_RADIUS(i);
        rc3.setCORNER_RADIUS(i);
        rc4.setCORNER_RADIUS(i);
    }

    /**
     * An id of 0 shows R.drawable.plain; any other id is loaded directly as a drawable resource.
     */
    public void setIvBackground(int id) {
        if (id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(id);
        }
    }
}
