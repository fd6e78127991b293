/*
 * Shows a two-photo collage in rounded containers, over a background that is either a chosen
 * resource or a blur of the first picture. The URI list is the picker's own list. This fragment
 * keeps entry 0 matched to ivImg1 and entry 1 to ivImg2 through both edits and drops. A tap sends
 * the frame's URI to the editing activity through static fields of CollageEditingActivity, and
 * onActivityResult writes the edited picture back. A long press starts a drag of one frame, and
 * dropping it on the other swaps pictures, tags and list entries.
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

public class Collage_2_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_2_2";
    RoundedCornerLayout rc1, rc2;
    LinearLayout fl_Container_Fragment;
    /**
     * Static, so every instance shares one list; bindView points it at the picker's selection.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindView finds the views and the list, setImages uses both, and then the
        // background is set.
        rootview = inflater.inflate(R.layout.fragment_collage_2_2, container, false);
        bindView();
        setImages();
        // The resource is set first; when BgId is 0 the plain drawable is then replaced by a blur
        // of the first picture, decoded near 700 pixels with radius 25.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    private void bindView() {
        // Assigns the reference, not a copy, so writes through image_uris reach the picker's list.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        // Each frame is a drag source on long press, a drop target through the drag listener, and
        // opens the editor on a tap.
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
        // Needs at least two selected images. Glide decodes each URI string as a file path into a
        // bitmap at the 700x700 override size.
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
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
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // A fixed index works here because onDrag keeps entries 0 and 1 in step with
                    // the two frames.
                    image_uris.set(0, CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(1, CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Clearing isChanged and the slot name stops a later result from applying this
                // change again.
                CollageEditingActivity.isChanged = false;

            }
        }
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

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setCorners(int progress) {
        // Integer division: progress 10 gives radius 2, and progress 0 to 3 gives 0.
        rc1.setCORNER_RADIUS(progress/4);
        rc2.setCORNER_RADIUS(progress/4);
    }

    public void setIvBackground(int id) {
        // Id 0 means no background was chosen, so the plain drawable is shown.
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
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
            // The casts rely on only ivImg1 and ivImg2 starting drags and listening for drops.
            // Dropping a frame on itself leaves everything as it was.
            ImageView receiverImageView = (ImageView) receiver;
            PassObject obj = (PassObject) event.getLocalState();
            View giver = obj.view;
            ImageView giverImageView = (ImageView) giver;
            Drawable receiveImgDrawable = receiverImageView.getDrawable();
            Drawable giverImgDrawable = giverImageView.getDrawable();
            giverImageView.setImageDrawable(receiveImgDrawable);
            receiverImageView.setImageDrawable(giverImgDrawable);
            // Tags are exchanged with the drawables so a later tap edits what is now shown;
            // image_uris is reordered to match the frames.
            Uri uri = (Uri) v.getTag();
            v.setTag(giverImageView.getTag());
            giverImageView.setTag(uri);
            // The list is read back from the tags after the swap. With list A, B, dragging ivImg2
            // onto ivImg1 leaves ivImg1 tagged B and ivImg2 tagged A, so the list becomes B, A.
            image_uris.set(0, (Uri) ivImg1.getTag());
            image_uris.set(1, (Uri) ivImg2.getTag());
            // Redraws both rounded containers so their clipped corners show the swapped pictures.
            rc1.invalidate();
            rc2.invalidate();
        }
        return true;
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
}
