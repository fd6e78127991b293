/*
 * Shows six picked photos in rounded slots over a background and lets the user swap, replace and
 * restyle them. onCreateView inflates the layout. bindView finds the views and wires each slot to
 * this fragment's click and drag handlers. setImages loads the first six entries of the shared Uri
 * list and tags each slot with its Uri, and then the background is set. A click records the slot
 * and its Uri in static fields of CollageEditingActivity and opens ImageEditingActivity, and
 * onActivityResult reads those fields back to update the slot and the list; a long press drags a
 * slot, and a drop swaps photos and tags between two slots.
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

public class Collage_6_6 extends Fragment implements View.OnClickListener,
        View.OnDragListener {
    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult;
     * results with any other code are ignored.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_6_6";
    /**
     * Static, so every instance of this class shares one reference; bindView points it at the
     * picker's list, so set calls here change that same list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;
    private View rootview;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public Collage_6_6() {
    }

    /**
     * Must run after rootview is inflated and before setImages, which uses the slot fields set
     * here. Each slot gets its own long-press listener that starts a drag, while clicks and drops
     * go to this fragment's onClick and onDrag.
     */
    private void bindView() {
        // Assigns the picker's list object itself rather than copying it, so replacements made in
        // onActivityResult are seen through ImagePickerActivity.mSelectedImages too.
        image_uris = ImagePickerActivity.mSelectedImages;

        // The six containers are kept so onDrag can invalidate them and setCorners can change
        // their radius.
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);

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

        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);

        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);
    }

    /**
     * Needs at least six entries in image_uris, since get(5) throws IndexOutOfBoundsException on a
     * shorter list. Each Uri's string is used as a file path. Glide sizes the bitmap to 700 by 700
     * and shows the placeholder drawable while loading and on error.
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
                .error(R.drawable.image).into(ivImg6);


        // Each slot's tag holds the Uri it shows: onClick hands it to the editor, onActivityResult
        // finds the list entry by it, and onDrag swaps it along with the image.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }

    /**
     * The outcome is read not from the returned Intent but from CollageEditingActivity's static
     * fields isChanged, SelectedImg and selectedUri, which onClick set before the editor opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            // A drag swaps only drawables and tags, so the entry for a slot in image_uris is
            // found through the Uri in that slot's tag, not through the slot's number.
            if (CollageEditingActivity.isChanged) {
                // Only the slot named in SelectedImg is updated: its list entry is replaced, the
                // new Uri is shown and becomes its tag, and SelectedImg is cleared. indexOf
                // returns the first match, so if one Uri is in the list twice the first copy is
                // replaced; the tag's Uri must be in the list, or indexOf gives -1 and set throws.
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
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
                // Cleared after any branch, so a later result is applied only if isChanged is set
                // to true again.
                CollageEditingActivity.isChanged = false;

            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // The slot name and its current Uri are stored before the editor starts, so
                // onActivityResult knows which slot to update when the editor returns.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with SELECT_URI.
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootview = layoutInflater.inflate(R.layout.fragment_collage_6_6, viewGroup, false);
        // Order matters: bindView sets the view fields, setImages needs them, and the background
        // calls need ivBackground and, for the blur, image_uris.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When no background was chosen (BgId 0), the plain drawable that setIvBackground just set
        // is replaced by a blurred copy of the first photo, decoded with 700 as the size argument
        // and blurred with 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    /**
     * Every event returns true, because a listener that returns false for ACTION_DRAG_STARTED
     * receives no further events for that drag, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // v is the slot under the drop; the local state carries the slot the drag started
            // from.
            ImageView imageView2 = (ImageView) v;
            ImageView imageView = (ImageView) ((PassObject) event.getLocalState()).view;

            // The source drawable is held in a local before it is overwritten so the two slots
            // trade images; dropping a slot on itself leaves it unchanged.
            Drawable drawable = imageView.getDrawable();
            imageView.setImageDrawable(imageView2.getDrawable());
            imageView2.setImageDrawable(drawable);

            // Tags are swapped with the drawables so each tag still names the photo its slot
            // shows; image_uris keeps its order.
            Uri uri = (Uri) v.getTag();
            v.setTag(imageView.getTag());
            imageView.setTag(uri);

            // All six containers are invalidated so each redraws with its new child image.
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
     * Local state handed to startDrag; onDrag casts getLocalState back to this type to find the
     * dragged slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the drop reads only the local state, and flag 0 keeps
            // the drag inside this app.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the editor.
            return true;
        }
    }

    /**
     * Needs the fragment attached, since getActivity supplies the context; the blurred bitmap
     * replaces whatever setIvBackground showed.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));

    }

    /**
     * Each container gets a quarter of the input, by integer division: 40 gives 10, and 3 gives 0.
     */
    public void setCorners(int cornerradius) {
        int c = cornerradius / 4;
        rc1.setCORNER_RADIUS(c);
        rc2.setCORNER_RADIUS(c);
        rc3.setCORNER_RADIUS(c);
        rc4.setCORNER_RADIUS(c);
        rc5.setCORNER_RADIUS(c);
        rc6.setCORNER_RADIUS(c);
    }

    /**
     * 0 means no chosen background and shows the plain drawable; any other value is used directly
     * as a drawable resource id.
     */
    public void setIvBackground(int SelectedId) {
        if (SelectedId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(SelectedId);
        }
    }

}
