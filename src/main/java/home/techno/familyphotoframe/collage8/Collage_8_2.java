/*
 * Shows eight picked photos in a collage of rounded slots over a blurred background. onCreateView
 * inflates the layout, bindView finds the views and wires listeners, and setImages loads the first
 * eight Uris of the shared list, storing each Uri as its slot's tag. Tapping a slot writes the
 * slot name and Uri into static fields of CollageEditingActivity and opens ImageEditingActivity;
 * onActivityResult reads those fields back to replace that slot's image and its list entry.
 * Long-pressing a slot starts a drag, and dropping it on another slot swaps their images and tags.
 * The host can later call setBlurBg, setCorners and setIvBackground.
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

public class Collage_8_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code passed by onClick to startActivityForResult and checked in onActivityResult, so
     * only results from the editor launch are applied.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = "Collage_8_2";
    /**
     * Static list of the collage's Uris, shared across instances; bindView makes it refer to the
     * same list object as ImagePickerActivity.mSelectedImages, so set calls in onActivityResult
     * change that list as well.
     */
    public static ArrayList<Uri> image_uris;
    /**
     * Rounded frames around the slots; onDrag invalidates them after a swap and setCorners gives
     * all eight the same radius.
     */
    RoundedCornerLayout rc1;
    RoundedCornerLayout rc2;
    RoundedCornerLayout rc3;
    RoundedCornerLayout rc4;
    RoundedCornerLayout rc5;
    RoundedCornerLayout rc6;
    RoundedCornerLayout rc7;
    RoundedCornerLayout rc8;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Slot views; each one's tag holds the Uri it currently shows, which is how edits and drags
     * find the matching list entry.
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
     * Set in onCreateView before bindView runs, since every findViewById call goes through it.
     */
    private View rootview;

    public Collage_8_2() {
    }

    static {
        // Gives image_uris a non-null value before any instance exists; bindView replaces it with
        // the picker's list.
        Collage_8_2.image_uris=new ArrayList<>();

    }

    /**
     * Needs rootview already inflated. Every slot is wired the same way, so each is both a drag
     * source (long click) and a drop target (this fragment's onDrag), and taps go to onClick.
     */
    private void bindView() {
        Collage_8_2.image_uris = ImagePickerActivity.mSelectedImages;
        this.rc1 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc1);
        this.rc2 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc2);
        this.rc3 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc3);
        this.rc4 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc4);
        this.rc5 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc5);
        this.rc6 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc6);
        this.rc7 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc7);
        this.rc8 = (RoundedCornerLayout) this.rootview.findViewById(R.id.rc8);
        this.fl_Container_Fragment = (LinearLayout) this.rootview.findViewById(R.id.fl_Container_Fragment);
        this.ivBackground = (ImageView) this.rootview.findViewById(R.id.iv_Background);
        this.ivImg1 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image1);
        // A fresh listener per slot; it holds no state, so slots share nothing through it.
        this.ivImg1.setOnLongClickListener(new dragTouchListener());
        this.ivImg1.setOnClickListener(this);
        this.ivImg1.setOnDragListener(this);
        this.ivImg2 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image2);
        this.ivImg2.setOnLongClickListener(new dragTouchListener());
        this.ivImg2.setOnClickListener(this);
        this.ivImg2.setOnDragListener(this);
        this.ivImg3 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image3);
        this.ivImg3.setOnLongClickListener(new dragTouchListener());
        this.ivImg3.setOnClickListener(this);
        this.ivImg3.setOnDragListener(this);
        this.ivImg4 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image4);
        this.ivImg4.setOnLongClickListener(new dragTouchListener());
        this.ivImg4.setOnClickListener(this);
        this.ivImg4.setOnDragListener(this);
        this.ivImg5 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image5);
        this.ivImg5.setOnLongClickListener(new dragTouchListener());
        this.ivImg5.setOnClickListener(this);
        this.ivImg5.setOnDragListener(this);
        this.ivImg6 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image6);
        this.ivImg6.setOnLongClickListener(new dragTouchListener());
        this.ivImg6.setOnClickListener(this);
        this.ivImg6.setOnDragListener(this);
        this.ivImg7 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image7);
        this.ivImg7.setOnLongClickListener(new dragTouchListener());
        this.ivImg7.setOnClickListener(this);
        this.ivImg7.setOnDragListener(this);
        this.ivImg8 = (TouchImageView) this.rootview.findViewById(R.id.iv_Image8);
        this.ivImg8.setOnLongClickListener(new dragTouchListener());
        this.ivImg8.setOnClickListener(this);
        this.ivImg8.setOnDragListener(this);
    }

    /**
     * Requires at least eight entries in image_uris, since get(7) throws IndexOutOfBoundsException
     * on a shorter list. Each Uri's string form is opened as a File path, and Glide sizes it to
     * 700 by 700 with the same drawable as placeholder and error image.
     */
    private void setImages() {
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(0).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg1);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(1).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg2);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(2).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg3);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(3).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg4);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(4).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg5);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(5).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg6);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(6).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg7);
        Glide.with(this.getActivity()).load(new File(Collage_8_2.image_uris.get(7).toString())).asBitmap().override(700, 700).placeholder(R.drawable.image).error(R.drawable.image).into(this.ivImg8);
        // Tags are the same Uri objects held in the list, so indexOf in onActivityResult finds
        // them by equals.
        this.ivImg1.setTag(Collage_8_2.image_uris.get(0));
        this.ivImg2.setTag(Collage_8_2.image_uris.get(1));
        this.ivImg3.setTag(Collage_8_2.image_uris.get(2));
        this.ivImg4.setTag(Collage_8_2.image_uris.get(3));
        this.ivImg5.setTag(Collage_8_2.image_uris.get(4));
        this.ivImg6.setTag(Collage_8_2.image_uris.get(5));
        this.ivImg7.setTag(Collage_8_2.image_uris.get(6));
        this.ivImg8.setTag(Collage_8_2.image_uris.get(7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The isChanged flag also skips results where the editor changed nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            ImageView v = null;
            // SelectedImg is the slot name onClick stored before launching the editor. It is
            // matched back here to pick the view, whose tag finds the list index.
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // The index comes from the tag, not the slot number. Example: after slot 1 and
                // slot 4 were swapped by a drag, ivImg1's tag is the list's entry 3, so indexOf
                // returns 3 and entry 3 is replaced. If the tag is not in the list, indexOf gives
                // -1 and set throws.
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                // Loaded straight with setImageURI, not through Glide, so the 700 by 700 sizing
                // from setImages does not apply here.
                this.ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg1;
            } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg2;
            } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg3;
            } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg4;
            } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg5;
            } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg6;
            } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg7;
            } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                Collage_8_2.image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                this.ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                v = this.ivImg8;
            }
            // v stays null when SelectedImg names no slot; then SelectedImg is left as it was.
            if (v != null) {
                // Retagging makes the next edit or drag of this slot find the new Uri in the list.
                v.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Reset whether or not a slot matched, so a later result is applied only once the flag
            // is true again.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the eight slot ids build an intent; any other view returns early, so
        // startActivityForResult never gets null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The cast relies on setImages, onDrag or onActivityResult having put a Uri in the
                // tag.
                CollageEditingActivity.selectedUri = (Uri) this.ivImg1.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg2.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg3.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg4.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg5.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg6.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg7.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) this.ivImg8.getTag();
                intent = new Intent(this.getActivity(), ImageEditingActivity.class);
                break;
            default:
                return;
        }
        // Launched from the fragment, so the result comes back to this fragment's onActivityResult
        // with SELECT_URI.
        this.startActivityForResult(intent, SELECT_URI);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the framework adds the returned view to the container.
        this.rootview = inflater.inflate(R.layout.fragment_collage_8_2, container, false);
        // bindView must run first: setImages needs both the views and the list it assigns.
        this.bindView();
        this.setImages();
        // The resource set here is replaced on the next line by setImageBitmap, so the screen
        // opens with the blurred first photo as background.
        this.setIvBackground(CollageEditingActivity.BgId);
        // Decodes the first Uri's string through Blur_image.decodeSampled with 700, then blurs it
        // with fastblur using 25.
        this.ivBackground.setImageBitmap(Blur_image.fastblur(this.getActivity(), Blur_image.decodeSampled(String.valueOf(Collage_8_2.image_uris.get(0)), 700), 25));
        return this.rootview;
    }

    /**
     * Returns true for every event, so each slot keeps receiving the drag, including ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // swap image and tag between source and target views
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) v;
            // Local state is the PassObject made in onLongClick, holding the slot where the drag
            // began. Dropping a slot on itself swaps it with itself and changes nothing.
            PassObject obj = (PassObject) event.getLocalState();
            View view = obj.view;
            ImageView imageTemp = (ImageView) view;
            Drawable drawable = imageTemp.getDrawable();
            imageTemp.setImageDrawable(imageView.getDrawable());
            imageView.setImageDrawable(drawable);
            // Swapping tags along with drawables keeps each slot's Uri matching its picture, which
            // onActivityResult relies on.
            Uri uriTemp = (Uri) v.getTag();
            v.setTag(imageTemp.getTag());
            imageTemp.setTag(uriTemp);
            // Redraws all eight rounded frames, as the code does not track which two slots took
            // part.
            this.rc1.invalidate();
            this.rc2.invalidate();
            this.rc3.invalidate();
            this.rc4.invalidate();
            this.rc5.invalidate();
            this.rc6.invalidate();
            this.rc7.invalidate();
            this.rc8.invalidate();
        }
        return true;
    }

    /**
     * Needs the fragment attached, since getActivity() supplies the context. Replaces whatever
     * background was showing with a blurred copy of the given bitmap.
     */
    public void setBlurBg(Bitmap bitmap) {
        this.ivBackground.setImageBitmap(Blur_image.fastblur(this.getActivity().getBaseContext(), bitmap, 25));
    }

    /**
     * Integer division by 4: a value of 50 gives radius 12, and values 0 to 3 give 0 (square
     * corners).
     */
    public void setCorners(int seek_corner) {
        int cornerRadius = seek_corner / 4;
        this.rc1.setCORNER_RADIUS(cornerRadius);
        this.rc2.setCORNER_RADIUS(cornerRadius);
        this.rc3.setCORNER_RADIUS(cornerRadius);
        this.rc4.setCORNER_RADIUS(cornerRadius);
        this.rc5.setCORNER_RADIUS(cornerRadius);
        this.rc6.setCORNER_RADIUS(cornerRadius);
        this.rc7.setCORNER_RADIUS(cornerRadius);
        this.rc8.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * 0 selects the plain drawable; any other value is used as a drawable resource id.
     * onCreateView passes CollageEditingActivity.BgId.
     */
    public void setIvBackground(int Bg) {
        if (Bg == 0) {
            this.ivBackground.setImageResource(R.drawable.plain);
        } else {
            this.ivBackground.setImageResource(Bg);
        }
    }

    /**
     * Carries the drag's source view to onDrag as local state; being an inner class, it also holds
     * a reference to this fragment.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty text; the source view travels only as local state, which drop
            // targets in this activity receive. The shadow is drawn from the pressed view itself.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the editor.
            return true;
        }
    }
}
