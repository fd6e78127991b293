/*
 * Shows a nine-slot photo collage in a fragment, loading the first nine picked images into rounded
 * image views over a background that is either a chosen drawable or a blurred copy of the first
 * photo. Each slot's tag holds the Uri it currently shows, and the click, drag and result handlers
 * all work through these tags rather than through fixed positions. Tapping a slot records the slot
 * name and Uri in static fields of CollageEditingActivity and opens the image editor. The editor's
 * result is then written back into that slot and into the shared Uri list. Long-pressing a slot
 * starts a drag, and dropping it on another slot swaps their pictures and tags.
 */
package home.techno.familyphotoframe.collage9;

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

public class Collage_9_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_9_5";
    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult only acts on
     * results carrying this code.
     */
    public static final int SELECT_URI = 20;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    TouchImageView ivImg4;
    TouchImageView ivImg5;
    TouchImageView ivImg6;
    TouchImageView ivImg7;
    TouchImageView ivImg8;
    TouchImageView ivImg9;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1;
    RoundedCornerLayout rc2;
    RoundedCornerLayout rc3;
    RoundedCornerLayout rc4;
    RoundedCornerLayout rc5;
    RoundedCornerLayout rc6;
    RoundedCornerLayout rc7;
    RoundedCornerLayout rc8;
    RoundedCornerLayout rc9;
    ImageView ivBackground;

    private View rootview;
    /**
     * Static, so every instance shares it; after bindView it is the same list object as
     * ImagePickerActivity.mSelectedImages, so set() calls below also change the picker's list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();



    /**
     * Must run after rootview is inflated, since every lookup goes through it. Each of the nine
     * image views gets three roles: a long press starts a drag, a tap opens the editor, and it
     * accepts drops from the other slots.
     */
    private void bindView(){

        // Assigns the reference, not a copy.
        image_uris=ImagePickerActivity.mSelectedImages;

        rc1=(RoundedCornerLayout)rootview.findViewById(R.id.rc1);
        rc2=(RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3=(RoundedCornerLayout)rootview.findViewById(R.id.rc3);
        rc4=(RoundedCornerLayout)rootview.findViewById(R.id.rc4);
        rc5=(RoundedCornerLayout)rootview.findViewById(R.id.rc5);
        rc6=(RoundedCornerLayout)rootview.findViewById(R.id.rc6);
        rc7=(RoundedCornerLayout)rootview.findViewById(R.id.rc7);
        rc8=(RoundedCornerLayout)rootview.findViewById(R.id.rc8);
        rc9=(RoundedCornerLayout)rootview.findViewById(R.id.rc9);

        fl_Container_Fragment=(LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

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

        ivImg8 = (TouchImageView) rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);

        ivImg9 = (TouchImageView) rootview.findViewById(R.id.iv_Image9);
        ivImg9.setOnLongClickListener(new dragTouchListener());
        ivImg9.setOnClickListener(this);
        ivImg9.setOnDragListener(this);

    }

    /**
     * Needs at least nine Uris in image_uris; with fewer, get() throws IndexOutOfBoundsException
     * before any tag is set. Each Uri's string form is used as a file path, decoded at most 700 by
     * 700, and the same drawable serves as placeholder and error image.
     */
    private void setImages(){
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

        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);

        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);

        Glide.with(getActivity())
                .load(new File(image_uris.get(8).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg9);

        // The tags are the only record of which Uri each slot shows. onClick, onDrag and
        // onActivityResult read them, so they must match the loaded images.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
        ivImg9.setTag(image_uris.get(8));
    }

    /**
     * Completes the edit started in onClick. It only acts when the result is OK, the request code
     * is SELECT_URI and CollageEditingActivity.isChanged is set; otherwise the slot keeps its old
     * image and the static fields stay as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {


            if (CollageEditingActivity.isChanged) {

                // SelectedImg names the slot chosen in onClick, so exactly one branch, or none,
                // runs.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {


                    // The list position is found from the slot's tag because drags swap tags
                    // without reordering image_uris. Slot 1 may therefore no longer match index 0.
                    // indexOf uses Uri equality, so if two slots hold equal Uris the first match
                    // is replaced, and a tag missing from the list gives -1, which set() rejects
                    // with an exception.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name means a later result cannot match any branch and
                    // reapply this Uri to the same slot.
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
                } else if (CollageEditingActivity.SelectedImg.equals("img6")) {


                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img7")) {


                    image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img8")) {


                    image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                    ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg8.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img9")) {


                    image_uris.set(image_uris.indexOf(ivImg9.getTag()), CollageEditingActivity.selectedUri);
                    ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg9.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }

                // Reset so the next result is ignored unless the editor sets it again.
                CollageEditingActivity.isChanged = false;
            }


        }
    }

    /**
     * Passes the tapped slot to ImageEditingActivity through static fields of
     * CollageEditingActivity rather than intent extras: SelectedImg holds a slot name such as
     * "img3" and selectedUri holds that slot's current tag. onActivityResult later reads the same
     * fields.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {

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

            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";

                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();

                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";

                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();

                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";

                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();

                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);


                break;

            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";

                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();

                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;

            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";

                CollageEditingActivity.selectedUri = (Uri) ivImg9.getTag();

                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            default:
                break;
        }


    }


    /**
     * Stateless, so bindView can give each image view its own instance.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View arg0) {
            // onDrag never reads the clip data; the pressed view travels as local state inside
            // PassObject.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(arg0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor.
            arg0.startDrag(data, shadowBuilder, new PassObject(arg0), 0);
            return true;
        }
    }


    /**
     * The order matters: views must be bound before setImages fills them, and the background is
     * set last so it can use the first loaded Uri.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_collage_9_5, container, false);

        bindView();
        setImages();

        // With BgId 0 this first shows the plain drawable, then the block below replaces it with a
        // blurred copy of the first photo.
        setIvBackground(CollageEditingActivity.BgId);

        if (CollageEditingActivity.BgId == 0) {
            // The first Uri's string is decoded at a reduced sample size for 700, then blurred
            // with radius 25.
            Bitmap bitmap = Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25);

            ivBackground.setImageBitmap(bitmap);
        }

        return rootview;
    }

    /**
     * Carries the view that started a drag. Android delivers local state only to views in the same
     * activity, so onDrag gets the source view directly.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            super();
            this.view = view;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which Android requires before
     * it will send this view the later drop. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap image and tag between the dragged view and the drop target
                ImageView droptarget = (ImageView) v;
                // The cast holds because dragTouchListener is the only code here that starts
                // drags, and it always passes a PassObject.
                PassObject passObj = (PassObject) event.getLocalState();
                View view = passObj.view;
                ImageView ivDrag = (ImageView) view;

                // Swaps drawables through a temporary. Dropping a slot on itself swaps it with
                // itself and changes nothing.
                Drawable temp = ivDrag.getDrawable();
                ivDrag.setImageDrawable(droptarget.getDrawable());
                droptarget.setImageDrawable(temp);

                // Tags are swapped to match the pictures, so later taps and edit results go to the
                // Uri each slot now shows. image_uris is not reordered.
                Uri TEMP=(Uri)v.getTag();
                v.setTag(ivDrag.getTag());
                ivDrag.setTag(TEMP);

                // Asks each of the nine rounded containers to redraw, so both swapped slots are
                // repainted wherever they sit.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();
                rc8.invalidate();
                rc9.invalidate();

                break;
        }
        return true;
    }

    /**
     * Callable only while the fragment is attached and its view exists, since it uses
     * getActivity() and ivBackground. It blurs the given bitmap with the same radius 25 used in
     * onCreateView and replaces the background.
     */
    public void setBlurBg(Bitmap bitmap) {

        Bitmap blurbitmap= Blur_image.fastblur(getActivity().getBaseContext(),
                bitmap, 25);
        ivBackground.setImageBitmap(blurbitmap);
    }

    /**
     * The incoming value is divided by four with integer division, so 50 gives 12 and values below
     * 4 give 0. The same radius then goes to all nine containers.
     */
    public void setCorners(int radious) {
        int r = radious / 4;
        rc1.setCORNER_RADIUS(r);
        rc2.setCORNER_RADIUS(r);
        rc3.setCORNER_RADIUS(r);
        rc4.setCORNER_RADIUS(r);
        rc5.setCORNER_RADIUS(r);
        rc6.setCORNER_RADIUS(r);
        rc7.setCORNER_RADIUS(r);
        rc8.setCORNER_RADIUS(r);
        rc9.setCORNER_RADIUS(r);
    }

    /**
     * A bgId of 0 means no chosen background and shows the plain drawable; any other value is used
     * directly as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }

}
