/*
 * Shows a four-photo collage: four touchable image slots inside rounded-corner layouts are filled
 * from the picker's shared Uri list, with a background image behind them. Tapping a slot stores
 * the slot name and its Uri in static fields of CollageEditingActivity and opens
 * ImageEditingActivity. onActivityResult then reads those same statics back to put the edited Uri
 * into the slot and into the list. Long-pressing a slot starts a drag, and dropping it on another
 * slot swaps their pictures and Uri tags. Each slot's tag always holds the Uri it currently shows,
 * and the edit path finds the list entry through that tag.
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

public class Collage_4_12 extends Fragment implements View.OnClickListener, View.OnDragListener {

    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    private static final String TAG = "Collage_4_12";
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    LinearLayout fl_Container_Fragment;
    /**
     * Static, and after bindView it is the very same list object as
     * ImagePickerActivity.mSelectedImages, so set() calls made here also change the picker's list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Request code given to startActivityForResult and checked in onActivityResult; results
     * arriving with any other code are ignored.
     */
    public final static int SELECT_URI = 0x14;

    private View rootview;

    public Collage_4_12() {
    }


    /**
     * Must run after rootview is inflated; it wires every slot to this fragment for taps and
     * drops, and gives each slot its own long-press listener that starts a drag.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);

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

    }


    /**
     * Needs at least four Uris in image_uris, since get(3) throws IndexOutOfBoundsException with
     * fewer. Each Uri's string form is used as a file path, and Glide loads it asynchronously at a
     * 700 by 700 target size, showing the placeholder while loading and the same drawable on
     * failure.
     */
    private void setImages() {


        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).
                asBitmap().override(700, 700).
                placeholder(R.drawable.image).
                error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).
                asBitmap().override(700, 700).
                placeholder(R.drawable.image).
                error(R.drawable.image).into(ivImg2);


        Glide.with(getActivity()).

                load(new File(image_uris.get(2).toString())).

                asBitmap().

                override(700, 700).

                placeholder(R.drawable.image).

                error(R.drawable.image).

                into(ivImg3);

        Glide.with(getActivity()).

                load(new File(image_uris.get(3).toString())).

                asBitmap().

                override(700, 700).

                placeholder(R.drawable.image).

                error(R.drawable.image).

                into(ivImg4);

        // Tags are set right away rather than when loading ends, so taps and drags already carry
        // the right Uri while a picture is still loading.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an edit started by onClick with SELECT_URI and flagged by isChanged is applied; any
        // other result leaves every slot as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The old Uri is found through the slot's tag, not a fixed index, because
                    // drags swap tags without reordering the list. If the same Uri appears twice,
                    // indexOf returns the first occurrence, and that entry is replaced.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);

                    this.ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name here, and isChanged below, stops a later result from
                    // being applied to this slot a second time.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);

                    this.ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    this.ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);

                    this.ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    this.ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);

                    this.ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    this.ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                CollageEditingActivity.isChanged = false;
            }
        }


    }

    @Override
    public void onClick(View view) {
        Intent i;
        // Each case publishes the slot name and its current Uri through CollageEditingActivity's
        // statics before launching the editor, because the Intent carries no extras.
        switch (view.getId()) {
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
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_collage_4_12, container, false);
        bindView();
        setImages();
        // A BgId of 0 first shows the plain drawable, which the next line replaces right away with
        // a blurred copy of the first picked image.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the drop handler reads only the local state.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            // The PassObject travels as the drag's local state, and onDrag uses it to learn which
            // slot the drag began from.
            PassObject passObject = new PassObject(view);
            view.startDrag(clipData, dragShadowBuilder, passObject, 0);

            // Returning true consumes the long press, so the slot's click listener does not also
            // open the editor.
            return true;
        }
    }

    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the drop is acted on, but true is returned for every event, including the drag
        // start, so the slots go on receiving events until the drop. Example: dropping slot 1 on
        // slot 3 swaps both pictures and both Uri tags. Dropping a slot on itself leaves it
        // unchanged.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            View view1, view2;
            view1 = view;
            ImageView v1 = (ImageView) view1;
            PassObject passObj = (PassObject) dragEvent.getLocalState();
            view2 = passObj.view;
            ImageView v2 = (ImageView) view2;
            Drawable d1 = v2.getDrawable();
            v2.setImageDrawable(v1.getDrawable());
            v1.setImageDrawable(d1);
            Uri tag1 = (Uri) view1.getTag();
            ((ImageView) view).setTag(v2.getTag());
            v2.setTag(tag1);

            // All four rounded layouts are redrawn so the swapped pictures are clipped to their
            // corners again.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();

        }
        return true;
    }


    /**
     * Blurs the given bitmap with a radius argument of 25 and shows it behind the slots.
     */
    public void setBlurBg(Bitmap b) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), b, 25));
    }

    /**
     * Each layout gets a quarter of c by integer division, e.g. c = 50 gives 12 and any c below 4
     * gives 0.
     */
    public void setCorners(int c) {

        int c1 = c / 4;
        rc1.setCORNER_RADIUS(c1);
        rc2.setCORNER_RADIUS(c1);
        rc3.setCORNER_RADIUS(c1);
        rc4.setCORNER_RADIUS(c1);

    }

    /**
     * 0 stands for no chosen background and shows the plain drawable; any other value is used
     * directly as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else
            ivBackground.setImageResource(BgId);
    }


}
