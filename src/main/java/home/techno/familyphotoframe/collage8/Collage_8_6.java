/*
 * Shows an eight-slot photo collage over a background image and lets the user edit or rearrange
 * the photos. onCreateView inflates the layout and calls bindView, then setImages, then sets the
 * background. bindView makes each slot open an editing activity on click, start a drag on long
 * click, and accept drops. Each slot's tag holds the URI it currently shows, and onClick,
 * onActivityResult and onDrag all read that tag. Static fields on CollageEditingActivity
 * (SelectedImg, selectedUri, isChanged, BgId) pass the slot and the replacement URI between
 * onClick, the started activity and onActivityResult.
 */
package home.techno.familyphotoframe.collage8;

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

/**
 * One fragment instance serves as the click and drag listener for all eight image views, so
 * onClick and onDrag tell the slots apart only by view id or by the view passed in.
 */
public class Collage_8_6 extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Request code for the editing activity; onActivityResult ignores any result that does not
     * carry this code.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_8_6";
    private View rootview;
    /**
     * Static, so it is shared by every instance; bindView points it at the picker's own list
     * object, so later set() calls also change ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Wrappers around the eight image views; setCorners changes their radius and onDrag redraws
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * Must run after rootview is inflated, since every lookup goes through it. Each slot gets its
     * own long-click listener but shares this fragment for clicks and drops, so any slot can be
     * both a drag source and a drop target.
     */
    private void bindView() {
        // Assigns a reference, not a copy: the empty list created at declaration is dropped and
        // the picker's list is used from here on.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout)rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout)rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout)rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout)rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout)rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout)rootview.findViewById(R.id.rc7);
        rc8 = (RoundedCornerLayout)rootview.findViewById(R.id.rc8);
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView)rootview.findViewById(R.id.iv_Background);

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

        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7 = (TouchImageView) rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);

        ivImg8 = (TouchImageView) rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);


    }

    /**
     * Fills slot N with entry N-1 of image_uris, so the list must hold at least eight entries.
     * With seven, get(7) throws IndexOutOfBoundsException after the first seven loads have been
     * issued. Each URI's string form is used as a file path, decoded at no more than 700x700, with
     * R.drawable.image shown while loading and on failure.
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
        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);

        // The tags are set here so that each slot's tag matches the URI loaded into it; the rest
        // of the class relies on the tag rather than on list positions.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")){
                // indexOf finds the slot's current URI wherever it sits in the list, so this still
                // works after drags have moved tags between slots, since drags do not reorder the
                // list. If the same URI is in the list twice, only the first match is replaced. If
                // the tag is missing from the list, indexOf gives -1 and set throws.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                // Loads the image straight through setImageURI, so the Glide 700x700 limit and
                // placeholders used in setImages do not apply to replaced images.
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Clearing the key means a later result cannot update this slot again unless
                // onClick has set the key anew.
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img2")){
                image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img3")){
                image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img4")){
                image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img5")){
                image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img6")){
                image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                ivImg6.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img7")){
                image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                ivImg7.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }else if (CollageEditingActivity.SelectedImg.equals("img8")){
                image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                ivImg8.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Reset even when no key matched, so a later OK result for the same request is ignored
            // unless the started activity sets the flag again.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras; the started activity can learn the slot only through the
        // static fields set just before startActivityForResult.
        Intent intent = null;
        // The "imgN" keys set here must match the strings checked in onActivityResult. Key N maps
        // to ivImgN.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // selectedUri starts as the slot's current URI, so the started activity sees the
                // image that is on screen, which may differ from the original list position after
                // a drag.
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
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_8_6, container, false);
        // Order matters: setImages uses the views found by bindView, and setIvBackground needs
        // ivBackground to be bound.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // This runs after setIvBackground, so with no chosen background the blurred first image
        // replaces the plain one that call set. The first entry is decoded subsampled before
        // blurring with radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        // The returned view is also kept in rootview, which bindView used for every lookup.
        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // on drop, swap image and tag between the dragged view and the drop target
        if(event.getAction() == DragEvent.ACTION_DROP) {
            final ImageView view1 = (ImageView) v;
            // The local state is the PassObject built in onLongClick, which is how the drop target
            // finds the view that was dragged.
            final ImageView view2 = (ImageView) ((PassObject) event.getLocalState()).view;

            // d1 comes from the dragged view and goes to the target, and d2 goes the other way.
            // Dropping a slot on itself swaps it with itself and changes nothing.
            Drawable d1 = view2.getDrawable();
            Drawable d2 = view1.getDrawable();

            // Tags travel with the drawables, so each slot's tag keeps naming the image it shows;
            // later clicks and edit results depend on this.
            Uri u1 = (Uri) v.getTag();
            Object u2 = view2.getTag();
            view1.setTag(u2);
            view2.setTag(u1);

            view1.setImageDrawable(d1);
            view2.setImageDrawable(d2);

            // Every wrapper is redrawn because the two swapped views can sit in any two of the
            // eight wrappers.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
            rc8.invalidate();
        }
        return true;
    }

    /**
     * Replaces the background with a blurred copy of the given bitmap, using the same radius of 25
     * as the default background in onCreateView.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }

    /**
     * Integer division by four gives the radius used by every slot, for example 50 becomes 12, and
     * any input from 0 to 3 gives square corners.
     */
    public void setCorners(int cornerRadius) {
        int radius = cornerRadius / 4;
        rc1.setCORNER_RADIUS(radius);
        rc2.setCORNER_RADIUS(radius);
        rc3.setCORNER_RADIUS(radius);
        rc4.setCORNER_RADIUS(radius);
        rc5.setCORNER_RADIUS(radius);
        rc6.setCORNER_RADIUS(radius);
        rc7.setCORNER_RADIUS(radius);
        rc8.setCORNER_RADIUS(radius);
    }

    /**
     * 0 means no background has been chosen and shows R.drawable.plain; any other value is used as
     * a drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id==0){
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(id);
        }
    }

    /**
     * Carries the dragged view as drag local state, so onDrag can reach the source view directly
     * instead of decoding clip data.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Long-pressing a slot starts a system drag whose shadow is that slot. Returning true consumes
     * the long click, so the click that opens the editing activity does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the source view travels in the local state; flags 0
            // keep the drag within this application.
            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data,dragShadowBuilder,new PassObject(v),0);
            return true;
        }
    }


}
