/*
 * Shows four picked photos as a collage over a background. A tap on a slot opens that photo in the
 * editor, and a long press lets the user drag it onto another slot to swap the two. onCreateView
 * binds the views, loads the first four Uris of the picker's shared list into the slots, tags each
 * slot with its Uri, and then sets a resource or blurred background. A tap stores the slot name
 * and Uri in static fields of CollageEditingActivity, and onActivityResult reads them back to put
 * the edited Uri into that slot and the list. Drops swap drawables and tags between slots but
 * leave the list order as it was.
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

public class Collage_4_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code that onClick passes to startActivityForResult; onActivityResult ignores results
     * with any other code.
     */
    public final static int SELECT_URI = 20;
    private static final String TAG = "Collage_4_4";
    //model to pass data
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;
    ImageView ivBackground;
    /**
     * Each slot's tag holds the Uri of the photo it shows; setImages, onActivityResult and onDrag
     * keep tags and images in step.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4;

    /**
     * Must run after rootview is inflated. Each slot becomes a drag source on long press, an
     * editor launcher on tap, and a drop target.
     */
    private void bindView() {
        //getting selected images from image picker activity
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
     * Needs at least four entries in image_uris, or get throws IndexOutOfBoundsException. Each
     * Uri's string form is read as a file path, which Glide decodes at 700x700, showing
     * R.drawable.image while loading and on error.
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
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));

    }

    /**
     * Empty public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public Collage_4_4(){

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the editor returned RESULT_OK for SELECT_URI and set isChanged. The data
        // Intent is not read; the new Uri comes from CollageEditingActivity.selectedUri.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // The list entry is found by the slot's old Uri rather than by slot
                        // position, because drops swap tags without reordering the list. With a
                        // duplicate, indexOf picks the first match, e.g. [a, b, a] with slot 3
                        // tagged a replaces index 0.
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                        // setImageURI decodes the edited file directly, without the 700x700 bound
                        // used in setImages.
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
                    // Reset so a later result is ignored unless the editor sets isChanged again.
                    CollageEditingActivity.isChanged = false;
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        //starting image editing activity for the clicked image
        Intent i;
        // Each case stores the slot name and its current Uri in static fields before launching, so
        // the editor and onActivityResult know which slot is being edited.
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
        // Inflated without attaching. The order matters: bindView must precede setImages, which
        // uses the bound slots.
        rootview = inflater.inflate(R.layout.fragment_collage_4_4, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // This runs after setIvBackground, so with no chosen background resource the blurred first
        // image replaces the plain one when the view is created.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returning true for every event keeps this view in the drag until ACTION_DROP arrives; only
     * the drop changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                ImageView current = (ImageView) v;

                // The local state is the PassObject built in onLongClick, which names the slot
                // where the drag began.
                PassObject clipDataItem = (PassObject) event.getLocalState();
                ImageView viewSource = (ImageView) clipDataItem.view;

                // Swaps through a temporary; dropping a slot on itself swaps it with itself and
                // changes nothing.
                Drawable tempDrawable= viewSource.getDrawable();
                viewSource.setImageDrawable(current.getDrawable());
                current.setImageDrawable(tempDrawable);
                // Tags follow their drawables so each slot's tag still names the photo it shows;
                // the list keeps its order, which is why onActivityResult looks entries up by Uri.
                Uri temp=(Uri) v.getTag();
                v.setTag(viewSource.getTag());
                viewSource.setTag(temp);
                // All four wrappers are redrawn because any two slots may have changed.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();

        }
        return true;
    }

    /**
     * Blurs the given bitmap at radius 25 into the background. It calls getActivity, so the
     * fragment must be attached.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Drag local state holding the source view, so onDrag reaches it without encoding anything in
     * the ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }

    }

    public void setCorners(int corner) {
        // Integer division gives each wrapper a quarter of the value, e.g. 10 gives 2 and anything
        // below 4 gives 0.
        int eachCorner = corner / 4;
        rc1.setCORNER_RADIUS(eachCorner);
        rc2.setCORNER_RADIUS(eachCorner);
        rc3.setCORNER_RADIUS(eachCorner);
        rc4.setCORNER_RADIUS(eachCorner);

    }

    /**
     * Starts a drag with empty ClipData because the payload is the PassObject. Returning true
     * consumes the long press, so the slot's click does not also open the editor.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    //setting background image resource, plain when no id is given
    public void setIvBackground(int id) {
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }
}
