/*
 * Shows six picked photos in the fragment_collage_6_16 layout over a background, where a tap opens
 * a photo in the editor and a long-press drag onto another slot swaps the two photos. onCreateView
 * binds the views, loads the first six Uris, tags each view with its Uri and then picks the
 * background. The chosen slot and its Uri travel to the editor and back through static fields of
 * CollageEditingActivity. A drop swaps only drawables and tags and leaves image_uris in its loaded
 * order, so an edit finds its list entry by the slot's tagged Uri rather than by the slot's
 * position.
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

public class Collage_6_16 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    /**
     * Request code 20 is sent with every editor launch, and onActivityResult ignores any other
     * code.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;
    LinearLayout fl_Container_Fragment;
    private static final String TAG = "Collage_6_16";

    /**
     * The field is static and shared by every instance. bindView points it at the picker's own
     * list object, so replacing an entry here changes ImagePickerActivity.mSelectedImages too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    public Collage_6_16() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_16, container, false);

        // bindView must come first, because setImages and the background code use the views and
        // the list it assigns.
        bindView();
        setImages();
        // With BgId 0, the plain drawable set here is replaced right after by a blurred copy of
        // the first photo.
        setIvBackground(CollageEditingActivity.BgId);
        // The first Uri's string goes to decodeSampled with 700, and the result goes through
        // fastblur with 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;


    }

    private void bindView() {
        // The shared list must hold at least six Uris, or setImages throws
        // IndexOutOfBoundsException.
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
        // A long press starts a drag, a tap opens the editor, and each of the six views accepts
        // drops from the others.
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

    private void setImages() {


        // Each Uri's string form is treated as a file path. Glide decodes it at 700 by 700 and
        // shows R.drawable.image while loading and on failure.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())) // Uri of the picture
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())) // Uri of the picture
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())) // Uri of the picture
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())) // Uri of the picture
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())) // Uri of the picture
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())) // Uri of the picture
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);


        // Tags hold the Uri each view shows. They follow the pictures on a drop and are how
        // onActivityResult finds the list entry to replace.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new Uri is read from the CollageEditingActivity statics rather than from data.
        // Cancelled results and other request codes do nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {

            // If isChanged is false, the editor returned without a new image.
            if (CollageEditingActivity.isChanged == true) {


                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf matches by value, so the entry replaced is whichever holds this
                    // slot's current Uri. For example, after ivImg1 is dropped on ivImg3, ivImg1's
                    // tag is entry 2, so editing img1 replaces entry 2. With duplicate Uris the
                    // first match is replaced. This lookup has to happen before setTag changes the
                    // tag.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Each branch clears the slot name so a later result cannot be applied here
                    // again.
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

                // The flag is reset so the next editor session must set it again before its result
                // is applied.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // Each branch stores the slot name and its tagged Uri in the shared statics before
        // launching ImageEditingActivity, since the result handler reads them back from there.
        switch (v.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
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
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps each photo view
     * receiving the later ACTION_DROP. Only the drop itself is handled.
     */
    @Override
    public boolean onDrag(View layoutview, DragEvent dragevent) {
        int action = dragevent.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:

                ImageView target = (ImageView) layoutview;
                // The local state is a PassObject only for drags started by dragTouchListener, and
                // it holds the view that was dragged.
                ImageView dragged = (ImageView) ((PassObject) dragevent.getLocalState()).dragView;

                // swap the images and their uri tags between the two views
                final Drawable temp = dragged.getDrawable();
                dragged.setImageDrawable(target.getDrawable());
                target.setImageDrawable(temp);


                // Tags are swapped along with the drawables, while image_uris keeps its order, so
                // afterwards a slot's position no longer tells which list entry it shows.
                Uri draggedTag = (Uri) dragged.getTag();
                Uri targetTag = (Uri) layoutview.getTag();
                Uri drag = targetTag;
                layoutview.setTag(draggedTag);
                dragged.setTag(drag);


                // Redraws all six rounded containers around the swapped pictures.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();

                break;
        }
        return true;
    }

    /**
     * The drag's local state, carrying the view where the drag began back to onDrag.
     */
    class PassObject {
        View dragView;

        PassObject(View view) {
            dragView = view;
        }
    }

    /**
     * The clip is empty plain text, and the dragged view travels in the PassObject. Returning true
     * consumes the long press, so onClick does not also run.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject go = new PassObject(v);
            v.startDrag(data, shadowBuilder, go, 0);
            return true;
        }
    }

    /**
     * Integer division by 4 sets one radius on all six containers: 50 becomes 12, and values from
     * 0 to 3 become 0.
     */
    public void setCorners(int corners) {

        int cor = corners / 4;
        rc1.setCORNER_RADIUS(cor);
        rc2.setCORNER_RADIUS(cor);
        rc3.setCORNER_RADIUS(cor);
        rc4.setCORNER_RADIUS(cor);
        rc5.setCORNER_RADIUS(cor);
        rc6.setCORNER_RADIUS(cor);

    }

    /**
     * An id of 0 shows R.drawable.plain, and any other value is used as a drawable resource id.
     */
    public void setIvBackground(int id) {

        if (id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(id);
        }
    }

    /**
     * Shows the bitmap after fastblur with 25. It needs the fragment attached, since it reads the
     * activity's base context.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }


}
