/*
 * Shows four photos in a collage, lets the user open any one for editing or swap any two by drag
 * and drop, and sets the background and corner rounding. onCreateView runs bindView to find the
 * views and wire listeners, then setImages to load the first four entries of the picker's list and
 * tag each view with its Uri. A tap stores the slot name and Uri in static fields of
 * CollageEditingActivity before opening ImageEditingActivity, and onActivityResult reads those
 * same fields to replace the entry. Each view's tag links what it shows to its list entry.
 */
package home.techno.familyphotoframe.collage4;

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

import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.Blur_image;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.RoundedCornerLayout;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

import static android.app.Activity.RESULT_OK;
import static home.techno.familyphotoframe.Activities.CollageEditingActivity.BgId;
import static home.techno.familyphotoframe.Activities.CollageEditingActivity.SelectedImg;
import static home.techno.familyphotoframe.Activities.CollageEditingActivity.isChanged;
import static home.techno.familyphotoframe.Activities.CollageEditingActivity.selectedUri;

public class Collage_4_27 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG="Collage_4_27";
    LinearLayout fl_Container_Fragment;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    /**
     * Public and static; after bindView it refers to the same list object as
     * ImagePickerActivity.mSelectedImages, so replacing an entry here also changes the picker's
     * list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    ImageView ivBackground;

    public static final int SELECT_URI = 20;

    RoundedCornerLayout rc1, rc2, rc3, rc4;

    private View rootview;

    private void bindView(){
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each image view gets the same three handlers: a long press starts a drag, a tap opens
        // the editor, and drops go to onDrag.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(Collage_4_27.this);
        ivImg1.setOnDragListener(Collage_4_27.this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(Collage_4_27.this);
        ivImg2.setOnDragListener(Collage_4_27.this);
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(Collage_4_27.this);
        ivImg3.setOnDragListener(Collage_4_27.this);
        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(Collage_4_27.this);
        ivImg4.setOnDragListener(Collage_4_27.this);

    }

    /**
     * Needs at least four entries in image_uris, since get(0) to get(3) throw
     * IndexOutOfBoundsException on a shorter list.
     */
    private void setImages(){
        // Each Uri string is used as a file path, and Glide decodes it into at most 700 by 700
        // pixels; R.drawable.image shows while loading and if the file cannot be read.
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        // Tags are set at once while Glide loads asynchronously, so onClick and onDrag can read a
        // view's Uri before its picture appears.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    /**
     * Acts only on RESULT_OK for SELECT_URI and only when the shared isChanged flag is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECT_URI) {
            if (isChanged) {
                // SelectedImg was set in onClick; an empty or unknown value matches no branch, and
                // then only isChanged is reset.
                if (SelectedImg.equals("img1")) {
                    // The old entry is found by value through the view's tag, so the entry
                    // replaced is the one this view shows, even after drag swaps moved the tags.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), selectedUri);
                    ivImg1.setImageURI(selectedUri);
                    ivImg1.setTag(selectedUri);
                    SelectedImg = "";
                } else if (SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), selectedUri);
                    ivImg2.setImageURI(selectedUri);
                    ivImg2.setTag(selectedUri);
                    SelectedImg = "";
                } else if (SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), selectedUri);
                    ivImg3.setImageURI(selectedUri);
                    ivImg3.setTag(selectedUri);
                    SelectedImg = "";
                } else if (SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), selectedUri);
                    ivImg4.setImageURI(selectedUri);
                    ivImg4.setTag(selectedUri);
                    SelectedImg = "";
                }
                isChanged = false;
            }
        }
    }

    /**
     * Both shared fields must be set before the editor starts, because onActivityResult reads them
     * to find the slot and the Uri.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                SelectedImg = "img1";
                selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                SelectedImg = "img2";
                selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                SelectedImg = "img3";
                selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                SelectedImg = "img4";
                selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    /**
     * bindView must run first, because setImages and the background calls use the fields it fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_27,container,false);

        bindView();
        setImages();
        setIvBackground(BgId);
        // With BgId 0, the plain drawable set just above is replaced by a radius-25 blur of the
        // first image, decoded through decodeSampled with 700.
        if (BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));

        return rootview;
    }

    /**
     * Returns true for every event, which keeps each image view receiving drag events through to
     * the drop; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Swaps image and tag of the dragged view and the drop target
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) v;
                // The source view comes from the PassObject given to startDrag as local state, not
                // from the ClipData.
                ImageView src = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable img1 = src.getDrawable();
                src.setImageDrawable(target.getDrawable());
                target.setImageDrawable(img1);
                // Tags move with the drawables so that each view's tag still names the Uri it
                // shows; image_uris keeps its order.
                Uri tag = (Uri) v.getTag();
                v.setTag(src.getTag());
                src.setTag(tag);
                // Source and target can sit in any two containers, so all four are redrawn.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
            default:
                break;

        }
        return true;
    }
    /**
     * Returning true from onLongClick consumes the long press, so it does not also count as a
     * click.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            // Starts the drag
            view.startDrag(data       // data to be dragged
                    , shadowBuilder  // drag shadow builder
                    , passObject         // local data about the drag and drop operation
                    , 0          // flags
            );
            return true;
        }
    }

    /**
     * Holds the dragged view, passed as drag local state and read back in onDrag.
     */
    class PassObject {

        View view;

        PassObject (View v) {
            view = v;
        }
    }
    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }
    /**
     * Gives each container a quarter of the value by integer division; for example, 30 becomes 7,
     * and any value below 4 becomes 0.
     */
    public void setCorners(int corners){
        rc1.setCORNER_RADIUS(corners/4);
        rc2.setCORNER_RADIUS(corners/4);
        rc3.setCORNER_RADIUS(corners/4);
        rc4.setCORNER_RADIUS(corners/4);

    }
    /**
     * An id of 0 means no chosen background and shows R.drawable.plain; any other value is used as
     * a drawable resource id.
     */
    public void setIvBackground(int id){
        if(id==0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

}
