/*
 * Shows a two-photo collage fragment in which the user can drag one photo onto the other to
 * exchange them, or tap one to replace it after editing. bindView hooks both TouchImageViews to
 * this fragment's click and drag handlers and makes image_uris the picker's own selected list.
 * setImages loads the first two entries and tags each view with its Uri, so the tag is what every
 * later step consults. Tapping passes the slot name and Uri to ImageEditingActivity through
 * CollageEditingActivity's statics, and onActivityResult writes the returned Uri into the list
 * entry matching the view's tag.
 */
package home.techno.familyphotoframe.collage2;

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

public class Collage_2_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_2_5";
    /**
     * Request code sent with the edit launch; only results carrying it are handled.
     */
    public static final int SELECT_URI = 20;

    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * Shared by all instances because it is static. bindView points it at the picker's list
     * itself, so replacing an entry here changes that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

     RoundedCornerLayout rc1, rc2;
    ImageView  ivBackground;
    TouchImageView ivImg1, ivImg2;

    /**
     * A long press begins a drag and hands the pressed view along as local state in a PassObject.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""),shadowBuilder,new PassObject(v),0);
            return true;
        }
    }
    /**
     * Carries the drag source to onDrag through getLocalState.
     */
    class PassObject {
        View view;
         PassObject(View v) {
            view = v;
        }
    }

    /**
     * Depends on rootview being inflated first; setImages depends on the views and list it sets
     * up.
     */
    private void bindView(){
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Both views start drags and accept drops, so either can be dropped on the other.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
    }

    /**
     * Requires two or more Uris in image_uris, or get(1) throws IndexOutOfBoundsException.
     */
    private void setImages(){

        // The Uri string serves as a file path; the image is scaled to 700x700, with
        // R.drawable.image as placeholder and error image.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        // The tags tie each view to the Uri it shows.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // Requires RESULT_OK, request code SELECT_URI, and the isChanged flag set by the editing
        // flow.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == SELECT_URI)
                && (CollageEditingActivity.isChanged)) {
            if(CollageEditingActivity.SelectedImg.equals("img1")){
                // indexOf takes any Object, so the tag needs no cast. It returns the first entry
                // equal to the tag, which makes the replacement follow the photo rather than the
                // slot position. Example: the list is [A, B], a drag leaves ivImg1 showing B, and
                // editing img1 to C finds index 1, giving [A, C].
                image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // With the slot name cleared, a result that arrives without a new tap changes
                // neither view.
                CollageEditingActivity.SelectedImg = "";
            }else if(CollageEditingActivity.SelectedImg.equals("img2")){
                image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Cleared so the same result is never applied twice.
            CollageEditingActivity.isChanged = false;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The editing screen receives the current Uri through this static field.
                CollageEditingActivity.selectedUri = (Uri)ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(),
                        ImageEditingActivity.class),SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri)ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(),
                        ImageEditingActivity.class),SELECT_URI);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout inflated first, because bindView looks up every view inside rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_2_5,container, false);
        bindView();
        setImages();
        // Applies the chosen background resource, or the plain drawable when BgId is 0.
        setIvBackground(CollageEditingActivity.BgId);
        // Runs after setIvBackground, so when no background was chosen this blur of the first photo
        // replaces the plain drawable set there. decodeFile returns null for an unreadable path.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));

        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // Only the drop event changes anything; other events fall through to return true.
        if(dragEvent.getAction() == DragEvent.ACTION_DROP){
            ImageView v2 = (ImageView) view;
            // The source comes from the local state and the target is view; dropping onto the same
            // view swaps nothing.
            ImageView v1 = (ImageView)((PassObject)(dragEvent.getLocalState())).view;

            // The pictures are exchanged by swapping the drawables already held by the views.
            Drawable d1 = v1.getDrawable();
            v1.setImageDrawable(v2.getDrawable());
            v2.setImageDrawable(d1);

            // Tags are swapped too, so each view's tag keeps naming what it displays.
            Uri tag = (Uri) view.getTag();
            view.setTag(v1.getTag());
            v1.setTag(tag);

            // Both rounded frames are invalidated so the exchanged pictures redraw inside them.
            rc1.invalidate();
            rc2.invalidate();
        }
        // Returning true for every event, drag start included, keeps these views receiving events
        // until the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The supplied bitmap is blurred with radius 25; the fragment must be attached for getActivity
     * to work.
     */
    public void setBlurBg(Bitmap bmp){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bmp,25));
    }

    /**
     * Sets both frames to a quarter of px by integer division: 40 gives 10, and 3 gives 0.
     */
    public void setCorners(int px){
        int corner = px / 4;
        rc1.setCORNER_RADIUS((float) corner);
        rc2.setCORNER_RADIUS((float) corner);

    }
    /**
     * Zero selects R.drawable.plain; any other id is set as a drawable resource.
     */
    public void setIvBackground(int id){
        if(id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
        ivBackground.setImageResource(id);
    }
}
