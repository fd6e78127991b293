/*
 * Shows an eight-photo collage whose cells are filled from the shared picked-image list and can be
 * swapped by drag and drop or replaced through an editing screen. onCreateView binds the views,
 * loads the first eight list entries into the cells and sets the background. Each cell's tag holds
 * the uri it currently shows, and onClick, onDrag and onActivityResult all read or rewrite that
 * tag. Editing a cell goes through static fields of CollageEditingActivity: onClick records the
 * slot and its uri, and onActivityResult applies the returned uri only when the editing screen set
 * isChanged. The host can restyle the collage through setBlurBg, setCorners and setIvBackground.
 */
package home.techno.familyphotoframe.collage8;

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

public class Collage_8_3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_8_3";
    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores results
     * carrying any other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance shares it, and bindView points it at the picker's own list, so
     * changes made here show up in that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    private View rootview;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated first because bindView and everything after it look views up
        // through rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_8_3, container, false);

        // bindView must run before setImages, since setImages reads image_uris and writes into the
        // image views that bindView assigns.
        bindView();
        setImages();
        setIvBackground(BgId);

        // This runs after setIvBackground, so on creation with no chosen background the blurred
        // first photo replaces the plain one. The entry is decoded as a plain file path, not as a content Uri.
        if (BgId == 0)
            ivBackground.setImageBitmap(Blur_image.
                    fastblur(getActivity(),Blur_image.
                            decodeSampled(String.valueOf(image_uris.get(0)), 700),25));

        return rootview;
    }

    private void bindView() {
        // This assigns the same list object rather than a copy, so a replacement made in
        // onActivityResult also changes ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);
        rc8 = (RoundedCornerLayout) rootview.findViewById(R.id.rc8);
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);

        // Every cell gets the same three listeners: long-click starts a drag, click opens the
        // editor, and the drag listener accepts drops.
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

        ivImg7 = rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);

        ivImg8 = rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
    }

    private void setImages() {
        // Each entry is turned back into a file path through toString, and Glide scales it to fit
        // 700x700, showing the image drawable while loading or on failure. At least eight entries
        // are needed, because the last call reads index 7.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg7);
        Glide.with(getActivity()).load(new File(image_uris.get(7).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg8);

        // These tags are the only record of which uri each cell shows. The swaps in onDrag and the
        // edits in onActivityResult change the tags, while the list order stays as picked.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass, so a cancelled or unchanged edit leaves the cell as it is.
        // isChanged is cleared afterwards so a later result doesn't reuse a stale selectedUri.
        if (resultCode == RESULT_OK && requestCode == SELECT_URI && isChanged) {
            // SelectedImg names the slot that onClick recorded before launching the editor.
            if (SelectedImg.equals("img1")) {
                // The entry is found by the cell's current tag rather than by slot number, because
                // drags swap tags without reordering the list. For example, after cell 1 and cell
                // 3 swap, cell 1's tag matches index 2. indexOf returns the first equal entry, so
                // if the same uri was picked twice, the earlier entry is the one replaced.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()), selectedUri);
                ivImg1.setImageURI(selectedUri);
                ivImg1.setTag(selectedUri);
                // Clearing the slot name stops a later result from being applied to this cell
                // again.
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
            } else if (SelectedImg.equals("img5")) {
                image_uris.set(image_uris.indexOf(ivImg5.getTag()), selectedUri);
                ivImg5.setImageURI(selectedUri);
                ivImg5.setTag(selectedUri);
                SelectedImg = "";
            } else if (SelectedImg.equals("img6")) {
                image_uris.set(image_uris.indexOf(ivImg6.getTag()), selectedUri);
                ivImg6.setImageURI(selectedUri);
                ivImg6.setTag(selectedUri);
                SelectedImg = "";
            } else if (SelectedImg.equals("img7")) {
                image_uris.set(image_uris.indexOf(ivImg7.getTag()), selectedUri);
                ivImg7.setImageURI(selectedUri);
                ivImg7.setTag(selectedUri);
                SelectedImg = "";
            } else if (SelectedImg.equals("img8")) {
                image_uris.set(image_uris.indexOf(ivImg8.getTag()), selectedUri);
                ivImg8.setImageURI(selectedUri);
                ivImg8.setTag(selectedUri);
                SelectedImg = "";
            }

            isChanged = false;
        }

    }

    @Override
    public void onClick(View v) {
        // Every case follows the same pattern: record the slot name and its current uri in the
        // shared static fields, then start the editing screen, which reads them.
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
            case R.id.iv_Image5:
                SelectedImg = "img5";
                selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image6:
                SelectedImg = "img6";
                selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image7:
                SelectedImg = "img7";
                selectedUri = (Uri) ivImg7.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image8:
                SelectedImg = "img8";
                selectedUri = (Uri) ivImg8.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop event changes anything. True is returned for every action, including
        // ACTION_DRAG_STARTED, which keeps each cell registered for the rest of the drag so that
        // it later receives the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {

            // Swap the drawables and uri tags of the dragged view and the drop target
            ImageView view = (ImageView) v;
            // The source view comes from the PassObject that onLongClick passed as local state.
            // Dropping a cell onto itself swaps it with itself and changes nothing.
            ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable d1, d2;
            d1 = draggedView.getDrawable();
            d2 = ((ImageView) v).getDrawable();
            draggedView.setImageDrawable(d2);
            view.setImageDrawable(d1);
            // The tags are swapped together with the drawables so that each cell's tag still
            // matches the picture it shows, which onClick and onActivityResult depend on.
            Uri uri1 = (Uri) v.getTag();
            v.setTag(draggedView.getTag());
            draggedView.setTag(uri1);

            // All eight rounded containers are redrawn so their clipped corners match the swapped
            // images.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
            rc8.invalidate();
        }
        return true;
    }

    /**
     * The given bitmap is blurred with radius 25, the same radius onCreateView uses for its
     * default background.
     */
    public void setBlurBg(Bitmap bm) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bm, 25));
    }

    public void setCorners(int corners) {
        // corners / 4 is integer division done before the float conversion, so the fraction is
        // dropped. For example, 10 gives 2.0 rather than 2.5, and any value from 0 to 3 gives 0.
        float cornerRadius = corners / 4;
        // The same radius is applied to all eight containers.
        rc1.setCORNER_RADIUS(cornerRadius);
        rc2.setCORNER_RADIUS(cornerRadius);
        rc3.setCORNER_RADIUS(cornerRadius);
        rc4.setCORNER_RADIUS(cornerRadius);
        rc5.setCORNER_RADIUS(cornerRadius);
        rc6.setCORNER_RADIUS(cornerRadius);
        rc7.setCORNER_RADIUS(cornerRadius);
        rc8.setCORNER_RADIUS(cornerRadius);
    }

    public void setIvBackground(int id) {
        // An id of 0 means no background was chosen, so the plain drawable is used in place of a
        // resource id.
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }


    /**
     * Long-click listener that turns a long press on a cell into a drag carrying that cell.
     */
    private final class dragTouchListener
            implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because onDrag reads only the local state, not the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The PassObject travels as local state, which is how onDrag finds the source cell.
            // The flags value 0 keeps the drag inside this window.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so the cell's click listener is not also run
            // when the finger lifts.
            return true;
        }
    }

    /**
     * Holder for the dragged view, read back in onDrag through DragEvent.getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
