/*
 * Shows six picked photos in a collage layout, lets the user swap any two by long-press drag and
 * drop, and opens an image editor for a tapped photo. onCreateView inflates the layout, then
 * bindView wires the slots and points the static image_uris at the picker's selection. Next,
 * setImages loads the first six URIs and tags each slot with its URI, and the background is chosen
 * from CollageEditingActivity.BgId. onClick and onActivityResult pass the tapped slot's name and
 * URI through static fields of CollageEditingActivity, so a result lands on the slot recorded
 * before launch. A drop swaps drawables and tags but not list order, so edits find their list
 * entry by the slot's tag.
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

public class Collage_6_13 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * The six photo slots; each is a drag source through its long click, a drop target, and holds
     * its current URI in its view tag.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;

    /**
     * Rounded containers around the six slots; setCorners sets their radius and onDrag redraws
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6;
    private static final String TAG = "Collage_6_13";
    /**
     * Request code for opening ImageEditingActivity; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so one list is shared by every instance of this fragment; bindView replaces the
     * initial empty list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private View rootview;

    private void bindView() {

        // A reference assignment, not a copy, so entries replaced through image_uris in
        // onActivityResult also change ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 = (TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-click listener to start a drag, and this fragment as click
        // and drag listener; slots 2 to 6 repeat the same wiring.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(Collage_6_13.this);
        ivImg1.setOnDragListener(Collage_6_13.this);

        ivImg2 = (TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(Collage_6_13.this);
        ivImg2.setOnDragListener(Collage_6_13.this);

        ivImg3 = (TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(Collage_6_13.this);
        ivImg3.setOnDragListener(Collage_6_13.this);

        ivImg4 = (TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(Collage_6_13.this);
        ivImg4.setOnDragListener(Collage_6_13.this);

        ivImg5 = (TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(Collage_6_13.this);
        ivImg5.setOnDragListener(Collage_6_13.this);

        ivImg6 = (TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(Collage_6_13.this);
        ivImg6.setOnDragListener(Collage_6_13.this);



    }

    /**
     * Needs at least six entries in image_uris; a shorter list makes get throw
     * IndexOutOfBoundsException before any tag is set.
     */
    private void setImages() {

        // Each URI's string form is used as a file path, decoded at 700 by 700, with the image
        // drawable shown while loading and on failure.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700,700).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg6);

        // Tags record which URI each slot shows; onClick reads them, onDrag swaps them and
        // onActivityResult uses them to find the list entry to replace.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the editor opened by onClick, with
        // CollageEditingActivity.isChanged set, changes a slot; anything else leaves every image
        // as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {

                    // Looks the entry up by the slot's tag rather than by position, because drops
                    // swap tags but not list order. Example: with list [a,b,c,d,e,f], swapping
                    // slots 1 and 3 gives ivImg1 the tag c; editing slot 1 to z makes indexOf
                    // return 2 and the list becomes [a,b,z,d,e,f]. With duplicate URIs the first
                    // match is replaced; a tag absent from the list gives -1 and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // setImageURI decodes directly, without the 700 by 700 sizing Glide applies in
                    // setImages.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name keeps a later result from being applied to this slot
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
                // Reset even when SelectedImg matched none of the six names, so each new result
                // needs the flag set again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Every branch does the same for its slot: store the slot name and its tagged URI in
        // CollageEditingActivity's static fields, then open the editor with SELECT_URI;
        // onActivityResult later reads the replacement URI from selectedUri.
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
        // Order matters: bindView must find the views and set image_uris before setImages uses
        // both, and setIvBackground needs ivBackground already bound.
        rootview = inflater.inflate(R.layout.fragment_collage_6_13, container, false);
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // A BgId of 0 first shows the plain drawable, then replaces it with the first photo
        // decoded through Blur_image.decodeSampled with 700 and blurred by fastblur with 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        int action = dragEvent.getAction();

        // Only ACTION_DROP does any work; every other drag action goes straight to return true.
        switch (action) {


            case DragEvent.ACTION_DROP:


                ImageView temp = (ImageView) view;
                // view is the slot dropped on; the source slot comes from the PassObject that
                // dragTouchListener set as the drag's local state.
                ImageView temp1 = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                // Drawables are exchanged through a temporary, so dropping a slot on itself leaves
                // it unchanged.
                Drawable tempDrawable = temp1.getDrawable();
                temp1.setImageDrawable(temp.getDrawable());
                temp.setImageDrawable(tempDrawable);


                // Tags are swapped too, keeping each slot's tag equal to the URI it now shows;
                // image_uris keeps its order.
                Uri tag = (Uri) view.getTag();
                view.setTag(temp1.getTag());
                temp1.setTag(tag);



                // All six containers are invalidated so they redraw around the swapped images.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();

                break;

        }

        // Returning true for every action, including ACTION_DRAG_STARTED, keeps the slot receiving
        // events for the drag so that ACTION_DROP reaches it.
        return true;
    }

    /**
     * Blurs a supplied bitmap into the background with the same fastblur value of 25 used in
     * onCreateView; needs the fragment attached, as getActivity() is null otherwise.
     */
    public void setBlurBg(Bitmap bm) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bm, 25));
    }

    public void setCorners(int i) {
        // Integer division: 10 gives 2 and any value from 0 to 3 gives 0; the result goes
        // unchanged to all six containers.
        i = i / 4;
        rc1.setCORNER_RADIUS(i);

        rc2.setCORNER_RADIUS(i);

        rc3.setCORNER_RADIUS(i);

        rc4.setCORNER_RADIUS(i);

        rc5.setCORNER_RADIUS(i);

        rc6.setCORNER_RADIUS(i);

    }

    /**
     * 0 selects the plain drawable; any other value is passed on as a drawable resource id.
     */
    public void setIvBackground(int i) {

        if(i==0) {
            ivBackground.setImageResource(R.drawable.plain);
        }else {
            ivBackground.setImageResource(i);
        }
    }

    /**
     * Carries the dragged view as the drag's local state so onDrag can find the source slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Starts a drag on long press, with an empty plain-text ClipData, a shadow drawn from the view
     * and flags 0.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {

            View.DragShadowBuilder dragshadow = new View.DragShadowBuilder(view);

            ClipData data = ClipData.newPlainText("", "");

            view.startDrag(data, dragshadow, new PassObject(view), 0);



            // Returning true consumes the long click, so the slot's click listener does not also
            // open the editor.
            return true;
        }

    }

}
