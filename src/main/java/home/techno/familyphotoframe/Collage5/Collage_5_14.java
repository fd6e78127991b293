/*
 * Lays five picked photos into a collage over a background and lets the user edit or reorder them.
 * onCreateView inflates the layout and hooks every slot to this fragment for clicks and drops,
 * plus a long-press listener that starts drags. It then loads the pictures from the shared picker
 * list, tags each slot with its Uri, and sets the background. Tapping a slot records its name and
 * Uri in CollageEditingActivity statics and opens ImageEditingActivity, and onActivityResult uses
 * those statics to put the edited Uri into that slot and the list. A drop swaps pictures and tags
 * between two slots, and public setters let the host change corner radius and background.
 */
package home.techno.familyphotoframe.Collage5;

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

public class Collage_5_14 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_5_14";
    /**
     * Request code sent with startActivityForResult in onClick and matched in onActivityResult;
     * the two must agree.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so all instances of this fragment share the list it refers to.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Rounded wrappers around the five slots; their radius comes from setCorners and onDrag
     * invalidates them after swapping.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5;
    private View rootview;

    public Collage_5_14() {
    }

    /**
     * Needs rootview already inflated, and must run before setImages, which uses image_uris and
     * the views found here.
     */
    private void bindView() {
        // Assigns a reference rather than copying, so replacements made in onActivityResult land
        // in the picker's own list.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Every slot is wired the same way: long press to drag, click to edit, and this fragment
        // as its drop target.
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
    }

    /**
     * Requires at least five entries in image_uris; with fewer, get throws before the tags are
     * set. The Uri string is treated as a file path, and Glide loads each picture asynchronously
     * at most 700 by 700, with one drawable shown while loading and on error.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);


        // Tags identify each slot's Uri: onClick sends it to the editor, onActivityResult locates
        // its list entry by it, and onDrag swaps it with the picture.
        ivImg1.setTag(image_uris.get(0));

        ivImg2.setTag(image_uris.get(1));

        ivImg3.setTag(image_uris.get(2));

        ivImg4.setTag(image_uris.get(3));

        ivImg5.setTag(image_uris.get(4));

    }

    /**
     * Does anything only when the request is SELECT_URI, the result is RESULT_OK and
     * CollageEditingActivity.isChanged is true; otherwise slots and list stay untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case SELECT_URI:
                if (resultCode == Activity.RESULT_OK) {
                    if (CollageEditingActivity.isChanged) {

                        // "img1" to "img5" map to ivImg1 to ivImg5, whose tag finds the list entry;
                        // any other SelectedImg changes nothing.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {

                            // Looking the index up by the current tag keeps this right after
                            // drags, since swaps move tags but leave the list order alone. The tag
                            // has to be present in the list, and if two entries are equal the
                            // first one is replaced.
                            image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                            // setImageURI decodes right away on the calling thread, without the
                            // 700 pixel limit that setImages applies.
                            ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                            ivImg1.setTag(CollageEditingActivity.selectedUri);
                            // Emptying the slot name stops a later result with no new click from
                            // matching any branch.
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

                        }
                        // Cleared so a following result changes a slot only if the editor raises
                        // the flag again.
                        CollageEditingActivity.isChanged = false;
                    }
                }
                break;
        }
    }

    /**
     * Saves the tapped slot's name and current Uri in CollageEditingActivity statics, then
     * launches the editor; onActivityResult relies on SelectedImg to know which view to update.
     * Ids other than the five slots are ignored.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to container to the framework.
        rootview = inflater.inflate(R.layout.fragment_collage_5_14, container, false);
        bindView();
        setImages();

        // With no chosen background, the next lines set the blurred first picture over this one.
        setIvBackground(CollageEditingActivity.BgId);
        // Decodes subsampled to about the 700 pixel cap; blur radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Answering true to every event keeps each slot eligible for the drag from its start until the
     * drop; only ACTION_DROP has an effect. view is the target slot, and the drag's local state
     * holds the source slot.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {

            ImageView item2 = (ImageView) view;
            PassObject passObject = (PassObject) dragEvent.getLocalState();
            ImageView item1 = (ImageView) passObject.dragView;

            // Exchanges the drawables already shown without reloading; a slot dropped on itself
            // ends up unchanged.
            Drawable temp = item1.getDrawable();
            item1.setImageDrawable(item2.getDrawable());
            item2.setImageDrawable(temp);

            // Moving tags with their pictures makes a later click edit the Uri actually displayed;
            // the list itself is not reordered.
            Uri tempUri = (Uri) view.getTag();
            view.setTag(item1.getTag());
            item1.setTag(tempUri);

            // Invalidates all rounded wrappers so their clipped corners redraw around the new
            // pictures.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
        }
        return true;
    }

    /**
     * Shows the given bitmap blurred at radius 25 as background, overriding what setIvBackground
     * set.
     */
    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),bitmap,25));
    }

    /**
     * Integer division, so for example 50 gives 12 and 0 to 3 give 0; all five wrappers receive
     * that one radius.
     */
    public void setCorners(int corners){
        int temp = corners / 4;
        rc1.setCORNER_RADIUS(temp);
        rc2.setCORNER_RADIUS(temp);
        rc3.setCORNER_RADIUS(temp);
        rc4.setCORNER_RADIUS(temp);
        rc5.setCORNER_RADIUS(temp);
    }

    /**
     * An id of 0 stands for no chosen background and picks the plain drawable; any other id is
     * loaded as a drawable resource directly.
     */
    public void setIvBackground(int id){
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

    /**
     * A long press begins a drag with an empty clip, a shadow built from the pressed view, and a
     * PassObject holding that view as local state; returning true consumes the press so no click
     * fires afterwards.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject dragBall = new PassObject(view);
            view.startDrag(data, shadowBuilder, dragBall, 0);
            return true;
        }
    }

    /**
     * Passes the source view of a drag from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View dragView;

        PassObject(View v) {
            dragView = v;
        }
    }

}
