/*
 * Displays four picked photos as a collage Fragment built from the fragment_collage_4_11 layout,
 * each photo inside a rounded-corner frame above a background image. onCreateView wires the views,
 * loads the first four entries of the picker's shared Uri list and tags every photo view with its
 * Uri; those tags then track which photo each frame holds. A long press drags a frame, and a drop
 * onto another frame exchanges their pictures and tags. A tap saves the slot name and Uri into
 * CollageEditingActivity's static fields and opens ImageEditingActivity, and onActivityResult uses
 * those fields to put the edited Uri into the frame and the shared list.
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

/** style of collage, having 4 images **/
public class Collage_4_11 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = Collage_4_11.class.getSimpleName();
    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * bindView points this at ImagePickerActivity.mSelectedImages itself, so set calls made here
     * write into the picker's list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1, rc2, rc3, rc4;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;
    /**
     * Request code sent with the editor launch and checked in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Has to run after inflation and before setImages. Every photo view is a drag source on long
     * press, opens the editor on click, and accepts drops.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);
    }

    /**
     * Expects four or more Uris; fewer makes get(3) throw IndexOutOfBoundsException. Each Uri
     * string is loaded as a file path at up to 700 by 700, showing the stock image drawable while
     * loading or when loading fails.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        // These tags are the per-frame record of which Uri is shown, read later by clicks, drops
        // and edit results.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for SELECT_URI with CollageEditingActivity.isChanged set is applied;
        // the edited Uri is taken from CollageEditingActivity.selectedUri.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // indexOf on the frame's tag finds the right list slot even after swaps: if frames
                // 3 and 4 were exchanged, ivImg3 carries entry 3 and that slot is replaced. If the
                // same Uri appears twice, its first occurrence is the one replaced.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Emptying the slot name stops the same result from matching this frame again.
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
            }
            // Cleared so one launch applies at most one edit.
            CollageEditingActivity.isChanged=false;
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped frame's name and Uri go into CollageEditingActivity's static fields before
        // the launch; the Intent holds no extras, and onActivityResult reads those fields back.
        Intent in;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                in = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        /*inflate fragment layout*/
        rootview = inflater.inflate(R.layout.fragment_collage_4_11, container, false);

        // bindView runs first because setImages and the blurred background below use the fields
        // and list it sets.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);


        // With BgId 0 the plain drawable just set gives way to a radius-25 blur of the first
        // photo, decoded at 700.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap( Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Drops are the only action handled; returning true for all events, the drag start
        // included, keeps this view in the drag so it receives the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            /*get the views*/
            ImageView mCurrentView = (ImageView) v;
            // The source comes from the PassObject given to startDrag in dragTouchListener.
            ImageView srcView = (ImageView) ((PassObject) event.getLocalState()).dragSource;

            // The drawables are exchanged in place, so no file is reloaded; a drop onto the same
            // frame changes nothing.
            Drawable temp = srcView.getDrawable();
            srcView.setImageDrawable(mCurrentView.getDrawable());
            mCurrentView.setImageDrawable(temp);

            //swap the uris of images
            Uri uri_temp = (Uri) v.getTag(); //destination
            // The Uri tags follow their pictures so edits and taps match what is shown, while
            // image_uris stays in its order.
            v.setTag(srcView.getTag());
            srcView.setTag(uri_temp);


            //invalidate the rounded corner layouts
            rc1.invalidate();
            // Each rounded-corner frame is redrawn once the pictures have moved.
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();


        }

        return true;
    }

    /**
     * A long press begins a system drag showing the pressed frame as its shadow.
     */
    private final class dragTouchListener implements View.OnLongClickListener  {

        @Override
        public boolean onLongClick(View v) {
            /*create a drag shadow*/
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);

            // Returning true consumes the long press, so lifting the finger does not also fire the
            // click that opens the editor.
            return true;
        }
    }

    /**
     * Wraps the dragged view as drag local state, readable only by views in the same activity.
     */
    class PassObject {
        View dragSource;

        PassObject(View v) {
            this.dragSource = v;
        }
    }

    /**
     * Sets a radius-25 blur of the given bitmap as the background; the fragment has to be attached
     * for getActivity() to be non-null.
     */
    public void setBlurBg(Bitmap bmp){
        ivBackground.setImageBitmap( Blur_image.fastblur(getActivity().getBaseContext(), bmp, 25));
    }
    /**
     * A quarter of the radius goes to each frame, truncated by integer division: 12 gives 3, and 2
     * gives 0.
     */
    public void setCorners(int cornerRadius){

        rc1.setCORNER_RADIUS(cornerRadius/4);
        rc2.setCORNER_RADIUS(cornerRadius/4);
        rc3.setCORNER_RADIUS(cornerRadius/4);
        rc4.setCORNER_RADIUS(cornerRadius/4);

    }
    /**
     * A BgId of 0 picks the plain drawable; any other value is treated as a drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if(BgId==0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(BgId);
    }
}
