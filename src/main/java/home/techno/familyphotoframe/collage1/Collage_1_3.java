/*
 * Shows the first picked image in a frame over a blurred copy of itself, and lets a tap swap it
 * via the image editor. onCreateView inflates fragment_collage_1_3, then bindView finds the views
 * and takes the picker's list before setImages fills them. setCorners, setBlurBg and
 * setIvBackground restyle the frames and background later. The swap is coordinated through static
 * fields on CollageEditingActivity, which onClick writes and onActivityResult reads back and
 * clears.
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

public class Collage_1_3 extends Fragment implements View.OnClickListener {
    private static final String TAG = "Collage_1_3";
    private View rootview;
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    FrameLayout fl_Container_Fragment;
    ImageView ivBackground, ivImg2;
    TouchImageView ivImg1;
    RoundedCornerLayout rc1, rc2;
    public static final int SELECT_URI = 20;
    GradientDrawable shapeDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_1_3, container, false);
        // Must follow bindView, because setImages uses image_uris and the view fields that
        // bindView assigns.
        bindView();
        setImages();
        return rootview;
    }

    private void bindView() {
        // The static field and ImagePickerActivity.mSelectedImages become the same list object, so
        // the later set(0, …) edits the picker's selection too.
        image_uris = ImagePickerActivity.mSelectedImages;
        rc1 = rootview.findViewById(R.id.rc1);
        rc2 = rootview.findViewById(R.id.rc2);
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image);
        ivImg2 = rootview.findViewById(R.id.iv_Shape);
        image_uris = ImagePickerActivity.mSelectedImages;
        ivImg1.setOnClickListener(this);
    }

    private void setImages() {
        // An empty selection makes get(0) throw. The URI's string is used as a file path, and the
        // image is fitted inside 700×700 with its aspect ratio preserved.
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).centerInside().placeholder(R.drawable.image).error(R.drawable.image).into(ivImg1);
        ivImg1.setTag(image_uris.get(0));
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity(), Blur_image.decodeSampled(String.valueOf(image_uris.get(0)), 700), 25));
    }

    public void setCorners(int size) {
        // Quarters the size with integer division, so 18 gives a radius of 4. Both rc1 and rc2
        // receive it.
        size = size / 4;
        rc1.setCORNER_RADIUS(size);
        rc2.setCORNER_RADIUS(size);
    }


    public void setBlurBg(Bitmap bitmap) {
        ivBackground.setImageBitmap(Blur_image.fastblur(getActivity().getBaseContext(), bitmap, 25));
    }

    public void setIvBackground(int col) {
        // A value of 0 falls back to the plain drawable; otherwise the value is used as a drawable
        // resource id.
        if (col == 0) {
            ivBackground.setImageResource(R.drawable.plain);
        } else {
            ivBackground.setImageResource(col);
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful SELECT_URI result while isChanged is set, then clears
        // isChanged so that a later return does not reapply it.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                image_uris.set(0, CollageEditingActivity.selectedUri);
                // Shown directly, without Picasso's resize, and the blurred background is not
                // rebuilt.
                ivImg1.setImageURI(CollageEditingActivity.selectedUri);
                ivImg1.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            CollageEditingActivity.isChanged = false;
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image:
                CollageEditingActivity.SelectedImg = "img1";
                // Marks slot img1 and passes along its current URI from the tag before starting
                // the editor.
                CollageEditingActivity.selectedUri = (Uri) ivImg1.getTag();
                Intent select = new Intent(getActivity(), ImageEditingActivity.class);
                startActivityForResult(select, SELECT_URI);
                break;
        }
    }
}
