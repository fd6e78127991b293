/*
 * Shows seven chosen photos in a rounded-corner collage over a background image, and lets the user
 * edit or rearrange them. onCreateView binds the views to the picker's shared static Uri list,
 * loads the first seven entries into the seven TouchImageViews and tags each view with its Uri. A
 * tap writes the slot name and Uri into static fields of CollageEditingActivity and opens
 * ImageEditingActivity; onActivityResult reads those same fields back to replace one slot. A long
 * press starts a drag whose drop swaps pictures, tags and list entries between two slots. The
 * public setters let the host change the background and the corner radius.
 */
package home.techno.familyphotoframe.collage7;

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
import java.util.Arrays;
import java.util.Collections;

/**
 * Slot n (1 to 7) is tied throughout to ivImgn, rcn, the tag string "imgn" and index n-1 of
 * image_uris, so changing the slot count means touching each of these field lists and every
 * per-slot switch and if chain.
 */
public class Collage_7_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_7_2";
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7;
    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult, so
     * results from other requests leave the collage unchanged.
     */
    public static final int SELECT_URI = 20;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7;
    ImageView ivBackground;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * Static, so it is shared by every instance of this fragment; bindView replaces it with the
     * picker's list reference, so the set and swap calls here change that same list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Nothing changes unless the result is RESULT_OK for SELECT_URI and
     * CollageEditingActivity.isChanged is set; then the slot named by SelectedImg gets selectedUri
     * in the list, the view and the tag, so all three stay in step. For example, "img3" writes
     * index 2 and ivImg3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {

                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        image_uris.set(0,CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the slot name means a later result that arrives without a new
                        // tap matches none of the branches.
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        image_uris.set(1,CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                        image_uris.set(2,CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                        image_uris.set(3,CollageEditingActivity.selectedUri);
                        ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                        image_uris.set(4,CollageEditingActivity.selectedUri);
                        ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                        image_uris.set(5,CollageEditingActivity.selectedUri);
                        ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg6.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                        image_uris.set(6,CollageEditingActivity.selectedUri);
                        ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg7.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                }
                // Reset after any OK result for this request, whether or not a slot matched, so
                // the next edit must set it again before it is applied.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindView fills image_uris and the view fields that setImages reads, and
        // both must run before the background calls that use ivBackground and the first Uri.
        rootview = inflater.inflate(R.layout.fragment_collage_7_2, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // With BgId 0, setIvBackground has just shown R.drawable.plain; this replaces it with a
        // blurred copy of the first photo, decoded from the first Uri's string form with 700 as
        // the decodeSampled argument.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;
    }

    private void bindView() {
        // Assigns the picker's list itself rather than a copy; it must hold at least seven Uris,
        // or the get calls in setImages throw IndexOutOfBoundsException.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        rc7 = rootview.findViewById(R.id.rc7);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg5 = rootview.findViewById(R.id.iv_Image5);
        ivImg6 = rootview.findViewById(R.id.iv_Image6);
        ivImg7 = rootview.findViewById(R.id.iv_Image7);

        // Each image view gets three listeners: a long press starts a drag, a tap goes to onClick,
        // and this fragment receives drops, so any slot can be both drag source and drop target.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
    }

    /**
     * Loads each of the first seven Uris, used as a file path through toString(), into its view at
     * no more than 700 by 700 pixels, with R.drawable.image shown while loading and on failure.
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

        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);

        // Each view's tag holds the Uri it currently shows. onClick reads these tags, and the
        // drag swap moves them together with the matching entries in image_uris.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));

    }

    /**
     * The view id picks the slot; the slot name and the Uri from that view's tag are stored in
     * CollageEditingActivity's static fields before ImageEditingActivity starts. onActivityResult
     * relies on SelectedImg still holding this name when the result returns. The tag is current
     * even after drags, because drops swap tags along with pictures.
     */
    @Override
    public void onClick(View v) {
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
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    /**
     * Every event returns true; Android only delivers later drag events such as the drop to views
     * that returned true for ACTION_DRAG_STARTED, so returning false there would stop swaps. Only
     * ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            // The local state is the PassObject made in onLongClick, which carries the view the
            // drag began on; it is the only link from the drop target back to the source.
            View draggedView = ((PassObject) dragEvent.getLocalState()).dragView;
            ImageView source = (ImageView) draggedView;

            // The drawables, the tags and the list entries are swapped together, so each view's
            // tag and slot entry keep matching its picture.
            Drawable temp = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(temp);

            Uri tagTemp = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(tagTemp);
            // slotIndex maps each view to its list position. For example, dragging ivImg2 onto
            // ivImg5 swaps indices 1 and 4, while dropping a view on itself swaps an index with
            // itself and changes nothing.
            Collections.swap(image_uris, slotIndex(source), slotIndex(target));

            // invalidate view for force redraw
            rc1.invalidate();
            // All seven containers are redrawn, not only the two involved, so the redraw does not
            // depend on knowing which containers hold source and target.
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
        }

        return true;
    }

    /**
     * Returns 0 to 6 by lookup among the seven image view fields, which matches by identity since
     * View does not override equals, or -1 for any other view.
     */
    private int slotIndex(View view) {
        return Arrays.asList(ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7).indexOf(view);
    }

    /**
     * Starts a system drag of the long-pressed view, with a shadow drawn from the view itself.
     */
    private final class dragTouchListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View view)
        {
            // The clip data is empty because the drop handler reads only the local state, never
            // the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so releasing the finger is not also handled
            // as a tap by onClick.
            return true;
        }
    }

    /**
     * Replaces the background with a blurred form of a caller-supplied bitmap, using the same 25
     * as the first-photo background in onCreateView; getActivity() must be non-null, so it only
     * works while the fragment is attached.
     */
    public void setBlurBg(Bitmap blurBitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), blurBitmap, 25));
    }

    /**
     * Integer division by four turns the progress value into one radius for all seven rounded
     * containers. For example, progress 100 gives 25, and progress 3 gives 0.
     */
    public void setCorners(int progress) {
        int p = progress / 4;

        rc1.setCORNER_RADIUS(p);
        rc2.setCORNER_RADIUS(p);
        rc3.setCORNER_RADIUS(p);
        rc4.setCORNER_RADIUS(p);
        rc5.setCORNER_RADIUS(p);
        rc6.setCORNER_RADIUS(p);
        rc7.setCORNER_RADIUS(p);
    }

    /**
     * Zero means no background was chosen and selects R.drawable.plain; any other value is used
     * directly as a drawable resource id. onCreateView passes CollageEditingActivity.BgId here.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(BgId);
    }

    /**
     * Holder passed as the drag local state, so that onDrag can recover the source view from the
     * event.
     */
    class PassObject {
        View dragView;

        PassObject(View view) {
            this.dragView = view;
        }
    }

}
