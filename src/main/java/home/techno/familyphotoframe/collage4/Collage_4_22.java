/*
 * Lays four photos from the picker's shared selection into a four-slot collage on a background and
 * supports reordering and editing. onCreateView inflates the layout, wires the four image views,
 * loads the photos and then sets the background. Every slot's tag is the Uri it displays. Dropping
 * one slot on another swaps both images and tags. Tapping a slot writes its name and Uri into
 * CollageEditingActivity's static fields and starts ImageEditingActivity for a result, and
 * onActivityResult uses those same fields to store the edited Uri in the slot and in image_uris.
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

/**
 * A single instance serves as click and drag listener for all four slots and tells them apart by
 * id or by the view it receives.
 */
public class Collage_4_22 extends Fragment implements View.OnClickListener,View.OnDragListener {

    private static final String TAG = "Collage_4_22";
    private View rootview;
    /**
     * bindView replaces this with the picker's list object itself, so updates made here are seen
     * through ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    RoundedCornerLayout rc1,rc2,rc3, rc4;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * Tags requests to the edit screen; results with another code are skipped.
     */
    public static final int SELECT_URI = 20;

    /**
     * Runs only after rootview is inflated. It gives every image view a new long-press listener
     * and registers this fragment for clicks and drags.
     */
    private void bindView()
    {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener( new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener( new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener( new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener( new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

    }


    /**
     * image_uris must hold at least four Uris, or get() throws. Decoding is capped at 700x700, and
     * R.drawable.image stands in while loading and on error.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        // Tags are written right away, before Glide finishes, so clicks and drops find the Uri
        // even while images load.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));

    }



    /**
     * The Uri is replaced where it sits in the list, not by slot index. For example, with
     * [A,B,C,D] and slot 2 showing A after a swap, editing slot 2 to F gives [F,B,C,D].
     */
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);


        // SELECT_URI is this fragment's own request code.
        if(resultCode ==	Activity.RESULT_OK && requestCode ==	SELECT_URI)
        {
            if(CollageEditingActivity.isChanged)
            {
                if(CollageEditingActivity.SelectedImg.equals("img1"))
                {
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Resetting the slot name keeps a result that arrives without a new tap from
                    // matching any branch.
                    CollageEditingActivity.SelectedImg ="";
                }
                else if(CollageEditingActivity.SelectedImg.equals("img2"))
                {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg ="";
                }
                else if(CollageEditingActivity.SelectedImg.equals("img3"))
                {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg ="";
                }
                else if(CollageEditingActivity.SelectedImg.equals("img4"))
                {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg ="";
                }
                CollageEditingActivity.isChanged =false;
            }
        }
    }

    /**
     * Stores the tapped slot's name and current Uri in the shared fields before launching, since
     * onActivityResult relies on both.
     */
    @Override
    public void onClick(View view) {

        Intent goEditActivity;
        switch (view.getId())
        {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                goEditActivity = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(goEditActivity,SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                goEditActivity = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(goEditActivity,SELECT_URI);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                goEditActivity = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(goEditActivity,SELECT_URI);
                break;


            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                goEditActivity = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(goEditActivity,SELECT_URI);
                break;
        }
    }

    /**
     * Views are bound before setImages reads them, and the background is set last.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_22, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // Runs after setIvBackground, so with no chosen background the blurred first photo shows
        // on top of the plain one.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap((Blur_image.fastblur(getActivity(),Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25)));

        return rootview;
    }

    /**
     * Work happens only on ACTION_DROP; every other action just returns true.
     */
    @Override
    public boolean onDrag(View view,DragEvent dragEvent) {

        if(dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            // Expects the PassObject from dragTouchListener as local state, since the cast holds
            // only for drags started there.
            ImageView sourceView = (ImageView) ((PassObject) dragEvent.getLocalState()).sourceView;
            // Keeping the source drawable first lets the two views trade images; image_uris keeps
            // its order.
            Drawable sourceDrawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            Uri targetTag= (Uri) targetView.getTag();
            Uri sourceTag= (Uri) sourceView.getTag();

            // Swapping tags as well means a later tap edits the photo that is now visible in that
            // slot.
            targetView.setTag(sourceTag);
            sourceView.setTag(targetTag);

            // All four rounded containers are redrawn so the swapped images show clipped straight
            // away.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();

        }
        // Answering true to each event, including ACTION_DRAG_STARTED, keeps every slot registered
        // until the drop arrives.
        return true;
    }

    /**
     * Starts a drag on long press with empty clip data, the pressed view as its shadow and a
     * PassObject carrying that view. Returning true consumes the long press.
     */
    private final class dragTouchListener implements View.OnLongClickListener { @Override public boolean onLongClick(View view) { ClipData data = ClipData.newPlainText("", ""); View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view); view.startDrag(data, shadowBuilder, new PassObject(view), 0); return true; }

    }

    /**
     * The sourceView field holds the drag's source view.
     */
    class PassObject { View sourceView;

        PassObject(View sourceView) {
            this.sourceView = sourceView; } }

    /**
     * Applies a radius 25 blur to the bitmap and sets it as the background; the fragment must be
     * attached for getActivity() to be non-null.
     */
    public void setBlurBg(Bitmap bitmap)
    {

        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }

    /**
     * Divides by 4 with integer division, so 20 becomes 5 and 2 becomes 0. Every container gets
     * the same radius.
     */
    public void setCorners(int corner)
    {
        int i = corner/4;
        rc1.setCORNER_RADIUS(i);
        rc2.setCORNER_RADIUS(i);
        rc3.setCORNER_RADIUS(i);
        rc4.setCORNER_RADIUS(i);

    }

    /**
     * A bgId of 0 stands for no chosen background and shows R.drawable.plain; any other bgId is
     * taken as a drawable resource id.
     */
    public void setIvBackground(int bgId)
    {
        if(bgId ==0)
            ivBackground.setImageResource(R.drawable.plain);

        else
            ivBackground.setImageResource(bgId);

    }
}
