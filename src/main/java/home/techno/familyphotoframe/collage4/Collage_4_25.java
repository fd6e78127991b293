/*
 * Shows four selected photos as a collage, with each TouchImageView holding the Uri it displays as
 * its view tag. Tapping a photo stores its slot name and Uri in static fields of
 * CollageEditingActivity and opens ImageEditingActivity. A successful return flagged by isChanged
 * replaces that slot's list entry, picture and tag. Long-pressing starts a drag that carries the
 * source view as local state, and dropping onto another photo swaps the two pictures and tags.
 * setBlurBg, setCorners and setIvBackground restyle the collage once onCreateView has bound the
 * views.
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

public class Collage_4_25 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_4_25";
    /**
     * Request code for ImageEditingActivity; results carrying any other code are ignored.
     */
    public static final int SELECT_URI = 20 ;
    /**
     * Static, so one list serves every instance of this class; bindView assigns the picker's list
     * reference, so set calls below change that same list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    LinearLayout fl_Container_Fragment;

    TouchImageView ivImg1, ivImg2 , ivImg3, ivImg4;
    RoundedCornerLayout rc1,rc2,rc3, rc4;
    ImageView ivBackground;
    private View rootview;

    /**
     * Must run after rootview is inflated and before setImages, which uses the image views found
     * here.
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
     * Needs at least four entries in image_uris; slot n shows entry n-1, loaded by Glide within
     * 700x700 with the same drawable as placeholder and error image.
     */
    private void setImages(){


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

        // Tags are set at once, whether or not the Glide loads succeed, so each slot knows its Uri
        // even if its picture failed.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must hold; if isChanged is false, nothing here changes and neither
        // SelectedImg nor isChanged is reset.
        if(resultCode==Activity.RESULT_OK && requestCode==SELECT_URI && CollageEditingActivity.isChanged){
            if(CollageEditingActivity.SelectedImg.equals("img1")){
                // indexOf returns the first entry equal to the slot's tag, so a Uri picked twice
                // has its first copy replaced; since drops swap tags but not list entries, that
                // index may differ from the slot number.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            }else if(CollageEditingActivity.SelectedImg.equals("img2")){
                image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            }else if(CollageEditingActivity.SelectedImg.equals("img3")){
                image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            }else if(CollageEditingActivity.SelectedImg.equals("img4")){
                image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            }

            CollageEditingActivity.isChanged=false;
        }
    }


    @Override
    public void onClick(View view) {
        // The slot name and current Uri are stored before the editor starts; onActivityResult
        // reads the same static fields to know which slot to update.
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                Intent i1 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i1, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                Intent i2 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i2, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg="img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                Intent i3 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i3, SELECT_URI);
                break;
        }
    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_25, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // With BgId 0 the plain drawable set just above is replaced by a radius-25 blur of list
        // entry 0, which may no longer be slot 1's photo after drops.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));
        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // Returning true for every event, including the drag start, keeps this view receiving the
        // drag so the drop reaches it; only the drop changes anything.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropView = (ImageView) view;
            // The local state is the PassObject made in dragTouchListener, naming the view where
            // the drag began.
            PassObject object = (PassObject) dragEvent.getLocalState();
            ImageView dragView = (ImageView) object.dragView;
            // Saved first because the next line overwrites the source view's drawable.
            Drawable draggedImg = dragView.getDrawable();
            dragView.setImageDrawable(dropView.getDrawable());
            dropView.setImageDrawable(draggedImg);

            // Tags swap along with drawables so each Uri stays with its picture; image_uris keeps
            // its order. Dropping a view onto itself leaves it unchanged.
            Uri uri = (Uri) view.getTag();
            view.setTag(dragView.getTag());
            dragView.setTag(uri);

            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();

        }
        return true;

    }

    /**
     * Returning true consumes the long press, so the view does not also handle it as a click.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip holds only empty text; the drop handler reads the local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject object = new PassObject(view);
            // passing local data
            view.startDrag(data, shadowBuilder, object, 0);
            return true;
        }
    }

    class PassObject {
        View dragView;

        PassObject(View v) {
            dragView = v;
        }
    }

    /**
     * Replaces the current background with a radius-25 blur of the given bitmap; needs an attached
     * Activity for its context.
     */
    public void setBlurBg(Bitmap blurBitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), blurBitmap, 25));
    }

    /**
     * Integer division: corner 50 gives radius 12, and values below 4 give 0; all four containers
     * get the same radius.
     */
    public void setCorners(int corner){
        int cornerRadius=corner/4;
        rc1.setCORNER_RADIUS(cornerRadius);
        rc2.setCORNER_RADIUS(cornerRadius);
        rc3.setCORNER_RADIUS(cornerRadius);
        rc4.setCORNER_RADIUS(cornerRadius);


    }

    /**
     * A resource id of 0 selects the plain drawable; any other value is shown as given.
     */
    public void setIvBackground(int res) {
        if (res == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(res);
    }
}
