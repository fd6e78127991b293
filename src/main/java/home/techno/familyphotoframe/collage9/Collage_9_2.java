/*
 * Builds a nine-photo collage fragment. On creation it inflates the layout, binds nine rounded
 * frames and nine touch image views, loads the first nine URIs of the shared picker list into
 * them, and sets a background, blurring the first photo when the shared background id is 0.
 * Tapping a photo stores its slot key and URI in static fields of CollageEditingActivity and opens
 * the editor, and onActivityResult reads those same fields back to replace that slot's image and
 * list entry. A long press starts a drag that carries the pressed view, and dropping it on another
 * photo swaps their drawables and URI tags. The host can restyle the collage later through
 * setBlurBg, setCorners and setIvBackground.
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

public class Collage_9_2 extends Fragment implements  View.OnClickListener,View.OnDragListener{
    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult, so
     * only results from the editor launched here are applied.
     */
    public static final int SELECT_URI = 20;
    private static final String TAG = Collage_9_2.class.getSimpleName();
    /**
     * Static list shared by every instance. bindView reassigns it to the picker's list reference,
     * so the set calls in onActivityResult change that same list object.
     */
    public static ArrayList<Uri> image_uris=new ArrayList<Uri>();
    private View rootview;
    /**
     * Rounded frames around the photos. setCorners sets their radius, and onDrag redraws them
     * after a swap.
     */
    RoundedCornerLayout rc1,rc2,rc3,rc4,rc5,rc6,rc7,rc8,rc9;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Each view's tag holds the URI it currently shows. onClick passes that URI to the editor,
     * onActivityResult uses it to find the list entry, and onDrag swaps it along with the image.
     */
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5,ivImg6,ivImg7,ivImg8,ivImg9;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated first, because bindView looks every view up in rootview, and
        // setImages needs both the views and the list that bindView assigns.
        rootview=inflater.inflate(R.layout.fragment_collage_9_2, container, false);
        bindView();
        setImages();

        // When BgId is 0, this first sets the plain drawable, and the next line immediately
        // replaces it with the first photo decoded at a sample size of 700 and blurred at radius
        // 25.
        setIvBackground(CollageEditingActivity.BgId);
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700),25));
        return rootview;
    }
    private void bindView() {
        // The list must hold at least nine entries, because setImages reads indices 0 to 8 and any
        // shorter list throws IndexOutOfBoundsException there.
        image_uris=ImagePickerActivity.mSelectedImages;
        rc1=(RoundedCornerLayout)rootview. findViewById(R.id.rc1);
        rc2=(RoundedCornerLayout)rootview.findViewById(R.id.rc2);
        rc3=(RoundedCornerLayout)rootview. findViewById(R.id.rc3);
        rc4=(RoundedCornerLayout)rootview. findViewById(R.id.rc4);
        rc5=(RoundedCornerLayout)rootview.findViewById(R.id.rc5);
        rc6=(RoundedCornerLayout)rootview. findViewById(R.id.rc6);
        rc7=(RoundedCornerLayout)rootview. findViewById(R.id.rc7);
        rc8=(RoundedCornerLayout)rootview. findViewById(R.id.rc8);
        rc9=(RoundedCornerLayout)rootview. findViewById(R.id.rc9);
        fl_Container_Fragment=(LinearLayout)rootview. findViewById(R.id.fl_Container_Fragment);
        ivBackground=(ImageView) rootview.findViewById(R.id.iv_Background);

        ivImg1=(TouchImageView)rootview.findViewById(R.id.iv_Image1);

        // Each view gets its own long-click listener for starting drags. The fragment itself
        // handles clicks and drops for all nine views, so those handlers tell the slots apart by
        // view id or by the view argument.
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
    private void setImages() {
        // The URI string is treated as a file path. The override caps the decoded bitmap at 700 by
        // 700, and the same image drawable is shown while loading and if the load fails.
        Glide.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);

        Glide.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);

        Glide.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);

        Glide.with(getActivity())
                .load(new File(image_uris.get(3).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);

        Glide.with(getActivity())
                .load(new File(image_uris.get(4).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);

        Glide.with(getActivity())
                .load(new File(image_uris.get(5).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);

        Glide.with(getActivity())
                .load(new File(image_uris.get(6).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);

        Glide.with(getActivity())
                .load(new File(image_uris.get(7).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);

        Glide.with(getActivity())
                .load(new File(image_uris.get(8).toString()))
                .asBitmap()
                .override(700, 700)
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg9);
        // The tags are set right after the loads are queued, so a tap or drag before Glide
        // finishes already has the correct URI.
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
        // Results with any other request code, or cancelled results, change nothing. Within a
        // matching result, a slot is updated only while CollageEditingActivity.isChanged is true.
        if (resultCode == Activity.RESULT_OK && requestCode==SELECT_URI ){
            if (CollageEditingActivity. isChanged){
                // SelectedImg is the slot key stored by onClick. "imgN" maps to ivImgN, for example
                // "img3" to ivImg3, whose tag finds the list entry.
                if (CollageEditingActivity.SelectedImg.equals("img1")){
                    // The tag is looked up in the list rather than using a fixed index, because
                    // drops swap tags without reordering the list. For example, after ivImg1 is
                    // dropped on ivImg2, ivImg1 shows the second URI, so editing slot 1 replaces
                    // index 1.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()), CollageEditingActivity.selectedUri);
                    // The edited image is set directly from the URI, without the 700 pixel
                    // override that setImages applies through Glide.
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the key means a later result without a fresh tap matches none of
                    // the branches.
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img2")){
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()), CollageEditingActivity.selectedUri);

                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";

                }
                else if (CollageEditingActivity.SelectedImg.equals("img3")){
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()), CollageEditingActivity.selectedUri);

                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img4")){
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()), CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img5")){
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()), CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img6")){
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()), CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img7")){
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()), CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img8")){
                    image_uris.set(image_uris.indexOf(ivImg8.getTag()), CollageEditingActivity.selectedUri);
                    ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg8.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img9")){
                    image_uris.set(image_uris.indexOf(ivImg9.getTag()), CollageEditingActivity.selectedUri);
                    ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg9.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
            }
            // The flag is reset on every successful result with this request code, even when no
            // slot key matched.
            CollageEditingActivity.isChanged=false;
        }
    }
    @Override
    public void onClick(View view)
    {
        // Each case stores its slot key and tagged URI in the shared static fields before
        // launching the editor, because those fields are the only link between this tap and the
        // later onActivityResult. Taps on any other view fall through to the default case and are
        // ignored.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                CollageEditingActivity.selectedUri= (Uri) ivImg1.getTag();
                Intent i1  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i1,SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri= (Uri) ivImg2.getTag();
                Intent i2  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i2,SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri= (Uri) ivImg3.getTag();
                Intent i3  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i3,SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg="img4";
                CollageEditingActivity.selectedUri= (Uri) ivImg4.getTag();
                Intent i4  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i4,SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg="img5";
                CollageEditingActivity.selectedUri= (Uri) ivImg5.getTag();
                Intent i5  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i5,SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg="img6";
                CollageEditingActivity.selectedUri= (Uri) ivImg6.getTag();
                Intent i6  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i6,SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg="img7";
                CollageEditingActivity.selectedUri= (Uri) ivImg7.getTag();
                Intent i7  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i7,SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg="img8";
                CollageEditingActivity.selectedUri= (Uri) ivImg8.getTag();
                Intent i8  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i8,SELECT_URI);
                break;
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg="img9";
                CollageEditingActivity.selectedUri= (Uri) ivImg9.getTag();
                Intent i9  =new Intent(getActivity(),ImageEditingActivity.class);
                startActivityForResult(i9,SELECT_URI);
                break;

            default:
                break;
        }
    }
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty plain text. The real payload is the local state, a PassObject
            // wrapping the pressed view, which onDrag reads on drop. Returning true consumes the
            // long press, so no click is delivered for the same gesture.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new PassObject(v), 0);
            return true;
        }
    }
    /**
     * Carries the dragged view as the drag's local state, so the drop handler can reach the source
     * view directly.
     */
    class PassObject{
        View view;
        PassObject(View v){
            this.view = v;
        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only drops do any work, but the method returns true for every event. Returning true for
        // the drag-start event is what makes each of the nine views receive the later drop.
        // Dropping a photo onto itself swaps it with itself and changes nothing visible.
        if (event.getAction() == DragEvent.ACTION_DROP){
            // Drop target and the View being dragged:
            ImageView target = (ImageView) v;
            // The local state is always the PassObject created in onLongClick, because only those
            // listeners start drags that reach these views.
            PassObject obj = (PassObject) event.getLocalState();
            ImageView source = (ImageView) obj.view;


            // Get the image Drawable from the source:
            Drawable sourceImage = source.getDrawable();

            // Exchange the images by temporarily holding one of them:
            source.setImageDrawable(target.getDrawable());
            // The source drawable is held in a local first, because the source view is overwritten
            // with the target's drawable on the line before this.
            target.setImageDrawable(sourceImage);


            // Swap the Uri tags
            Uri tempSource = (Uri) v.getTag();
            Uri tempDest = (Uri) source.getTag();
            // Only the tags move. The list keeps its order, and onActivityResult locates entries
            // by tag value.
            v.setTag(tempDest);
            source.setTag(tempSource);

            // All nine frames are redrawn, because the code does not track which frames hold the
            // source and target views.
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
     * Replaces the background with the given bitmap blurred at radius 25, the same radius used for
     * the default background in onCreateView.
     */
    public void setBlurBg(Bitmap blurBg) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(),  blurBg,25));
    }
    public void setCorners(int corners) {

        // Integer division gives every frame a quarter of the value. For example, 30 gives a
        // radius of 7, and any value from 0 to 3 gives 0.
        rc1.setCORNER_RADIUS(corners / 4);
        rc2.setCORNER_RADIUS(corners / 4);
        rc3.setCORNER_RADIUS(corners / 4);
        rc4.setCORNER_RADIUS(corners / 4);
        rc5.setCORNER_RADIUS(corners / 4);
        rc6.setCORNER_RADIUS(corners / 4);
        rc7.setCORNER_RADIUS(corners / 4);
        rc8.setCORNER_RADIUS(corners / 4);
        rc9.setCORNER_RADIUS(corners / 4);
    }
    public void setIvBackground(int bgId) {
        // A bgId of 0 selects the plain drawable, and any other value is used directly as a
        // drawable resource id.
        if (bgId==0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }
    }
}
