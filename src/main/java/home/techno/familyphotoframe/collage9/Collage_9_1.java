/*
 * Shows a nine-photo collage and lets the user edit, swap and restyle its slots. The views are
 * bound first, then the first nine picked images are loaded, each into a TouchImageView held in a
 * RoundedCornerLayout. A tap stores the slot's name and Uri in static fields of
 * CollageEditingActivity and opens ImageEditingActivity; on return, the edited Uri replaces the
 * old one in the shared list and in the slot. A long press starts a drag, and dropping on another
 * slot swaps the two pictures and their Uri tags. Public setters change the background image and
 * the corner radius of every slot.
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

public class Collage_9_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_9_1";
    /**
     * Request code sent by onClick and checked in onActivityResult, so only results from the image
     * editor are handled.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    ImageView ivBackground;
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8, rc9;
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8, ivImg9;
    LinearLayout fl_Container_Fragment;
    /**
     * Static list of the collage's image Uris. bindView points it at
     * ImagePickerActivity.mSelectedImages, so after that both names refer to one list object and
     * changes made here are seen there too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();


    /**
     * Needs rootview to be inflated already. Each of the nine image views gets three listeners: a
     * long press starts a drag, a click opens the editor, and the drag listener receives drops
     * from the other slots.
     */
    private void bindView() {
        // Assigning the reference replaces the initial empty list; no copy is made.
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
     * Needs at least nine entries in image_uris, or get throws IndexOutOfBoundsException. Slot n
     * shows entry n-1. Each Uri's string form is used as a file path, decoded by Glide as a bitmap
     * no larger than 700 by 700. The placeholder drawable shows while loading, and the error
     * drawable if the file can't be read.
     */
    private void setImages() {

        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);

        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);

        Glide.with(getActivity())
                .load(new File(image_uris.get(8).toString())).asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg9);

        // Each slot's tag holds the Uri it shows. onClick, onActivityResult and onDrag read and
        // rewrite these tags to know which picture a slot holds, since the list order stays as
        // picked.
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
     * Acts only when all three hold: the result is OK, it answers SELECT_URI, and
     * CollageEditingActivity.isChanged is true. Example: the user taps slot 3 and comes back with
     * a changed image. indexOf finds the first list entry equal to slot 3's tag, set puts
     * selectedUri there, and slot 3 then shows and is tagged with the new Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {

                    // Stays null when SelectedImg matches no slot, so the tag update and clearing
                    // below are skipped.
                    ImageView iv = null;
                    // SelectedImg names the slot that was tapped, from "img1" to "img9", whose
                    // tag finds the list entry. Any other value changes nothing.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg1;
                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                        ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg2;
                    } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                        image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                        ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg3;
                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                        image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                        ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg4;
                    } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                        image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                        ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg5;
                    } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                        image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                        ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg6;
                    } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                        image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                        ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg7;
                    } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                        image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                        ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg8;
                    } else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                        image_uris.set(image_uris.indexOf(ivImg9.getTag()), CollageEditingActivity.selectedUri);
                        ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                        iv = ivImg9;
                    }
                    // The tag must follow the new Uri so a later tap sends the edited image to the
                    // editor, and a later edit can find its list entry. SelectedImg is cleared
                    // only when a slot matched.
                    if (iv != null) {
                        iv.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    // Reset whether or not a slot matched, so a later OK result with no new change
                    // leaves the collage as it is.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    /**
     * Before the editor starts, the slot's name and its current Uri go into the shared static
     * fields. The editor and onActivityResult read the same fields, so they must be set before
     * startActivityForResult. Clicks from views with any other id match no case and start nothing.
     */
    @Override
    public void onClick(View v) {

        Intent intent = null;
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
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";
                CollageEditingActivity.selectedUri = (Uri) ivImg9.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }

    /**
     * bindView must run before setImages, because setImages writes into the views bindView looks
     * up and reads the list it assigns. Both run before the background is set, which also needs
     * image_uris and ivBackground.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_9_1, container, false);

        bindView();
        setImages();

        // With no chosen background, the blurred first image set below replaces the plain one set
        // here.
        setIvBackground(CollageEditingActivity.BgId);
        // The first image is decoded subsampled from its path and blurred with radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;
    }

    /**
     * Starts a drag of the pressed slot. The clip data is an empty placeholder; the source view
     * travels as the drag's local state inside a PassObject, which onDrag unwraps. Returning true
     * marks the long press as handled.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(clipData, myShadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so the drop target can reach the source slot through
     * DragEvent.getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Returns true for every event, including the drag-start event, which the framework needs
     * before it will deliver the drop to this view. On a drop, v is the target slot and iv2 the
     * dragged one. Example: dragging slot 2 onto slot 5 makes slot 5 show slot 2's picture with
     * its Uri tag, and the reverse. image_uris itself is not reordered. Dropping a slot on itself
     * leaves it unchanged.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView iv = (ImageView) v;
            ImageView iv2 = (ImageView) ((PassObject) event.getLocalState()).view;

            // The source drawable is held in temp so it is not lost when iv2 takes the target's
            // drawable.
            Drawable temp = iv2.getDrawable();
            iv2.setImageDrawable(iv.getDrawable());
            iv.setImageDrawable(temp);

            // Tags swap alongside the drawables, so a later tap on either slot edits the picture
            // it now shows.
            Uri temp_tag = (Uri) v.getTag();
            v.setTag(iv2.getTag());
            iv2.setTag(temp_tag);

            // Each rounded container is redrawn so its corner clipping is applied around the
            // swapped images.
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
     * Blurs the given bitmap with radius 25 and shows it as the background. Needs the fragment to
     * be attached so getActivity returns a context.
     */
    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * The slider value is divided by four with integer division: progress 50 gives radius 12 and
     * progress 3 gives 0. All nine slots get the same radius.
     */
    public void setCorners(int progress) {
        int cornerRadius = progress / 4;
        rc1.setCORNER_RADIUS(cornerRadius);
        rc2.setCORNER_RADIUS(cornerRadius);
        rc3.setCORNER_RADIUS(cornerRadius);
        rc4.setCORNER_RADIUS(cornerRadius);
        rc5.setCORNER_RADIUS(cornerRadius);
        rc6.setCORNER_RADIUS(cornerRadius);
        rc7.setCORNER_RADIUS(cornerRadius);
        rc8.setCORNER_RADIUS(cornerRadius);
        rc9.setCORNER_RADIUS(cornerRadius);

    }

    /**
     * An id of 0 means no background was chosen and shows the plain drawable; any other value is
     * used as a drawable resource id.
     */
    public void setIvBackground(int id) {
        if (id == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(id);
        }
    }

}
