/*
 * Lets the user edit one photo before it returns to the collage screen. The photo is read from the
 * path in CollageEditingActivity.selectedUri and shown in ivImage inside the fl_Main frame. A
 * single onClick handles every toolbar button and effect thumbnail by view id: preset Effects,
 * rotation, horizontal mirror, a red-scale bar and a brightness bar that share mainMatrix, and a
 * blur bar. Four boolean flags track which option panel is open. Closing captures everything
 * fl_Main draws and saves it as a JPEG, then points selectedUri at the new file and reports
 * success through isChanged and the result code.
 */
package home.techno.familyphotoframe.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import home.techno.familyphotoframe.Effects;
import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.ImageViews.Blur_image;
import home.techno.familyphotoframe.ImageViews.TouchImageView;
import home.techno.familyphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every clickable view in the layout registers this activity as its listener, so onClick is the
 * single dispatch point for both toolbar buttons and effect thumbnails.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick started by openGallery; onActivityResult matches it to
     * load the chosen image.
     */
    private static final int RE_GALLERY = 2;
    /**
     * Request code whose result carries a "ToHome" extra that onActivityResult passes back to this
     * activity's caller.
     */
    private static final int FINAL_SAVE = 20;
    /**
     * A 4x5 Android color matrix in row-major order, starting as the identity. Index 0 scales red,
     * and indices 4, 9 and 14 are the offsets added to red, green and blue. setcolor and
     * setBlackAndWhite both write into this one array, so each seek bar keeps the other's setting
     * when it rebuilds the filter.
     */
    public float[] mainMatrix = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    private InterstitialAd interstitialAd;
    private AdView adView;
    private LinearLayout llEffect, llReset, llRotate, llFlip, llContrast, ll_Choose_Photo, ll_effect_list, ll_Contrast_Seek, ll_Brightness;
    private FrameLayout fl_Main;
    private TouchImageView ivImage;
    private Bitmap bitmap, flowerBitmap, editedBitmap;
    private ImageView ivEffect, ivOverlay, iv_back_Edit, ivClose;
    /**
     * Each panel flag reads true when the next tap on its button will open the panel, and false
     * while the panel is open. Opening one panel sets the other three flags back to true.
     */
    private Boolean flageffect = true;
    private Boolean flagContrast = true;
    /**
     * Tracks the rotation step from 1 to 4: step 1 is 0 (drawn as 360), then 90, 180 and 270
     * degrees. The Rotate branch uses it to choose the next absolute angle.
     */
    private int rotate = 1;
    /**
     * True when the image is not mirrored, so the next Flip tap mirrors it.
     */
    private boolean flagForFlip = true;
    private SeekBar seekColor, seekBrightness;
    private TextView tv_color, tv_brightness;
    private ImageView ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22, ef_original;
    private LinearLayout llBrightness, llBlur;
    private LinearLayout ll_Blur_Opacity;
    private Boolean flagBlur = true, flagBrightness = true;
    private SeekBar sb_Bluring;
    /**
     * Blur radius passed to Blur_image.fastblur, always the blur bar's progress plus one, so
     * progress 0 still gives radius 1.
     */
    private int radious = 1;

    /**
     * Finds the 23 effect thumbnails, registers them for clicks and previews each effect on its
     * own thumbnail. It applies to the thumbnail the same Effects method that onClick later
     * applies to ivImage.
     */
    private void bindEffectIcon() {
        ef_original = findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);

        ef1 = findViewById(R.id.ef1);
        ef1.setOnClickListener(this);

        ef2 = findViewById(R.id.ef2);
        ef2.setOnClickListener(this);

        ef3 = findViewById(R.id.ef3);
        ef3.setOnClickListener(this);

        ef4 = findViewById(R.id.ef4);
        ef4.setOnClickListener(this);

        ef5 = findViewById(R.id.ef5);
        ef5.setOnClickListener(this);

        ef6 = findViewById(R.id.ef6);
        ef6.setOnClickListener(this);

        ef7 = findViewById(R.id.ef7);
        ef7.setOnClickListener(this);

        ef8 = findViewById(R.id.ef8);
        ef8.setOnClickListener(this);

        ef9 = findViewById(R.id.ef9);
        ef9.setOnClickListener(this);

        ef10 = findViewById(R.id.ef10);
        ef10.setOnClickListener(this);

        ef11 = findViewById(R.id.ef11);
        ef11.setOnClickListener(this);

        ef12 = findViewById(R.id.ef12);
        ef12.setOnClickListener(this);

        ef13 = findViewById(R.id.ef13);
        ef13.setOnClickListener(this);

        ef14 = findViewById(R.id.ef14);
        ef14.setOnClickListener(this);

        ef15 = findViewById(R.id.ef15);
        ef15.setOnClickListener(this);

        ef16 = findViewById(R.id.ef16);
        ef16.setOnClickListener(this);

        ef17 = findViewById(R.id.ef17);
        ef17.setOnClickListener(this);

        ef18 = findViewById(R.id.ef18);
        ef18.setOnClickListener(this);

        ef19 = findViewById(R.id.ef19);
        ef19.setOnClickListener(this);

        ef20 = findViewById(R.id.ef20);
        ef20.setOnClickListener(this);

        ef21 = findViewById(R.id.ef21);
        ef21.setOnClickListener(this);

        ef22 = findViewById(R.id.ef22);
        ef22.setOnClickListener(this);


        // Thumbnail efN shows applyEffectN, and onClick's efN branch applies applyEffectN to the
        // photo. Adding or reordering an effect means changing both places together.
        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect3(ef3);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect8(ef8);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect13(ef13);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);


    }

    /**
     * Looks up all views, loads the photo, installs the three seek-bar listeners and binds the
     * effect thumbnails. It must run after setContentView, because every findViewById here reads
     * the inflated layout.
     */
    private void bindView() {
        iv_back_Edit = findViewById(R.id.iv_back_Edit);
        iv_back_Edit.setOnClickListener(this);

        ll_effect_list = findViewById(R.id.ll_effect_list);
        // The list starts hidden, which matches flageffect starting true, so the first Effect tap
        // shows it.
        ll_effect_list.setVisibility(View.INVISIBLE);

        fl_Main = findViewById(R.id.fl_Main_Edit);
        ivImage = findViewById(R.id.iv_SelectedImage);
        ivEffect = findViewById(R.id.img_Effects);
        ivOverlay = findViewById(R.id.img_Overlay);
        // String.valueOf on the Uri gives its string form, and decodeFile treats that as a file
        // path. This works for the plain path that saveImage stores in selectedUri.
        bitmap = BitmapFactory.decodeFile(String.valueOf(CollageEditingActivity.selectedUri));
        ivImage.setImageBitmap(bitmap);

        // Loaded from resources when the view is bound. No other code in this class reads
        // flowerBitmap.
        flowerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower);

        ll_Choose_Photo = findViewById(R.id.ll_Choose_Photo);
        ll_Choose_Photo.setOnClickListener(this);
        ivClose = findViewById(R.id.iv_Close);
        ivClose.setOnClickListener(this);
        llReset = findViewById(R.id.ll_Reset);
        llReset.setOnClickListener(this);
        llEffect = findViewById(R.id.ll_Effect);
        llEffect.setOnClickListener(this);
        llRotate = findViewById(R.id.ll_Rotate);
        llRotate.setOnClickListener(this);
        llFlip = findViewById(R.id.ll_Flip);
        llFlip.setOnClickListener(this);
        llContrast = findViewById(R.id.ll_Contrast);
        llContrast.setOnClickListener(this);

        llBlur = findViewById(R.id.ll_Blur);
        llBlur.setOnClickListener(this);

        llBrightness = findViewById(R.id.ll_Bright);
        llBrightness.setOnClickListener(this);


        ll_Contrast_Seek = findViewById(R.id.ll_Contrast_Seek);


        seekColor = findViewById(R.id.seek_color);
        tv_color = findViewById(R.id.tv_color);

        // ImageView.setAlpha(int) takes 0 to 255, so 130 draws the effect layer at about 51%
        // opacity.
        ivEffect.setAlpha(130);
        seekColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // setcolor sets the red scale to progress/255. Progress 255 gives 1.0 (no change),
                // 510 gives 2.0 (red doubled) and 0 gives 0 (red removed). The brightness offsets
                // already in mainMatrix stay in place.
                setcolor(ivImage, i);

                // The label maps progress to a range centered on 255. For example, 0 shows -50,
                // 255 shows 0 and 510 shows 50. Progress 400 gives (400/510)*100 = 78.4, which
                // truncates to 78, and the label shows 28.
                if (i == 255) {
                    tv_color.setText("0");
                } else if (i > 255) {
                    int percent = (int) (((float) i / 510) * 100);
                    tv_color.setText("" + (percent - 50));
                } else {
                    int percent = (int) (((float) i / 510) * 100);
                    tv_color.setText("" + (percent - 50));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ll_Blur_Opacity = findViewById(R.id.ll_Blur_Opacity);
        sb_Bluring = findViewById(R.id.sb_bluring);
        sb_Bluring.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 gives radius 1 and progress 9 gives radius 10. The plus one keeps the
                // radius from reaching 0.
                radious = i + 1;
                // The blur always starts from the unblurred field bitmap and never from the image
                // on screen, so repeated moves don't stack blur. Replacing the field bitmap
                // (gallery pick) changes what gets blurred.
                ivImage.setImageBitmap(Blur_image.fastblur(getApplicationContext(), bitmap, radious));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ll_Brightness = findViewById(R.id.ll_Brightness);
        seekBrightness = findViewById(R.id.seek_brightness);

        tv_brightness = findViewById(R.id.tv_brightness);
        seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The bar's progress is shifted by 155 before setBlackAndWhite subtracts 255. For
                // example, progress 100 gives offset 0, progress 200 gives 100 and progress 0
                // gives -100.
                setBlackAndWhite(ivImage, i + 155);
                // The label maps progress 0 to 200 onto -50 to 50. For example, progress 150 gives
                // (150/200)*100 = 75, and the label shows 25. Progress 200 shows 50.
                if (i == 100) {
                    tv_brightness.setText("0");
                } else if (i > 100) {
                    int percent = (int) (((float) i / 200) * 100);
                    tv_brightness.setText("" + (percent - 50));
                } else {
                    int percent = (int) (((float) i / 200) * 100);
                    tv_brightness.setText("" + (percent - 50));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bindEffectIcon();
    }

    /**
     * Turns on fl_Main's drawing cache and builds a bitmap from it. The capture holds what the
     * frame draws: the photo with its rotation, mirror, color filter and blur, plus the effect and
     * overlay layers stacked in the frame.
     */
    private Bitmap getMainFrameBitmap() {
        fl_Main.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(fl_Main.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            b.setConfig(Bitmap.Config.ARGB_8888);
        }
        // The cache is turned off again once the bitmap has been built from it, so each capture
        // reads a fresh cache of the frame as it is drawn then.
        fl_Main.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * The chosen image arrives in onActivityResult under RE_GALLERY.
     */
    private void openGallery() {
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RE_GALLERY);
    }

    /**
     * Writes the bitmap as a JPEG into an Images folder, under a folder named Glob.app_name at the
     * root of external storage. On success it points CollageEditingActivity.selectedUri at the new
     * file. On failure it sets CollageEditingActivity.isChanged to false, which the Close branch
     * reads to choose its result code.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File cachePath = new File(root.getAbsolutePath() + "/" + Glob.app_name + "/Images");
        // mkdirs returns false when the folders already exist. Its result is not checked, and the
        // write below fails into the catch if the folder is missing.
        cachePath.mkdirs();
        // The name has a resolution of one second, so two saves within the same second share a
        // file name. FileOutputStream then overwrites the earlier file.
        String n = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File imageFile = new File(cachePath, n);
        imageFile.renameTo(imageFile);
        String s = ("file://" + (root.getAbsolutePath() + "/" + Glob.app_name + "/Images/" + n));

        Log.d("cache uri=", s);
        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG quality setting. The stream is flushed and closed
            // before selectedUri is updated, so the new path is stored only after the write
            // completes without an exception.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            // A plain path is stored, not a content or file Uri, which is the form bindView's
            // decodeFile can read when this screen opens again.
            CollageEditingActivity.selectedUri = Uri.parse(root.getAbsolutePath() + "/" + Glob.app_name + "/Images/" + n);
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
        } catch (Exception e) {
            e.printStackTrace();
            CollageEditingActivity.isChanged = false;
        }
    }

    /**
     * Puts the same offset, i - 255, into the red, green and blue offset slots of mainMatrix.
     * Android's ColorMatrix clamps results to 0 to 255. For example, i = 355 adds 100 to every
     * channel, and i = 155 subtracts 100.
     */
    private void setBlackAndWhite(ImageView target, int i) {
        float a = i - 255;
        mainMatrix[4] = a;
        mainMatrix[9] = a;
        mainMatrix[14] = a;
        target.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    /**
     * Only the red-to-red scale at index 0 changes. Green and blue scales stay at 1, and every
     * offset keeps its current value.
     */
    private void setcolor(ImageView target, int progress) {
        mainMatrix[0] = progress / 255.0f;
        target.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the state stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    // selectedUri now holds the gallery's content Uri, not a file path. A later
                    // successful save replaces it with a path.
                    CollageEditingActivity.selectedUri = data.getData();
                    try {
                        // If loading throws IOException, bitmap keeps its previous image.
                        // selectedUri has already moved to the new pick by then.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), CollageEditingActivity.selectedUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ivImage.setImageBitmap(bitmap);
                    // The preset effect is cleared for the new photo. Rotation, mirror and the two
                    // color bars keep their current state.
                    Effects.applyEffectNone(ivImage);
                    // Setting the blur bar to 0 fires its listener only if the value changes. When
                    // it does, the new photo is replaced by a radius-1 blur of itself.
                    sb_Bluring.setProgress(0);
                    break;
                case FINAL_SAVE:
                    // The "ToHome" flag is passed on with RESULT_OK, and this activity finishes,
                    // so the caller receives the same request to go home.
                    if (data.getExtras().getBoolean("ToHome")) {
                        Intent result = new Intent();
                        result.putExtra("ToHome", true);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the edit as discarded for the collage screen, as the back arrow in onClick does.
        CollageEditingActivity.isChanged = false;
        finish();
    }

    /**
     * Toolbar branches highlight the tapped button with custom_main, reset the rest to
     * colorPrimary and keep at most one of the four option panels open. Effect thumbnail branches
     * only change ivImage.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_Reset) {
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.custom_main));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Effects.applyEffectNone(ivImage);
            // setRotation and setRotationY are absolute, so 360 shows the photo upright and
            // unmirrored. Setting rotate to 1 and flagForFlip to true keeps the Rotate and Flip
            // cycles in step with what is shown.
            ivImage.setRotation(360);
            rotate = 1;
            ivImage.setRotationY(360);
            flagForFlip = true;
            // These setProgress calls fire the listeners, but only for bars whose value changes.
            // They can rewrite mainMatrix, the color filter and the blurred image before the
            // unblurred photo is shown again.
            seekBrightness.setProgress(100);
            seekColor.setProgress(255);
            sb_Bluring.setProgress(0);

            ivImage.setImageBitmap(bitmap);
            // Runs after the seek bar resets and the photo, so this is the last call to change
            // ivImage's look in this branch.
            Effects.applyEffectNone(ivImage);

            ll_effect_list.setVisibility(View.INVISIBLE);
            ll_Contrast_Seek.setVisibility(View.GONE);
            ll_Blur_Opacity.setVisibility(View.GONE);
            ll_Brightness.setVisibility(View.GONE);
            // All four flags return to true so the next tap on any panel button opens that panel.
            flageffect = true;
            flagContrast = true;
            flagBlur = true;
            flagBrightness = true;
        } else if (id == R.id.ll_Effect) {  //effect
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.custom_main));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // Tapping Effect toggles the list: the first tap shows it and the second hides it.
            if (flageffect) {
                ll_effect_list.setVisibility(View.VISIBLE);
                flageffect = false;
            } else {
                ll_effect_list.setVisibility(View.INVISIBLE);
                flageffect = true;
            }
            // The other three panels are closed, and their flags reset, so a single panel stays
            // open.
            ll_Contrast_Seek.setVisibility(View.GONE);

            ll_Blur_Opacity.setVisibility(View.GONE);
            ll_Brightness.setVisibility(View.GONE);
            flagContrast = true;
            flagBlur = true;
            flagBrightness = true;

        } else if (id == R.id.ll_Rotate) {  //rotate
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.custom_main));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // Each tap moves one step clockwise. For example, from rotate 3 (180 degrees) the view
            // goes to 270 and rotate becomes 4. The tap after that returns to 360 and step 1.
            if (rotate == 1) {
                ivImage.setRotation(90);
                rotate = 2;
            } else if (rotate == 2) {
                ivImage.setRotation(180);
                rotate = 3;
            } else if (rotate == 3) {
                ivImage.setRotation(270);
                rotate = 4;
            } else if (rotate == 4) {
                ivImage.setRotation(360);
                rotate = 1;
            }

            ll_effect_list.setVisibility(View.INVISIBLE);
            ll_Contrast_Seek.setVisibility(View.GONE);
            ll_Blur_Opacity.setVisibility(View.GONE);
            ll_Brightness.setVisibility(View.GONE);
            flageffect = true;
            flagContrast = true;
            flagBlur = true;
            flagBrightness = true;

        } else if (id == R.id.ll_Flip) {  //flip horizontal
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.custom_main));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // A 180-degree turn about the vertical axis mirrors the photo left to right. 360
            // restores it.
            if (flagForFlip) {
                ivImage.setRotationY(180);
                flagForFlip = false;
            } else {
                ivImage.setRotationY(360);
                flagForFlip = true;
            }

            ll_effect_list.setVisibility(View.INVISIBLE);
            ll_Contrast_Seek.setVisibility(View.GONE);
            ll_Blur_Opacity.setVisibility(View.GONE);
            ll_Brightness.setVisibility(View.GONE);
            flageffect = true;
            flagContrast = true;
            flagBlur = true;
            flagBrightness = true;
        } else if (id == R.id.ll_Contrast) {
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.custom_main));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (flagContrast) {
                ll_Contrast_Seek.setVisibility(View.VISIBLE);
                flagContrast = false;
            } else {
                // Closing this panel uses INVISIBLE, which keeps its layout space. The other
                // branches hide it with GONE, which removes that space.
                ll_Contrast_Seek.setVisibility(View.INVISIBLE);
                flagContrast = true;
            }
            ll_effect_list.setVisibility(View.GONE);
            flageffect = true;
            ll_Blur_Opacity.setVisibility(View.GONE);
            flagBlur = true;
            ll_Brightness.setVisibility(View.GONE);
            flagBrightness = true;
        } else if (id == R.id.iv_Close) {
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // The order is: mark the photo as changed, capture the frame, save it (which moves
            // selectedUri to the new file on success), report OK only if it saved, then close.
            CollageEditingActivity.isChanged = true;
            editedBitmap = getMainFrameBitmap();
            saveImage(editedBitmap);
            // saveImage sets isChanged to false if writing fails, so a failed save reports
            // RESULT_CANCELED even though this branch set it to true first.
            setResult(CollageEditingActivity.isChanged ? RESULT_OK : RESULT_CANCELED, new Intent());
            finish();
        } else if (id == R.id.iv_back_Edit) {
            // Leaves without saving or setting a result, so the caller receives Android's default
            // RESULT_CANCELED.
            CollageEditingActivity.isChanged = false;
            finish();
        } else if (id == R.id.ll_Choose_Photo) {
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.custom_main));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            ll_effect_list.setVisibility(View.INVISIBLE);
            ll_Contrast_Seek.setVisibility(View.GONE);
            ll_Blur_Opacity.setVisibility(View.GONE);
            ll_Brightness.setVisibility(View.GONE);
            flageffect = true;
            flagContrast = true;
            flagBlur = true;
            flagBrightness = true;
            // All panels are closed before the picker opens, so the screen returns with no panel
            // showing.
            openGallery();


        } else if (id == R.id.ef1) {
            // Effect taps keep the effect list open and leave the toolbar highlight unchanged, so
            // several effects can be tried in a row.
            Effects.applyEffect1(ivImage);

        } else if (id == R.id.ef2) {
            Effects.applyEffect2(ivImage);

        } else if (id == R.id.ef3) {
            Effects.applyEffect3(ivImage);

        } else if (id == R.id.ef4) {
            Effects.applyEffect4(ivImage);

        } else if (id == R.id.ef5) {
            Effects.applyEffect5(ivImage);

        } else if (id == R.id.ef6) {
            Effects.applyEffect6(ivImage);

        } else if (id == R.id.ef7) {
            Effects.applyEffect7(ivImage);

        } else if (id == R.id.ef8) {
            Effects.applyEffect8(ivImage);

        } else if (id == R.id.ef9) {
            Effects.applyEffect9(ivImage);

        } else if (id == R.id.ef10) {
            Effects.applyEffect10(ivImage);

        } else if (id == R.id.ef11) {
            Effects.applyEffect11(ivImage);

        } else if (id == R.id.ef12) {
            Effects.applyEffect12(ivImage);

        } else if (id == R.id.ef13) {
            Effects.applyEffect13(ivImage);

        } else if (id == R.id.ef14) {
            Effects.applyEffect14(ivImage);

        } else if (id == R.id.ef15) {
            Effects.applyEffect15(ivImage);

        } else if (id == R.id.ef16) {
            Effects.applyEffect16(ivImage);

        } else if (id == R.id.ef17) {
            Effects.applyEffect17(ivImage);

        } else if (id == R.id.ef18) {
            Effects.applyEffect18(ivImage);

        } else if (id == R.id.ef19) {
            Effects.applyEffect19(ivImage);

        } else if (id == R.id.ef20) {
            Effects.applyEffect20(ivImage);

        } else if (id == R.id.ef21) {
            Effects.applyEffect21(ivImage);

        } else if (id == R.id.ef22) {
            Effects.applyEffect22(ivImage);

        } else if (id == R.id.ef_original) {
            // The original thumbnail clears the preset effect from the photo. The seek-bar values
            // stay in place.
            Effects.applyEffectNone(ivImage);

        } else if (id == R.id.ll_Blur) {
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.custom_main));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // Blur toggles its panel as Effect and Contrast do. The blur radius stays on the bar
            // and in radious between openings.
            if (flagBlur) {
                ll_Blur_Opacity.setVisibility(View.VISIBLE);
                flagBlur = false;
            } else {
                ll_Blur_Opacity.setVisibility(View.INVISIBLE);
                flagBlur = true;
            }
            ll_effect_list.setVisibility(View.GONE);
            flageffect = true;
            ll_Contrast_Seek.setVisibility(View.GONE);
            flagContrast = true;
            ll_Brightness.setVisibility(View.GONE);
            flagBrightness = true;

        } else if (id == R.id.ll_Bright) {
            ll_Choose_Photo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ivClose.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llReset.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llEffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llRotate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llFlip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llContrast.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBlur.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            llBrightness.setBackgroundColor(getResources().getColor(R.color.custom_main));
            // The brightness panel toggles the same way, and its bar keeps its progress while
            // hidden.
            if (flagBrightness) {
                ll_Brightness.setVisibility(View.VISIBLE);
                flagBrightness = false;
            } else {
                ll_Brightness.setVisibility(View.INVISIBLE);
                flagBrightness = true;
            }
            ll_effect_list.setVisibility(View.GONE);
            flageffect = true;
            ll_Contrast_Seek.setVisibility(View.GONE);
            flagContrast = true;
            ll_Blur_Opacity.setVisibility(View.GONE);
            flagBlur = true;
        }


    }

    /**
     * Sets the layout, adds a banner ad above the editing views, then binds everything through
     * bindView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        // The banner is created with a 50-dp-high size and added to banner_container before it
        // loads.
        adView = new com.facebook.ads.AdView(ImageEditingActivity.this, Utilitie.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Runs after setContentView, as bindView needs the inflated layout for every view lookup.
        bindView();

    }


}
