/*
 * Lays out five picked photos in a collage fragment with rounded image frames and a background
 * image. Tapping a photo opens an editor, and long-press dragging one photo onto another swaps the
 * two. onCreateView runs bindView, setImages and then setIvBackground; when BgId is 0 the plain
 * drawable is set first and then replaced with a blurred copy of the first photo. The list is the
 * picker's own mSelectedImages object, so the edits and swaps made here change it too. The editor
 * round trip goes through CollageEditingActivity's static SelectedImg, selectedUri and isChanged
 * fields. setBlurBg, setCorners and setIvBackground are public and read view fields, so they only
 * work once onCreateView has run.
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
import java.util.Collections;

public class Collage_5_3 extends Fragment implements View.OnClickListener, View.OnDragListener{

    private static final String TAG = "Collage_5_3";
    private View rootview;
    ImageView ivBackground;

    /**
     * Static and shared by every instance; bindView points it at the picker's list, so set and
     * swap calls write through to that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * The five rounded frames, all given the same radius in setCorners and all invalidated after
     * each drop.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    LinearLayout fl_Container_Fragment;


    public Collage_5_3() {
        // Required empty public constructor
    }


    /**
     * Also finds the rounded frames and the background view. Each image view gets its own
     * long-press listener for dragging and uses this fragment for clicks and drops, so every view
     * can be a drag source and a drop target.
     */
    private  void bindView(){
        image_uris= ImagePickerActivity.mSelectedImages;
        rc1 =(RoundedCornerLayout)rootview.findViewById(R.id.rc1);

        rc2 =(RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3 =(RoundedCornerLayout)rootview.findViewById(R.id.rc3);
        rc4 =(RoundedCornerLayout)rootview.findViewById(R.id.rc4);
        rc5 =(RoundedCornerLayout)rootview.findViewById(R.id.rc5);

        fl_Container_Fragment =  (LinearLayout)rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);

        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new Collage_5_3.dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = (TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new Collage_5_3.dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = (TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new Collage_5_3.dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4 = (TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new Collage_5_3.dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new Collage_5_3.dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);



    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_5_3, container, false);

        // Must come before setImages and the background calls, since they read the fields and the
        // list that bindView sets.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // BgId 0 means no chosen background, so the first photo is decoded with the 700 argument,
        // blurred with radius 25, and replaces the plain drawable set just above. This throws if
        // the list is empty.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;

    }

    /**
     * The view id picks the slot; an unknown id returns without starting anything. SelectedImg and
     * selectedUri are set before the start so that the editor and onActivityResult can read them.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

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

            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    /**
     * Needs at least five entries, or get throws IndexOutOfBoundsException. Each Uri's string is
     * used as a file path and decoded as a still bitmap at a requested 700 by 700. The placeholder
     * shows while loading and on failure. The tags record which Uri each view shows, and onClick
     * and the drop handler read and move them.
     */
    private void setImages()
    {

        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));


    }

    /**
     * Starts a drag of the pressed view, drawn as a shadow of itself, with empty ClipData because
     * onDrag reads only the local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        public dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor.
            return true;
        }

    }


    /**
     * Acts only on RESULT_OK for SELECT_URI and only when the editor set isChanged. SelectedImg
     * names the slot, for example "img4" selects index 3 and ivImg4. Unlike setImages, the new
     * image is set straight from the Uri with no 700 by 700 size request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode==SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1"))
                {
                    image_uris.set(0, CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img2"))
                {

                    image_uris.set(1, CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img3"))
                {
                    image_uris.set(2, CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img4"))
                {
                    image_uris.set(3, CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img5"))
                {
                    image_uris.set(4, CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset even when no slot matched, so the next result starts clean.
                CollageEditingActivity.isChanged = false;
            }

        }
    }



    /**
     * Returns true for every action. Returning true on ACTION_DRAG_STARTED is what makes the
     * framework deliver the later drop to this view.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:

                // Swap images and their URI tags between the dragged view and the drop target
                ImageView viewTarget = (ImageView) v;
                // The local state is the PassObject built in onLongClick, which holds the view the
                // drag began on.
                ImageView viewSource = (ImageView) ((PassObject) event.getLocalState()).view;

                Drawable drawable = viewSource.getDrawable();

                viewSource.setImageDrawable(viewTarget.getDrawable());
                viewTarget.setImageDrawable(drawable);

                // Saved before the target's tag is overwritten, so it can be handed to the source.
                Uri tempUriTarget = (Uri) v.getTag();

                v.setTag(viewSource.getTag());
                viewSource.setTag(tempUriTarget);
                // Keeps the list order matching the screen. Dropping ivImg1 onto ivImg5 swaps
                // indexes 0 and 4; dropping a view on itself changes nothing.
                Collections.swap(image_uris, slotIndex(viewSource), slotIndex(viewTarget));


                // Requests a redraw of all five frames after their images change.
                rc5.invalidate();
                rc4.invalidate();
                rc3.invalidate();
                rc2.invalidate();
                rc1.invalidate();

                break;


            case DragEvent.ACTION_DRAG_ENDED:

                break;

            default:

                break;

        }

        return true;
    }

    /**
     * Maps a view back to its list index; any view that is not one of the first four gets 4.
     */
    private int slotIndex(View v) {
        if (v == ivImg1) return 0;
        if (v == ivImg2) return 1;
        if (v == ivImg3) return 2;
        if (v == ivImg4) return 3;
        return 4;
    }

    /**
     * Carries the drag source view from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }



    //To set Background
    public void setBlurBg(Bitmap img)
    {
        // Blurs the given bitmap with radius 25 and shows it as the background, replacing whatever
        // setIvBackground or onCreateView set.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), img, 25));
    }


    /**
     * Integer division, so an input of 30 gives a radius of 7 and any input from 0 to 3 gives 0.
     * The same radius goes to all five frames.
     */
    public void setCorners(int i) {
        int Radius = i/4;
        rc1.setCORNER_RADIUS(Radius);
        rc2.setCORNER_RADIUS(Radius);
        rc3.setCORNER_RADIUS(Radius);
        rc4.setCORNER_RADIUS(Radius);
        rc5.setCORNER_RADIUS(Radius);
    }

    /**
     * 0 selects the plain drawable; any other value is used directly as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if(BgId==0)
        {
            int resId = R.drawable.plain;
            ivBackground.setImageResource(resId);
        }
        else
        ivBackground.setImageResource(BgId);
    }
}
