/*
 * A fragment that builds a six-slot collage over a background image, with each slot inside a
 * rounded container whose corner radius callers can change. onCreateView binds the views, loads
 * the first six Uris of the picker's shared list with Glide, and then sets the background, either
 * from the resource in CollageEditingActivity.BgId or, when that is 0, from a blurred copy of the
 * first photo. Tapping a slot passes its label and Uri to ImageEditingActivity through
 * CollageEditingActivity's static fields, and onActivityResult writes the edited Uri back into the
 * same slot. Dragging one slot onto another swaps their images, tags and list entries, then
 * redraws all six containers. setBlurBg, setCorners and setIvBackground are public and work only
 * after onCreateView has bound the views.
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

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Collage_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor launch; onActivityResult acts on no other code.
     */
    public final static int SELECT_URI = 20;
    /**
     * Static; bindView makes it the same list object as ImagePickerActivity.mSelectedImages, so
     * index i tracks slot i + 1 and every change here reaches the picker's list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private static final String TAG = "Collage_6_2";
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    /**
     * Rounded containers around the six slots; setCorners sets their radius and onDrag invalidates
     * them after a swap.
     */
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * Fills every view field used later, so it must run before setImages, setIvBackground and any
     * public setter.
     */
    private void bindView() {

        // Reference assignment, not a copy.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        rc3 = rootview.findViewById(R.id.rc3);
        rc4 = rootview.findViewById(R.id.rc4);
        rc5 = rootview.findViewById(R.id.rc5);
        rc6 = rootview.findViewById(R.id.rc6);
        fl_Container_Fragment=rootview.findViewById(R.id.fl_Container_Fragment);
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
     * Needs at least six list entries, or get(5) throws IndexOutOfBoundsException.
     * override(700,700) fixes the size Glide decodes for, instead of waiting for each slot's
     * measured size.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700,700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700,700).placeholder(R.drawable.image)
                .error(R.drawable.image).into(ivImg6);

        // Tags hold the current Uri of each slot for onClick and onDrag.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }


    /**
     * Replaces one slot only on RESULT_OK with SELECT_URI and with isChanged set; the slot comes
     * from the label onClick stored in SelectedImg.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        image_uris.set(0, CollageEditingActivity.selectedUri);
                        // ImageView.setImageURI decodes the image on the calling thread, outside
                        // Glide, so the 700x700 override does not apply here.
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the label stops a later result from landing on this slot again.
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        image_uris.set(1, CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                        image_uris.set(2, CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                        image_uris.set(3, CollageEditingActivity.selectedUri);
                        ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                        image_uris.set(4, CollageEditingActivity.selectedUri);
                        ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                        image_uris.set(5, CollageEditingActivity.selectedUri);
                        ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg6.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }

                    // Reset even when no label matched; SelectedImg is cleared only in a matching
                    // branch.
                    CollageEditingActivity.isChanged = false;
                }


            }
        }
    }

    /**
     * Writes the slot label and current Uri into the shared fields before starting the editor,
     * since onActivityResult depends on both.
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

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must precede setImages and setIvBackground, which use the views it assigns.
        rootview = inflater.inflate(R.layout.fragment_collage_6_2, container, false);
        bindView();
        setImages();
        // The blurred bitmap set below replaces this resource in the same view once it loads.
        setIvBackground(CollageEditingActivity.BgId);

        // The first Uri's string is read as a path and decoded off the main thread to at most
        // 700x700. The blur radius is 25.
        if (CollageEditingActivity.BgId == 0) {
            // Glide.with(this) ties the load to this fragment's lifecycle, and the blurred result
            // replaces only the background, never a slot.
            Glide.with(this).load(new File(String.valueOf(image_uris.get(0)))).asBitmap().override(700,700)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(),resource,25));
                        }
                    });
        }


        return rootview;
    }

    /**
     * Returns true for every action, as the view must accept ACTION_DRAG_STARTED to receive the
     * drop; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

         /*
          on drop, swap the images and tags of the dragged view and the target view
          */
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            // Local state is the PassObject from onLongClick, which holds the slot where the drag
            // began.
            ImageView current = (ImageView) (((PassObject) event.getLocalState()).view);
            Drawable tempView = current.getDrawable();
            current.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempView);
            // The tags and the image_uris entries swap along with the drawables.
            Uri tempuri = (Uri) v.getTag();
            v.setTag(current.getTag());
            current.setTag(tempuri);
            // Example: dropping slot 1 onto slot 3 swaps list indices 2 and 0; dropping a slot on
            // itself leaves the list unchanged.
            Collections.swap(image_uris, slotIndex(target), slotIndex(current));
            // Each of the six rounded containers is asked to redraw so the swapped images show
            // inside them.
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
     * Identity match against the six slots, giving 0 to 5, or -1 for any other view.
     */
    private int slotIndex(View v) {
        View[] slots = {ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == v) return i;
        }
        return -1;
    }



    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            // Empty clip data; the source view travels as local state, and flags 0 keep the drag
            // inside this app.
            v.startDrag(ClipData.newPlainText("", ""), myShadow, new PassObject(v), 0);
            // Consuming the long press stops the release from also firing onClick and opening the
            // editor.
            return true;
        }
    }

    /**
     * Carries the drag's source view from onLongClick to onDrag.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Blurs the given bitmap with radius 25 and shows it as the background; it needs an attached
     * activity and a bound ivBackground.
     */
    public void setBlurBg(Bitmap bitmap) {

        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Each container gets a quarter of the value by integer division, so 40 gives 10 and anything
     * below 4 gives 0.
     */
    public void setCorners(int corners) {
        rc1.setCORNER_RADIUS(corners / 4);
        rc2.setCORNER_RADIUS(corners / 4);
        rc3.setCORNER_RADIUS(corners / 4);
        rc4.setCORNER_RADIUS(corners / 4);
        rc5.setCORNER_RADIUS(corners / 4);
        rc6.setCORNER_RADIUS(corners / 4);
    }

    /**
     * An id of 0 selects the plain drawable; any other value is used as the resource id itself.
     */
    public void setIvBackground(int id) {
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);

    }


}
