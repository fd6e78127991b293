/*
 * Shows five picked photos in one collage layout over a background, and lets the user tap a photo
 * to edit it or long-press and drag it onto another slot to swap the two. onCreateView inflates
 * the layout, then bindView finds the views and wires their listeners, setImages loads the first
 * five uris and stores each uri as its view's tag, and the background is set last. The tags are
 * the state all handlers share: onClick copies a tag into CollageEditingActivity's static fields
 * before launching the editor, onActivityResult writes the returned uri into the list, view and
 * tag, and onDrag swaps tags along with drawables.
 */
package home.techno.familyphotoframe.Collage5;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

public class Collage_5_4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the edit launch; onActivityResult ignores results carrying any other code.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_5_4";
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4,ivImg5;
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5;
    private View rootview;
    /**
     * Static, so every instance shares it; bindView points it at the picker's list object itself,
     * so later set calls here also change ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList();

    /**
     * Must run after rootview is inflated, since every lookup goes through it. Each photo view
     * gets the same three handlers: a long press starts a drag, a tap opens the editor, and drops
     * land in onDrag.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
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
        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
    }

    /**
     * Needs at least five uris in image_uris; with fewer, get throws IndexOutOfBoundsException.
     * Each uri's string is used as a file path, the bitmap is requested at 700 by 700, and the
     * same drawable shows while loading and on failure.
     */
    private void setImages() {
//For Image 1
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
//For Image 2
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
//For Image 3
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
//For Image 4
        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
//For Image 5
        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

//Each view keeps its image's uri as tag
        ivImg1.setTag(image_uris.get(0));
        // Glide loads asynchronously, so these tags are in place before the bitmaps arrive and
        // clicks or drags can already read them.
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    /**
     * Applies an edit only when the editor returned RESULT_OK for SELECT_URI and
     * CollageEditingActivity.isChanged is set; otherwise the slot keeps its image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            // SelectedImg names the slot tapped in onClick. indexOf finds the list position of
            // that slot's current tag, which after drags may differ from the slot number: after
            // swapping slots 1 and 2, slot 1's tag is the second uri, so index 1 is replaced. With
            // a uri picked twice, the first match is replaced; a tag not in the list gives -1, on
            // which set throws.
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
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
            } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Reset even when SelectedImg matched no slot, so a later result without a new edit
            // changes nothing.
            CollageEditingActivity.isChanged = false;

        }
    }

    /**
     * Records the tapped slot and its current uri in CollageEditingActivity's static fields before
     * starting ImageEditingActivity, so onActivityResult knows which view to update. The tag gives
     * the uri shown now, which after a drag may not be the one first loaded into this slot.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                return;
            // Clicks from any view other than the five photos do nothing.
            default:
                return;
        }
    }

    /**
     * The steps run in this order because setImages and the background code use views found by
     * bindView. Inflating with attachToRoot false leaves attaching the view to the fragment
     * system.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootview = layoutInflater.inflate(R.layout.fragment_collage_5_4, viewGroup, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen background, replaces the plain one set on the line above with the first
        // image blurred.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every drag event; a listener must accept ACTION_DRAG_STARTED to receive the
     * later drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // The dragged view, carried as local state from onLongClick, and the target trade
            // drawables and uri tags, so each tag keeps matching its image; dropping a view on
            // itself leaves it unchanged. The casts hold because this listener is only set on the
            // five photo views.
            case DragEvent.ACTION_DROP:
                ImageView targetView = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView vv = (ImageView) passObject.view;
                Drawable tempImage = vv.getDrawable();
                vv.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(tempImage);
                Uri tempuri = (Uri) v.getTag();
                v.setTag(vv.getTag());
                vv.setTag(tempuri);
                // All five containers are invalidated so whichever two slots took part redraw.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                break;
        }
        return true;
    }

    /**
     * Passes the bitmap and the value 25 to Blur_image.fastblur and shows the result as the
     * background, replacing any resource set by setIvBackground.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Integer division happens before the cast, so any remainder is dropped: 10 gives 10 / 4 = 2,
     * then 2.0 rather than 2.5, and 0 to 3 all give 0. The one radius goes to all five containers.
     */
    public void setCorners(int i) {
        float f = (float) (i / 4);
        rc1.setCORNER_RADIUS(f);
        rc2.setCORNER_RADIUS(f);
        rc3.setCORNER_RADIUS(f);
        rc4.setCORNER_RADIUS(f);
        rc5.setCORNER_RADIUS(f);
    }

    /**
     * Zero means no background was chosen and selects the plain drawable; any other value is used
     * as a drawable resource id.
     */
    public void setIvBackground(int i) {
        if (i == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(i);
        }
    }

    /**
     * Starts a drag of the pressed view. The clip data holds only an empty plain-text item; the
     * source view travels as local state inside a PassObject, which onDrag reads back. Returning
     * true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View view) {

            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            view.startDrag(dragData, myShadow, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Holds the dragged view so onDrag can recover it from DragEvent.getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View view1) {
            this.view = view1;

        }

    }
}
