/*
 * Shows a two-photo collage with no background or corner controls: the first two selected pictures
 * load into two touch image frames. A tap passes the frame's URI to the editing activity through
 * static fields of CollageEditingActivity. On a successful result the edited file is reloaded with
 * Picasso and written back into the frame and the shared list. A long press starts a drag that
 * carries the source frame, and a drop on the other frame swaps the two pictures and their URI
 * tags.
 */
package home.techno.familyphotoframe.collage2;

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

public class Collage_2_10 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_1";
    /**
     * Static, so every instance shares one list; bindView points it at the picker's selection.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    private View rootview;
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must run before setImages, which needs both the frames and the list.
        rootview = inflater.inflate(R.layout.fragment_collage_2_10, container, false);
        bindView();
        setImages();
        return rootview;
    }

    private void bindView() {
        // Assigns the reference, not a copy, so edits written through image_uris reach the
        // picker's list.
        image_uris = ImagePickerActivity.mSelectedImages;
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
    }

    private void setImages() {
        // Needs at least two selected images. These first loads ask for no resize, while reloads
        // after editing fit within 700x700.
        Picasso.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Picasso.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        // Tags carry each frame's current URI for onClick and for the swap in onDrag.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for its own request, and only when the editor set
        // isChanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                // Slot "img1" is ivImg1 and "img2" is ivImg2; the slot's tag finds its list entry.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The tag must be in the list, since indexOf gives -1 otherwise. Drops swap
                    // tags without reordering the list, and searching by value still finds the
                    // entry this frame shows.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // Reloads from the edited URI's path; centerInside keeps the aspect, so
                    // 2000x1000 becomes 700x350.
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700)
                            .centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity())
                            .load(new File(CollageEditingActivity.selectedUri.toString()))
                            .resize(700, 700)
                            .centerInside()
                            .placeholder(R.drawable.image)
                            .error(R.drawable.image)
                            .into(ivImg2);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                }
                // Clearing isChanged, like the slot name above, stops a later result from applying
                // this change again.
                CollageEditingActivity.isChanged = false;
            }
        }

    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the dragged frame travels as local state, which only views
            // in the same activity receive.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject obj = new PassObject(v);
            v.startDrag(data, shadowBuilder, obj, 0);
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only a drop does any work. Returning true for every event, ACTION_DRAG_STARTED included,
        // keeps this view receiving the rest of the drag.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            View receiver = v;
            // The casts rely on only the two frames starting drags and listening for drops.
            // Dropping a frame on itself changes nothing.
            ImageView receiverImageView = (ImageView) receiver;

            PassObject obj = (PassObject) event.getLocalState();
            View giver = obj.view;
            ImageView giverImageView = (ImageView) giver;
            Drawable receiveImgDrawable = receiverImageView.getDrawable();
            Drawable giverImgDrawable = giverImageView.getDrawable();

            giverImageView.setImageDrawable(receiveImgDrawable);
            receiverImageView.setImageDrawable(giverImgDrawable);
            // Tags are exchanged along with the drawables so a later tap edits the picture now
            // shown.
            Uri uri = (Uri) v.getTag();
            v.setTag(giverImageView.getTag());
            giverImageView.setTag(uri);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // The static fields must be set before the editor starts, because it and
                // onActivityResult read them.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                Intent intent2 = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent2, SELECT_URI);
                break;
        }
    }

    /**
     * Carries the source frame from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests a garbage collection each time the fragment starts; the runtime may treat the
        // call as a hint and ignore it.
        System.gc();
    }
}
