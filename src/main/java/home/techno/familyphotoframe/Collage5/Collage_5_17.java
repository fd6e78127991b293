/*
 * Shows a five-photo collage in which each slot is a TouchImageView that Picasso fills from the
 * first five entries of the picker's shared Uri list. Each view's tag holds the Uri that view
 * currently shows. The other steps keep the drawable and the tag together. A long press starts a
 * drag, and the drop swaps both between two slots. A tap stores the slot's key and Uri in
 * CollageEditingActivity's static fields and opens ImageEditingActivity. When that activity
 * returns, onActivityResult reads the same fields back, writes the new Uri into the list and the
 * slot, and then clears them.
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

public class Collage_5_17 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private static final String TAG = "Collage_6_1";
    private View rootview;
    /**
     * The slot numbers match the "img1"…"img5" keys and the iv_Image1…iv_Image5 ids used by
     * onClick and onActivityResult.
     */
    TouchImageView ivImg1,ivImg2,ivImg3,ivImg4,ivImg5;
    ImageView ivBackground;
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    public static final int SELECT_URI = 20;

    private Bitmap bitmap;

    /**
     * Static, so every instance of this fragment shares one list; bindView replaces this empty
     * list with the picker's own list object.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    private void bindView()
    {

        // This is a plain reference assignment, so the set calls in onActivityResult change
        // ImagePickerActivity.mSelectedImages itself.
        image_uris  = ImagePickerActivity.mSelectedImages;
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot starts a drag on long press, opens the editor on tap and accepts drops. The
        // layout must contain all five ids, or findViewById returns null and these calls throw.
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
     * Needs at least five entries in image_uris, because get throws IndexOutOfBoundsException on a
     * shorter list; entries past the fifth are not shown.
     */
    private void setImages()
    {
        // The Uri's string form is used as a file path. Picasso shows R.drawable.image while the
        // file loads and keeps showing it if the file can't be decoded.
        Picasso.with(getActivity())
                .load(new File( image_uris.get(0).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(1).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg2);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(2).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg3);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(3).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg4);
        Picasso.with(getActivity())
                .load(new File( image_uris.get(4).toString()))
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg5);
        // Tags are set at once rather than when loading finishes, so a slot whose load failed
        // still carries its Uri for onClick and drag swaps.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
    }
    
    /**
     * Returning true consumes the long press, so releasing it does not also fire onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

		public boolean onLongClick(View view) {
			// The clip data is empty; the dragged view travels only as local state, which onDrag
			// reads back with getLocalState.
			ClipData data = ClipData.newPlainText("", "");        
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);		
			PassObject passObj = new PassObject(view);
			
			view.startDrag(data, shadowBuilder, passObj, 0);			
			return true;
		}
	}
    
    class PassObject
    {
    	View draggedView;	    	
    	PassObject(View v)
    	{
    		draggedView = v;    		
    	}
    }

	/**
	 * Returns true for every action, including ACTION_DRAG_STARTED, which Android needs before it
	 * delivers later events to this view; only ACTION_DROP does any work.
	 */
	public boolean onDrag(View view, DragEvent dragevent) {
		if(dragevent.getAction() == DragEvent.ACTION_DROP)
		{
			ImageView ivDestination = (ImageView) view;	
			PassObject passObj = (PassObject)dragevent.getLocalState();
			ImageView ivSource = (ImageView) passObj.draggedView;
			// Drawables and tags are swapped together, with a temporary for each, so every slot's
			// tag still names the photo it shows. Example: dragging slot 1 (a) onto slot 3 (c)
			// leaves slot 1 with c and slot 3 with a. Dropping a view on itself changes nothing,
			// and image_uris keeps its order.
			Drawable OriginalImage = ivSource.getDrawable();
			ivSource.setImageDrawable(ivDestination.getDrawable());
			ivDestination.setImageDrawable(OriginalImage);
			Uri tempimg = (Uri) view.getTag();
			view.setTag(ivSource.getTag());
			ivSource.setTag(tempimg);
		}		
		return true;
	}
    
    /**
     * The slot and the new Uri come from CollageEditingActivity's static fields, not from the
     * result Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Acts only when the code matches, the editor returned RESULT_OK and isChanged is set.
        if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK && CollageEditingActivity.isChanged) {
            String imgName = CollageEditingActivity.SelectedImg;
            if (imgName.equals("img1")) {
                // Must run before the tag is overwritten below, because the old tag is the lookup
                // key. indexOf matches the first equal entry: with [a, b, a] and slot 3 tagged a,
                // index 0 is replaced. If the tag is not in the list, indexOf gives -1 and set
                // throws.
                image_uris.set(image_uris.indexOf(ivImg1.getTag()),CollageEditingActivity.selectedUri);
                // The edited file is scaled to fit within 700 by 700 with its aspect ratio kept,
                // unlike the unscaled first load in setImages.
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg1);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                // Clearing the key means a later result that was not preceded by a fresh tap
                // matches no branch.
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img2")) {
                image_uris.set(image_uris.indexOf(ivImg2.getTag()),CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg2);
                ivImg2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img3")) {
                image_uris.set(image_uris.indexOf(ivImg3.getTag()),CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg3);
                ivImg3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img4")) {
                image_uris.set(image_uris.indexOf(ivImg4.getTag()),CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg4);
                ivImg4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";

            } else if (imgName.equals("img5")) {
                image_uris.set(image_uris.indexOf(ivImg5.getTag()),CollageEditingActivity.selectedUri);
                Picasso.with(getActivity())
                        .load(new File(CollageEditingActivity.selectedUri.toString()))
                        .resize(700, 700).centerInside()
                        .placeholder(R.drawable.image)
                        .error(R.drawable.image)
                        .into(ivImg5);
                ivImg5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Reset even when no key matched, so a result for another request code or a failed
            // edit does nothing here.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case saves the slot key and that slot's current Uri before launching the editor;
        // onActivityResult depends on both values.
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

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must run before setImages, because it finds the views and points image_uris at
        // the list that setImages reads.
        rootview = inflater.inflate(R.layout.fragment_collage_5_17, container, false);
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only asks the runtime to collect garbage; the runtime may do nothing.
        System.gc();
    }
}
