/*
 * Lays five pictures from the image picker's shared selection list into five slots, each wrapped
 * in a rounded layout, over a background image. Each slot's tag holds the Uri it shows. A tap
 * hands the slot name and Uri to CollageEditingActivity's static fields and opens
 * ImageEditingActivity, and a matching RESULT_OK puts the edited Uri back into the list and the
 * slot. A long press and drop swaps two slots' pictures and tags, then redraws the rounded
 * wrappers. setBlurBg, setCorners and setIvBackground are public so a host can change the look,
 * but they use fields that only bindView assigns, so they work only after onCreateView.
 */
package home.techno.familyphotoframe.Collage5;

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

public class Collage_5_2 extends Fragment implements View.OnClickListener,View.OnDragListener {


    private static final String TAG = "Collage_5_2";
    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * bindView points this at ImagePickerActivity.mSelectedImages itself, so the set calls in
     * onActivityResult change the picker's list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    ImageView ivBackground;

    TouchImageView ivImg1, ivImg2, ivImg3,ivImg4,ivImg5;
    /**
     * Rounded wrappers around the five slots. setCorners sets their radius, and onDrag redraws
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;

    public static final int SELECT_URI = 20;

    /**
     * Assigns every view field the rest of the class uses, so it has to run before setImages and
     * before any of the public setters.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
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

        ivImg5 = rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
    }

    /**
     * Needs at least five entries. Each entry's string form is read as a file path and decoded at
     * 700x700 as a bitmap, and a failed load shows R.drawable.image.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);

        // Tags are set at once, while Glide loads asynchronously, so clicks and drags before the
        // load ends still see the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {

            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // Each slot passes its starting position as the fallback. For example, the
                    // img3 branch writes to position 2 when the slot's tag is not in the list.
                    image_uris.set(uriIndex(ivImg1, 0), CollageEditingActivity.selectedUri);
                    // Here the edited Uri goes straight to setImageURI, not through Glide, so the
                    // 700x700 override from setImages does not apply.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name means a later result with no new tap matches no
                    // branch.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(uriIndex(ivImg2, 1), CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(uriIndex(ivImg3, 2), CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(uriIndex(ivImg4, 3), CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(uriIndex(ivImg5, 4), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset only after a branch has run, so the next edit must set the flag again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    // Finds the list entry of the Uri this slot currently shows, which a drag swap may have moved.
    private int uriIndex(ImageView slot, int fallback) {
        // indexOf compares by equals and gives -1 when the tag is missing from the list. For
        // example, a tag found at 4 returns 4, and a missing tag returns the fallback.
        int i = image_uris.indexOf(slot.getTag());
        return i >= 0 ? i : fallback;
    }

    @Override
    public void onClick(View v) {

        // The default case returns before the Intent is used, so startActivityForResult never gets
        // null.
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The edit screen reads the picture from this shared field, so it must be set
                // before the activity starts.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            default:
                return;
        }
        startActivityForResult(mIntent, SELECT_URI);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_2, container, false);

        // Order matters: setImages and the background code use the fields and list that bindView
        // sets.
        bindView();
        setImages();
        // Runs before the blur below, so with no chosen background the blurred first image is what
        // shows once the view is created.
        setIvBackground(CollageEditingActivity.BgId);
        // Decodes the first entry as a file path, subsampled, and blurs it with radius 25. This
        // needs a non-empty list. decodeFile returns null for a file it cannot read.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;

    }


    //Drag drop Listener
    private final class dragTouchListener implements View.OnLongClickListener {
        public dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // Empty clip data; the dragged view is sent as local state, which only listeners in
            // this activity receive.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            // Starts the drag

            view.startDrag(data        //data to be dragged
                    , shadowBuilder   //drag shadow
                    , passObject          //local data about the drag and drop operation
                    , 0          //no needed flags
            );
            // Consuming the long press keeps onClick from also firing when the finger lifts.
            return true;
        }
    }

    //drag drop listener
    @Override
    public boolean onDrag(View mView, DragEvent event) {
        //Drop event occurs
        if (event.getAction() == DragEvent.ACTION_DROP) {
            //Get the dragged view from the passed object
            PassObject passObject = (PassObject) event.getLocalState();
            // This is the PassObject from onLongClick. The casts assume the drag began on one of
            // these slots.
            View view = passObject.view;
            ImageView passObjectView = (ImageView) view;
            ImageView curr = (ImageView) mView;


            // Drawables swap through temp. Dropping a slot on itself changes nothing.
            Drawable temp = passObjectView.getDrawable();
            passObjectView.setImageDrawable(curr.getDrawable());
            curr.setImageDrawable(temp);

            // Tags swap along with the pictures. The list order stays the same, which is why
            // onActivityResult looks entries up through uriIndex.
            Uri tempUri = (Uri) mView.getTag();
            mView.setTag(passObjectView.getTag());
            passObjectView.setTag(tempUri);

            // All five wrappers are invalidated because any pair may have swapped, and each one
            // redraws its clipping around the new drawable.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, is needed for this view
        // to receive the drop.
        return true;
    }
    /**
     * Blurs the given bitmap with radius 25 through the activity's base context. This needs the
     * fragment to be attached and ivBackground to be bound.
     */
    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }
    /**
     * Each wrapper gets a quarter of the value, using integer division. For example, 30 gives 7
     * and 3 gives 0.
     */
    public void setCorners(int radius){
        rc1.setCORNER_RADIUS(radius/4);
        rc2.setCORNER_RADIUS(radius/4);
        rc3.setCORNER_RADIUS(radius/4);
        rc4.setCORNER_RADIUS(radius/4);
        rc5.setCORNER_RADIUS(radius/4);

    }
    /**
     * A value of 0 means no chosen background and shows R.drawable.plain. Any other value is used
     * as a drawable resource id. In onCreateView, the blurred first image then replaces the plain
     * drawable when BgId is 0.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(bgId);
        }

    }

    //passing object during the drag n drop operation
    class PassObject {
        /**
         * The long-pressed slot, carried as drag local state so onDrag can swap with it.
         */
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }
}
