/*
 * Shows a one-photo collage: the first selected picture fills a touch image frame inside rounded
 * containers, over a blurred copy of itself as the background. The URI list is the picker's own
 * list, so replacing an entry here also changes what the picker holds. A tap hands the frame's URI
 * to the editing activity through static fields of CollageEditingActivity. The result callback
 * reads those same fields back to put the edited picture in the frame. The host drives the corner
 * radius and the background through the public setters.
 */
package home.techno.familyphotoframe.collage1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.Activities.ImageEditingActivity;
import home.techno.familyphotoframe.ImageViews.Blur_image;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.RoundedCornerLayout;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

public class Collage_1_9 extends Fragment implements View.OnClickListener {
    private static final String TAG = "Collage_1_9";
    RoundedCornerLayout rc1, rc2;
    FrameLayout fl_Container_Fragment;
    /**
     * Static, so every instance of this fragment shares one list; bindView points it at the
     * picker's selection.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code checked in onActivityResult; results for any other code are ignored.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    TouchImageView ivImg1;
    ImageView ivImg2;
    private View rootview;
    GradientDrawable shapeDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be inflated before bindView looks them up, and setImages needs the views
        // and the list that bindView fills.
        rootview = inflater.inflate(R.layout.fragment_collage_1_9, container, false);
        bindView();
        setImages();
        return rootview;
    }

    private void bindView() {
        // Assigns the reference, not a copy, so later writes through image_uris also change the
        // picker's list.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        fl_Container_Fragment = (FrameLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image);
        ivImg2 = rootview.findViewById(R.id.iv_Shape);
        image_uris = ImagePickerActivity.mSelectedImages;
        // Only the photo frame takes taps; it is the one slot this layout edits.
        ivImg1.setOnClickListener(this);
    }

    private void setImages() {
        // Needs at least one selected image, since get(0) fails on an empty list. The URI's string
        // is read as a file path, and centerInside fits the picture within 700x700 keeping its
        // aspect, so 1400x1050 becomes 700x525.
        Picasso.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .resize(700, 700).centerInside()
                .placeholder(R.drawable.image)
                .error(R.drawable.image)
                .into(ivImg1);
        // The tag holds the frame's current URI so onClick can pass it to the editor.
        ivImg1.setTag(image_uris.get(0));
        // Decoded subsampled to about 700 pixels, as Picasso's 700x700 resize, then blurred with
        // radius 25.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for its own request, and only when the editor set
        // isChanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (CollageEditingActivity.isChanged) {
                if (CollageEditingActivity.SelectedImg.equals("img1")) {
                    image_uris.set(0, CollageEditingActivity.selectedUri);
                    ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                    ivImg1.setTag(CollageEditingActivity.selectedUri);
                    // Clearing the slot name here and isChanged below stops a later result from
                    // applying this change again.
                    CollageEditingActivity.SelectedImg = "";
                }
                CollageEditingActivity.isChanged = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image:
                // Both static fields must be set before the editor starts, because it and
                // onActivityResult read them.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }


    public void setCorners(int progress) {
        // Integer division: progress 10 gives radius 2, and progress 0 to 3 gives 0.
        rc1.setCORNER_RADIUS(progress/4);
        rc2.setCORNER_RADIUS(progress/4);
    }

    public void setIvBackground(int id) {
        // Id 0 means no background was chosen, so the plain drawable is shown.
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

    public void setBlurBg(Bitmap bitmap){
        // Applies the same radius-25 blur as the first background to whatever bitmap the caller
        // passes.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }
}
