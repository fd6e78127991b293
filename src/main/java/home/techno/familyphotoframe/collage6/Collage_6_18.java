/*
 * Shows a six-photo collage whose slots are filled from the picker's selected-image list and can
 * be swapped by dragging or replaced by editing. onCreateView inflates the layout, bindView wires
 * the listeners, and setImages loads the first six URIs and tags each slot with its Uri. A click
 * passes the slot name and Uri to ImageEditingActivity through static fields of
 * CollageEditingActivity, and onActivityResult reads them back to replace that slot. A drop swaps
 * pictures, tags and list entries together, keeping list position i matched to slot i+1, so edits
 * write to a fixed index.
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
import java.util.Collections;

/**
 * Serves as click and drag listener for all six slots; long clicks go to a separate
 * dragTouchListener per slot.
 */
public class Collage_6_18 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_18";

    /**
     * bindView makes this the same list object as ImagePickerActivity.mSelectedImages, so
     * replacements and swaps here show through that field; being static, it is shared by every
     * instance of this fragment.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Request code used by onClick when starting the editor and checked in onActivityResult.
     */
    public static final int SELECT_URI = 20;

    private View rootview;

    /**
     * Each slot's tag holds the Uri it shows, and that Uri equals the list entry at the slot's
     * position.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * Rounded containers around the six slots; setCorners sets their radius and onDrag invalidates
     * them.
     */
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6;

    public Collage_6_18() {
    }


    /**
     * Must run after rootview is inflated; each slot gets this fragment as click and drag listener
     * plus its own long-click listener.
     */
    private void bindView() {

        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        fl_Container_Fragment =  rootview.findViewById(R.id.fl_Container_Fragment);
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
     * Needs at least six entries in image_uris, as get(5) throws IndexOutOfBoundsException on a
     * shorter list. Glide treats each Uri string as a file path and loads it as a bitmap resized
     * to 700 by 700, showing R.drawable.image while loading and on failure.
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
        // Tags are set immediately, before the Glide loads finish, and start out equal to list
        // entries 0 through 5.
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

        // A slot changes only on a successful SELECT_URI result while
        // CollageEditingActivity.isChanged is true; otherwise nothing is touched.
        if (resultCode == Activity.RESULT_OK) {
            if (SELECT_URI == requestCode) {

                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // Writes by fixed position, slot 1 to entry 0. This holds because onDrag
                        // swaps list entries along with tags, keeping entry i equal to the tag on
                        // slot i+1.
                        image_uris.set(0, CollageEditingActivity.selectedUri);
                        // Set straight from the Uri, not through Glide, so this picture is not
                        // resized to 700 by 700.
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the slot name stops a later result without a new click from
                        // matching any branch.
                        CollageEditingActivity.SelectedImg="";
                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        image_uris.set(1, CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg="";
                    } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                        image_uris.set(2, CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg="";
                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                        image_uris.set(3, CollageEditingActivity.selectedUri);
                        ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg="";
                    } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                        image_uris.set(4, CollageEditingActivity.selectedUri);
                        ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg="";
                    } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                        image_uris.set(5, CollageEditingActivity.selectedUri);
                        ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg6.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg="";
                    }
                    // Reset so a later result applies only after isChanged is set true again.
                    CollageEditingActivity.isChanged = false;
                }

            }
        }
    }

    /**
     * Stores which slot was clicked and the Uri its tag holds in static fields, which
     * onActivityResult reads back when the editor returns. Views with any other id do nothing.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                CollageEditingActivity.selectedUri= (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
                
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri= (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
                
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri= (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
                
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg="img4";
                CollageEditingActivity.selectedUri= (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
                
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg="img5";
                CollageEditingActivity.selectedUri= (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
                
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg="img6";
                CollageEditingActivity.selectedUri= (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must come before setImages, which reads image_uris and the slot views. With
        // BgId 0 the plain background set by setIvBackground is replaced by the first picture,
        // decoded with 700 passed to decodeSampled and blurred with radius 25.
        rootview = inflater.inflate(R.layout.fragment_collage_6_18, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every drag event so slots keep receiving a drag's events, but acts only on
     * ACTION_DROP, taking the source slot from the PassObject set in onLongClick. Pictures and
     * tags are swapped first, then the matching list entries.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {

        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {

            ImageView target = (ImageView) v;
            ImageView dragged = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
            Drawable DrawableDragged = dragged.getDrawable();
            dragged.setImageDrawable(target.getDrawable());
            target.setImageDrawable(DrawableDragged);

            Uri uri1 = (Uri) v.getTag();
            v.setTag(dragged.getTag());
            dragged.setTag(uri1);
            // The shared list swaps too, so later edits write to the slot actually shown.
            int targetIndex = slotIndex(v);
            int draggedIndex = slotIndex(dragged);
            // Dragging ivImg2 onto ivImg5 gives targetIndex 4 and draggedIndex 1, so entries 1 and
            // 4 trade places just as the two tags did. Dropping a slot on itself swaps an entry
            // with itself.
            if (targetIndex >= 0 && draggedIndex >= 0) {
                Collections.swap(image_uris, targetIndex, draggedIndex);
            }

            // Redraws every rounded container so the swapped pictures appear within their shapes.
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
     * Compares by identity to map a slot view to its list position, 0 for ivImg1 up to 5 for
     * ivImg6; any other view gives -1, which makes onDrag skip the list swap.
     */
    private int slotIndex(View v) {
        if (v == ivImg1) return 0;
        if (v == ivImg2) return 1;
        if (v == ivImg3) return 2;
        if (v == ivImg4) return 3;
        if (v == ivImg5) return 4;
        if (v == ivImg6) return 5;
        return -1;
    }

    /**
     * Starts a drag from the long-pressed slot with an empty clip and a shadow of that view; the
     * view travels as local state inside a PassObject. Returning true consumes the long click.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new Collage_6_18.PassObject(view), 0);
            return true;
        }
    }

    /**
     * Requires ivBackground, bound in onCreateView; shows the given bitmap blurred with radius 25.
     */
    public void setBlurBg(Bitmap bitBg) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitBg, 25));
    }

    /**
     * Integer division by four, then the same radius on all six containers: 40 becomes 10, and any
     * value below 4 becomes 0.
     */
    public void setCorners(int i) {
        i = i / 4;
        rc1.setCORNER_RADIUS(i);
        rc2.setCORNER_RADIUS(i);
        rc3.setCORNER_RADIUS(i);
        rc4.setCORNER_RADIUS(i);
        rc5.setCORNER_RADIUS(i);
        rc6.setCORNER_RADIUS(i);
    }

    /**
     * 0 picks R.drawable.plain; any other value is taken as a drawable resource id.
     */
    public void setIvBackground(int i){
        if (i == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(i);
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag through the drag's local state.
     */
    class PassObject {

        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

}
