/*
 * Shows a nine-photo collage: each photo sits in a rounded frame over a background image. When the
 * view is created, the views are found and wired up, the first nine picked URIs are loaded into
 * them, and each view's tag is set to its URI. Tapping a photo stores its slot name and URI in
 * static fields of CollageEditingActivity, then opens ImageEditingActivity. The returned result is
 * read from those same fields to swap in the edited URI. Long-pressing a photo starts a drag, and
 * dropping it on another slot swaps the two pictures and their tags. The host can change the
 * background blur, background resource and corner radius.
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

public class Collage_9_8 extends Fragment implements View.OnClickListener,View.OnDragListener {
    private static final String TAG ="Collage_9_8" ;

    /**
     * Static, so all instances share it; bindView points it at the picker's list object, so
     * replacing an entry here also changes that list.
     */
    public static ArrayList<Uri> image_uris=new ArrayList<>();
    private View rootview;
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5,ivImg6,ivImg7,ivImg8,ivImg9;
    ImageView ivBackground;
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6,rc7,rc8,rc9;
    LinearLayout fl_Container_Fragment;
    /**
     * Request code sent with the editor launch in onClick; onActivityResult ignores results
     * carrying any other code.
     */
    public static final int SELECT_URI =20 ;

    public Collage_9_8() {
        // Required empty public constructor
    }

    /**
     * Must run after rootview is inflated and before setImages, which writes into the views found
     * here.
     */
    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1=(RoundedCornerLayout)rootview.findViewById(R.id.rc1);
        rc2=(RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3=(RoundedCornerLayout)rootview.findViewById(R.id.rc3);
        rc4=(RoundedCornerLayout)rootview.findViewById(R.id.rc4);
        rc5=(RoundedCornerLayout)rootview.findViewById(R.id.rc5);
        rc6=(RoundedCornerLayout)rootview.findViewById(R.id.rc6);
        rc7=(RoundedCornerLayout)rootview.findViewById(R.id.rc7);
        rc8=(RoundedCornerLayout)rootview.findViewById(R.id.rc8);
        rc9=(RoundedCornerLayout)rootview.findViewById(R.id.rc9);
        fl_Container_Fragment=(LinearLayout)rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground=(ImageView)rootview.findViewById(R.id.iv_Background);
        ivImg1=(TouchImageView)rootview.findViewById(R.id.iv_Image1);
        // Every slot plays three roles: a long press starts a drag, a tap opens the editor, and
        // the slot also accepts drops from other slots.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg2=(TouchImageView)rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg3=(TouchImageView)rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg4=(TouchImageView)rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);
        ivImg5=(TouchImageView)rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
        ivImg6=(TouchImageView)rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);
        ivImg7=(TouchImageView)rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg8=(TouchImageView)rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
        ivImg9=(TouchImageView)rootview.findViewById(R.id.iv_Image9);
        ivImg9.setOnLongClickListener(new dragTouchListener());
        ivImg9.setOnClickListener(this);
        ivImg9.setOnDragListener(this);
    }

    /**
     * Needs at least nine entries in image_uris, or get throws IndexOutOfBoundsException. Each
     * URI's string form is used as a file path, and decoding is capped at 700 by 700 pixels;
     * R.drawable.image shows while loading and if loading fails.
     */
    private void setImages() {
        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);
        Glide.with(getActivity()).load(new File(image_uris.get(7).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);
        Glide.with(getActivity()).load(new File(image_uris.get(8).toString())).asBitmap().override(700,700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg9);
        // Each tag holds the same Uri object as its list entry, so later indexOf(getTag()) calls
        // find it through equals.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit is applied only when the editor reported success and set isChanged; otherwise
        // the slot keeps its old picture and the list is untouched.
        if (resultCode==Activity.RESULT_OK && requestCode==SELECT_URI && CollageEditingActivity.isChanged){
            // The slot names must match the strings that onClick writes, "img1" to "img9". They
            // map to ivImg1 to ivImg9, whose tags find the list entries.
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                // indexOf returns the first equal entry, so if the same URI was picked twice, the
                // earlier entry is the one replaced. The tag is updated next so the next edit of
                // this slot finds the new URI.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Clearing the slot name stops a later result from being applied to this slot
                // again.
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                image_uris.set(image_uris.indexOf(ivImg6.getTag()),CollageEditingActivity.selectedUri);
                ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                ivImg6.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                image_uris.set(image_uris.indexOf(ivImg7.getTag()),CollageEditingActivity.selectedUri);
                ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                ivImg7.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                image_uris.set(image_uris.indexOf(ivImg8.getTag()),CollageEditingActivity.selectedUri);
                ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                ivImg8.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            } else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                image_uris.set(image_uris.indexOf(ivImg9.getTag()),CollageEditingActivity.selectedUri);
                ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                ivImg9.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg="";
            }
            // Reset so the next result is ignored unless the editor sets the flag again.
            CollageEditingActivity.isChanged=false;
        }
    }

    @Override
    public void onClick(View view) {
        // The intent stays null for any view id not listed below, so nothing is started.
        Intent intent=null;
        switch (view.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                // The editor and onActivityResult both read the current URI through this static
                // field, not through an intent extra.
                CollageEditingActivity.selectedUri= (Uri) ivImg1.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri= (Uri) ivImg2.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri= (Uri) ivImg3.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg="img4";
                CollageEditingActivity.selectedUri= (Uri) ivImg4.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg="img5";
                CollageEditingActivity.selectedUri= (Uri) ivImg5.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg="img6";
                CollageEditingActivity.selectedUri= (Uri) ivImg6.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg="img7";
                CollageEditingActivity.selectedUri= (Uri) ivImg7.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg="img8";
                CollageEditingActivity.selectedUri= (Uri) ivImg8.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg="img9";
                CollageEditingActivity.selectedUri= (Uri) ivImg9.getTag();
                intent=new Intent(getActivity(), ImageEditingActivity.class);
                break;
        }
        if (intent!=null) {
            startActivityForResult(intent, SELECT_URI);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_9_8, container, false);
        bindView();
        setImages();
        // A BgId of 0 means no background was chosen. The plain drawable set here is then replaced
        // by the first photo, decoded at a sample size for 700 and blurred with radius 25.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(),
                    Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));
        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Every drag event returns true, so each slot keeps receiving events through the drop;
        // only ACTION_DROP changes anything.
        if (dragEvent.getAction()==DragEvent.ACTION_DROP){
            View target = view;
            // The dragged view travels as local state, set by onLongClick through PassObject.
            View source = ((PassObject)dragEvent.getLocalState()).view;

            ImageView ivSource=(ImageView)source;
            ImageView ivTarget=(ImageView)target;

            // Swapping through a temporary holder. A drop back onto the same slot swaps the view
            // with itself and changes nothing.
            Drawable tempImg=ivSource.getDrawable();
            ivSource.setImageDrawable(ivTarget.getDrawable());
            ivTarget.setImageDrawable(tempImg);

            // Tags are swapped along with the pictures. For example, if slot 1 (URI A) is dropped
            // on slot 3 (URI C), slot 1 now shows C with tag C and slot 3 shows A. The order of
            // image_uris is unchanged, and later edits locate their entries through the tags.
            Uri uri=(Uri)target.getTag();
            target.setTag(ivSource.getTag());
            ivSource.setTag(uri);

            // Every frame is asked to redraw after the swap.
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
     * A long press starts a system drag that uses the pressed view as its shadow.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The clip carries empty text; the real payload is the local state passed to
            // startDrag.
            ClipData clipData=ClipData.newPlainText("","");
            // Flags are 0, so the drag is limited to this app's views; the source view arrives in
            // onDrag through getLocalState.
            view.startDrag(clipData,shadowBuilder,new PassObject(view),0);
            return true;
        }
    }
    /**
     * Wraps the dragged view so onDrag can get it back from the drag's local state.
     */
    class PassObject{
        View view;
        PassObject(View view){
            this.view=view;
        }
    }
    /**
     * Uses the same radius, 25, as the first blur in onCreateView. The fragment must be attached
     * for getActivity to return a context.
     */
    public void setBlurBg(Bitmap selectedBg){
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), selectedBg,25));
    }

    /**
     * The given size is cut to a quarter by integer division, so 40 becomes 10 and any value from
     * 0 to 3 gives 0; all nine frames get the same radius.
     */
    public void setCorners(int roundSize){
        roundSize/=4;
        rc1.setCORNER_RADIUS(roundSize);
        rc2.setCORNER_RADIUS(roundSize);
        rc3.setCORNER_RADIUS(roundSize);
        rc4.setCORNER_RADIUS(roundSize);
        rc5.setCORNER_RADIUS(roundSize);
        rc6.setCORNER_RADIUS(roundSize);
        rc7.setCORNER_RADIUS(roundSize);
        rc8.setCORNER_RADIUS(roundSize);
        rc9.setCORNER_RADIUS(roundSize);
    }

    /**
     * 0 means no background was chosen and shows the plain drawable; any other value is used as a
     * drawable resource id.
     */
    public void setIvBackground(int BgId) {
        if (BgId==0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(BgId);
    }
}
