/*
 * Shows seven photos as a collage, each image inside a RoundedCornerLayout, over a background
 * image. onCreateView inflates the layout, then bindView wires the views and takes the shared uri
 * list, then setImages loads the first seven uris and tags each image view with its uri. Tapping a
 * photo stores the slot name and uri in static fields of CollageEditingActivity and opens
 * ImageEditingActivity; onActivityResult reads those same static fields to replace that slot's
 * picture and list entry. A long press starts a drag, and dropping onto another photo swaps the
 * two pictures and their uri tags. The host can restyle the collage through setBlurBg, setCorners
 * and setIvBackground.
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

public class Collage_7_1 extends Fragment implements View.OnClickListener , View.OnDragListener {

    private static final String TAG = "Collage_7_1";
    private View rootview;


    /**
     * Static, so every instance of this fragment shares one list; bindView points it at the
     * picker's selection each time a view is created.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1, rc2,rc3,rc4,rc5,rc6,rc7;
    TouchImageView ivImg1,ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;

    public Collage_7_1() {
        // Required empty public constructor
    }

    /**
     * Request code passed to startActivityForResult in onClick and checked again in
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;


    /**
     * Must run after rootview is inflated. Each of the seven image views gets the same three
     * listeners: a long click starts a drag, a click opens the editor, and this fragment's onDrag
     * accepts drops from any sibling.
     */
    private void bindView()
    {
        // A reference assignment, not a copy, so later set calls in onActivityResult also change
        // ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);


        fl_Container_Fragment = (LinearLayout)rootview.findViewById(R.id.fl_Container_Fragment);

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

        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7 = (TouchImageView) rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);

    }


    /**
     * Needs at least seven entries in image_uris, since get(6) throws IndexOutOfBoundsException on
     * a shorter list. Each uri's string form is used as a file path, and override caps the decoded
     * size at 700 by 700. The placeholder and error drawable cover loads that are slow or fail.
     */
    private void setImages()
    {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);

        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg7);

        // The tags, not the view positions, are what onClick, onDrag and onActivityResult later
        // read to know which uri a slot shows.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the editor returned RESULT_OK for this request and
        // CollageEditingActivity.isChanged is set; otherwise the slot and list stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // The list index comes from indexOf on the slot's tag rather than a fixed number,
                // because drag swaps move tags between slots without reordering the list. Example:
                // after swapping slots 1 and 2, ivImg1 holds the uri at index 1, so editing slot 1
                // replaces index 1. If the same uri appears twice in the list, the first
                // occurrence is replaced.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Clearing the slot name stops a later result from being applied to this slot
                // again.
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                ivImg6.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                ivImg7.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }

            // Reset, so the next result is applied only if the editor marks a new change.
            CollageEditingActivity.isChanged = false;

        }

    }

    @Override
    public void onClick(View v) {
        // Every branch differs only in its slot name and view. The editor gets its input through
        // the static SelectedImg and selectedUri fields, not through intent extras.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The cast relies on setImages, onDrag or onActivityResult having stored a Uri as
                // this view's tag.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                Intent intent2 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent2, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                Intent intent3 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent3, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                Intent intent4 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent4, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                Intent intent5 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent5, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                Intent intent6 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent6, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                Intent intent7 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent7, SELECT_URI);
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_7_1, container, false);
        bindView();
        setImages();

        // A BgId of 0 first sets the plain drawable, which the next step then replaces with a
        // blurred copy of the first photo.
        setIvBackground(CollageEditingActivity.BgId);
        // Decodes the first uri's file at a sample size bounded by 700, then blurs it with radius
        // 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));

        return rootview;

    }


    /**
     * Returns true for every action, so each image view keeps receiving the drag's events and gets
     * ACTION_DROP. Any action other than a drop, ACTION_DRAG_EXITED included, is ignored.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_EXITED:

                break;
            case DragEvent.ACTION_DROP:
                // Swap the images and their uri tags between the dragged view and the drop target
                ImageView imageView2 = (ImageView) view;
                // Dropping a photo onto itself makes both references the same view, so the swap
                // below changes nothing.
                ImageView imageView1 = (ImageView) ((PassObject)dragEvent.getLocalState()).dragView;

                // Both drawables are read before either is set, so neither is overwritten before
                // the exchange.
                Drawable draggedDrawable = imageView1.getDrawable();
                Drawable targetDrawable = imageView2.getDrawable();

                imageView1.setImageDrawable(targetDrawable);
                imageView2.setImageDrawable(draggedDrawable);

                // Tags are swapped along with the drawables so that later taps and edits follow
                // the picture. The order of image_uris is left unchanged, which is why
                // onActivityResult looks slots up with indexOf.
                Uri targetUri = (Uri) view.getTag();
                Uri draggedUri = (Uri) imageView1.getTag();
                view.setTag(draggedUri);
                imageView1.setTag(targetUri);

                // Redraws every container after the swap, not just the two involved.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();
                break;


        }
        return true;

    }
    /**
     * Starts a drag on long press and consumes the event by returning true.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the drop handler reads the source view from the local state
            // instead.
            ClipData data = ClipData.newPlainText("","");
            view.startDrag(data, new View.DragShadowBuilder(view),new PassObject(view),0);
            return true;
        }
    }

    /**
     * Carries the dragged view as the drag's local state, so onDrag can reach the source view to
     * swap with it.
     */
    class PassObject{
        View dragView ;
        PassObject(View v) {
            dragView = v ;
        }
    }

    /**
     * Blurs the given bitmap with radius 25 into the background. It calls getActivity(), so it is
     * meant to run while the fragment is attached.
     */
    public void setBlurBg(Bitmap bitmap)
    {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap,25));
    }
    /**
     * Integer division sets one radius for all seven containers, for example size 10 gives 2 and
     * size 3 gives 0.
     */
    public void setCorners(int size) {

        int radius = size/4;
        rc1.setCORNER_RADIUS(radius);
        rc2.setCORNER_RADIUS(radius);
        rc3.setCORNER_RADIUS(radius);
        rc4.setCORNER_RADIUS(radius);
        rc5.setCORNER_RADIUS(radius);
        rc6.setCORNER_RADIUS(radius);
        rc7.setCORNER_RADIUS(radius);
    }

    /**
     * Zero stands for no chosen background and falls back to the plain drawable; any other value
     * is used as a drawable resource id.
     */
    public void setIvBackground(int drawableID)
    {
        if(drawableID == 0)
        {
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(drawableID);
        }
    }
}
