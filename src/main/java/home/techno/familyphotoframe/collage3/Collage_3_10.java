/*
 * Lays out three photos taken from the image picker's selection inside rounded-corner containers
 * over a background, with tap-to-edit and drag-to-swap. onCreateView inflates the layout, binds
 * the views, loads the first three selected URIs and keeps each URI as its view's tag, then sets
 * the background to a chosen resource or a blurred first photo. A tap stores the slot name and URI
 * in static CollageEditingActivity fields and starts ImageEditingActivity for a result, and
 * onActivityResult reads those fields to put the edited photo back into the same slot and into the
 * shared URI list. A long press starts a drag, and a drop swaps the images and tags of two slots.
 */
package home.techno.familyphotoframe.collage3;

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
 * Serves as click and drag listener for all three photo views itself, distinguishing them by view
 * id or by the view that receives the drop.
 */
public class Collage_3_10 extends Fragment implements View.OnDragListener, View.OnClickListener {
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    ImageView ivBackground;
    private static final String TAG = "Collage_3_10";
    RoundedCornerLayout rc1, rc2, rc3;

    LinearLayout fl_Container_Fragment;
    private View rootview;

    /**
     * Request code used when starting ImageEditingActivity and checked in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, hence shared across instances; bindView points it at the picker's list, so
     * replacements in onActivityResult change that list directly.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Runs between inflation and setImages: it assigns image_uris and every view field later code
     * reads. Each photo view gets its own long-click drag starter and this fragment for clicks and
     * drops.
     */
    private void bindView() {

        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);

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
    }

    /**
     * Needs at least three URIs in image_uris, otherwise get(2) throws IndexOutOfBoundsException.
     * URIs are turned into file paths for Glide, which decodes each at most 700x700 and shows
     * R.drawable.image while loading or on error.
     */
    private void setImages() {

        //Glide with a file
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg1);

        //Glide with a file
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg2);

        //Glide with a file
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg3);


        // Tags are assigned without waiting for Glide's asynchronous loads; the rest of the class
        // finds each slot's URI through this tag.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SELECT_URI)
            {
                if(CollageEditingActivity.isChanged)
                {
                    if (CollageEditingActivity.SelectedImg.equals("img1"))
                    {
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);

                        // Emptying the slot name stops a later unrelated result from matching this
                        // slot again.
                        CollageEditingActivity.SelectedImg ="";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img2"))
                    {
                        image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg ="";
                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img3"))
                    {

                        image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg ="";

                    }

                    // Cleared whether or not a slot matched, so one edit's flag never leaks into
                    // the next.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:

                CollageEditingActivity.SelectedImg="img1";
                CollageEditingActivity.selectedUri=(Uri) ivImg1.getTag();

                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image2:

                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri=(Uri) ivImg2.getTag();

                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image3:

                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri=(Uri) ivImg3.getTag();

                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must precede setImages and the background code, since both read the fields and
        // list it sets. setIvBackground shows R.drawable.plain for BgId 0, and the block below
        // then overrides it with a blurred first photo.
        rootview = inflater.inflate(R.layout.fragment_collage_3_10, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        if (CollageEditingActivity.BgId == 0) {
            // Blur_image.decodeSampled is given the first photo's path and 700; its bitmap is
            // passed to Blur_image.fastblur with 25 and the result replaces the plain background.
            Bitmap bitmap = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), bitmap, 25));
        }

        return rootview;
    }

    /**
     * A long press starts a drag whose shadow is the pressed view; the view is carried as local
     * state in a PassObject so onDrag can find the source. Returning true consumes the press so no
     * click is fired.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            ClipData data = ClipData.newPlainText("", "");
            PassObject passObject = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObject, 0);
            return true;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        switch (action) {


            case DragEvent.ACTION_DROP:
                // The destination is the view under the drop, and the source is read from the
                // local state. A drop back onto the same view swaps it with itself, leaving
                // everything unchanged.
                ImageView destination = (ImageView) view;
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view;

                Drawable temp = source.getDrawable();
                source.setImageDrawable(destination.getDrawable());
                destination.setImageDrawable(temp);
                // Swapping tags too keeps the URI matched to the image now shown, so a later tap
                // edits the right photo; the order of image_uris is left alone.
                Uri destImage = (Uri) view.getTag();
                Uri sourceImage = (Uri) source.getTag();

                view.setTag(sourceImage);
                source.setTag(destImage);

                // Every container is redrawn, since the handler does not know which containers
                // hold the two views.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;

        }
        return true;
    }

    /**
     * Wrapper for the dragged view, stored as drag local state and cast back in onDrag.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Blurs the supplied bitmap through Blur_image.fastblur and shows it as background; needs an
     * attached fragment, as getActivity() is dereferenced.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Integer division runs before the float conversion, so a radius of 10 gives 2.0, not 2.5,
     * applied to all three containers.
     */
    public void setCorners(int corner_radius) {
        float new_corner_radius = corner_radius / 4;
        rc1.setCORNER_RADIUS(new_corner_radius);
        rc2.setCORNER_RADIUS(new_corner_radius);
        rc3.setCORNER_RADIUS(new_corner_radius);
    }

    /**
     * 0 selects R.drawable.plain; any other value is treated as a drawable resource id.
     */
    public void setIvBackground(int drawable) {

        if (drawable == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(drawable);
        }

    }

}
