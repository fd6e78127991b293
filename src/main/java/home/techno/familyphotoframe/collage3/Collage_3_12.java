/*
 * Shows a three-photo collage whose three TouchImageView slots are filled from the picker's first
 * three Uris, with each slot's current Uri kept as its view tag. A tap stores the slot name and
 * Uri in CollageEditingActivity's static fields and opens ImageEditingActivity. onActivityResult
 * then reads those fields back to put the edited image into that slot. A long press starts a drag,
 * and dropping on another slot swaps the two slots' pictures and tags while image_uris is kept in
 * slot order. The public setters change the background image and the corner radius of the three
 * frames.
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

public class Collage_3_12 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code sent with startActivityForResult; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this class shares one list; bindView points it at the picker's
     * list, so later set() calls change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1;
    RoundedCornerLayout rc2;
    RoundedCornerLayout rc3;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    private View rootview;
    private static final String TAG = "Collage_3_12";

    /**
     * bindView must run first, because setImages and the background calls use the fields it fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_12, container, false);
        bindView();
        setImages();
        setIvBackground(home.techno.familyphotoframe.Activities.CollageEditingActivity.BgId);
        // With BgId 0, the plain drawable set just above is replaced by a blurred copy of the
        // first picked image; an empty image_uris throws here.
        if (home.techno.familyphotoframe.Activities.CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    private void bindView(){
        // Assigns the reference, not a copy: both names now refer to the same ArrayList.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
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
    }

    /**
     * Needs at least three entries, or get(2) throws IndexOutOfBoundsException. Each Uri's string
     * is loaded as a file path at 700 by 700 pixels, and R.drawable.image is shown while loading
     * and on failure.
     */
    private void setImages(){
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString())) // Uri of the picture
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        // Glide loads asynchronously, but these tags are set at once; onClick, onDrag and
        // onActivityResult rely on them to know each slot's Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }

    /**
     * Integer division: progress 50 gives radius 12, and progress 0 to 3 give 0; all three frames
     * get the same radius.
     */
    public void setCorners(int progress){
        int radius = progress/4;
        rc1.setCORNER_RADIUS(radius);
        rc2.setCORNER_RADIUS(radius);
        rc3.setCORNER_RADIUS(radius);
    }

    /**
     * 0 selects R.drawable.plain; any other value is used directly as a drawable resource id.
     */
    public void setIvBackground(int id){
        if(id == 0){
            ivBackground.setImageResource(R.drawable.plain);
        }else{
            ivBackground.setImageResource(id);
        }

    }

    /**
     * An edit is applied only when the result is RESULT_OK, the code is SELECT_URI and isChanged
     * is set; SelectedImg, written by onClick, chooses the slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if(CollageEditingActivity.isChanged){
                    if(CollageEditingActivity.SelectedImg.equals("img1")){
                        // Fixed positions: img1 is index 0, img2 is 1 and img3 is 2, which holds
                        // because onDrag rewrites the list in slot order.
                        image_uris.set(0, CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }else if(CollageEditingActivity.SelectedImg.equals("img2")){
                        image_uris.set(1, CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }else if(CollageEditingActivity.SelectedImg.equals("img3")){
                        image_uris.set(2, CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    // Cleared even when SelectedImg matched no slot, so a stale flag cannot apply
                    // to the next edit.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    /**
     * The editor receives the slot and its Uri only through CollageEditingActivity's static
     * fields, set here before launch. Views other than the three slots do nothing.
     */
    @Override
    public void onClick(View v) {
        final Intent intent;

        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    /**
     * Returns true for every event so the slot keeps receiving the drag; only ACTION_DROP acts.
     * The source view comes from the PassObject local state.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView droppedView = (ImageView) view;
            ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).passedView;
            Drawable drawable = draggedView.getDrawable();
            // Drawables and then tags are swapped so each slot's image and Uri stay paired;
            // dropping a slot onto itself changes nothing.
            draggedView.setImageDrawable(droppedView.getDrawable());
            droppedView.setImageDrawable(drawable);
            Uri tempUri = (Uri) droppedView.getTag();
            droppedView.setTag(draggedView.getTag());
            draggedView.setTag(tempUri);
            // Example: dragging slot 1 (Uri A) onto slot 3 (Uri C) sets index 2 to A and index 0
            // to C.
            image_uris.set(slotIndex(droppedView), (Uri) droppedView.getTag());
            image_uris.set(slotIndex(draggedView), (Uri) draggedView.getTag());
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
        }
        return true;
    }

    /**
     * Any view other than ivImg1 or ivImg2 maps to index 2.
     */
    private int slotIndex(View v) {
        return v == ivImg1 ? 0 : (v == ivImg2 ? 1 : 2);
    }

    /**
     * Long press starts a drag with the view itself as the shadow. The ClipData is empty; the
     * payload is the PassObject local state, which only views in the same activity receive.
     */
    private final class dragTouchListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder,new PassObject(v),0);
            // Returning true consumes the long press, so the touch does not also fire onClick.
            return true;
        }
    }

    /**
     * Carries the drag source view from onLongClick to onDrag.
     */
    class PassObject {
        View passedView;

        PassObject(View v) {
            passedView = v;
        }
    }
}
