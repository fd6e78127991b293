/*
 * Lays five pictures from the image picker's shared selection list into a five-slot layout, and
 * each slot's view tag holds the Uri it currently shows. bindView must run before setImages, since
 * setImages uses the slot fields and the list that bindView sets. Tapping a slot writes the slot
 * name and its Uri into CollageEditingActivity's static fields and opens ImageEditingActivity.
 * When that returns RESULT_OK for SELECT_URI with isChanged set, onActivityResult puts the new Uri
 * in the list, reloads that slot and clears the shared fields. A long press starts a drag, and
 * dropping on another slot swaps the two pictures and their tags.
 */
package home.techno.familyphotoframe.Collage5;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

public class Collage_5_19 extends Fragment implements View.OnClickListener,View.OnDragListener {


    private static final String TAG = "Collage_6_1";
    private View rootview;

    /**
     * bindView points this at ImagePickerActivity.mSelectedImages itself, not a copy, so the set
     * calls in onActivityResult change the picker's list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    ImageView ivBackground;

    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5;
    private Bitmap bitmap;

    /**
     * Request code that onActivityResult checks, so results from other requests are ignored.
     */
    public static final int SELECT_URI = 20;

    private void bindView(){
        image_uris = ImagePickerActivity.mSelectedImages;

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-press listener. Clicks and drags all go to this fragment,
        // which tells slots apart by view id in onClick and by the view argument in onDrag.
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

    }
    /**
     * Needs at least five entries, or get throws IndexOutOfBoundsException. Each entry's string
     * form is read as a file path, and a file that fails to load shows R.drawable.image.
     */
    private void setImages(){
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
        // Tags are set right away while Picasso loads in the background, so a click or drag before
        // the load finishes still carries the correct Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass; a cancelled edit or a different request leaves the slot as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {

            if (CollageEditingActivity.isChanged){
                if (CollageEditingActivity.SelectedImg.equals("img1")){
                    // The entry is found by the slot's current tag, not by a fixed position,
                    // because drops move tags between slots. For example, after slot 1 is dropped
                    // on slot 3, slot 3's tag is entry 0, so editing slot 3 replaces entry 0.
                    image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                    // centerInside with resize(700,700) scales the picture to fit inside 700x700
                    // while keeping its aspect ratio.
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name means a later result with no new tap matches none of
                    // the branches.
                    CollageEditingActivity.SelectedImg = "";
                }else if (CollageEditingActivity.SelectedImg.equals("img2")){
                    image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg2);
                    ivImg2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if (CollageEditingActivity.SelectedImg.equals("img3")){
                    image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg3);
                    ivImg3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if (CollageEditingActivity.SelectedImg.equals("img4")){
                    image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg4);
                    ivImg4.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }else if (CollageEditingActivity.SelectedImg.equals("img5")){
                    image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                    Picasso.with(getActivity()).load(new File(CollageEditingActivity.selectedUri.toString())).resize(700,700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg5);
                    ivImg5.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset only after a branch has run, so the next edit must set the flag again.
                CollageEditingActivity.isChanged = false;
            }
        }
    }
    @Override
    public void onClick(View v) {

        Intent mIntent = null;
        switch (v.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                // The edit screen reads the picture from this shared field, so it must be set
                // before the activity starts.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri = (Uri) ivImg2.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri = (Uri) ivImg3.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg="img4";
                CollageEditingActivity.selectedUri = (Uri) ivImg4.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg="img5";
                CollageEditingActivity.selectedUri = (Uri) ivImg5.getTag();
                mIntent = new Intent(getActivity(), ImageEditingActivity.class);
                break;
            default:
                // Any other view id returns here, so startActivityForResult never gets a null
                // Intent.
                return;
        }
        startActivityForResult(mIntent, SELECT_URI);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        rootview = inflater.inflate(R.layout.fragment_collage_5_19, container, false);

        // Order matters: setImages uses the slots and the list that bindView assigns.
        bindView();
        setImages();
        return rootview;

    }


    //Drag drop Listener
    private final class dragTouchListener implements View.OnLongClickListener {
        public dragTouchListener(){}
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the dragged view travels as local state. Only drag
            // listeners in this same activity receive local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            // Starts the drag

            view.startDrag(data        //data to be dragged
                    , shadowBuilder   //drag shadow
                    , passObject          //local data about the drag and drop operation
                    , 0          //no needed flags
            );
            // Returning true consumes the long press, so lifting the finger after it does not also
            // fire onClick and open the editor.
            return true;
        }
    }
    //drag drop listener
    @Override
    public boolean onDrag(View mView, DragEvent event) {
        //Drop event occurs
        if (event.getAction() == DragEvent.ACTION_DROP) {
            //Get the dragged view from the passed object
            PassObject passObject = (PassObject) event.getLocalState();
            // Local state is the PassObject built in onLongClick. The casts assume every drag over
            // these slots starts from one of them.
            View view = passObject.view;
            ImageView passObjectView = (ImageView) view;
            ImageView curr = (ImageView) mView;


            // The drawables swap through temp. Dropping a slot on itself swaps it with itself and
            // changes nothing.
            Drawable temp = passObjectView.getDrawable();
            passObjectView.setImageDrawable(curr.getDrawable());
            curr.setImageDrawable(temp);

            // Tags swap with the pictures so each Uri follows its image. The order of image_uris
            // stays the same; only the tags move.
            Uri tempUri = (Uri) mView.getTag();
            mView.setTag(passObjectView.getTag());
            passObjectView.setTag(tempUri);

        }

        // Returning true for every event, including ACTION_DRAG_STARTED, is what signs this view
        // up to receive the later ACTION_DROP.
        return true;
    }

    //passing object during the drag n drop operation
    class PassObject
    {
        /**
         * The view the long press started on, read back in onDrag as the drop's source.
         */
        View view;

        PassObject(View view)
        {
            this.view = view;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // System.gc only asks for a collection; the runtime may ignore it.
        System.gc();
    }

}
