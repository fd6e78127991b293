/*
 * Shows three photos from the picker's selection in a collage layout and lets the user edit or
 * rearrange them. onCreateView binds the three slots, has Picasso load image_uris entries 0 to 2
 * into them, and tags each slot with its URI. A tap records the slot name and URI in
 * CollageEditingActivity's static fields and opens ImageEditingActivity. When that returns OK with
 * isChanged set, the new URI replaces the slot's entry in image_uris and is loaded into the slot.
 * A long press starts a drag, and a drop swaps pictures and tags between two slots.
 */
package home.techno.familyphotoframe.collage3;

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

public class Collage_3_19 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_1";
    /**
     * Static and shared by every instance; bindView replaces it with the list object
     * ImagePickerActivity.mSelectedImages holds, so later set() calls edit that same list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code sent with the editor launch; onActivityResult acts only on results carrying it.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3;
    private View rootview;
    private Bitmap bitmap;

    /**
     * Runs before setImages, which needs all three slots bound. Every slot acts as drag source,
     * click target and drop target.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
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
     * Needs at least three URIs, or get throws IndexOutOfBoundsException. Each URI's string form
     * is opened as a file path; Picasso loads asynchronously with no resize here, showing
     * R.drawable.image while loading or on error.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        // The tags, not slot positions, record which photo each slot shows; drags and edits keep
        // them current.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled editor or a different request code leaves every slot as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                // SelectedImg names the slot onClick launched. The slot's tag locates its photo in
                // image_uris.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf finds the first equal entry, so a duplicated URI has only its first
                    // copy replaced; if the tag is missing, -1 is returned and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Unlike setImages, the edited photo is scaled to fit inside 700 by 700 while
                    // keeping its aspect ratio.
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the name stops a later result with no new tap from overwriting this
                    // slot again.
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
                }
                // Reset so the next result counts as a change only if isChanged becomes true
                // again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot case replaces this placeholder; other view ids return without launching
        // anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_Image1:
                // Slot name and URI reach the result handler through these static fields, not
                // through intent extras.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_19, container, false);
        bindView();
        setImages();
        return rootview;
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick( View arg0) {
            // Start dragging the picture; the dragged view travels as local state
            arg0.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(arg0), new PassObject(arg0), 0);
            // Consuming the long press keeps onClick from also firing for the same touch.
            return true;
        }
    }

    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Returning true for every action, ACTION_DRAG_STARTED included, keeps the slots receiving
        // later drag events, ACTION_DROP among them.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView target = (ImageView) v;
                // Assumes every drag reaching these slots started in dragTouchListener; other
                // local state fails this cast. A slot dropped on itself is left unchanged.
                PassObject obj = (PassObject) event.getLocalState();
                ImageView source = (ImageView) obj.view;
                Drawable image = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(image);
                // Swapping tags with the drawables keeps each tag naming the shown photo;
                // image_uris keeps its order.
                Uri tag = (Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(tag);
                break;
            default:
                break;
        }
        return true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the VM for a garbage collection each time the fragment starts; the VM may ignore
        // the request.
        System.gc();
    }

}
