/*
 * Shows an eight-photo collage and lets the user edit and rearrange it. On creation it binds eight
 * touch image views inside rounded-corner frames, loads the first eight entries of the picker's
 * shared selection list into them, and tags each view with the Uri it shows. A tap stores the slot
 * name and Uri in static fields of CollageEditingActivity and opens ImageEditingActivity; on an OK
 * result, onActivityResult writes the new Uri into the list, the view and its tag. A long press
 * starts a drag, and a drop swaps both the pictures and the tags of two slots. setBlurBg,
 * setCorners and setIvBackground restyle the views bound in onCreateView, so they need that call
 * to have run first.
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.Blur_image;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.RoundedCornerLayout;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

public class Collage_8_4 extends Fragment implements View.OnClickListener,View.OnDragListener{
    private static final String TAG = "Collage_8_4";
    private View rootview;
    /**
     * Request code sent by onClick through startActivityForResult and matched again in
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static list of photo Uris. bindView points it at the same list object as
     * ImagePickerActivity.mSelectedImages, so replacements made in onActivityResult change the
     * picker's list as well. setImages reads indexes 0 to 7, so the list needs at least eight
     * entries.
     */
    public static ArrayList<Uri> image_uris =new ArrayList<>();
    /**
     * The eight rounded frames around the photos; setCorners gives all of them the same radius,
     * and a drop invalidates all of them.
     */
    RoundedCornerLayout rc1;
    RoundedCornerLayout rc2;
    RoundedCornerLayout rc3;
    RoundedCornerLayout rc4;
    RoundedCornerLayout rc5;
    RoundedCornerLayout rc6;
    RoundedCornerLayout rc7;
    RoundedCornerLayout rc8;


    LinearLayout  fl_Container_Fragment;
    /**
     * The eight photo slots. Each tag holds the Uri of the photo shown, and onClick, onDrag and
     * onActivityResult rely on that.
     */
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    TouchImageView ivImg4;
    TouchImageView ivImg5;
    TouchImageView ivImg6;
    TouchImageView ivImg7;
    TouchImageView ivImg8;

    /**
     * Full-size background behind the collage: a drawable resource or a blurred bitmap.
     */
    ImageView ivBackground;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system attaches it.
        rootview = inflater.inflate(R.layout.fragment_collage_8_4, container, false);
        // bindView must run before setImages, because it fills image_uris and the view fields that
        // setImages uses.
        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);
        // When no background was picked, the blurred first photo replaces the plain drawable once
        // it loads. It loads image_uris.get(0) as a plain file path, capped at 700x700, using the
        // same blur radius of 25 as setBlurBg.
        if (CollageEditingActivity.BgId == 0) {
            Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().
                    override(700,700).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // BgId is checked again because the load finishes later; if a
                            // background was chosen meanwhile, the blur does not overwrite it.
                            if (CollageEditingActivity.BgId == 0)
                                ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), resource, 25));
                        }
                    });
        }
        return rootview;
    }
    private void bindView() {
        // Plain reference assignment: from here on, both classes share one list.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);
        rc8 = (RoundedCornerLayout) rootview.findViewById(R.id.rc8);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.iv_Background);
        ivImg1 =(TouchImageView) rootview.findViewById(R.id.iv_Image1);
        // Each slot gets three roles: a long press starts a drag, a tap opens the editor, and
        // every slot can take a drop.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2 =(TouchImageView) rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3 =(TouchImageView) rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg4 =(TouchImageView) rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);
        ivImg5 =(TouchImageView) rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
        ivImg6 =(TouchImageView) rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);
        ivImg7 =(TouchImageView) rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg8 =(TouchImageView) rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
    }
    private void setImages() {
        // Each Uri's string form is used as a file path. Decoding is capped at 700x700, and the
        // same placeholder drawable shows while loading and when loading fails.
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).
                asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg7);
        Glide.with(getActivity()).load(new File(image_uris.get(7).toString())).asBitmap().
                override(700,700).
                placeholder(R.drawable.image).
                error(R.drawable.image).
                into(ivImg8);
        // The tag is the Uri object itself, so equals comparisons in indexOf match the list
        // entries.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for SELECT_URI, and only while the shared isChanged flag is
        // set; any other result leaves the collage unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == SELECT_URI)) {
            if (CollageEditingActivity.isChanged) {

                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    // The list position comes from the slot's tag, not its number, because drops
                    // reorder what slots show. For example, after slot 1 and slot 4 swap, ivImg1's
                    // tag is image_uris.get(3), so index 3 is replaced.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name keeps a later result from matching this slot again.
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
                }else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()),CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()),CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                    image_uris.set(image_uris.indexOf(ivImg8.getTag()),CollageEditingActivity.selectedUri);
                    ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg8.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }

                // Reset so a further result without a new change makes no update.
                CollageEditingActivity.isChanged = false;

            }

        }

    }
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // The slot name and its current Uri go into shared static fields before the editor
                // is launched; onActivityResult later uses SelectedImg to choose which slot to
                // update.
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
            default:
                break;
        }
    }
    /**
     * Starts a drag from a long press. The ClipData is empty because the dragged view travels as
     * local state inside a PassObject, which onDrag unpacks.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject pass = new PassObject(v);
            v.startDrag(data, shadowBuilder, pass, 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick.
            return true;
        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work. Returning true for every event, including
        // ACTION_DRAG_STARTED, keeps each slot receiving the later events of the drag, among them
        // the drop.
        switch(event.getAction()) {
            case DragEvent.ACTION_DROP:
                // v is the slot under the finger; pass is the slot where the drag started.
                ImageView dropTarget = (ImageView) v;
                ImageView pass = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable dragThumb = pass.getDrawable();
                // The two drawables trade places. Example: dragging slot 2 onto slot 5 leaves slot
                // 5 showing slot 2's photo and slot 2 showing slot 5's. Dropping a slot onto
                // itself changes nothing.
                pass.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(dragThumb);

                // Tags are swapped the same way so that each slot's tag still names the photo it
                // now shows; image_uris itself keeps its order.
                Uri dropdata = (Uri) v.getTag();
                v.setTag(pass.getTag());
                pass.setTag(dropdata);

                // All frames are invalidated so that the rounded clipping is drawn again around
                // the new content.
                rc1.invalidate();
                rc2.invalidate();
                rc3.invalidate();
                rc4.invalidate();
                rc5.invalidate();
                rc6.invalidate();
                rc7.invalidate();
                rc8.invalidate();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * Carries the dragged view from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;
        PassObject(View v){
            view = v;
        }
    }
    public void setBlurBg(Bitmap bitmap) {
        // Blurs the given bitmap with radius 25, the same radius onCreateView uses, and shows it
        // as the background.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }
    public void setCorners(int i) {
        // Every frame gets a quarter of i, rounded down by integer division; for example, i = 30
        // gives a radius of 7.
        int border_radius =i/4;
        rc1.setCORNER_RADIUS(border_radius);
        rc2.setCORNER_RADIUS(border_radius);
        rc3.setCORNER_RADIUS(border_radius);
        rc4.setCORNER_RADIUS(border_radius);
        rc5.setCORNER_RADIUS(border_radius);
        rc6.setCORNER_RADIUS(border_radius);
        rc7.setCORNER_RADIUS(border_radius);
        rc8.setCORNER_RADIUS(border_radius);
    }
    public void setIvBackground(int new_bgId) {
        // A value of 0 means no background was chosen, so the plain drawable is shown; any other
        // value is used as a drawable resource id.
        if (new_bgId == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(new_bgId);
    }
}
