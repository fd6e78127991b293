/*
 * Shows four photos from the picker's shared selection as a four-slot collage over a background
 * and lets the user rearrange and edit them. onCreateView inflates the layout, binds the slots,
 * loads the photos and sets the background. Each slot's tag holds the Uri of the photo it
 * currently shows. A long press starts a drag, and the drop swaps images and tags between two
 * slots. A tap stores the slot name and Uri in CollageEditingActivity's static fields and opens
 * ImageEditingActivity; onActivityResult reads those fields back to put the edited Uri into that
 * slot and the list.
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
 * One instance handles clicks and drops for all four slots and tells them apart by the view id or
 * the view passed in.
 */
public class Collage_4_21 extends Fragment implements View.OnClickListener,View.OnDragListener {

    private static final String TAG = "Collage_4_21";
    private View rootview;
    /**
     * After bindView this points at the picker's own list object, so set() in onActivityResult
     * changes the list other classes read through ImagePickerActivity.mSelectedImages.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    RoundedCornerLayout rc1,rc2,rc3, rc4;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * Request code for the edit screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int SELECT_URI = 20;

    /**
     * Needs rootview to be inflated first. Each of the four image views gets its own long-press
     * listener, and this fragment as its click and drag listener.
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
     * Needs at least four Uris in image_uris, or get() throws IndexOutOfBoundsException. Each
     * photo is decoded at no more than 700x700, and the placeholder shows while it loads or if it
     * fails.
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

        // Tags are set at once even though Glide fills the views later, so taps and drops already
        // see the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));

    }



    /**
     * The list entry is found by value, not by slot. For example, with [A,B,C,D] and slot 1
     * showing C after a drag, editing slot 1 to E gives [A,B,E,D].
     */
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);


        // SELECT_URI matches the code passed to startActivityForResult in onClick.
        if(resultCode ==	Activity.RESULT_OK && requestCode ==	SELECT_URI)
        {
            if(CollageEditingActivity.isChanged)
            {
                if(CollageEditingActivity.SelectedImg.equals("img1"))
                {
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name means a later result that no tap preceded matches no
                    // branch.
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
     * Each case records which slot was tapped and the Uri it shows before it launches the editor,
     * so onActivityResult can find both again.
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
     * The order matters: views must be bound before setImages uses them, and the background comes
     * after the photos.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_21, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // Set after setIvBackground, so with no chosen background the blurred first photo is what
        // shows. Radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap((Blur_image.fastblur(getActivity(),Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25)));

        return rootview;
    }

    /**
     * Only ACTION_DROP does work; all other drag events fall through to return true.
     */
    @Override
    public boolean onDrag(View view,DragEvent dragEvent) {

        if(dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            // The local state is the PassObject built in dragTouchListener, so the cast depends on
            // every drag starting there.
            ImageView sourceView = (ImageView) ((PassObject) dragEvent.getLocalState()).sourceView;
            Drawable sourceDrawable = sourceView.getDrawable();
            // The source drawable is held first so both views can be swapped without losing it;
            // image_uris itself is not reordered.
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(sourceDrawable);

            Uri targetTag= (Uri) targetView.getTag();
            Uri sourceTag= (Uri) sourceView.getTag();

            // Tags are swapped along with the images, so a later tap opens the photo that slot now
            // shows.
            targetView.setTag(sourceTag);
            sourceView.setTag(targetTag);

            // Redraws the rounded containers so the swapped images show with their corner clipping
            // at once.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();

        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot receiving
        // events up to the drop.
        return true;
    }

    /**
     * Consumes the long press by returning true and starts a drag with empty clip data and a
     * shadow of the pressed view. The source view travels as local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener { @Override public boolean onLongClick(View view) { ClipData data = ClipData.newPlainText("", ""); View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view); view.startDrag(data, shadowBuilder, new PassObject(view), 0); return true; }

    }

    /**
     * The sourceView field holds the view the drag started from.
     */
    class PassObject { View sourceView;

        PassObject(View sourceView) {
            this.sourceView = sourceView; } }


    /**
     * Blurs the given bitmap with radius 25 and shows it as the background; getActivity() must be
     * non-null, so the fragment must be attached.
     */
    public void setBlurBg(Bitmap bitmap)
    {

        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }


    /**
     * Integer division by 4: corner 40 gives radius 10, and corner 3 gives 0. The same radius goes
     * to all four containers.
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
     * 0 means no background was chosen and shows the plain drawable; any other value is used as a
     * drawable resource id.
     */
    public void setIvBackground(int bgId)
    {
        if(bgId ==0)
            ivBackground.setImageResource(R.drawable.plain);

        else
            ivBackground.setImageResource(bgId);

    }
}
