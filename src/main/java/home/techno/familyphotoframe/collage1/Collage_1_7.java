/*
 * Draws the fragment_collage_1_7 layout with one photo from the picker's selection in the front
 * view and the same photo, blurred, behind it. The flow in onCreateView is inflate, then bindView
 * to find views and link the shared Uri list, then setImages to load both pictures. The photo's
 * tag always holds its current Uri; onClick copies it into CollageEditingActivity.selectedUri and
 * opens the editor. onActivityResult applies the edited Uri to slot 0 if the editor set isChanged.
 * Public setters change the blur, the corners and the background.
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

public class Collage_1_7 extends Fragment implements View.OnClickListener {
    private static final String TAG = "Collage_1_7";
    private View rootview;

    /**
     * Points to the same list object as ImagePickerActivity.mSelectedImages after bindView.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    ImageView ivBackground;
    TouchImageView ivImg1;
    ImageView ivImg2;
    RoundedCornerLayout rc1, rc2;
    GradientDrawable shapeDrawable;
    FrameLayout fl_Container_Fragment;


    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image);
        ivImg2 = rootview.findViewById(R.id.iv_Shape);
        image_uris = ImagePickerActivity.mSelectedImages;
        // Only the front photo is clickable here.
        ivImg1.setOnClickListener(this);
    }

    private void setImages() {
        // Picasso fits the file inside 700 by 700 and shows R.drawable.image as the placeholder
        // and on error.
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        ivImg1.setTag(image_uris.get(0));
        // String.valueOf on the Uri gives the path used by setImages' Picasso load as well, so
        // both views show the same photo.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
    }


    public static final int SELECT_URI = 20;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are canceled, or that come from another request code, leave the collage
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {

                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // Slot 0 in the list, the visible image and the tag all get the new Uri
                        // together.
                        image_uris.set(0, CollageEditingActivity.selectedUri);
                        ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                        ivImg1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the slot name marks this request as handled.
                        CollageEditingActivity.SelectedImg = "";

                    }

                    // Cleared outside the slot check, so an unmatched slot name still uses up the
                    // change.
                    CollageEditingActivity.isChanged = false;
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_Image) {
            // The slot name "img1" is the one onActivityResult later matches.
            CollageEditingActivity.SelectedImg = "img1";
            CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
            startActivityForResult(new Intent(getActivity(), ImageEditingActivity.class), SELECT_URI);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_1_7, container, false);

        bindView();
        setImages();
        return rootview;
    }

    public void setBlurBg(Bitmap bitmap){
        // Lets callers set a new bitmap as the background, blurred with radius 25.
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setCorners(int cornerSize) {
        // A quarter of the input becomes the radius: 100 gives 25.
        cornerSize = cornerSize / 4;
        rc1.setCORNER_RADIUS((float) cornerSize);
        rc2.setCORNER_RADIUS((float) cornerSize);
    }

    public void setIvBackground(int id) {
        if (id == 0)
            ivBackground.setImageResource(R.drawable.plain);
        else
            ivBackground.setImageResource(id);
    }

}
