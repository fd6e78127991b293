/*
 * Shows six photos from the image picker's selection in one collage layout and lets the user
 * rearrange and edit them. onCreateView inflates the layout, wires the six slot views, loads the
 * photos with Glide and sets the background. Each view's tag holds its current Uri. The static
 * image_uris list is the picker's own list, so every change made here is seen there too. A long
 * press starts a drag that swaps two slots, and a tap hands the slot to ImageEditingActivity
 * through static fields on CollageEditingActivity; the edited Uri comes back in onActivityResult.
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
import java.util.Arrays;
import java.util.Collections;

public class Collage_6_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_4";


    private View rootview;

    /**
     * Slot views 1 to 6 match indexes 0 to 5 of image_uris, and slotIndex relies on this order.
     */
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5,ivImg6;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Rounded containers around the slots; setCorners sets their radius, and onDrag invalidates
     * them after a swap.
     */
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6;



    /**
     * Static, so every instance of this class shares one list; bindView replaces this empty list
     * with the picker's list, which must then hold at least six Uris.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code for the editor launch; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int SELECT_URI = 20;


    public Collage_6_4() {

    }


    /**
     * Must run after rootview is inflated and before setImages, which reads the fields set here.
     * Each slot gets three listeners: a long press starts a drag, a tap opens the editor, and drag
     * events let it accept a drop.
     */
    private void bindView() {
        // Assigns a reference, not a copy, so the set and swap calls below change
        // ImagePickerActivity.mSelectedImages itself.
        image_uris = ImagePickerActivity.mSelectedImages;


        rc1=rootview.findViewById(R.id.rc1);
        rc2=rootview.findViewById(R.id.rc2);
        rc3=rootview.findViewById(R.id.rc3);
        rc4=rootview.findViewById(R.id.rc4);
        rc5=rootview.findViewById(R.id.rc5);
        rc6=rootview.findViewById(R.id.rc6);


        fl_Container_Fragment=rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground=rootview.findViewById(R.id.iv_Background);



        ivImg1=rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);


        ivImg2=rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);


        ivImg3=rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);


        ivImg4=rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);


        ivImg5=rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);


        ivImg6=rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);


    }

    /**
     * Loads each Uri's string form as a file path, so entries are expected to be plain paths, and
     * get(5) needs six entries. Glide decodes at 700 by 700 and shows R.drawable.image while
     * loading and on error.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);


        // Tags are set right away rather than when Glide finishes, so onClick and onDrag can read
        // a slot's Uri even while its image is still loading.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
    }

    /**
     * Returning true consumes the long press, so the same touch does not also fire onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; onDrag finds the source view through the local state, which
            // Android delivers only to views in the activity that started the drag.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(clipData, shadowBuilder, passObject, 0);

            return true;
        }
    }

    /**
     * Carries the dragged view to the drop target, so onDrag knows which slot the drag came from.
     */
    class PassObject {
        View view;
        PassObject(View v)
        {
            view = v;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // A fixed index 0 is correct here because onDrag keeps image_uris in slot order.
                image_uris.set(0, CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                image_uris.set(1, CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                image_uris.set(2, CollageEditingActivity.selectedUri);
                ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                image_uris.set(3, CollageEditingActivity.selectedUri);
                ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                image_uris.set(4, CollageEditingActivity.selectedUri);
                ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                image_uris.set(5, CollageEditingActivity.selectedUri);
                ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                ivImg6.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            CollageEditingActivity.isChanged = false;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_Image1:
            CollageEditingActivity.SelectedImg = "img1";
            CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag() ;
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
            break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag() ;
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
            break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag() ;
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
            break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag() ;
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
            break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag() ;
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
            break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag() ;
                startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_4, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // Runs after setIvBackground, so with no chosen background the blurred first photo is what
        // shows. decodeFile returns
        // null if the path can't be decoded.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP)
        {
            // swap the images and their Uri tags between the dragged view and the drop target
            ImageView ivNew = (ImageView)v;
            PassObject passObject = (PassObject) event.getLocalState();
            ImageView ivOld = (ImageView) passObject.view;

            Drawable dOld = ivOld.getDrawable();
            ivOld.setImageDrawable(ivNew.getDrawable());
            ivNew.setImageDrawable(dOld);

            Uri nUri=(Uri)v.getTag();
            Object oUri=ivOld.getTag();

            v.setTag(oUri);
            ivOld.setTag(nUri);
            // slotIndex gives -1 for a view outside the six slots, and the list is then left
            // alone. Example: dragging slot 2 onto slot 5 swaps entries 1 and 4, so the list stays
            // in the same order as the tags. Dropping a slot on itself swaps an entry with itself.
            int iOld = slotIndex(ivOld), iNew = slotIndex(v);
            if (iOld >= 0 && iNew >= 0) {
                Collections.swap(image_uris, iOld, iNew);
            }


            // All six containers are invalidated, not just the two that changed, so each one
            // redraws around its current drawable.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
        }

        return true;
    }

    /**
     * Position of v among the six slots, 0 to 5, or -1 if v is none of them. The comparison is by
     * identity because View does not override equals.
     */
    private int slotIndex(View v) {
        return Arrays.asList(ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6).indexOf(v);
    }

    /**
     * Blurs a bitmap from the caller with the same 25 that onCreateView uses. The fragment must be
     * attached, since getActivity() is null otherwise.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Integer division gives a quarter of the progress: progress 50 gives radius 12, and progress
     * 0 to 3 gives 0. All six containers get the same value.
     */
    public void setCorners(int progress) {
        int n=progress/4;
        rc1.setCORNER_RADIUS(n);
        rc2.setCORNER_RADIUS(n);
        rc3.setCORNER_RADIUS(n);
        rc4.setCORNER_RADIUS(n);
        rc5.setCORNER_RADIUS(n);
        rc6.setCORNER_RADIUS(n);
    }

    /**
     * BgId 0 means no background was chosen and shows R.drawable.plain; any other value is used as
     * a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId==0){
            ivBackground.setImageResource(R.drawable.plain);
        }else
            ivBackground.setImageResource(BgId);
    }
}
