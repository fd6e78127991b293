/*
 * Shows nine picked images as a collage of rounded tiles over a background, and lets the user
 * rearrange and edit them. onCreateView binds the views, loads the first nine URIs of the shared
 * list into the tiles in order, and sets the background. Each tile keeps its current URI as its
 * view tag, so the tag, not the tile's position, says which image it holds. A tap passes the
 * tile's key and URI through static fields of CollageEditingActivity to ImageEditingActivity, and
 * onActivityResult writes the returned URI back. A long press starts a drag, and a drop swaps
 * images and tags between two tiles; the public setters let the host change the background, blur
 * and corner radius.
 */
package home.techno.familyphotoframe.collage9;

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

public class Collage_9_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_9_3";
    /**
     * Request code for the editing screen: onClick sends it and onActivityResult only reacts when
     * it comes back.
     */
    public static final int SELECT_URI = 20;

    /**
     * Static, so every instance of this fragment shares one list; bindView points it at the
     * picker's list object, so writes made here are seen through
     * ImagePickerActivity.mSelectedImages as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    TouchImageView ivImg1, ivImg2,
    ivImg3, ivImg4, ivImg5, ivImg6,
    ivImg7, ivImg8, ivImg9;

    private View rootview;

    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8, rc9;


    /**
     * Must run after the layout is inflated and before setImages, which needs both the nine tiles
     * and image_uris in place.
     */
    private void bindView() {
        // Assigns the reference, not a copy, so the collage and the picker work on the same list.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        rc7 = rootview.findViewById(R.id.rc7);
        rc8 = rootview.findViewById(R.id.rc8);
        rc9 = rootview.findViewById(R.id.rc9);

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // The same fragment handles taps and drops for all nine tiles and tells them apart by view
        // id or by the view passed in; each tile gets its own long-click listener that starts a
        // drag.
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

        ivImg9 = rootview.findViewById(R.id.iv_Image9);
        ivImg9.setOnLongClickListener(new dragTouchListener());
        ivImg9.setOnClickListener(this);
        ivImg9.setOnDragListener(this);
    }


    /**
     * Precondition: image_uris must hold at least nine entries, since get(0) to get(8) throw
     * IndexOutOfBoundsException on a shorter list; extra entries are ignored.
     */
    private void setImages() {
        // Each entry's string form is used as a file path, so the URIs are expected to hold plain
        // paths; Glide decodes to a bitmap scaled to 700 by 700 and shows the drawable image while
        // loading or when loading fails.
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);
        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);
        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);
        Glide.with(getActivity())
                .load(new File(image_uris.get(8).toString()))
                .asBitmap().override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg9);


        // Tags are set from the list itself, so at start tile n holds entry n-1; drags later swap
        // tags, and the tags are what tap handling and result handling read.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
        ivImg9.setTag(image_uris.get(8));


    }


    /**
     * Runs after ImageEditingActivity returns; nothing changes unless the result is OK, the
     * request code is SELECT_URI and CollageEditingActivity.isChanged is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    // SelectedImg was set by onClick to the key of the tapped tile, so only that
                    // tile is updated; an empty or unknown key updates no tile but still clears
                    // isChanged below.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // The list entry is found by the tile's tag, not by tile number, so swaps
                        // are respected: if tiles 1 and 3 were swapped, ivImg1's tag is entry 2
                        // and that entry is replaced. This relies on the tag being in the list,
                        // and with duplicate URIs indexOf picks the first match.
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                        // The new image is set straight from the URI here, without Glide's 700 by
                        // 700 scaling.
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the key after use means a later result with isChanged set
                        // cannot update this tile again without a new tap.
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
                    } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                        image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                        ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg7.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                        image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                        ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg8.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                        image_uris.set(image_uris.indexOf(ivImg9.getTag()), CollageEditingActivity.selectedUri);
                        ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg9.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    // Reset so the next result is ignored unless the editor flags a change again.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each case records which tile was tapped and its current URI in CollageEditingActivity's
        // static fields before starting the editor, because onActivityResult reads the same fields
        // to know where to put the result.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The cast needs the tag to be a Uri; setImages and onDrag only ever store Uri
                // tags.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent i = new Intent(getActivity(), ImageEditingActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";
                CollageEditingActivity.selectedUri = (Uri) ivImg9.getTag();
                i = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag inflates the layout without attaching it to the container, since the
        // fragment system adds the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_9_3, container, false);

        // Order matters: views and the list must be bound before images load, and the plain or
        // chosen background is set before the blur override below can replace it.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // A background id of 0 means no background was picked, so the plain drawable set just
        // above is replaced with a blurred copy of the first list entry, decoded with a size of
        // 700 and blurred with 25.
        if (CollageEditingActivity.BgId == 0) {
            Bitmap selectedImage = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);

            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), selectedImage, 25));
        }

        return rootview;
    }

    /**
     * Returns true for every drag event; returning true on the start event is what keeps the view
     * receiving later events, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Only the drop does work: the dragged tile and the tile it lands on swap drawables
            // and tags, so each image keeps its URI. Dropping a tile on itself swaps it with
            // itself and changes nothing.
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // The dragged view comes from the local state that dragTouchListener passed to
                // startDrag.
                ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable dragImage = draggedView.getDrawable();
                draggedView.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(dragImage);

                Uri temp = (Uri) v.getTag();
                v.setTag(draggedView.getTag());
                draggedView.setTag(temp);


                // All nine rounded containers are redrawn, because the two tiles involved can be
                // any pair of the nine.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();
                rc8.invalidate();
                rc9.invalidate();

        }
        return true;
    }

    /**
     * Carries the view that started a drag from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Lets the host blur any bitmap into the background, with the same blur value of 25 used in
     * onCreateView.
     */
    public void setBlurBg(Bitmap selectedImage) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), selectedImage, 25));
    }

    /**
     * The incoming value is divided by 4 with integer division before use, so 40 gives a radius of
     * 10 and any value from 0 to 3 gives 0; all nine tiles get the same radius.
     */
    public void setCorners(int value) {
        value = value / 4;
        rc1.setCORNER_RADIUS(value);
        rc2.setCORNER_RADIUS(value);
        rc3.setCORNER_RADIUS(value);
        rc4.setCORNER_RADIUS(value);
        rc5.setCORNER_RADIUS(value);
        rc6.setCORNER_RADIUS(value);
        rc7.setCORNER_RADIUS(value);
        rc8.setCORNER_RADIUS(value);
        rc9.setCORNER_RADIUS(value);
    }

    /**
     * Long press starts a drag of the pressed tile; returning true consumes the long press, so a
     * tap is not also handled when the finger lifts.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the drop handler reads only the local state, never the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * 0 is the "none chosen" value and maps to the plain drawable; any other value is used
     * directly as a drawable resource id.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }

}
