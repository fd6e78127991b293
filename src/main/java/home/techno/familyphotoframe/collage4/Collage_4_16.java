/*
 * Shows a four-photo collage in which each photo sits in its own rounded frame over a background
 * image, and lets the user edit or rearrange the photos. onCreateView inflates the layout, binds
 * views and listeners, loads the first four picked URIs into the slots and then picks a
 * background. A tap stores the slot name and its Uri in static fields of CollageEditingActivity
 * and opens ImageEditingActivity; onActivityResult reads those same fields back to replace that
 * slot's photo. A long press starts a drag whose drop swaps two slots' pictures and tags. Each
 * slot's tag is the Uri it currently shows, and every handler relies on that.
 */
package home.techno.familyphotoframe.collage4;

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

public class Collage_4_16 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_4_16";
    private View rootview;
    /**
     * Static, so every instance of this fragment sees one list; bindView points it at the picker's
     * selection.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4;
    RoundedCornerLayout rc1, rc2, rc3, rc4;

    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult, so
     * results for other requests are ignored.
     */
    public static final int SELECT_URI = 20;
/**
 * Must run after rootview is inflated, because every lookup goes through it. Each of the four
 * photo views gets the same three handlers: long press to drag, tap to edit, and drop target.
 */
private void bindView()
{
    // Plain reference assignment, so later set() calls in onActivityResult change the picker's own
    // list as well.
    image_uris = ImagePickerActivity.mSelectedImages;

    rc1 = rootview.findViewById(R.id.rc1);
    rc2 = rootview.findViewById(R.id.rc2);
    rc3 = rootview.findViewById(R.id.rc3);
    rc4 = rootview.findViewById(R.id.rc4);
    fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

    ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);

    ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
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
}
    /**
     * Needs at least four entries in image_uris, since ArrayList.get throws for a missing index.
     * Each Uri string is treated as a file path, and the picture is scaled to fit 700 by 700
     * pixels.
     */
    private void setImages()
    {
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide
                .with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        // Tags are set right away, not when Glide finishes loading, so taps and drags work on the
        // right Uri even before a picture appears.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
    }


    /**
     * Runs when ImageEditingActivity returns. Nothing changes unless the result is OK, the request
     * code matches and CollageEditingActivity.isChanged is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI)
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The slot's current tag is looked up in the list instead of using a fixed
                    // index, because drags swap tags without reordering the list. For example,
                    // after swapping slots 1 and 2, ivImg1 holds the Uri at index 1, so index 1 is
                    // replaced. If one Uri appears twice, indexOf picks its first position.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name means a later result without a new tap matches no
                    // branch.
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset even when no slot name matched, so a stale flag cannot apply to a later
                // result.
                CollageEditingActivity.isChanged = false;
            }
    }

    /**
     * The editor gets its input through the static fields of CollageEditingActivity, not through
     * intent extras, so both must be set before the activity starts.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag, not the list position, says which photo this slot shows after any
                // drags.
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_16, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // With no chosen resource, this runs after setIvBackground, so the view returns with the
        // first photo blurred at radius 25 as its background.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Returns true for every drag event so the view keeps receiving events during the drag,
     * including the drop; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dragTarget = (ImageView) v;
            Drawable dragTargetDrawable = dragTarget.getDrawable();
            // The local state is the PassObject built in dragTouchListener, so any drag started
            // elsewhere would fail this cast.
            ImageView dragSource = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable dragSourceDrawable = dragSource.getDrawable();
            dragSource.setImageDrawable(dragTargetDrawable);
            dragTarget.setImageDrawable(dragSourceDrawable);
            // Tags are swapped along with the drawables so each slot keeps the Uri it shows. A
            // drop back onto the source view swaps it with itself and changes nothing.
            Uri dragTargetTag = (Uri) v.getTag();
            v.setTag(dragSource.getTag());
            dragSource.setTag(dragTargetTag);
            // Redraws all four rounded frames so their clipping is applied to the swapped
            // pictures.
            rc1.invalidate();
            rc2.invalidate();
            rc3.invalidate();
            rc4.invalidate();
        }
        return true;
    }
    /**
     * Carries the dragged view from the long press to the drop handler as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * The clip data is empty because the drop reads only the local state. Flags of 0 keep the drag
     * inside this window.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            view.startDrag(dragData, myShadow, new PassObject(view), 0);
            // Returning true consumes the long press, so the tap handler does not also open the
            // editor.
            return true;
        }
    }
    /**
     * Blurs the given bitmap at radius 25 into the background; the fragment must be attached,
     * because getActivity() supplies the context.
     */
    public void setBlurBg(Bitmap bitmap) {

        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setCorners(int corner) {
        // Integer division: a value of 50 gives radius 12, and any value below 4 gives 0. All four
        // frames get the same radius.
        int r = corner / 4;
        rc1.setCORNER_RADIUS(r);
        rc2.setCORNER_RADIUS(r);
        rc3.setCORNER_RADIUS(r);
        rc4.setCORNER_RADIUS(r);
    }

    /**
     * A bgId of 0 means no resource was chosen and shows the plain drawable; onCreateView then
     * covers that with a blurred first photo.
     */
    public void setIvBackground(int bgId) {
        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }
}
