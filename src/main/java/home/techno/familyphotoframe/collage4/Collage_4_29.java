/*
 * Lays out four picked photos in a collage. Each photo can be tapped to open an image editor, or
 * long-pressed and dropped onto another slot to swap the two. onCreateView binds the four views,
 * then fills them from the first four entries of the picker's selection. The tapped slot and its
 * current Uri are passed to the editor through static fields on CollageEditingActivity.
 * onActivityResult reads those fields back and writes the returned Uri into both the slot and the
 * shared list. Each view's tag always holds the Uri it currently shows.
 */
package home.techno.familyphotoframe.collage4;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

public class Collage_4_29 extends Fragment implements View.OnClickListener, View.OnDragListener {


    //TAG for class
    private static final String TAG = "Collage_6_1";
    /**
     * Request code for the editor launch; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int SELECT_URI = 20;
    private Bitmap bitmap;
    private View rootview;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;

    /**
     * Static, so it is shared by every instance; bindView points it at the picker's own list
     * object, so later set calls change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Must run after rootview is inflated. Each slot gets three handlers: a long press starts a
     * drag, a tap opens the editor, and the drag listener accepts drops from any of the four
     * slots.
     */
    private void bindView() {
        // This is a reference assignment, not a copy, so this fragment and ImagePickerActivity
        // edit the same list.
        image_uris = ImagePickerActivity.mSelectedImages;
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
     * Requires at least four entries; entry i goes to slot i+1. Each Uri's string is used directly
     * as a file path. Picasso shows R.drawable.image while loading and again if loading fails.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        // The tags are set right away, while Picasso loads in the background, so a tap or drag
        // before the picture appears still sees the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The slot's entry is found by value through its tag rather than by a fixed
                    // index, because drags move tags between slots. The tag must still be in the
                    // list; otherwise indexOf gives -1 and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // centerInside with resize keeps the aspect ratio within a 700x700 box; for
                    // example, a 1400x1050 photo is drawn at 700x525.
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot marker means a later result that skips onClick cannot
                    // match any of the four branches.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset even when no slot matched, so a later result without an edit leaves the
                // images as they are.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag(); //old image uri
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag(); //old image uri
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag(); //old image uri
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag(); //old image uri
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: setImages uses the views that bindView looks up.
        rootview = inflater.inflate(R.layout.fragment_collage_4_29, container, false);
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (DragEvent.ACTION_DROP == event.getAction()) {
            ImageView view = (ImageView) v;
            // The dragged view comes from the local state set by dragTouchListener, not from the
            // clip data. Dropping a view onto itself swaps it with itself and changes nothing.
            ImageView source = (ImageView) ((PassObject) event.getLocalState()).dragView;
            Drawable drw2 = view.getDrawable();
            Drawable drw1 = source.getDrawable();
            // swap images and their uri tags between the dragged view and the drop target
            source.setImageDrawable(drw2);
            view.setImageDrawable(drw1);
            // The tags are swapped along with the drawables, so a later tap sends the editor the
            // Uri of the picture actually shown. The order of image_uris is not changed.
            Uri uri = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(uri);
        }
        return true;
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        dragTouchListener() {
        }
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The clip is empty; the source view travels in the PassObject local state. Flag 0
            // starts an ordinary drag within this window.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }
    /**
     * Holds the view that started a drag, so the drop target can swap contents with it.
     */
    class PassObject {
        View dragView;
        PassObject(View v) {
            dragView = v;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the runtime for a garbage collection each time the fragment starts; the runtime may
        // ignore the request.
        System.gc();
    }
}
