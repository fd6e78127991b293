/*
 * Shows four picked photos as a collage over a background. A tap on a slot opens its photo in the
 * editor, and long-pressing one slot and dropping it on another swaps the two. onCreateView binds
 * the views, loads the first four Uris of the picker's shared list into the slots with each Uri as
 * the slot's tag, and then sets a resource or blurred background. Static fields of
 * CollageEditingActivity carry the tapped slot's name and Uri to the editor and back to
 * onActivityResult. Drops swap drawables, tags and list entries together, so list index i matches
 * slot i+1 after a drop, and that lets results be written by fixed position.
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

public class Collage_4_5 extends Fragment implements View.OnClickListener , View.OnDragListener {
    /**
     * Request code for the editor launch; results carrying other codes are ignored.
     */
    public final static int SELECT_URI = 20;
    private static final String TAG = "Collage_4_5";
    ImageView ivBackground;
    //model to pass data
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;
    /**
     * Slots 1 to 4 map to list indices 0 to 3, both through slotIndex and through the fixed
     * indices in onActivityResult.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    LinearLayout fl_Container_Fragment;
    /**
     * Rounded wrappers that setCorners resizes and that are redrawn after each drop.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4;

    /**
     * Wires every slot as a drag source on long press, an editor launcher on tap, and a drop
     * target. rootview must already be inflated.
     */
    private void bindView() {
        //getting selected image paths from image picker activity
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
     * Requires four or more entries in image_uris, since fewer makes get throw
     * IndexOutOfBoundsException. Each Uri string is used as a file path, which Glide decodes at
     * 700x700, showing R.drawable.image while loading and on error.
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
        // Tags are set at once while Glide loads asynchronously, so a slot's Uri is known before
        // its image appears.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));

    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public Collage_4_5(){

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK, the SELECT_URI code and isChanged set by the editor. The returned
        // Intent is never read.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // A fixed index works because onDrag keeps image_uris in slot order. For
                        // example, after slot 1 is dragged onto slot 3, the photo now in slot 3
                        // sits at index 2 and is the one replaced.
                        image_uris.set(0, CollageEditingActivity.selectedUri);
                        // setImageURI decodes the edited file directly, without the 700x700 bound
                        // used in setImages.
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the name means this slot is not matched again by a later result
                        // until it is tapped again.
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
                    // Reset so a later result without a fresh edit does nothing.
                    CollageEditingActivity.isChanged = false;
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        //starting image editing activity for the clicked image
        Intent i;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag holds the Uri this slot shows, since drops swap tags with images. The
                // static slot name and Uri let the editor and onActivityResult know which slot is
                // being edited.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                // Launched from the fragment, so the result comes back to this fragment's
                // onActivityResult with SELECT_URI.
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
        // Inflated without attaching. bindView, setImages and the background run in that order,
        // since each step uses what the one before set up.
        rootview = inflater.inflate(R.layout.fragment_collage_4_5, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // A BgId of zero means no background was chosen, so the plain resource set just above is
        // replaced by a radius-25 blur of the first photo.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every event so this view stays a drop target for the whole drag; only
     * ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                ImageView current = (ImageView) v;

                // Local state set by dragTouchListener, holding the slot where the drag began.
                PassObject clipDataItem = (PassObject) event.getLocalState();
                ImageView viewSource = (ImageView) clipDataItem.view;

                // Dropping a slot onto itself swaps it with itself, leaving drawables, tags and
                // the list unchanged.
                Drawable tempDrawable= viewSource.getDrawable();
                viewSource.setImageDrawable(current.getDrawable());
                current.setImageDrawable(tempDrawable);
                // Drawables and tags are swapped together so a slot's tag always names the image
                // it shows. image_uris is swapped too, so after a drop the list index still
                // matches the slot.
                Uri temp=(Uri) v.getTag();
                v.setTag(viewSource.getTag());
                viewSource.setTag(temp);
                // For example, dropping slot 2 onto slot 4 calls swap with indices 3 and 1.
                Collections.swap(image_uris, slotIndex(v), slotIndex(viewSource));
                // Every wrapper is redrawn, since any two slots may have changed.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();

        }
        return true;
    }

    /**
     * Maps a slot view to its list index by identity. Any view other than the first three slots
     * gives 3.
     */
    private int slotIndex(View v) {
        if (v == ivImg1) return 0;
        if (v == ivImg2) return 1;
        if (v == ivImg3) return 2;
        return 3;
    }

    /**
     * Blurs the given bitmap at radius 25 into the background. It uses getActivity, so the
     * fragment must be attached.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    //setting corners radius  as per injected parameters
    public void setCorners(int corner) {
        // Integer division gives each wrapper a quarter of the value, e.g. 12 gives 3 and 3 gives
        // 0.
        int eachCorner = corner / 4;
        rc1.setCORNER_RADIUS(eachCorner);
        rc2.setCORNER_RADIUS(eachCorner);
        rc3.setCORNER_RADIUS(eachCorner);
        rc4.setCORNER_RADIUS(eachCorner);

    }

    /**
     * Carries the dragged view in the drag's local state, where onDrag reads it back as the swap
     * source.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }

    }

    /**
     * Starts a drag with empty ClipData because the payload is the PassObject. Returning true
     * consumes the long press, so no click follows.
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
