package home.techno.familyphotoframe.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.google.android.gms.ads.InterstitialAd;

import home.techno.familyphotoframe.Adapters.BackGroundAdapter;
import home.techno.familyphotoframe.Adapters.CollageAdapter2;
import home.techno.familyphotoframe.Adapters.FrameAdapter;
import home.techno.familyphotoframe.Adapters.FrameModel;
import home.techno.familyphotoframe.Adapters.GradientAdapter;
import home.techno.familyphotoframe.Adapters.StickerAdapter;
import home.techno.familyphotoframe.Collage5.Collage_5_17;
import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.NewAddText.CardFontStyleAdapter;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.SharedPreference;
import home.techno.familyphotoframe.collage1.Collage_1_1;
import home.techno.familyphotoframe.collage2.Collage_2_10;
import home.techno.familyphotoframe.collage2.Collage_2_7;
import home.techno.familyphotoframe.collage2.Collage_2_9;
import home.techno.familyphotoframe.collage3.Collage_3_19;
import home.techno.familyphotoframe.collage4.Collage_4_29;
import home.techno.familyphotoframe.collage6.Collage_6_19;
import home.techno.familyphotoframe.collage7.Collage_7_1;
import home.techno.familyphotoframe.collage8.Collage_8_1;
import home.techno.familyphotoframe.collage9.Collage_9_1;
import home.techno.familyphotoframe.stickerviewNew.CustomTextView;
import home.techno.familyphotoframe.stickerviewNew.OnTouch;
import home.techno.familyphotoframe.stickerviewNew.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CollageEditingActivity extends Activity implements View.OnClickListener {
    private FrameLayout fl_Fragment, fl_Main, fl_Sticker;
    private LinearLayout llTemplates, llShadow, llBg, llText, llSticker, llSpace, llFrame, ll_sp_Panel;
    private String selectedFragment;
    private ImageView iv_Fl_Frame;

    private FragmentTransaction ft;

    ArrayList<Integer> collageList;
    // Declare Instance Variables
    private static final int MY_REQUEST_CODE = 5;
    private Integer getCount;
    private SeekBar sb_Corners;
    private LinearLayout lyfontlist, lycolorlist;
    private HorizontalListView grid_Collage1, grid_Frames, grid_Gradient, grid_Bg;
    private FrameAdapter frameAdapter;

    private CollageAdapter2 collageAdapter2;

    private GridView gvfontlist;
    CardFontStyleAdapter CardFontStyleAdapter;
    ArrayList<FrameModel> frameList;
    ArrayList<FrameModel> grList;
    ArrayList<FrameModel> backgroundList;
    private ImageView iv_keyboard;
    private int size;
    public static int BgId;
    private static Bitmap b;
    private static Canvas c;
    private ImageView ivBack, ivSave;
    private static int columnWidth = 80;
    private StickerAdapter stickerAdapter;
    private GradientAdapter gradientAdapter;
    private BackGroundAdapter backGroundAdapter;
    private ArrayList<Integer> stickerlist;
    private InterstitialAd mInterstitialAd;
    public static String SelectedImg = "";
    public static String urlForShareImage;
    public static Boolean isChanged = false;
    public static Uri selectedUri;

    private static final int RE_GALLERY = 2;

    public static Bitmap finalEditedImage;
    public static final int FINAL_SAVE = 20;

    // Variables for keyboard controller
    private Typeface type;
    InputMethodManager imm;
    private EditText edittext;
    private Boolean flagTemplate = true, flagShadow = true, flagSpace = true, flagBg = true, flagText = true, flagSticker = true, flagFrame = true, flagSnapText = true;
    private CustomTextView mCurrentTextView;
    private StickerView mCurrentView;
    private int cornerRadious = 10;

    private ArrayList<View> mStickers = new ArrayList<>();
    private ImageView iv_done, iv_gravity, iv_fontstyle, iv_color;
    private GridView gvcolorlist;
    ArrayList<String> fonts = new ArrayList<>();
    private int mPickedColor = 0xFFFFFFFF;
    private int w = 0;
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    // Clears the edit border of the current sticker and text view
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            if (mCurrentTextView != null) {
                mCurrentTextView.setInEdit(false);
            }
        }
    };

    /**
     * Builds one fully opaque color (alpha 255). Hue runs 0 to 360 degrees, Saturation and Value 0
     * to 1.
     */
    public static int HSVColor(float Hue, float Saturation, float Value) {
        return Color.HSVToColor(255, new float[]{Hue, Saturation, Value});
    }

    /**
     * Palette for the color picker, in a fixed order: full colors, then pastel tints, then darker
     * shades, then grays.
     */
    public static ArrayList HSVColors() {
        ArrayList colorList = new ArrayList();
        int i = 0;

        // Hue 0 through 360 in steps of 20 gives 19 hues. Hue 360 is the same red as hue 0, so red
        // appears at both ends of each band.
        for (i = 0; i <= 360; i += 20) {
            colorList.add(HSVColor(i, 1.f, 1.f));
        }

        // Three tints per hue (saturation 0.25, 0.5, 0.75), so 57 entries after the 19 full
        // colors.
        for (i = 0; i <= 360; i += 20) {
            colorList.add(HSVColor(i, 1 / 4.f, 1.f));
            colorList.add(HSVColor(i, 2 / 4.f, 1.f));
            colorList.add(HSVColor(i, 3 / 4.f, 1.f));
        }

        // Two shades per hue (value 0.5, 0.75), adding 38 entries, for 114 before the grays.
        for (i = 0; i <= 360; i += 20) {
            colorList.add(HSVColor(i, 1.f, 1 / 2.f));
            colorList.add(HSVColor(i, 1.f, 3 / 4.f));
        }

        // Grays from black upward. The step is a float 0.1f added repeatedly, so rounding decides
        // whether the last step lands on exactly 1.
        for (float j = 0; j <= 1; j += 0.1f) {
            colorList.add(HSVColor(0, 0, j));
        }

        return colorList;
    }

    private void addFonts() {
        String fontName = "";

        // Clearing first lets this run more than once without repeating fonts.
        fonts.clear();

        fontName = "font1.ttf";
        fonts.add(fontName);

        fontName = "font2.ttf";
        fonts.add(fontName);

        fontName = "font3.ttf";
        fonts.add(fontName);

        fontName = "font4.ttf";
        fonts.add(fontName);

        fontName = "font5.ttf";
        fonts.add(fontName);

        fontName = "font6.ttf";
        fonts.add(fontName);

        // Names are kept exactly as given, mixing .ttf and .TTF, because asset names are matched
        // case-sensitively.
        fontName = "font7.TTF";
        fonts.add(fontName);

        fontName = "font8.ttf";
        fonts.add(fontName);

        fontName = "font9.TTF";
        fonts.add(fontName);

        fontName = "font10.TTF";
        fonts.add(fontName);

        fontName = "font11.TTF";
        fonts.add(fontName);

        fontName = "font12.ttf";
        fonts.add(fontName);

        fontName = "font13.ttf";
        fonts.add(fontName);

        fontName = "font14.ttf";
        fonts.add(fontName);

        fontName = "font15.ttf";
        fonts.add(fontName);

        fontName = "font16.ttf";
        fonts.add(fontName);

        fontName = "font17.ttf";
        fonts.add(fontName);

        fontName = "font18.ttf";
        fonts.add(fontName);

        fontName = "font19.ttf";
        fonts.add(fontName);

        fontName = "font20.TTF";
        fonts.add(fontName);

        fontName = "font21.ttf";
        fonts.add(fontName);

        fontName = "font22.ttf";
        fonts.add(fontName);

        fontName = "font23.TTF";
        fonts.add(fontName);

        fontName = "font24.TTF";
        fonts.add(fontName);

        fontName = "font25.ttf";
        fonts.add(fontName);
    }


    private void addStickerView(int res_Id) {
        final StickerView stickerView = new StickerView(this);

        stickerView.setImageResource(res_Id);
        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Drops the sticker from both the tracking list and the canvas, so it is neither
                // drawn nor captured on save.
                mStickers.remove(stickerView);
                fl_Main.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView mCurrentViews) {
                // Only one sticker is in edit mode at a time: the previous one loses its border
                // before the touched one gains it.
                mCurrentView.setInEdit(false);
                mCurrentView = mCurrentViews;
                mCurrentViews.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mStickers. Nothing already last is moved. Only
                // the list order changes here; the child order inside fl_Main is untouched.
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mStickers.remove(position);
                mStickers.add(mStickers.size(), stickerTemp);
            }
        });

        // The sticker fills the main frame, so it is part of the bitmap that getMainFrameBitmap
        // captures.
        fl_Main.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStickers.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private void bindView() {
        fl_Main = findViewById(R.id.fl_Main);
        fl_Fragment = findViewById(R.id.fl_Collage_Fragment);
        fl_Fragment.setOnClickListener(this);
        fl_Sticker = findViewById(R.id.fl_Sticker);
        iv_Fl_Frame = findViewById(R.id.iv_Fl_Frame);
        ivBack = findViewById(R.id.back);
        ivSave = findViewById(R.id.save);
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);

        // Linear Layouts
        llTemplates = findViewById(R.id.ll_Templates);
        // Templates is the panel selected at start, so only it gets the highlight color.
        llTemplates.setOnClickListener(this);
        llTemplates.setBackgroundColor(getResources().getColor(R.color.custom_main));

        llShadow = findViewById(R.id.ll_Shadow);
        llShadow.setOnClickListener(this);

        llSpace = findViewById(R.id.ll_Space);
        llSpace.setOnClickListener(this);

        llBg = findViewById(R.id.ll_Bg);
        llBg.setOnClickListener(this);

        llText = findViewById(R.id.ll_Text);
        llText.setOnClickListener(this);

        llSticker = findViewById(R.id.ll_Sticker);
        llSticker.setOnClickListener(this);

        llFrame = findViewById(R.id.ll_Frame);
        llFrame.setOnClickListener(this);

        ll_sp_Panel = findViewById(R.id.ll_sp_Panel);

        // The panel layouts above must be bound before any collage is shown, because
        // displayCollage toggles llShadow, llSpace and llBg.
        setSeekBars();

        // A fresh, empty list for the setCollageList calls below to fill.
        collageList = new ArrayList<>();
        fl_Fragment.removeAllViews();

        // Collage List
        grid_Collage1 = findViewById(R.id.hlv_Collage);

        // size picks the starting layout and its template list. 10 and 11 are further two-photo
        // layouts, so they reuse the two-photo list. Any other value shows no collage and leaves
        // collageList empty.
        if (size == 1) {
            Fragment newFragment = new Collage_1_1();
            String fragTag = "Collage_1_1";

            displayCollage(newFragment, fragTag, true);
            setCollageList1();
        } else if (size == 2) {
            Fragment newFragment = new Collage_2_7();
            String fragTag = "Collage_2_7";

            displayCollage(newFragment, fragTag, true);
            setCollageList2();
        } else if (size == 10) {
            Fragment newFragment = new Collage_2_9();
            String fragTag = "Collage_2_9";

            displayCollage(newFragment, fragTag, true);
            setCollageList2();
        } else if (size == 11) {
            Fragment newFragment = new Collage_2_10();
            String fragTag = "Collage_2_10";

            displayCollage(newFragment, fragTag, true);
            setCollageList2();
        } else if (size == 3) {
            Fragment newFragment = new Collage_3_19();
            String fragTag = "Collage_3_19";

            displayCollage(newFragment, fragTag, true);
            setCollageList3();
        } else if (size == 4) {
            Fragment newFragment = new Collage_4_29();
            String fragTag = "Collage_4_29";

            displayCollage(newFragment, fragTag, true);
            setCollageList4();
        } else if (size == 5) {
            Fragment newFragment = new Collage_5_17();
            String fragTag = "Collage_5_17";

            displayCollage(newFragment, fragTag, true);
            setCollageList5();
        } else if (size == 6) {
            Fragment newFragment = new Collage_6_19();
            String fragTag = "Collage_6_19";

            // This layout passes false, which hides the shadow, space and background panels.
            displayCollage(newFragment, fragTag, false);
            setCollageList6();
        } else if (size == 7) {
            Fragment newFragment = new Collage_7_1();
            String fragTag = "Collage_7_1";

            displayCollage(newFragment, fragTag, true);
            setCollageList7();
        } else if (size == 8) {
            Fragment newFragment = new Collage_8_1();
            String fragTag = "Collage_8_1";

            displayCollage(newFragment, fragTag, true);
            setCollageList8();
        } else if (size == 9) {
            Fragment newFragment = new Collage_9_1();
            String fragTag = "Collage_9_1";

            displayCollage(newFragment, fragTag, true);
            setCollageList9();
        }

        grid_Collage1.setVisibility(View.VISIBLE);
        // Frame List
        grid_Frames = findViewById(R.id.hlv_Frame);
        setFrameList();

        // Gradient List
        grid_Gradient = findViewById(R.id.hlv_Gradient);
        setGradientList();

        // Background List
        grid_Bg = findViewById(R.id.hlv_Background);
        setBackgroundList();
    }

    private void create_Save_Image() {
        // The main frame is captured before finish() so the view is still laid out. The bitmap is
        // kept in a static field where the next screen can reach it.
        finalEditedImage = getMainFrameBitmap(fl_Main);

        saveImage(finalEditedImage);

        Intent intent = new Intent(getApplicationContext(), ShareActivity1.class);
        startActivityForResult(intent, FINAL_SAVE);

        this.finish();

        showAdmobInter();
    }

    /**
     * Replaces whatever collage fragment is shown and records the tag in selectedFragment. is
     * controls whether the shadow, space and background panels are shown.
     */
    private void displayCollage(android.app.Fragment newFragment, String fragTag, boolean is) {
        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fl_Collage_Fragment, newFragment, fragTag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Each switch goes on the back stack, so Back steps through earlier layouts before leaving
        // the activity.
        ft.addToBackStack(null);
        ft.commit();
        selectedFragment = fragTag;
        if (is) {
            llShadow.setVisibility(View.VISIBLE);
            llSpace.setVisibility(View.VISIBLE);
            llBg.setVisibility(View.VISIBLE);
        } else {
            llShadow.setVisibility(View.GONE);
            llSpace.setVisibility(View.GONE);
            llBg.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a view that has already been laid out. A zero width or height makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap getMainFrameBitmap(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Works for views not yet on screen too. An unmeasured view is measured and laid out at its
     * own size from the origin. A measured view is drawn at its current width and height.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(-2, -2);

            // b and c are static and are replaced on every call, so each call returns a new bitmap
            // and earlier results are not reused.
            b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }

        view.draw(c);

        return b;
    }

    private void openGallery() {
        // The pick result comes back under request code RE_GALLERY (2).
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhotoIntent, RE_GALLERY);
    }

    private void saveImage(Bitmap b) {
        Log.v("TAG", "saveImageInCache is called");
        File file = null;

        File defDir = Environment.getExternalStorageDirectory();
        File dir = new File(defDir.getAbsolutePath() + "/" + Glob.app_name);

        dir.mkdirs();

        // fileCount goes up by one on every save and is stored. The file name below does not use
        // it.
        getCount = SharedPreference.getPreferenceCount(getApplicationContext(), "fileCount", 0);
        getCount = getCount + 1;
        SharedPreference.setPreferenceCount(getApplicationContext(), "fileCount", getCount);

        getCount = SharedPreference.getPreferenceCount(getApplicationContext(), "fileCount", 0);

        // The name holds only the 12-hour clock time, for example Family_Photo_Collage_03:15:42
        // PM.jpeg. Two saves made at the same clock time get the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        String currentDateandTime = sdf.format(new Date());
        String fname = "Family_Photo_Collage_" + currentDateandTime + ".jpeg";
        file = new File(dir, fname);

        File to = new File(dir, fname);
        file.renameTo(to);

        String get_image_uri = "file://" + defDir.getAbsolutePath() + "/" + Glob.app_name + "/" + fname;

        // Set before the write, so it holds this path even if writing fails.
        urlForShareImage = defDir.getAbsolutePath() + "/" + Glob.app_name + "/" + fname;
        Log.d("cache uri=", get_image_uri);
        try {
            OutputStream fOut = new FileOutputStream(file);
            // JPEG at quality 100; transparent areas of the capture do not keep their alpha in
            // JPEG.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Asks the media scanner to index the new file so it shows up in gallery apps.
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(get_image_uri)));
            sendBroadcast(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setArraylistForBackground() {
        backgroundList = new ArrayList<>();

        // Position 0 is the no-background entry and position 1 the gallery entry. Both use one
        // drawable for thumbnail and image. Real backgrounds start at position 2, each pairing a
        // thumbnail with its full image.
        FrameModel frameModel = new FrameModel(R.drawable.ic_panel_none, R.drawable.ic_panel_none);
        backgroundList.add(frameModel);

        FrameModel frameModel1 = new FrameModel(R.drawable.ic_gallery2, R.drawable.ic_gallery2);
        backgroundList.add(frameModel1);

        FrameModel frameModel2 = new FrameModel(R.drawable.thumb_bg_1, R.drawable.bg_1);
        backgroundList.add(frameModel2);

        FrameModel frameModel3 = new FrameModel(R.drawable.thumb_bg_2, R.drawable.bg_2);
        backgroundList.add(frameModel3);

        FrameModel frameModel4 = new FrameModel(R.drawable.thumb_bg_3, R.drawable.bg_3);
        backgroundList.add(frameModel4);

        FrameModel frameModel5 = new FrameModel(R.drawable.thumb_bg_4, R.drawable.bg_4);
        backgroundList.add(frameModel5);

        FrameModel frameModel6 = new FrameModel(R.drawable.thumb_bg_5, R.drawable.bg_5);
        backgroundList.add(frameModel6);

        FrameModel frameModel7 = new FrameModel(R.drawable.thumb_bg_6, R.drawable.bg_6);
        backgroundList.add(frameModel7);

        FrameModel frameModel8 = new FrameModel(R.drawable.thumb_bg_7, R.drawable.bg_7);
        backgroundList.add(frameModel8);

        FrameModel frameModel9 = new FrameModel(R.drawable.thumb_bg_8, R.drawable.bg_8);
        backgroundList.add(frameModel9);

        FrameModel frameModel10 = new FrameModel(R.drawable.thumb_bg_9, R.drawable.bg_9);
        backgroundList.add(frameModel10);

        FrameModel frameModel11 = new FrameModel(R.drawable.thumb_bg_10, R.drawable.bg_10);
        backgroundList.add(frameModel11);

        FrameModel frameModel12 = new FrameModel(R.drawable.thumb_bg_11, R.drawable.bg_11);
        backgroundList.add(frameModel12);

        FrameModel frameModel13 = new FrameModel(R.drawable.thumb_bg_12, R.drawable.bg_12);
        backgroundList.add(frameModel13);

        FrameModel frameModel14 = new FrameModel(R.drawable.thumb_bg_13, R.drawable.bg_13);
        backgroundList.add(frameModel14);

        FrameModel frameModel15 = new FrameModel(R.drawable.thumb_bg_14, R.drawable.bg_14);
        backgroundList.add(frameModel15);

        FrameModel frameModel16 = new FrameModel(R.drawable.thumb_bg_15, R.drawable.bg_15);
        backgroundList.add(frameModel16);


    }

    /**
     * These setters append to collageList, so each one expects the empty list made in bindView.
     * Calling one twice repeats its entries.
     */
    private void setArraylistForCollage1() {
        collageList.add(R.drawable.shape1_thumb);
        collageList.add(R.drawable.shape2_thumb);
        collageList.add(R.drawable.shape3_thumb);
        collageList.add(R.drawable.shape4_thumb);
        collageList.add(R.drawable.shape5_thumb);
        collageList.add(R.drawable.shape6_thumb);
        collageList.add(R.drawable.shape7_thumb);
        collageList.add(R.drawable.shape8_thumb);
        collageList.add(R.drawable.shape9_thumb);
        collageList.add(R.drawable.shape10_thumb);
    }

    /**
     * The order here is the order shown in the template strip, and it does not follow the drawable
     * numbering.
     */
    private void setArraylistForCollage2() {
        collageList.add(R.drawable.family_2_11);
        collageList.add(R.drawable.family_2_12);
        collageList.add(R.drawable.family_2_13);
        collageList.add(R.drawable.family_2_10);
        collageList.add(R.drawable.g2_2);
        collageList.add(R.drawable.g2_3);
        collageList.add(R.drawable.g2_1);
        collageList.add(R.drawable.g2_4);
        collageList.add(R.drawable.g2_5);
        collageList.add(R.drawable.g2_6);
    }

    private void setArraylistForCollage3() {
        collageList.add(R.drawable.family_3_1);
        collageList.add(R.drawable.family_3_2);
        collageList.add(R.drawable.family_3_3);
        collageList.add(R.drawable.family_3_4);
        collageList.add(R.drawable.g3_2);
        collageList.add(R.drawable.g3_1);
        collageList.add(R.drawable.g3_3);
        collageList.add(R.drawable.g3_4);
        collageList.add(R.drawable.g3_5);
        collageList.add(R.drawable.g3_6);
        collageList.add(R.drawable.g3_7);
        collageList.add(R.drawable.g3_8);
        collageList.add(R.drawable.g3_9);
        collageList.add(R.drawable.g3_10);
        collageList.add(R.drawable.g3_11);
        collageList.add(R.drawable.g3_12);
        collageList.add(R.drawable.g3_13);
        collageList.add(R.drawable.g3_14);
    }


}
