/*
 * Shows five picked photos in a rounded-corner collage over a background, and lets the user swap
 * two photos by dragging or edit one by tapping it. onCreateView inflates the layout, binds the
 * five slots to their listeners, loads the first five entries of the shared picker list into them
 * and sets the background. Each slot's view tag holds the Uri it shows; drops swap tags and
 * drawables between slots. Taps write the slot label and Uri into static fields of
 * CollageEditingActivity before starting ImageEditingActivity, and onActivityResult reads those
 * same fields back to update the slot and the list. setBlurBg, setCorners and setIvBackground
 * change the look once the view exists.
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

public class Collage_5_15 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Rounded containers around the five slots; setCorners gives them one shared radius and each
     * drop redraws all of them.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    LinearLayout fl_Container_Fragment;
    /**
     * After bindView this refers to ImagePickerActivity.mSelectedImages itself, so replacing an
     * entry here changes the picker's list too; slots 1 to 5 start from indexes 0 to 4.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private static final String TAG = "Collage_5_15";
    TouchImageView ivImg1, ivImg2, ivImg3,ivImg4,ivImg5;
    ImageView ivBackground;
    private View rootview;
    /**
     * Request code passed when starting ImageEditingActivity; onActivityResult ignores results
     * with any other code.
     */
    public static final int SELECT_URI = 20;

    /**
     * Must run after rootview is inflated, since every lookup goes through it. Each slot gets
     * three listeners: a long press starts a drag, a click opens the editor, and the drag listener
     * lets it accept a drop from another slot.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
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
    }

    /**
     * Needs at least five entries in image_uris, or get throws IndexOutOfBoundsException. Each
     * Uri's string is used as a file path and decoded as a bitmap fitted to 700 by 700, with
     * R.drawable.image shown while loading and if decoding fails.
     */
    private void setImages() {
        Glide.with(getActivity() )//passing context
                .load(new File(image_uris.get(0).toString())) //passing image URL or path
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

        Glide.with(getActivity() )
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity() )
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity() )
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        // The tags record which Uri each slot shows; onClick, onDrag and onActivityResult read or
        // swap these rather than the drawables.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf looks the entry up by value, not by slot number, because drops move
                    // tags between slots without reordering the list.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the label stops a later result from being applied to this slot
                    // again.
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
                }else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset so the next result is ignored unless the flag is set again.
                CollageEditingActivity.isChanged = false;
            }

        }
    }


    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            // The local state is the PassObject built on long press, holding the slot where the
            // drag began.
            PassObject object = (PassObject) event.getLocalState();
            ImageView dragged = (ImageView) object.draggedView;
            // The dragged drawable is held in a temporary so both slots keep an image; dropping a
            // slot on itself leaves it as it was.
            Drawable imageDrawable = dragged.getDrawable();
            dragged.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(imageDrawable);
            // Tags are swapped as well so each slot's Uri still matches what it shows; image_uris
            // keeps its order.
            Uri uri1=(Uri)view.getTag();
            view.setTag(dragged.getTag());
            dragged.setTag(uri1);

            // All containers are redrawn so their rounded clipping covers the swapped images.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();

        }
        return true;
    }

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
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_5_15, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // A BgId of 0 means no background was chosen, so the plain drawable just set is replaced
        // by the first photo, decoded at up to 700 pixels and blurred with radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    /**
     * Starts a drag with an empty clip, a shadow of the pressed view and a PassObject as local
     * state; returning true consumes the press so the slot's click listener does not fire as well.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            return true;
        }
    }


    /**
     * Carries the source view from the long press to onDrag.
     */
    class PassObject {
        View draggedView;
        PassObject(View view) {this.draggedView = view;}
    }


    /**
     * Blurs the given bitmap with radius 25 and shows it as the background; the fragment must be
     * attached, since getActivity is called.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Integer division by four comes first, so 50 gives a radius of 12 and anything under 4 gives
     * square corners; all five containers get the same value.
     */
    public void setCorners(int corner) {
        corner = corner / 4;
        rc1.setCORNER_RADIUS((float) corner);
        rc2.setCORNER_RADIUS((float) corner);
        rc3.setCORNER_RADIUS((float) corner);
        rc4.setCORNER_RADIUS((float) corner);
        rc5.setCORNER_RADIUS((float) corner);
    }

    /**
     * A bgId of 0 selects the plain drawable; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }
}
