/*
 * Shows four photos in a collage fragment, where the user can drag one slot onto another to swap
 * their pictures or tap a slot to replace its photo. onCreateView inflates the layout, bindView
 * wires each slot to the click, long-click and drag handlers, and setImages loads the first four
 * entries of image_uris. A drop swaps only the drawables and Uri tags, so after dragging, list
 * order and slot order can differ. Edits go through CollageEditingActivity's static fields, and on
 * return the slot's list entry is found by the Uri in its tag.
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

public class Collage_4_31 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_1";
    private View rootview;
    /**
     * Shared by every instance of this fragment class. After bindView it is the picker's own list
     * object, so replacements made here show up in that list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code that links onClick's startActivityForResult to the check in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * A slot's tag is the Uri it shows. The tags, not list positions, are what tie a slot to its
     * entry in image_uris.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    ImageView ivBackground;

    private Bitmap bitmap;

    private void bindView() {
        // Assigns the reference, so no copy is made and both names refer to one list.
        image_uris = ImagePickerActivity.mSelectedImages;
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot is a tap target, a drag source and a drop target.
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
     * Needs at least four entries in image_uris, or get throws IndexOutOfBoundsException. Index 0
     * goes to ivImg1 through index 3 to ivImg4, each Uri's string form is treated as a file path,
     * and R.drawable.image shows while loading and on failure.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        // The tags are set right after the loads are queued, before Picasso finishes, so they are
        // in place before any picture is shown.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    // indexOf finds the slot's entry by value wherever drags have left it. For
                    // example, after ivImg1 is dropped on ivImg3, ivImg1's tag is the Uri at index
                    // 2, so index 2 is replaced. If the same Uri appears twice, the first match is
                    // replaced; if the tag is not in the list, indexOf gives -1 and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Scales to fit within 700 by 700 and keeps the aspect ratio; for example, a
                    // 600x1200 photo becomes 350x700.
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Emptying SelectedImg stops a later result from replacing this slot again
                    // without a new tap.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg2);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg3);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700).centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg4);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Cleared after any branch, so another result changes nothing unless the editor
                // sets the flag again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1: {
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            }
            case R.id.iv_Image2: {
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            }
            case R.id.iv_Image3: {
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            }
            case R.id.iv_Image4: {
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            }
            default:
                // Non-slot ids return early, so no activity is started and intent is never read
                // unassigned.
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_31, container, false);
        bindView();
        setImages();
        return rootview;
    }


    private final class dragTouchListener implements View.OnLongClickListener {

        /**
         * Starts a platform drag with empty ClipData. The PassObject holding the pressed view
         * travels as local state. Returning true consumes the long press, so onClick is not also
         * called.
         */
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObject, 0);
            return true;
        }
    }


    /**
     * Holds the source view of a drag, so onDrag can reach it through getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    // On drop, swap the images and their URI tags between the dragged view and the target
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // Every event returns true, including the start of the drag, which a view must accept to
        // receive the drop.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetImg = (ImageView) v;

            PassObject passObject = (PassObject) dragEvent.getLocalState();
            ImageView passedImg = (ImageView) passObject.view;
            // Saved first, because the next line overwrites the source view's drawable.
            Drawable passedDrawable = passedImg.getDrawable();

            passedImg.setImageDrawable(targetImg.getDrawable());
            targetImg.setImageDrawable(passedDrawable);


            // Only the tags and drawables move; image_uris keeps its order, which is why
            // onActivityResult looks entries up with indexOf. Dropping a slot onto itself leaves
            // everything as it was.
            Uri selectedUri = (Uri) v.getTag();
            v.setTag(passedImg.getTag());
            passedImg.setTag(selectedUri);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests a garbage collection on every start; the runtime treats this as a hint.
        System.gc();
    }
}
