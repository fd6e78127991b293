/*
 * Shows a seven-cell photo collage inside a fragment and lets the user edit, swap and restyle the
 * cells. bindView looks up seven rounded containers and seven touch image views, and gives each
 * cell a long-press drag start, a tap handler and a drop handler. setImages fills the cells from
 * the shared list of picked Uris and tags each view with its Uri; that tag is how clicks, drops
 * and edit results find a cell's image. A tap writes the cell name and Uri into static fields on
 * CollageEditingActivity and opens ImageEditingActivity. onActivityResult reads those fields back
 * to replace the list entry and the view. The host can change the background, the blur and the
 * corner radius through the public setters.
 */
package home.techno.familyphotoframe.collage7;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

public class Collage_7_6 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Each view carries its current Uri as a tag, and the tag moves with the image when cells are
     * swapped.
     */
    TouchImageView ivImg1,ivImg2, ivImg3, ivImg4, ivImg5, ivImg6,ivImg7;
    private static final String TAG = "Collage_7_6";

    /**
     * Rounded wrappers around the cells; onDrag redraws them after a swap, and setCorners sets
     * their radius.
     */
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6,rc7;

    /**
     * Request code that onActivityResult checks before it applies an edit.
     */
    public final static int SELECT_URI = 20;

    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();
    private void bindView() {

        // This is a reference assignment, so replacing an entry in image_uris also changes
        // ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout)rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap opens the editor, and the same view also accepts drops
        // through onDrag.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);

        ivImg2 = (TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);

        ivImg3 = (TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);

        ivImg4 = (TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);

        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);

        ivImg7 = (TouchImageView) rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
    }

    /**
     * Expects at least seven Uris in image_uris; a shorter list throws IndexOutOfBoundsException
     * at the first missing index.
     */
    private void setImages()
    {
        // Glide reads each Uri's string as a file path and decodes a bitmap fitted to 700x700; the
        // same drawable shows while loading and on failure.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg7);

        // Tags are set right away even though Glide loads asynchronously, so a tap during loading
        // already gets the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other code, or from a cancelled editor, leave the cells and shared
        // state untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged)
            {
                // SelectedImg was set by onClick. "imgN" maps to ivImgN, whose tag finds the list entry.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The list position comes from the Uri's position in the list, not from the
                    // cell number. For example, after cells 1 and 3 have been swapped by drag,
                    // ivImg1 holds the third Uri, so editing cell 1 replaces image_uris[2].
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // The edited Uri goes straight to ImageView, bypassing Glide, so the 700x700
                    // limit from setImages does not apply here.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the name stops a later result from being applied to this cell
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
                }else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }


            }
            // Reset for every OK result with this request code, even when no cell name matched.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        // bindView must run before setImages, which uses the views it finds.
        rootview = inflater.inflate(R.layout.fragment_collage_7_6, container, false);
        bindView();
        setImages();
        // When BgId is 0 this sets the plain drawable, which the blur below then replaces.
        setIvBackground(CollageEditingActivity.BgId);
        // This call runs last, so with no chosen background the blurred first image is what the
        // background shows after creation. The Uri string is passed to decodeFile as a path.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(this.getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    @Override
    public void onClick(View view)
    {
        // Each case stores the cell's name and current tag Uri in CollageEditingActivity's static
        // fields, which onActivityResult reads after the editor returns. Ids not listed do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri)ivImg1.getTag();
                Intent intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                Intent i = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                Intent ii = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(ii, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                Intent iii = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(iii, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                Intent iaa = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(iaa, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                Intent iba = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(iba, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                Intent ica = new Intent(this.getActivity(), ImageEditingActivity.class);
                startActivityForResult(ica, SELECT_URI);
                break;
        }
    }

    /**
     * Carries the dragged view as the drag's local state, so onDrag can find the source cell of a
     * drop.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        final ImageView iv;
        if (event.getAction() == DragEvent.ACTION_DROP) {

            iv = (ImageView) v;
            // Expects the local state to be the PassObject that dragTouchListener created.
            final ImageView cp = (ImageView) ((PassObject) event.getLocalState()).view;
            // The dragged drawable is saved first because the next line overwrites it. Dropping a
            // cell on itself swaps it with itself and changes nothing.
            Drawable draggedDrawable = cp.getDrawable();
            cp.setImageDrawable(iv.getDrawable());
            iv.setImageDrawable(draggedDrawable);
            // Swapping tags keeps each cell's Uri paired with the image it now shows. image_uris
            // keeps its order, which is why onActivityResult finds entries by value.
            Uri targetUri = (Uri)v.getTag();
            Object draggedUri = cp.getTag();
            v.setTag(draggedUri);
            cp.setTag(targetUri);
            // Every container is redrawn so that the rounded clipping is applied to the swapped
            // images.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
            rc5.invalidate();
            rc6.invalidate();
            rc7.invalidate();
        }
        return true;
    }

    /**
     * Starts a drag from a long-pressed cell.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip holds only an empty text item; the source view travels in the local state
            // instead.
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ ClipDescription.MIMETYPE_TEXT_PLAIN},item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            PassObject pass = new PassObject(v);
            v.startDrag(dragData, myShadow, pass, 0);
            // Returning true consumes the long press, so the click listener does not open the
            // editor when the finger lifts.
            return true;
        }
    }

    /**
     * Replaces the background with a blurred copy of the given bitmap, using a blur radius of 25,
     * the same value onCreateView uses.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(this.getActivity().getBaseContext(), bitmap, 25));
    }
    /**
     * Each container gets a quarter of the given radius, using integer division: 30 gives 7, and 0
     * to 3 give 0.
     */
    public void setCorners(int radius){
        rc1.setCORNER_RADIUS(radius / 4);
        rc2.setCORNER_RADIUS(radius / 4);
        rc3.setCORNER_RADIUS(radius / 4);
        rc4.setCORNER_RADIUS(radius / 4);
        rc5.setCORNER_RADIUS(radius / 4);
        rc6.setCORNER_RADIUS(radius / 4);
        rc7.setCORNER_RADIUS(radius / 4);
    }

    /**
     * An id of 0 means no background was chosen and shows the plain drawable; any other value is
     * used as a drawable resource id.
     */
    public void setIvBackground(int imgId) {
        if (imgId==0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(imgId);
        }
    }
}
