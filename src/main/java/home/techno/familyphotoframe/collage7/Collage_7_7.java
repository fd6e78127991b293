/*
 * Shows a seven-photo collage as a fragment. onCreateView inflates the layout, binds the seven
 * TouchImageViews and loads the first seven URIs of the picker's shared selection list into them
 * with Glide, then draws the background. Tapping a photo stores its slot name and Uri in static
 * fields of CollageEditingActivity and opens ImageEditingActivity; onActivityResult reads those
 * same static fields back to put the new Uri into image_uris and the view. Long-pressing a photo
 * starts a drag, and dropping it on another photo swaps their drawables and tags. Each view's tag
 * holds its current Uri and links it to its entry in image_uris.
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

public class Collage_7_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7;
    ImageView ivBackground;

    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7;
    /**
     * Request code passed to startActivityForResult in onClick and checked again in
     * onActivityResult.
     */
    public final static int SELECT_URI = 0x14;
    private final static String TAG = Collage_7_7.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; bindView points it at the picker's own list
     * object, so set calls made here write into ImagePickerActivity.mSelectedImages as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();



    /**
     * Needs rootview to be inflated first. Each image view gets its own dragTouchListener for long
     * presses, and this fragment as its click and drag listener, so every drop on a photo arrives
     * in onDrag.
     */
    private void bindView(){

        image_uris = ImagePickerActivity.mSelectedImages;
        rc1=(RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2=(RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3=(RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4=(RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5=(RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6=(RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7=(RoundedCornerLayout) rootview.findViewById(R.id.rc7);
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
     * Needs at least seven entries in image_uris, because get(6) throws IndexOutOfBoundsException
     * on a shorter list; only the first seven are shown.
     */
    private void setImages(){

        // Each Uri's string form is opened as a file path; override(700,700) caps the decoded
        // size, and R.drawable.image is shown while loading and if the load fails.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg1);

        // The tag is set at once, not when loading ends, so clicks and drags see the Uri even
        // before the bitmap arrives.
        ivImg1.setTag(image_uris.get(0));

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg2);
        ivImg2.setTag(image_uris.get(1));

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg3);
        ivImg3.setTag(image_uris.get(2));

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg4);
        ivImg4.setTag(image_uris.get(3));

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg5);
        ivImg5.setTag(image_uris.get(4));

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg6);
        ivImg6.setTag(image_uris.get(5));

        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap()

                .override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image)
                .into(ivImg7);
        ivImg7.setTag(image_uris.get(6));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both an OK result and CollageEditingActivity.isChanged must hold; otherwise the static
        // selection fields are left as they are.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI && CollageEditingActivity.isChanged) {

                // The slot names img1 to img7 map to ivImg1 to ivImg7, whose tags find their entries in
                // image_uris.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf matches the slot's current tag by equals and returns the first
                    // match. For example, if a drag moved the entry at index 3 into ivImg1, index
                    // 3 is replaced. A tag that is not in the list gives -1, and set then throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Unlike setImages, this loads through setImageURI, so the 700 by 700 cap does
                    // not apply to an edited picture.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);

                    // Clearing the slot name means a later result that carries no new selection
                    // matches none of the branches.
                    CollageEditingActivity.SelectedImg="";

                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";

                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";

                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";

                } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";

                }


                // Reset so that a later OK result does not apply the same Uri again.
                CollageEditingActivity.isChanged=false;
            }
        }
    }

    /**
     * The slot name and Uri travel through static fields of CollageEditingActivity, not through
     * the intent. Because the fragment's own startActivityForResult is used, the result comes back
     * to this fragment's onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent editIntent;
        switch (v.getId()) {

            case R.id.iv_Image1:


                CollageEditingActivity.SelectedImg ="img1";
                // Read from the tag, not from image_uris.get(0), because drag swaps can move URIs
                // between slots.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                editIntent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(editIntent, SELECT_URI );

                break;

           case R.id.iv_Image2:

               CollageEditingActivity.SelectedImg ="img2";
               CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
               editIntent = new Intent(getActivity(), ImageEditingActivity.class);
               startActivityForResult(editIntent, SELECT_URI );

                break;

           case R.id.iv_Image3:

               CollageEditingActivity.SelectedImg ="img3";
               CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
               editIntent = new Intent(getActivity(), ImageEditingActivity.class);
               startActivityForResult(editIntent, SELECT_URI );

               break;

           case R.id.iv_Image4:
               CollageEditingActivity.SelectedImg ="img4";
               CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
               editIntent = new Intent(getActivity(), ImageEditingActivity.class);

               startActivityForResult(editIntent, SELECT_URI );

               break;

           case R.id.iv_Image5:
               CollageEditingActivity.SelectedImg ="img5";
               CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
               editIntent = new Intent(getActivity(), ImageEditingActivity.class);
               startActivityForResult(editIntent, SELECT_URI );

               break;


           case R.id.iv_Image6:
               CollageEditingActivity.SelectedImg ="img6";
               CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
               editIntent = new Intent(getActivity(), ImageEditingActivity.class);
               startActivityForResult(editIntent, SELECT_URI );

               break;

           case R.id.iv_Image7:
               CollageEditingActivity.SelectedImg ="img7";
               CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
               editIntent = new Intent(getActivity(), ImageEditingActivity.class);
               startActivityForResult(editIntent, SELECT_URI );

               break;

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootview = inflater.inflate(R.layout.fragment_collage_7_7, container, false);
        bindView();
        // Must follow bindView, since it writes into the ivImg fields that bindView assigns.
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When BgId is 0, the plain drawable just set is replaced by a blurred copy of the first
        // list entry, decoded with 700 as the sampling target and 25 as the blur argument.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }
    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each photo registered
     * for the rest of the drag; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // v is one of the seven photos, the only views with this listener, and the source view
            // arrives through the PassObject that onLongClick passed as local state.
            ImageView iv = (ImageView) v;
            ImageView ivSource = (ImageView) ((PassObject) event.getLocalState()).view;


            // The temporary d holds the source picture while the two drawables swap. Dropping a
            // photo on itself swaps it with itself and changes nothing.
            Drawable d = ivSource.getDrawable();
            ivSource.setImageDrawable(iv.getDrawable());
            iv.setImageDrawable(d);

            // Tags swap along with drawables, so each view's Uri still matches its picture. For
            // example, dropping slot 2 on slot 5 gives ivImg5 the drawable and Uri of ivImg2, and
            // the reverse. image_uris itself is not reordered.
            Uri data=(Uri) v.getTag();
            v.setTag(ivSource.getTag());
            ivSource.setTag(data);

            // The rounded containers are redrawn so their clipping covers the swapped pictures.
            rc1.invalidate();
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
     * Returning true consumes the long press, so the photo's click handler does not also open the
     * editor. The ClipData is empty text because the source view travels as local state instead.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Holds the dragged view as the drag's local state so onDrag can find the source of a drop.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


    /**
     * Needs the fragment attached and its view created, because it uses getActivity and the
     * ivBackground field.
     */
    public void setBlurBg(Bitmap blurBitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), blurBitmap, 25));
    }

    public void setCorners(int corners){
        // Integer division gives the radius, so 30 gives 7 and any value below 4 gives 0; all
        // seven frames get the same radius.
        int val=corners/4;
        rc1.setCORNER_RADIUS(val);
        rc2.setCORNER_RADIUS(val);
        rc3.setCORNER_RADIUS(val);
        rc4.setCORNER_RADIUS(val);
        rc5.setCORNER_RADIUS(val);
        rc6.setCORNER_RADIUS(val);
        rc7.setCORNER_RADIUS(val);


    }
    /**
     * 0 means no background resource was chosen and shows the plain drawable; onCreateView then
     * replaces that with the blur when BgId is 0.
     */
    public void setIvBackground(int resId) {
        if(resId==0){
            ivBackground.setImageResource(R.drawable.plain);
        }else
            ivBackground.setImageResource(resId);
    }
}
