/*
 * Shows seven photos from the shared picker selection in rounded frames over a background, and
 * lets the user swap or replace them. onCreateView inflates the layout, then bindView finds the
 * views and wires click, long-click and drag listeners, and setImages loads the first seven URIs
 * and tags each view with its URI. A long press starts a drag that carries the pressed view, and a
 * drop onto another slot swaps the two pictures and their tags. A tap writes the slot name and its
 * URI into static fields of CollageEditingActivity and opens ImageEditingActivity;
 * onActivityResult reads those same statics back to update that slot and the list.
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

public class Collage_7_5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_7_5";
    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores results
     * carrying any other code.
     */
    public static final int SELECT_URI = 20;

    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7;
    ImageView ivBackground;
    /**
     * Static, and bindView points it at the picker's own list object, so the set() calls in
     * onActivityResult change ImagePickerActivity.mSelectedImages as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7;    private View rootview;


    public Collage_7_5() {

    }

    /**
     * Needs rootview to be inflated first. Each of the seven image views gets its own
     * dragTouchListener plus this fragment as click and drag listener, so every slot can be both a
     * drag source and a drop target.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);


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
     * Needs at least seven entries in image_uris, or get() throws IndexOutOfBoundsException. Each
     * Uri's string form is used as a file path, so entries are expected to be plain paths. Glide
     * resizes to 700x700 and shows R.drawable.image while loading or on failure.
     */
    private void setImages(){
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg7);

        // The tags are what ties a view to its list entry: onClick hands the tag to the editor,
        // onDrag swaps tags, and onActivityResult finds the list index with indexOf(tag).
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
        // Acts only on this fragment's request with RESULT_OK, and only when the editor set
        // isChanged; the slot to update comes from SelectedImg, which onClick set before
        // launching.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if(CollageEditingActivity.SelectedImg.equals("img1")){
                    // The list is never reordered by drags, so the index comes from the tag's
                    // value, not the slot number. Example: slot 1 starts with A (index 0); after
                    // dragging it onto slot 3 (C, index 2), slot 1 holds tag C, so editing slot 1
                    // replaces index 2. If the tag is not in the list, indexOf returns -1 and set
                    // throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    // The new picture is loaded by ImageView itself rather than through Glide, so
                    // the 700x700 override does not apply here.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name means a later result with no new tap matches none of
                    // the branches.
                    CollageEditingActivity.SelectedImg = "";
                }else if(CollageEditingActivity.SelectedImg.equals("img2")){
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if(CollageEditingActivity.SelectedImg.equals("img3")){
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if(CollageEditingActivity.SelectedImg.equals("img4")){
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if(CollageEditingActivity.SelectedImg.equals("img5")){
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if(CollageEditingActivity.SelectedImg.equals("img6")){
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()),CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if(CollageEditingActivity.SelectedImg.equals("img7")){
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()),CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset so the next RESULT_OK is ignored unless the editor flags a change again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for a view whose id matches no case, and the check below then skips the
        // launch.
        Intent i = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // These statics are the only channel to ImageEditingActivity and back to
                // onActivityResult, which reads the same two fields.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri)ivImg1.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri)ivImg2.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri)ivImg3.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri)ivImg4.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri)ivImg5.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri)ivImg6.getTag();
               i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri)ivImg7.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                break;
        }

        if(i !=null)
        startActivityForResult(i, SELECT_URI);
    }
    LinearLayout fl_Container_Fragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_7_5, container, false);
        bindView();
        setImages();
        // With BgId 0 this first shows the plain drawable, and the next step then replaces it with
        // a blurred copy of the first photo.
        setIvBackground(CollageEditingActivity.BgId);

        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));

        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent evt) {
        // Returning true for every event, including ACTION_DRAG_STARTED, tells Android this view
        // wants the rest of the drag, which is what lets it receive ACTION_DROP.
        if (evt.getAction() == DragEvent.ACTION_DROP) {
            // swap drawables and tags between the dragged view and the drop target
            ImageView dragTarget = (ImageView)v;
            // The local state is the PassObject built in onLongClick, which holds the view that
            // was long-pressed.
            ImageView dragSource = (ImageView) ((PassObject) evt.getLocalState()).draggedView;
            // The source's drawable is saved before it is overwritten, so the two views trade
            // pictures.
            Drawable dragDropInfo = dragSource.getDrawable();
            dragSource.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(dragDropInfo);

            // Tags are swapped too, so each slot's tag keeps naming the picture it now shows;
            // image_uris itself keeps its order.
            Uri dragTarg = (Uri)v.getTag();
            v.setTag(dragSource.getTag());
            dragSource.setTag(dragTarg);

            // Redraws all seven frames, since either of the two swapped views may sit in any of
            // them.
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
     * Carries the dragged view as the drag's local state, so onDrag can reach it directly instead
     * of through ClipData.
     */
    class PassObject {
        View draggedView;
        PassObject(View v){
            draggedView = v;
        }

    }
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip is empty because onDrag reads only the local state. Flags 0 start an
            // ordinary drag.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObject = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObject, 0);
            // Returning true consumes the long press, so Android does not also deliver a click
            // that would open the editor.
            return true;
        }


    }

    /**
     * Blurs the given bitmap with the same fastblur argument of 25 used in onCreateView, then
     * shows it as the background.
     */
    public void setBlurBg(Bitmap bmp) {
        Bitmap mLeftBlurredImage =  Blur_image.fastblur(getActivity().getBaseContext(), bmp,25);
        ivBackground.setImageBitmap(mLeftBlurredImage);
    }


    public void setCorners(int cornerSize){
        // Integer division: a size of 30 gives 7 and anything under 4 gives 0. All seven frames
        // get the same radius.
        int x = cornerSize / 4;
        rc1.setCORNER_RADIUS(x);
        rc2.setCORNER_RADIUS(x);
        rc3.setCORNER_RADIUS(x);
        rc4.setCORNER_RADIUS(x);
        rc5.setCORNER_RADIUS(x);
        rc6.setCORNER_RADIUS(x);
        rc7.setCORNER_RADIUS(x);
    }

    public void setIvBackground(int bgId) {
        // 0 stands for the plain default; any other value is used as a drawable resource id.
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }

}
