/*
 * Shows six picked photos in rounded frames over a background, opens a photo in the editor on a
 * tap, and swaps two photos when one is long-pressed and dropped on another. bindView wires views
 * and listeners, setImages fills the slots from the shared picker list and tags each slot with its
 * Uri, and onCreateView then chooses the background. The tags travel with the pictures. A drop
 * swaps both drawable and tag. A tap copies a slot key and the tag into static fields of
 * CollageEditingActivity, and onActivityResult reads those fields back to update the slot and the
 * list. Public setters let the host change the blurred background and the corner radius.
 */
package home.techno.familyphotoframe.collage6;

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

public class Collage_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code that onClick sends with the editor launch; onActivityResult acts only when this
     * code comes back.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_6_1";
    /**
     * Static, so every instance of this fragment shares one list; the slots read entries 0 to 5
     * from it.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    ImageView ivBackground;
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6;
    LinearLayout fl_Container_Fragment;
    /**
     * Each slot's tag holds the Uri of the photo it shows, and click, drop and result handling
     * identify the photo by that tag rather than by slot position.
     */
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5,ivImg6;
    private View rootview;

    /**
     * Must run after rootview is inflated and before setImages, which needs these views. Each slot
     * starts a drag on a long press, opens the editor on a click and accepts drops.
     */
    private void bindView() {
        // Assigns the reference, so the set calls in onActivityResult also change the picker's
        // list.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);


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

        ivImg5 = rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6 = rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

    }

    /**
     * Needs at least six entries; with fewer, get throws IndexOutOfBoundsException and no view is
     * returned. Each Uri string is used as a file path, decoded to at most 700 by 700 pixels, with
     * the stock image shown while loading and on failure.
     */
    private void setImages() {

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

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        // Tags are set straight away, independent of the asynchronous loads, so slot i carries
        // entry i from the start.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }

    /**
     * The slot's current tag is looked up in image_uris and that entry is replaced. Example: with
     * list [A,B,C,D,E,F], drag slot 1 onto slot 3 so ivImg3 carries A. Editing slot 3 to X finds A
     * at index 0, giving [X,B,C,D,E,F].
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            // A canceled or unchanged edit leaves the slot, the list and the shared fields
            // untouched.
            if (CollageEditingActivity.isChanged) {

                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    // indexOf returns the first equal entry, so if the same Uri appears twice only
                    // the earlier one changes. The edited picture is shown through setImageURI,
                    // without the 700 px override.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {

                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {

                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {

                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                } else if (CollageEditingActivity.SelectedImg.equals("img5")) {

                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                } else if (CollageEditingActivity.SelectedImg.equals("img6")) {

                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";

                }
                // Reset once per accepted result, so a later result is applied only after the
                // editor sets it again.
                CollageEditingActivity.isChanged = false;
            }
        }

    }

    /**
     * Stores the tapped slot's key and current Uri in static fields, then launches the editor with
     * SELECT_URI. The keys img1 to img6 must match the ones onActivityResult compares.
     */
    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:

                CollageEditingActivity.SelectedImg = "img1";
                // Read from the tag, so after a swap the editor receives the photo this slot now
                // shows.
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

            case R.id.iv_Image4:

                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;


            case R.id.iv_Image5:

                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;


            case R.id.iv_Image6:

                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;


        }
    }

    /**
     * Binding, loading and background follow in this order because each step uses the fields the
     * previous one assigned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_1, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // Runs after setIvBackground, so with no chosen background the blurred first photo replaces
        // the plain one.
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));


        return rootview;
    }

    /**
     * Acts only on ACTION_DROP. Returning true for every event, including ACTION_DRAG_STARTED,
     * keeps each slot receiving the drag so that it can get the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {


        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {

            ImageView dropTarget = (ImageView) v;
            // The local state is the PassObject made in onLongClick, naming the slot where the
            // drag started.
            PassObject passObject = (PassObject) dragEvent.getLocalState();
            View dragView = passObject.dragView;
            ImageView dragImageView = (ImageView) dragView;

            Drawable dragDrawable = dragImageView.getDrawable();

            // The source drawable is saved before its slot is overwritten. Dropping a slot on
            // itself leaves it unchanged.
            dragImageView.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(dragDrawable);

            // Swapping the tags keeps each slot paired with the Uri of its new picture; image_uris
            // keeps its order.
            Uri dragTag = (Uri) v.getTag();
            v.setTag(dragImageView.getTag());
            dragImageView.setTag(dragTag);

            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();

        }

        return true;
    }

    /**
     * The clip data is empty, and the source view travels only in the local state that onDrag
     * reads. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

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
     * Carries the source view of a drag to onDrag.
     */
    class PassObject {
        View dragView;

        PassObject(View v) {
            dragView = v;
        }
    }

    /**
     * Blurs the given bitmap with radius 25. The fragment must be attached, because the base
     * context comes from its activity.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));

    }

    /**
     * Integer division: a cornerSize of 10 gives radius 2 on all six frames, and 3 gives 0.
     */
    public void setCorners(int cornerSize) {

        rc1.setCORNER_RADIUS(cornerSize/4);
        rc2.setCORNER_RADIUS(cornerSize/4);
        rc3.setCORNER_RADIUS(cornerSize/4);
        rc4.setCORNER_RADIUS(cornerSize/4);
        rc5.setCORNER_RADIUS(cornerSize/4);
        rc6.setCORNER_RADIUS(cornerSize/4);

    }

    /**
     * A bgId of 0 shows the plain drawable; any other value is used as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(bgId);
    }
}
