/*
 * Shows a nine-cell photo collage, with cells that can be edited one at a time and swapped by drag
 * and drop. onCreateView inflates the layout and then calls bindView, setImages and the background
 * setup in that order. Each cell's view tag holds the Uri shown in it, and every handler reads
 * that tag. A tap stores the cell key and Uri in static fields of CollageEditingActivity and opens
 * ImageEditingActivity; onActivityResult reads those statics back to replace the cell's Uri. A
 * long-press starts a drag whose drop swaps drawables and tags between two cells, and the public
 * setters let the host change the background and corner radius.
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

public class Collage_9_6 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private static final String TAG = "Collage_9_6";

    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1;
    TouchImageView ivImg2;
    TouchImageView ivImg3;
    TouchImageView ivImg4;
    TouchImageView ivImg5;
    TouchImageView ivImg6;
    TouchImageView ivImg7;
    TouchImageView ivImg8;
    TouchImageView ivImg9;

    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult acts only when
     * the result comes back with this code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this fragment shares one list. bindView points it at
     * ImagePickerActivity.mSelectedImages, so both names then refer to the same list object, and
     * the set() calls in onActivityResult change the picker's list as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    /**
     * Rounded-corner wrappers, one per cell; setCorners changes their radius and onDrag redraws
     * them after a swap.
     */
    RoundedCornerLayout rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8, rc9;
    private View rootview;

    /**
     * Needs rootview to be inflated already, because every lookup goes through it. Each image view
     * gets its own dragTouchListener for long-press, and the fragment itself handles both its
     * clicks and its drops, so any cell can act as a drag source and as a drop target.
     */
    private void bindView() {

        image_uris=ImagePickerActivity.mSelectedImages;

        rc1 = (RoundedCornerLayout) rootview.findViewById(R.id.rc1);
        rc2 = (RoundedCornerLayout) rootview.findViewById(R.id.rc2);
        rc3 = (RoundedCornerLayout) rootview.findViewById(R.id.rc3);
        rc4 = (RoundedCornerLayout) rootview.findViewById(R.id.rc4);
        rc5 = (RoundedCornerLayout) rootview.findViewById(R.id.rc5);
        rc6 = (RoundedCornerLayout) rootview.findViewById(R.id.rc6);
        rc7 = (RoundedCornerLayout) rootview.findViewById(R.id.rc7);
        rc8 = (RoundedCornerLayout) rootview.findViewById(R.id.rc8);
        rc9 = (RoundedCornerLayout) rootview.findViewById(R.id.rc9);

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
        ivImg7 = (TouchImageView) rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg8 = (TouchImageView) rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
        ivImg9 = (TouchImageView) rootview.findViewById(R.id.iv_Image9);
        ivImg9.setOnLongClickListener(new dragTouchListener());
        ivImg9.setOnClickListener(this);
        ivImg9.setOnDragListener(this);

    }

    /**
     * Requires at least nine entries in image_uris, because get(0) through get(8) throw
     * IndexOutOfBoundsException on a shorter list; entries past the ninth are ignored. Each Uri's
     * string form is used as a file path, the bitmap is requested at 700 by 700, and
     * R.drawable.image is shown while loading and if the load fails.
     */
    private void setImages() {

        Glide.with(getActivity()).load(new File(image_uris.get(0).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Glide.with(getActivity()).load(new File(image_uris.get(1).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Glide.with(getActivity()).load(new File(image_uris.get(2).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Glide.with(getActivity()).load(new File(image_uris.get(3).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Glide.with(getActivity()).load(new File(image_uris.get(4).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        Glide.with(getActivity()).load(new File(image_uris.get(5).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg6);
        Glide.with(getActivity()).load(new File(image_uris.get(6).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg7);
        Glide.with(getActivity()).load(new File(image_uris.get(7).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg8);
        Glide.with(getActivity()).load(new File(image_uris.get(8).toString())) // Uri of the picture
                .asBitmap()
                .override(700,700 )
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg9);

        // Tags are set here right away, while Glide loads in the background, so a cell already
        // carries its Uri before its picture appears. Tag index n matches list index n only until
        // the first drag swap.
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
     * Acts only on an OK result for SELECT_URI. The cell to update is found from the
     * "img1".."img9" key that onClick left in CollageEditingActivity.SelectedImg, and the new Uri
     * comes from CollageEditingActivity.selectedUri, not from the returned Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {

            if (CollageEditingActivity.isChanged) {
                if(CollageEditingActivity.SelectedImg.equals("img1")){
                    // The list position is found by value, because drag swaps move tags but leave
                    // the list order alone. Example: after cell 1 is dropped onto cell 3, ivImg1's
                    // tag equals the list entry at index 2, so index 2 is replaced. If the Uri
                    // occurs twice, the first match is replaced. If it is absent, indexOf gives -1
                    // and set throws.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the key means a later result that comes back without a new tap
                    // matches none of the branches and leaves every cell unchanged.
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img2")){
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                    ivImg2.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img3")){
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                    ivImg3.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img4")){
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                    ivImg4.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img5")){
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                    ivImg5.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img6")){
                    image_uris.set(image_uris.indexOf(ivImg6.getTag()),CollageEditingActivity.selectedUri);
                    ivImg6.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg6.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img7")){
                    image_uris.set(image_uris.indexOf(ivImg7.getTag()),CollageEditingActivity.selectedUri);
                    ivImg7.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg7.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img8")){
                    image_uris.set(image_uris.indexOf(ivImg8.getTag()),CollageEditingActivity.selectedUri);
                    ivImg8.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg8.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
                else if (CollageEditingActivity.SelectedImg.equals("img9")){
                    image_uris.set(image_uris.indexOf(ivImg9.getTag()),CollageEditingActivity.selectedUri);
                    ivImg9.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg9.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg="";
                }
            }
            // Reset on every OK SELECT_URI result, whether or not a branch matched, so a change
            // flag is used at most once.
            CollageEditingActivity.isChanged = false;

        }

    }

    /**
     * The Intent carries no extras. The cell key and its current Uri reach the editor only through
     * the static fields of CollageEditingActivity, so they must be written before
     * startActivityForResult is called. Calling the fragment's own startActivityForResult sends
     * the result back to this fragment's onActivityResult.
     */
    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg ="img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();

                intent = new Intent(getActivity(), ImageEditingActivity.class);

                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg ="img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg ="img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg ="img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);

                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image5:

                CollageEditingActivity.SelectedImg ="img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);

                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg ="img6";
                CollageEditingActivity.selectedUri = (Uri) ivImg6.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);

                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg ="img7";
                CollageEditingActivity.selectedUri = (Uri) ivImg7.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg ="img8";
                CollageEditingActivity.selectedUri = (Uri) ivImg8.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg ="img9";
                CollageEditingActivity.selectedUri = (Uri) ivImg9.getTag();
                intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }

    }

    /**
     * The order matters: bindView must run first so that the views and image_uris exist for
     * setImages, and the background view must be bound before setIvBackground uses it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_9_6, container, false);

        bindView();
        setImages();
        setIvBackground(CollageEditingActivity.BgId);

        // With BgId 0, setIvBackground has just set R.drawable.plain. That drawable is then
        // replaced here by a blurred copy of the first selected image, decoded through
        // Blur_image.decodeSampled and blurred with radius 25.
        if (CollageEditingActivity.BgId == 0)
            ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));

        return rootview;

    }

    /**
     * Returns true for every drag event, including ACTION_DRAG_STARTED, which keeps the view
     * receiving later events such as ACTION_DROP. Only a drop does any work. Dropping a cell onto
     * itself swaps it with itself and changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView iv_dest = (ImageView) v;
            // The local state is the PassObject built in dragTouchListener.onLongClick, so its
            // view is the cell where the drag started.
            PassObject pso = (PassObject) event.getLocalState();

            ImageView im2 = (ImageView) pso.view;

            // The current drawables are swapped directly, so nothing is reloaded from disk and the
            // two pictures change places at once.
            Drawable d1 = im2.getDrawable();
            Drawable d2 = iv_dest.getDrawable();

            im2.setImageDrawable(d2);
            iv_dest.setImageDrawable(d1);

            // Swapping the tags along with the drawables keeps the rule that each cell's tag is
            // the Uri of the picture it shows, which onClick and onActivityResult rely on.
            Uri uri2 = (Uri) v.getTag();
            v.setTag(im2.getTag());
            im2.setTag(uri2);

            // Any two of the nine cells can take part in a swap, so all nine containers are
            // redrawn instead of working out which two held the source and the target.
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
     * For the host to call once the fragment is attached and its view is created: it needs
     * getActivity() for a context and ivBackground bound. The given bitmap is blurred with radius
     * 25 and replaces the current background.
     */
    public void setBlurBg(Bitmap bitmap) {

        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));

    }

    /**
     * The strength is divided by four with integer division before it is applied to all nine
     * containers. For example, 50 gives a radius of 12, and any value from 0 to 3 gives 0.
     */
    public void setCorners(int cornerStrength) {

        rc1.setCORNER_RADIUS(cornerStrength / 4);
        rc2.setCORNER_RADIUS(cornerStrength / 4);
        rc3.setCORNER_RADIUS(cornerStrength / 4);
        rc4.setCORNER_RADIUS(cornerStrength / 4);
        rc5.setCORNER_RADIUS(cornerStrength / 4);
        rc6.setCORNER_RADIUS(cornerStrength / 4);
        rc7.setCORNER_RADIUS(cornerStrength / 4);
        rc8.setCORNER_RADIUS(cornerStrength / 4);
        rc9.setCORNER_RADIUS(cornerStrength / 4);

    }

    /**
     * 0 selects the plain drawable; any other value is used directly as a drawable resource id.
     */
    public void setIvBackground(int bgId) {

        if (bgId == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(bgId);
        }

    }

    /**
     * Carries the dragged view from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {

        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Turns a long-press on a cell into a drag operation. Returning true consumes the long-press,
     * so the cell's click handler does not open the editor as well.
     */
    private final class dragTouchListener implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View view)
        {

            // The ClipData is empty because the drop handler reads the source cell from the local
            // state, not from the clip.
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed cell itself, so the user sees a copy of
            // that cell's picture while dragging.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            view.startDrag(data, //clipdata object
                    shadowBuilder, //view object for drag animation
                    new PassObject(view), //  local state read in the drop operation
                    0 //  flags
            );
            return true;
        }

    }
}
