/*
 * Shows an eight-cell photo collage whose cells can be tapped to edit one image or long-pressed
 * and dropped onto another cell to swap two images. onCreateView inflates the layout, bindView
 * finds the views and wires listeners, setImages loads the eight picked images, and the background
 * is set last. Each cell's tag holds the Uri of the picture it currently shows, and that tag is
 * the shared key for editing, swapping and writing edits back into image_uris. Editing passes its
 * state through static fields of CollageEditingActivity: onClick writes them before launching
 * ImageEditingActivity, and onActivityResult reads and clears them.
 */
package home.techno.familyphotoframe.collage8;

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

public class Collage_8_7 extends Fragment implements View.OnClickListener ,View.OnDragListener{

    private static final String TAG = Collage_8_7.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult acts only on
     * results carrying this same code.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * Static, so it is shared by every instance. bindView makes it refer to the picker's own list
     * object, so edits written here change that list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8;
    ImageView ivBackground;
    /**
     * Rounded-corner wrappers around the cells; setCorners sets their radius and onDrag redraws
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8;
    LinearLayout fl_Container_Fragment;


    /**
     * Must run after rootview is inflated and before setImages, which uses the views found here.
     * Every cell gets a new long-press listener that starts a drag, plus this fragment as click
     * and drag listener, so any cell can be both a drag source and a drop target.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        rc7 = rootview.findViewById(R.id.rc7);
        rc8 = rootview.findViewById(R.id.rc8);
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
        ivImg7 = rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg8 = rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
    }

    /**
     * Needs at least eight entries in image_uris; with fewer, get throws
     * IndexOutOfBoundsException. Each Uri's string form is used as a file path. Glide decodes a
     * bitmap sized to 700 by 700 and shows R.drawable.image while loading and on failure.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);

        Glide.with(getActivity()).load(new File(image_uris.get(7).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);
        //tag
        ivImg1.setTag(image_uris.get(0));
        // Cell n starts tagged with list entry n-1. Drag swaps later change which entry each cell
        // holds, which is why onActivityResult looks entries up by tag and not by a fixed index.
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }

    /**
     * Writes the edited Uri back into both image_uris and the cell that launched the editor, which
     * it identifies from the SelectedImg name that onClick stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves isChanged and SelectedImg untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            // SelectedImg strings here must match the ones onClick assigns, or no branch runs and
            // the edit is dropped.
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // indexOf finds the list slot by the cell's current tag. Example: after cell 1
                    // and cell 3 swap, ivImg1 is tagged with entry 2, so an edit of cell 1
                    // replaces index 2. The tag is then updated so later lookups find the new Uri.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Cleared so a later result cannot be applied to this cell again.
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
                }
            }
            // Reset on every OK result with this request code, whether or not a branch matched, so
            // the next edit starts unchanged.
            CollageEditingActivity.isChanged = false;
        }
    }

    /**
     * Each case stores the cell name and the Uri it is tagged with in static fields before
     * launching the editor. onActivityResult reads those same fields, so they must be set before
     * startActivityForResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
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
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }
    /**
     * Order matters: inflate, then bind views, then load images, then background. A BgId of 0
     * first gets the plain drawable from setIvBackground, which is then replaced by a blurred copy
     * of the first picked image.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_8_7, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        //BLUR
        if (CollageEditingActivity.BgId == 0) {
            // Decodes the first image's path with a size argument of 700, then blurs it with
            // radius 25.
            final Bitmap bkg = Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700);
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), bkg, 25));
        }
        return rootview;
    }

    /**
     * Only ACTION_DROP does work. Returning true for every event, including ACTION_DRAG_STARTED,
     * keeps this view receiving the rest of the drag events.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The local state is the PassObject built in dragTouchListener, holding the view
                // the long press began on.
                PassObject ob = (PassObject) event.getLocalState();
                ImageView target = (ImageView) view;
                ImageView source = (ImageView) ob.view;
                // The source drawable is held in a temporary so both cells can trade pictures.
                // Dropping a cell on itself leaves it unchanged.
                Drawable dr = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(dr);
                // Tags are swapped along with the drawables so each tag still names the picture
                // its cell shows. The image_uris order itself is not changed here.
                Uri targetURI = (Uri) view.getTag();
                view.setTag(source.getTag());
                source.setTag(targetURI);
                // All eight wrappers are redrawn so their rounded clipping is applied to the
                // swapped pictures.
                rc1.invalidate();
               rc2.invalidate();
               rc3.invalidate();
               rc4.invalidate();
               rc5.invalidate();
               rc6.invalidate();
               rc7.invalidate();
               rc8.invalidate();
                break;
        }
        return true;
    }

    /**
     * Replaces the background with a blurred copy of the given bitmap, radius 25; it needs the
     * fragment to be attached, because it uses getActivity().
     */
    public void setBlurBg(Bitmap bitmap){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Starts a drag on long press. The ClipData is empty because the payload travels as local
     * state; the shadow is drawn from the pressed view itself, and returning true consumes the
     * long press.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            PassObject ob = new PassObject(view);
            view.startDrag(data, dragShadowBuilder, ob, 0);
            return true;
        }
    }

    /**
     * Uses a quarter of the given radius, with integer division before the float cast: 10 gives 2,
     * and 3 gives 0.
     */
    public void setCorners(int cornerRadius){
        int cornerRadiusDrag = cornerRadius / 4;
        rc1.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc2.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc3.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc4.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc5.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc6.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc7.setCORNER_RADIUS((float)cornerRadiusDrag);
        rc8.setCORNER_RADIUS((float)cornerRadiusDrag);
    }
    /**
     * Holds the view a drag started from, so onDrag can reach it from the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }

    }

    /**
     * Treats 0 as "no chosen background" and shows R.drawable.plain; any other value is used as a
     * drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(BgId);
        }

    }
}
