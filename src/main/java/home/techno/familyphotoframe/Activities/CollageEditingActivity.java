/*
 * Takes the list of picked image URIs and uses its size to choose a starting collage fragment and
 * to fill the horizontal layout strip for that photo count. A layout pick swaps the fragment in
 * fl_Collage_Fragment under a text tag kept in selectedFragment. The background, gradient, gallery
 * and corner controls find the shown fragment again by that tag and cast it to the class of the
 * same name. Stickers and text bitmaps become StickerView children of fl_Main and are tracked in
 * mStickers. Saving draws fl_Main into one bitmap, writes it as a JPEG, opens the share screen and
 * finishes.
 */
package home.techno.familyphotoframe.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import home.techno.familyphotoframe.Adapters.BackGroundAdapter;
import home.techno.familyphotoframe.Adapters.CollageAdapter2;
import home.techno.familyphotoframe.Adapters.FrameAdapter;
import home.techno.familyphotoframe.Adapters.FrameModel;
import home.techno.familyphotoframe.Adapters.GradientAdapter;
import home.techno.familyphotoframe.Adapters.StickerAdapter;
import home.techno.familyphotoframe.Collage5.Collage_5_10;
import home.techno.familyphotoframe.Collage5.Collage_5_11;
import home.techno.familyphotoframe.Collage5.Collage_5_12;
import home.techno.familyphotoframe.Collage5.Collage_5_13;
import home.techno.familyphotoframe.Collage5.Collage_5_14;
import home.techno.familyphotoframe.Collage5.Collage_5_15;
import home.techno.familyphotoframe.Collage5.Collage_5_16;
import home.techno.familyphotoframe.Collage5.Collage_5_17;
import home.techno.familyphotoframe.Collage5.Collage_5_18;
import home.techno.familyphotoframe.Collage5.Collage_5_19;
import home.techno.familyphotoframe.Collage5.Collage_5_1;
import home.techno.familyphotoframe.Collage5.Collage_5_20;
import home.techno.familyphotoframe.Collage5.Collage_5_2;
import home.techno.familyphotoframe.Collage5.Collage_5_3;
import home.techno.familyphotoframe.Collage5.Collage_5_4;
import home.techno.familyphotoframe.Collage5.Collage_5_5;
import home.techno.familyphotoframe.Collage5.Collage_5_6;
import home.techno.familyphotoframe.Collage5.Collage_5_7;
import home.techno.familyphotoframe.Collage5.Collage_5_8;
import home.techno.familyphotoframe.Collage5.Collage_5_9;
import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.NewAddText.CardFontStyleAdapter;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.SharedPreference;
import home.techno.familyphotoframe.collage1.Collage_1_10;
import home.techno.familyphotoframe.collage1.Collage_1_1;
import home.techno.familyphotoframe.collage1.Collage_1_2;
import home.techno.familyphotoframe.collage1.Collage_1_3;
import home.techno.familyphotoframe.collage1.Collage_1_4;
import home.techno.familyphotoframe.collage1.Collage_1_5;
import home.techno.familyphotoframe.collage1.Collage_1_6;
import home.techno.familyphotoframe.collage1.Collage_1_7;
import home.techno.familyphotoframe.collage1.Collage_1_8;
import home.techno.familyphotoframe.collage1.Collage_1_9;
import home.techno.familyphotoframe.collage2.Collage_2_10;
import home.techno.familyphotoframe.collage2.Collage_2_1;
import home.techno.familyphotoframe.collage2.Collage_2_2;
import home.techno.familyphotoframe.collage2.Collage_2_3;
import home.techno.familyphotoframe.collage2.Collage_2_4;
import home.techno.familyphotoframe.collage2.Collage_2_5;
import home.techno.familyphotoframe.collage2.Collage_2_6;
import home.techno.familyphotoframe.collage2.Collage_2_7;
import home.techno.familyphotoframe.collage2.Collage_2_8;
import home.techno.familyphotoframe.collage2.Collage_2_9;
import home.techno.familyphotoframe.collage3.Collage_3_10;
import home.techno.familyphotoframe.collage3.Collage_3_11;
import home.techno.familyphotoframe.collage3.Collage_3_12;
import home.techno.familyphotoframe.collage3.Collage_3_13;
import home.techno.familyphotoframe.collage3.Collage_3_14;
import home.techno.familyphotoframe.collage3.Collage_3_15;
import home.techno.familyphotoframe.collage3.Collage_3_16;
import home.techno.familyphotoframe.collage3.Collage_3_17;
import home.techno.familyphotoframe.collage3.Collage_3_18;
import home.techno.familyphotoframe.collage3.Collage_3_19;
import home.techno.familyphotoframe.collage3.Collage_3_1;
import home.techno.familyphotoframe.collage3.Collage_3_20;
import home.techno.familyphotoframe.collage3.Collage_3_22;
import home.techno.familyphotoframe.collage3.Collage_3_23;
import home.techno.familyphotoframe.collage3.Collage_3_2;
import home.techno.familyphotoframe.collage3.Collage_3_3;
import home.techno.familyphotoframe.collage3.Collage_3_4;
import home.techno.familyphotoframe.collage3.Collage_3_5;
import home.techno.familyphotoframe.collage3.Collage_3_6;
import home.techno.familyphotoframe.collage3.Collage_3_7;
import home.techno.familyphotoframe.collage3.Collage_3_8;
import home.techno.familyphotoframe.collage3.Collage_3_9;
import home.techno.familyphotoframe.collage4.Collage_4_10;
import home.techno.familyphotoframe.collage4.Collage_4_11;
import home.techno.familyphotoframe.collage4.Collage_4_12;
import home.techno.familyphotoframe.collage4.Collage_4_13;
import home.techno.familyphotoframe.collage4.Collage_4_14;
import home.techno.familyphotoframe.collage4.Collage_4_15;
import home.techno.familyphotoframe.collage4.Collage_4_16;
import home.techno.familyphotoframe.collage4.Collage_4_17;
import home.techno.familyphotoframe.collage4.Collage_4_18;
import home.techno.familyphotoframe.collage4.Collage_4_19;
import home.techno.familyphotoframe.collage4.Collage_4_1;
import home.techno.familyphotoframe.collage4.Collage_4_20;
import home.techno.familyphotoframe.collage4.Collage_4_21;
import home.techno.familyphotoframe.collage4.Collage_4_22;
import home.techno.familyphotoframe.collage4.Collage_4_23;
import home.techno.familyphotoframe.collage4.Collage_4_24;
import home.techno.familyphotoframe.collage4.Collage_4_25;
import home.techno.familyphotoframe.collage4.Collage_4_26;
import home.techno.familyphotoframe.collage4.Collage_4_27;
import home.techno.familyphotoframe.collage4.Collage_4_28;
import home.techno.familyphotoframe.collage4.Collage_4_29;
import home.techno.familyphotoframe.collage4.Collage_4_2;
import home.techno.familyphotoframe.collage4.Collage_4_30;
import home.techno.familyphotoframe.collage4.Collage_4_31;
import home.techno.familyphotoframe.collage4.Collage_4_32;
import home.techno.familyphotoframe.collage4.Collage_4_3;
import home.techno.familyphotoframe.collage4.Collage_4_4;
import home.techno.familyphotoframe.collage4.Collage_4_5;
import home.techno.familyphotoframe.collage4.Collage_4_6;
import home.techno.familyphotoframe.collage4.Collage_4_7;
import home.techno.familyphotoframe.collage4.Collage_4_8;
import home.techno.familyphotoframe.collage4.Collage_4_9;
import home.techno.familyphotoframe.collage6.Collage_6_10;
import home.techno.familyphotoframe.collage6.Collage_6_11;
import home.techno.familyphotoframe.collage6.Collage_6_12;
import home.techno.familyphotoframe.collage6.Collage_6_13;
import home.techno.familyphotoframe.collage6.Collage_6_14;
import home.techno.familyphotoframe.collage6.Collage_6_15;
import home.techno.familyphotoframe.collage6.Collage_6_16;
import home.techno.familyphotoframe.collage6.Collage_6_17;
import home.techno.familyphotoframe.collage6.Collage_6_18;
import home.techno.familyphotoframe.collage6.Collage_6_19;
import home.techno.familyphotoframe.collage6.Collage_6_1;
import home.techno.familyphotoframe.collage6.Collage_6_20;
import home.techno.familyphotoframe.collage6.Collage_6_21;
import home.techno.familyphotoframe.collage6.Collage_6_22;
import home.techno.familyphotoframe.collage6.Collage_6_2;
import home.techno.familyphotoframe.collage6.Collage_6_3;
import home.techno.familyphotoframe.collage6.Collage_6_4;
import home.techno.familyphotoframe.collage6.Collage_6_5;
import home.techno.familyphotoframe.collage6.Collage_6_6;
import home.techno.familyphotoframe.collage6.Collage_6_7;
import home.techno.familyphotoframe.collage6.Collage_6_8;
import home.techno.familyphotoframe.collage6.Collage_6_9;
import home.techno.familyphotoframe.collage7.Collage_7_1;
import home.techno.familyphotoframe.collage7.Collage_7_2;
import home.techno.familyphotoframe.collage7.Collage_7_3;
import home.techno.familyphotoframe.collage7.Collage_7_4;
import home.techno.familyphotoframe.collage7.Collage_7_5;
import home.techno.familyphotoframe.collage7.Collage_7_6;
import home.techno.familyphotoframe.collage7.Collage_7_7;
import home.techno.familyphotoframe.collage7.Collage_7_8;
import home.techno.familyphotoframe.collage8.Collage_8_1;
import home.techno.familyphotoframe.collage8.Collage_8_2;
import home.techno.familyphotoframe.collage8.Collage_8_3;
import home.techno.familyphotoframe.collage8.Collage_8_4;
import home.techno.familyphotoframe.collage8.Collage_8_5;
import home.techno.familyphotoframe.collage8.Collage_8_6;
import home.techno.familyphotoframe.collage8.Collage_8_7;
import home.techno.familyphotoframe.collage8.Collage_8_8;
import home.techno.familyphotoframe.collage9.Collage_9_1;
import home.techno.familyphotoframe.collage9.Collage_9_2;
import home.techno.familyphotoframe.collage9.Collage_9_3;
import home.techno.familyphotoframe.collage9.Collage_9_4;
import home.techno.familyphotoframe.collage9.Collage_9_5;
import home.techno.familyphotoframe.collage9.Collage_9_6;
import home.techno.familyphotoframe.collage9.Collage_9_7;
import home.techno.familyphotoframe.collage9.Collage_9_8;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;
import home.techno.familyphotoframe.stickerviewNew.CustomTextView;
import home.techno.familyphotoframe.stickerviewNew.OnTouch;
import home.techno.familyphotoframe.stickerviewNew.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Editing screen for a collage of the images picked in ImagePickerActivity. Bottom tabs toggle
 * their own panel and close the others, and the text tab builds text bitmaps. Layouts, frames,
 * gradients and backgrounds come from fixed drawable lists.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener {
    /**
     * fl_Main is the container that receives the sticker and text views, and it is the view drawn
     * into the saved bitmap. fl_Fragment hosts the collage fragments and is emptied in bindView
     * before the first one goes in. A tap on fl_Fragment only clears the edit borders.
     */
    private FrameLayout fl_Fragment, fl_Main, fl_Sticker;
    /**
     * Bottom tab bar and its spacing panel. Tapping a tab paints it with custom_main and the other
     * tabs with colorPrimary in onClick. llShadow, llSpace and llBg are also shown or hidden by
     * displayCollage, depending on the flag passed with each layout. ll_sp_Panel is the panel that
     * the llSpace tab toggles.
     */
    private LinearLayout llTemplates, llShadow, llBg, llText, llSticker, llSpace, llFrame, ll_sp_Panel;
    /**
     * Holds the tag of the collage currently shown and decides which branch setBackgroundResouce,
     * setBlurBackground and setCornerToImage take. It must hold one of the tags listed in those
     * switches before they run. Null makes the switch throw, and any other unknown text makes the
     * call do nothing. Matching is exact and case-sensitive.
     */
    private String selectedFragment;
    /**
     * Overlay for the frame strip. Row 0 empties it with a null drawable, and any other row sets
     * the chosen frame drawable on it. It does not depend on the collage fragment, so it keeps its
     * frame across layout picks.
     */
    private ImageView iv_Fl_Frame;

    /**
     * Holds the transaction built by the most recent displayCollage call. It is committed there
     * and not used afterwards, so each layout pick begins a fresh transaction.
     */
    private FragmentTransaction ft;

    /**
     * Drawable ids shown in the layout strip. bindView creates it empty, and at most one
     * setArraylistForCollageN call then appends to it, so a row index in the strip equals the
     * index in this list and the position the click listeners switch on.
     */
    ArrayList<Integer> collageList;
    // Declare Instance Variables
    private static final int MY_REQUEST_CODE = 5;
    /**
     * Boxed save counter mirrored in shared preferences under the key "fileCount". saveImage
     * raises it by one on each save and reads it back, and the file name is built without it.
     */
    private Integer fileCount;
    /**
     * Shared by all collage sets. Each collage tap moves its thumb back to 20.
     */
    private SeekBar sb_Corners;
    /**
     * Font and colour panels of the text dialog, reassigned each time selecttext runs. Both start
     * GONE. The font and colour buttons show one and hide the other, and the keyboard button hides
     * both.
     */
    private LinearLayout lyfontlist, lycolorlist;
    /**
     * grid_Collage1 serves all collage sets. Each setCollageListN call gives it a new adapter
     * and a new click listener, so only the set loaded last responds to taps.
     */
    private HorizontalListView grid_Collage1, grid_Frames, grid_Gradient, grid_Bg;
    /**
     * Adapter for the frame strip. Its selected position is set on each tap and followed by
     * notifyDataSetChanged, so the strip redraws with the new selection.
     */
    private FrameAdapter frameAdapter;

    /**
     * Adapter of the layout strip. Each setCollageListN call replaces it with a new one over
     * collageList. The click listeners read this field, so they mark the row on whichever adapter
     * was built last.
     */
    private CollageAdapter2 collageAdapter2;

    /**
     * Grid of fonts inside the text dialog. fontStyleAdapter feeds it the file names from fonts,
     * so a grid position is also an index into fonts.
     */
    private GridView gvfontlist;
    CardFontStyleAdapter fontStyleAdapter;
    /**
     * Rows of the frame, gradient and background strips, each built from a pair of drawable ids.
     * Row 0 of each list is the "none" entry that the click handlers treat by position, and row 1
     * of backgroundList is the gallery entry.
     */
    ArrayList<FrameModel> frameList;
    ArrayList<FrameModel> grList;
    ArrayList<FrameModel> backgroundList;
    /**
     * Keyboard button of the text dialog. Tapping it brings the soft keyboard back up and hides
     * both pickers.
     */
    private ImageView iv_keyboard;
    /**
     * Number of picked images, set in onCreate before bindView. bindView's if-chain turns it into
     * the starting layout and strip, so it must be assigned before bindView runs.
     */
    private int size;
    /**
     * Drawable id handed to the shown collage by setBackgroundResouce. The background strip and
     * the gradient strip both write it, so the most recent pick from either one wins. Being static
     * and public, it keeps its value after this screen closes and can be read by other classes.
     */
    public static int BgId;
    /**
     * Bitmap and canvas used by the static loadBitmapFromView. Each call replaces both with new
     * objects, and the method returns the bitmap stored in b at that moment.
     */
    private static Bitmap b;
    private static Canvas c;
    private ImageView ivBack, ivSave;
    /**
     * Side length in pixels of each colour swatch in the text dialog's colour grid. getView sets
     * both width and height to it, so each swatch is 80 by 80.
     */
    private static int columnWidth = 80;
    /**
     * Sticker grid adapter. It is rebuilt when the sticker dialog opens and again after each
     * category button tap.
     */
    private StickerAdapter stickerAdapter;
    /**
     * Adapters for the gradient and background strips, kept in fields so that their click
     * listeners can move the selected row and redraw.
     */
    private GradientAdapter gradientAdapter;
    private BackGroundAdapter backGroundAdapter;
    /**
     * Sticker drawable ids shown in the dialog grid. showStickerDialog creates the list, the
     * category buttons clear and refill it, and the grid's click listener reads the tapped id from
     * it.
     */
    private ArrayList<Integer> stickerlist;
    /**
     * Interstitial ad, rebuilt and loaded in each onResume. showAdmobInter shows it only once it
     * reports that it has loaded.
     */
    private InterstitialAd mInterstitialAd;
    public static String SelectedImg = "";
    /**
     * Absolute path of the last saved JPEG. saveImage writes it before the write and clears it to
     * null when the write fails, and create_Save_Image checks it before moving on to the share
     * screen.
     */
    public static String urlForShareImage;
    public static Boolean isChanged = false;
    public static Uri selectedUri;

    /**
     * Request code for the gallery pick started from row 1 of the background strip.
     * onActivityResult matches on it to route the picked image to setBlurBackground.
     */
    private static final int RE_GALLERY = 2;

    /**
     * Bitmap of fl_Main taken on save. It is stored in this public static field before saveImage
     * writes it to disk.
     */
    public static Bitmap finalEditedImage;
    /**
     * Request code used when starting the share screen. A RESULT_OK reply with this code makes
     * onActivityResult set RESULT_OK on this screen and finish it.
     */
    public static final int FINAL_SAVE = 20;

    // Variables for keyboard controller
    private Typeface type;
    /**
     * Input method service. It is fetched when the text dialog opens and used again by the done
     * button to hide the keyboard.
     */
    InputMethodManager imm;
    /**
     * Text field of the current text dialog, reassigned on each open. The done button reads its
     * text, typeface, colours and gravity.
     */
    private EditText edittext;
    /**
     * Toggle state of the bottom tabs. true means the tab's next tap shows its panel, and false
     * means the next tap hides it. A tap on one tab flips its own flag and sets the others back to
     * true, because the same tap closes their panels.
     */
    private Boolean flagTemplate = true, flagShadow = true, flagSpace = true, flagBg = true, flagText = true, flagSticker = true, flagFrame = true, flagSnapText = true;
    /**
     * Text view and sticker currently in edit mode. setCurrentEdit and setCurrentEditForText turn
     * off the old one's border before storing the new one, so at most one of each kind shows its
     * border.
     */
    private CustomTextView mCurrentTextView;
    private StickerView mCurrentView;
    /**
     * Corner level sent to setCornerToImage, which doubles it before passing it on. The slider
     * writes it, and each layout pick resets it to 20. The starting 10 is what a background or
     * gradient pick uses until the slider or a layout pick changes it.
     */
    private int cornerRadious = 10;

    // Sticker views
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * Toolbar buttons of the text dialog, looked up again each time it opens.
     */
    private ImageView iv_done, iv_gravity, iv_fontstyle, iv_color;
    /**
     * Grid of colour swatches in the text dialog, filled from HSVColors.
     */
    private GridView gvcolorlist;
    /**
     * Asset file names of the fonts. addFonts refills it, and the position picked in the font grid
     * is an index into it.
     */
    ArrayList<String> fonts = new ArrayList<>();
    /**
     * Last colour picked in the text dialog, as an ARGB int. It starts as opaque white, and
     * selecttext resets it to Color.WHITE on each open.
     */
    private int mPickedColor = 0xFFFFFFFF;
    /**
     * Alignment state for the gravity button: 0 at the start and after centre, 1 after right, 2
     * after left. Each tap reads it to pick the next alignment.
     */
    private int w = 0;
    /**
     * Picked image URIs. onCreate points this at ImagePickerActivity.mSelectedImages, so both
     * names refer to the same list object, and the empty list created here is replaced there.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    // Clears the edit border of the current sticker and text view
    OnTouch onTouch = new OnTouch() {
        // Both fields are checked for null because either may not have been set yet, for example
        // before any sticker has been added.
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
     * Builds an opaque colour with alpha 255 from a hue in degrees and a saturation and value in 0
     * to 1. Example: HSVColor(120, 1, 1) is pure green, 0xFF00FF00.
     */
    public static int HSVColor(float Hue, float Saturation, float Value) {
        return Color.HSVToColor(255, new float[]{Hue, Saturation, Value});
    }

    /**
     * Builds the swatch list for the text colour grid in four bands: full-strength hues, lighter
     * tints, darker shades, then greys. Hues step by 20 from 0 to 360, which gives 19 values, and
     * since 0 and 360 both give red, each hue band starts and ends on the same colour. The list is
     * raw and holds Integer values, which the colour adapter and click listener cast back.
     */
    public static ArrayList HSVColors() {
        ArrayList colorList = new ArrayList();
        int i = 0;

        // Band one holds 19 hues at full saturation and value, entries 0 to 18. For example, i =
        // 60 gives yellow, 0xFFFFFF00.
        for (i = 0; i <= 360; i += 20) {
            colorList.add(HSVColor(i, 1.f, 1.f));
        }

        // Band two holds three lighter tints per hue, grouped by hue, 57 entries in all. Entries
        // 19, 20 and 21 are red at saturation 0.25, 0.5 and 0.75, and entry 22 starts hue 20.
        for (i = 0; i <= 360; i += 20) {
            colorList.add(HSVColor(i, 1 / 4.f, 1.f));
            colorList.add(HSVColor(i, 2 / 4.f, 1.f));
            colorList.add(HSVColor(i, 3 / 4.f, 1.f));
        }

        // Band three holds two darker shades per hue at value 0.5 and 0.75, 38 entries, again
        // grouped by hue.
        for (i = 0; i <= 360; i += 20) {
            colorList.add(HSVColor(i, 1.f, 1 / 2.f));
            colorList.add(HSVColor(i, 1.f, 3 / 4.f));
        }

        // Band four holds greys with saturation 0, rising from black at value 0 in float steps of
        // 0.1.
        for (float j = 0; j <= 1; j += 0.1f) {
            colorList.add(HSVColor(0, 0, j));
        }

        return colorList;
    }

    /**
     * Refills fonts with 25 asset file names in a fixed order, and the font grid's positions index
     * this list. It clears the list first, so opening the text dialog again does not duplicate the
     * names.
     */
    private void addFonts() {
        String fontName = "";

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

        // Names are used as asset paths exactly as written, and asset lookup matches case, so the
        // upper-case .TTF extensions here must match the stored file names.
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


    /**
     * Adds a drawable sticker picked in the sticker dialog. A new StickerView showing the resource
     * goes on top of fl_Main, joins the end of mStickers and becomes the view in edit mode. Its
     * listener handles delete, edit and bring-to-top for that one view.
     */
    private void addStickerView(int res_Id) {
        final StickerView stickerView = new StickerView(this);

        stickerView.setImageResource(res_Id);
        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Delete drops the view from both the list and fl_Main, so later onTop lookups no
                // longer see it.
                mStickers.remove(stickerView);
                fl_Main.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView editedSticker) {
                // The previous sticker loses its border before the tapped one gets it.
                // mCurrentView is not null here, because setCurrentEdit stored a sticker when this
                // one was added.
                mCurrentView.setInEdit(false);
                mCurrentView = editedSticker;
                editedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mStickers. When it is already last, indexOf
                // equals size - 1 and nothing changes. With three stickers and position 1, it is
                // removed and appended, giving the order 0, 2, 1. Only the list order changes
                // here, and fl_Main's child order is not touched.
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mStickers.remove(position);
                mStickers.add(mStickers.size(), stickerTemp);
            }
        });

        // The RelativeLayout params carry only MATCH_PARENT width and height. fl_Main is a
        // FrameLayout, so it converts them to its own params, and the sticker view covers the
        // whole container.
        fl_Main.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStickers.add(stickerView);
        // Runs last so the new sticker is the one in edit mode and the earlier one's border is
        // cleared.
        setCurrentEdit(stickerView);
    }

    /**
     * Looks up the views, wires the click listeners, then builds the starting collage and the four
     * strips. The tab views are looked up before the size chain because displayCollage changes the
     * visibility of llShadow, llSpace and llBg. The frame, gradient and background strips do not
     * depend on the photo count and are built last.
     */
    private void bindView() {
        fl_Main = findViewById(R.id.fl_Main);
        fl_Fragment = findViewById(R.id.fl_Collage_Fragment);
        // A tap on the collage area reaches onClick, which only clears the edit borders of the
        // current sticker and text view.
        fl_Fragment.setOnClickListener(this);
        fl_Sticker = findViewById(R.id.fl_Sticker);
        iv_Fl_Frame = findViewById(R.id.iv_Fl_Frame);
        ivBack = findViewById(R.id.back);
        ivSave = findViewById(R.id.save);
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);

        // Linear Layouts
        llTemplates = findViewById(R.id.ll_Templates);
        llTemplates.setOnClickListener(this);
        // Templates starts highlighted, matching the layout strip that this method makes visible
        // further down.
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

        // Wires the corner slider. The layout strips built below call sb_Corners.setProgress from
        // their click listeners.
        setSeekBars();

        // New empty list, so the strip for this size starts from nothing. The
        // setArraylistForCollageN methods only append.
        collageList = new ArrayList<>();
        // Empties the fragment container before the first collage fragment is placed in it.
        fl_Fragment.removeAllViews();

        // Collage List
        grid_Collage1 = findViewById(R.id.hlv_Collage);

        // size picks the starting layout and its template list. 10 and 11 are further two-photo
        // layouts, so they reuse the two-photo list. Any other value shows no collage and leaves
        // collageList empty. The plain grids that start groups 2 to 6, like the first four strip
        // positions of those groups, have no background or rounded slots, so they pass false.
        if (size == 1) {
            Fragment newFragment = new Collage_1_1();
            String fragTag = "Collage_1_1";

            displayCollage(newFragment, fragTag, true);
            setCollageList1();
        } else if (size == 2) {
            Fragment newFragment = new Collage_2_7();
            String fragTag = "Collage_2_7";

            displayCollage(newFragment, fragTag, false);
            setCollageList2();
        } else if (size == 10) {
            Fragment newFragment = new Collage_2_9();
            String fragTag = "Collage_2_9";

            displayCollage(newFragment, fragTag, false);
            setCollageList2();
        } else if (size == 11) {
            Fragment newFragment = new Collage_2_10();
            String fragTag = "Collage_2_10";

            displayCollage(newFragment, fragTag, false);
            setCollageList2();
        } else if (size == 3) {
            Fragment newFragment = new Collage_3_19();
            String fragTag = "Collage_3_19";

            displayCollage(newFragment, fragTag, false);
            setCollageList3();
        } else if (size == 4) {
            Fragment newFragment = new Collage_4_29();
            String fragTag = "Collage_4_29";

            displayCollage(newFragment, fragTag, false);
            setCollageList4();
        } else if (size == 5) {
            Fragment newFragment = new Collage_5_17();
            String fragTag = "Collage_5_17";

            displayCollage(newFragment, fragTag, false);
            setCollageList5();
        } else if (size == 6) {
            Fragment newFragment = new Collage_6_19();
            String fragTag = "Collage_6_19";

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

        // The layout strip starts visible while flagTemplate is still true. The first Templates
        // tap therefore keeps it visible and flips the flag, and the second tap hides it.
        grid_Collage1.setVisibility(View.VISIBLE);
        // Frame List
        grid_Frames = findViewById(R.id.hlv_Frame);
        // The frame, gradient and background strips get their lists and listeners once here,
        // whatever the photo count.
        setFrameList();

        // Gradient List
        grid_Gradient = findViewById(R.id.hlv_Gradient);
        setGradientList();

        // Background List
        grid_Bg = findViewById(R.id.hlv_Background);
        setBackgroundList();
    }

    /**
     * Save path: draws fl_Main into a bitmap, writes it through saveImage, then hands over to the
     * share screen. saveImage reports failure by leaving urlForShareImage null, so a failed write
     * shows a toast and keeps the user on this screen with nothing else changed.
     */
    private void create_Save_Image() {
        // The snapshot is whatever fl_Main draws at this moment, including the sticker and text
        // views. onClick clears the edit borders just before calling this, so they are not drawn
        // into it.
        finalEditedImage = getMainFrameBitmap(fl_Main);

        saveImage(finalEditedImage);
        if (urlForShareImage == null) {
            Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
            return;
        }

        // Starts the share screen with the FINAL_SAVE request code, then finishes this activity
        // and tries to show the interstitial.
        Intent intent = new Intent(getApplicationContext(), ShareActivity1.class);
        startActivityForResult(intent, FINAL_SAVE);

        this.finish();

        showAdmobInter();
    }

    /**
     * Replaces the fragment in fl_Collage_Fragment with newFragment under fragTag, records the tag
     * as selectedFragment, and shows or hides the shadow, space and background tabs. The callers
     * pass true for layouts whose class has a case in the background, blur and corner switches.
     * With false the tabs are hidden, and none of the layouts opened with false has a case in
     * those switches.
     */
    private void displayCollage(android.app.Fragment newFragment, String fragTag, boolean is) {
        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fl_Collage_Fragment, newFragment, fragTag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Each pick adds a back-stack entry. super.onBackPressed may pop one of these entries, and
        // onBackPressed calls finish() afterwards in both cases.
        ft.addToBackStack(null);
        ft.commit();
        // Runs the replace at once, so that the corner, gradient and background switches that
        // follow a pick find the new fragment by its tag.
        getFragmentManager().executePendingTransactions();
        // Set after the transaction has run, so a switch that runs after this call finds the
        // fragment under this tag.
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
     * Draws a view into a new ARGB_8888 bitmap of its current laid-out size. The view must already
     * have a width and height above 0, because Bitmap.createBitmap throws for a 0 size, as with a
     * view that has not been laid out yet.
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
     * Turns a view into a bitmap even if it has never been laid out. If its measured height is 0
     * or less, it is measured with -2 for both specs and laid out from 0,0 at the measured size
     * before drawing. Otherwise it is laid out at its current bounds and drawn at its current
     * size. selecttext passes a new, detached ImageView, which takes the first branch.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(-2, -2);

            b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }

        // Draws into the static canvas c, which wraps the static bitmap b created in whichever
        // branch ran above.
        view.draw(c);

        return b;
    }

    /**
     * Opens the system picker for images in external media. The result comes back to
     * onActivityResult under RE_GALLERY and is passed to setBlurBackground.
     */
    private void openGallery() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhotoIntent, RE_GALLERY);
    }

    /**
     * Writes the bitmap as a JPEG into a folder named Glob.app_name at the top of external
     * storage, then asks the media scanner to index it. Success is reported only through
     * urlForShareImage: it holds the file path after a clean write and is null after an exception.
     */
    private void saveImage(Bitmap b) {
        Log.v("TAG", "saveImageInCache is called");
        File file = null;

        File defDir = Environment.getExternalStorageDirectory();
        File dir = new File(defDir.getAbsolutePath() + "/" + Glob.app_name);

        // mkdirs returns false when the folder already exists. The result is ignored, and a real
        // failure surfaces as an exception from FileOutputStream below.
        dir.mkdirs();

        // Reads the stored count with a default of 0, adds one, stores it and reads it back into
        // fileCount. After four earlier saves, for example, it becomes 5.
        fileCount = SharedPreference.getPreferenceCount(getApplicationContext(), "fileCount", 0);
        fileCount = fileCount + 1;
        SharedPreference.setPreferenceCount(getApplicationContext(), "fileCount", fileCount);

        fileCount = SharedPreference.getPreferenceCount(getApplicationContext(), "fileCount", 0);

        // The name uses the 12-hour time with an AM/PM marker and no date, e.g.
        // Family_Photo_Collage_03:15:07 PM.jpeg in an English locale. Two saves in the same second
        // get the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        String currentDateandTime = sdf.format(new Date());
        String fname = "Family_Photo_Collage_" + currentDateandTime + ".jpeg";
        file = new File(dir, fname);

        File to = new File(dir, fname);
        file.renameTo(to);

        String get_image_uri = "file://" + defDir.getAbsolutePath() + "/" + Glob.app_name + "/" + fname;

        // Set before the write, and cleared again if writing fails.
        urlForShareImage = defDir.getAbsolutePath() + "/" + Glob.app_name + "/" + fname;
        Log.d("cache uri=", get_image_uri);
        try {
            OutputStream fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG stores no alpha channel, so
            // transparent areas of the snapshot lose their transparency in the file.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Asks the media scanner to index the new file so that gallery apps list it. The
            // broadcast is sent only after the stream has been flushed and closed.
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file));
            sendBroadcast(intent1);
        } catch (Exception e) {
            e.printStackTrace();
            urlForShareImage = null;
        }
    }

    /**
     * Builds the 17 rows of the background strip. Row 0 is the "none" entry and row 1 the gallery
     * entry, and the click listener handles these two by position, so they must stay first. Rows 2
     * to 16 each supply a getFrmId value that a tap stores in BgId.
     */
    private void setArraylistForBackground() {
        backgroundList = new ArrayList<>();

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
     * Ten thumbnails for one-photo layouts. Row i opens Collage_1_(i+1) in setCollageList1, so row
     * 0 opens Collage_1_1 and row 9 opens Collage_1_10.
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
     * Ten thumbnails for two-photo layouts. Rows 0 to 3 open the plain Collage_2_7 to
     * Collage_2_10, and rows 4 onward open the other two-photo classes in the order set in
     * setCollageList2.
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

    /**
     * Three-photo thumbnails. Rows 0 to 3 open the plain layouts Collage_3_19, 3_20, 3_22 and
     * 3_23, and the later rows open the three-photo classes listed in setCollageList3's switch.
     */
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

	/**
	 * Four-photo thumbnails. Rows 0 to 3 map to Collage_4_29 to 4_32, and row 4 onward maps to
	 * Collage_4_1 upward in setCollageList4.
	 */
	private void setArraylistForCollage4() {

		collageList.add(R.drawable.family_4_1);
		collageList.add(R.drawable.family_4_3);
		collageList.add(R.drawable.family_4_4);
		collageList.add(R.drawable.family_4_5);
		collageList.add(R.drawable.g4_1);
		collageList.add(R.drawable.g4_2);
		collageList.add(R.drawable.g4_3);
		collageList.add(R.drawable.g4_4);
		collageList.add(R.drawable.g4_5);
		collageList.add(R.drawable.g4_6);
		collageList.add(R.drawable.g4_7);
		collageList.add(R.drawable.g4_8);
		collageList.add(R.drawable.g4_9);
		collageList.add(R.drawable.g4_10);
		collageList.add(R.drawable.g4_11);
		collageList.add(R.drawable.g4_12);
		collageList.add(R.drawable.g4_13);
		collageList.add(R.drawable.g4_14);
		collageList.add(R.drawable.g4_15);
		collageList.add(R.drawable.g4_16);
		collageList.add(R.drawable.g4_17);
		collageList.add(R.drawable.g4_18);
		collageList.add(R.drawable.g4_19);
		collageList.add(R.drawable.g4_20);
		collageList.add(R.drawable.g4_21);
		collageList.add(R.drawable.g4_22);
		collageList.add(R.drawable.g4_28);

	}

	/**
	 * Five-photo thumbnails, 20 rows. Rows 0 to 3 open Collage_5_17 to 5_20, and rows 4 to 19 open
	 * Collage_5_1 to 5_16.
	 */
	private void setArraylistForCollage5() {

		collageList.add(R.drawable.family_5_1);
		collageList.add(R.drawable.family_5_2);
		collageList.add(R.drawable.family_5_3);
		collageList.add(R.drawable.family_5_4);
		collageList.add(R.drawable.g5_1);
		collageList.add(R.drawable.g5_2);
		collageList.add(R.drawable.g5_3);
		collageList.add(R.drawable.g5_4);
		collageList.add(R.drawable.g5_5);
		collageList.add(R.drawable.g5_6);
		collageList.add(R.drawable.g5_7);
		collageList.add(R.drawable.g5_8);
		collageList.add(R.drawable.g5_9);
		collageList.add(R.drawable.g5_10);
		collageList.add(R.drawable.g5_11);
		collageList.add(R.drawable.g5_12);
		collageList.add(R.drawable.g5_13);
		collageList.add(R.drawable.g5_14);
		collageList.add(R.drawable.g5_15);
		collageList.add(R.drawable.g5_16);

	}

	/**
	 * Six-photo thumbnails, 22 rows. Rows 0 to 3 open Collage_6_19 to 6_22, and rows 4 to 21 open
	 * Collage_6_1 to 6_18.
	 */
	private void setArraylistForCollage6() {

		collageList.add(R.drawable.family_6_1);
		collageList.add(R.drawable.family_6_2);
		collageList.add(R.drawable.family_6_3);
		collageList.add(R.drawable.family_6_5);
		collageList.add(R.drawable.g6_1);
		collageList.add(R.drawable.g6_2);
		collageList.add(R.drawable.g6_3);
		collageList.add(R.drawable.g6_4);
		collageList.add(R.drawable.g6_5);
		collageList.add(R.drawable.g6_6);
		collageList.add(R.drawable.g6_7);
		collageList.add(R.drawable.g6_8);
		collageList.add(R.drawable.g6_9);
		collageList.add(R.drawable.g6_10);
		collageList.add(R.drawable.g6_11);
		collageList.add(R.drawable.g6_12);
		collageList.add(R.drawable.g6_13);
		collageList.add(R.drawable.g6_14);
		collageList.add(R.drawable.g6_15);
		collageList.add(R.drawable.g6_16);
		collageList.add(R.drawable.g6_17);
		collageList.add(R.drawable.g6_18);

	}

	/**
	 * Eight thumbnails for seven-photo layouts. Row i opens Collage_7_(i+1) in setCollageList7.
	 */
	private void setArraylistForCollage7() {

		collageList.add(R.drawable.g7_1);
		collageList.add(R.drawable.g7_2);
		collageList.add(R.drawable.g7_3);
		collageList.add(R.drawable.g7_4);
		collageList.add(R.drawable.g7_5);
		collageList.add(R.drawable.g7_6);
		collageList.add(R.drawable.g7_7);
		collageList.add(R.drawable.g7_8);
	}

	/**
	 * Eight thumbnails for eight-photo layouts. Row i opens Collage_8_(i+1) in setCollageList8.
	 */
	private void setArraylistForCollage8() {

		collageList.add(R.drawable.g8_1);
		collageList.add(R.drawable.g8_2);
		collageList.add(R.drawable.g8_3);
		collageList.add(R.drawable.g8_4);
		collageList.add(R.drawable.g8_5);
		collageList.add(R.drawable.g8_6);
		collageList.add(R.drawable.g8_7);
		collageList.add(R.drawable.g8_8);
	}

	/**
	 * Eight thumbnails for nine-photo layouts. Row i opens Collage_9_(i+1) in setCollageList9.
	 */
	private void setArraylistForCollage9() {

		collageList.add(R.drawable.g9_1);
		collageList.add(R.drawable.g9_2);
		collageList.add(R.drawable.g9_3);
		collageList.add(R.drawable.g9_4);
		collageList.add(R.drawable.g9_5);
		collageList.add(R.drawable.g9_6);
		collageList.add(R.drawable.g9_7);
		collageList.add(R.drawable.g9_8);
	}

	/**
	 * Builds the 18 rows of the frame strip. Row 0 is the "none" entry, which the click listener
	 * turns into an empty overlay. For rows 1 to 17, the id returned by getFrmId is set on
	 * iv_Fl_Frame.
	 */
	private void setArraylistForFrame() {

		frameList = new ArrayList<>();

		frameList.add(new FrameModel(R.drawable.ic_panel_none,
				R.drawable.ic_panel_none));

		frameList.add(new FrameModel(R.drawable.frame_thumb_1,
				R.drawable.frame1));

		frameList.add(new FrameModel(R.drawable.frame_thumb_2,
				R.drawable.frame2));

		frameList.add(new FrameModel(R.drawable.frame_thumb_3,
				R.drawable.frame3));

		frameList.add(new FrameModel(R.drawable.frame_thumb_4,
				R.drawable.frame4));

		frameList.add(new FrameModel(R.drawable.frame_thumb_5,
				R.drawable.frame5));

		frameList.add(new FrameModel(R.drawable.frame_thumb_6,
				R.drawable.frame6));

		frameList.add(new FrameModel(R.drawable.frame_thumb_7,
				R.drawable.frame7));

		frameList.add(new FrameModel(R.drawable.frame_thumb_8,
				R.drawable.frame8));

		frameList.add(new FrameModel(R.drawable.frame_thumb_9,
				R.drawable.frame9));

		frameList.add(new FrameModel(R.drawable.frame_thumb_10,
				R.drawable.frame10));

		frameList.add(new FrameModel(R.drawable.frame_thumb_11,
				R.drawable.frame11));

		frameList.add(new FrameModel(R.drawable.frame_thumb_12,
				R.drawable.frame12));

		frameList.add(new FrameModel(R.drawable.frame_thumb_13,
				R.drawable.frame13));

		frameList.add(new FrameModel(R.drawable.frame_thumb_14,
				R.drawable.frame14));

		frameList.add(new FrameModel(R.drawable.frame_thumb_15,
				R.drawable.frame15));

		frameList.add(new FrameModel(R.drawable.frame_thumb_16,
				R.drawable.frame16));

		frameList.add(new FrameModel(R.drawable.frame_thumb_17,
				R.drawable.frame17));
	}

	/**
	 * Builds the 23 rows of the gradient strip. Row 0 is "none" and maps to BgId 0. The other rows
	 * hand their getFrmId value to BgId and go through the same setBackgroundResouce path that the
	 * background strip uses.
	 */
	private void setArraylistForGradient() {

		grList = new ArrayList<>();

		grList.add(new FrameModel(R.drawable.ic_panel_none,
				R.drawable.ic_panel_none));

		grList.add(new FrameModel(R.drawable.thumb_g17,
				R.drawable.g17));

		grList.add(new FrameModel(R.drawable.thumb_g18,
				R.drawable.g18));

		grList.add(new FrameModel(R.drawable.thumb_g19,
				R.drawable.g19));

		grList.add(new FrameModel(R.drawable.thumb_g20,
				R.drawable.g20));

		grList.add(new FrameModel(R.drawable.thumb_g21,
				R.drawable.g21));

		grList.add(new FrameModel(R.drawable.thumb_g22,
				R.drawable.g22));

		grList.add(new FrameModel(R.drawable.thumb_g23,
				R.drawable.g23));

		grList.add(new FrameModel(R.drawable.thumb_g24,
				R.drawable.g24));

		grList.add(new FrameModel(R.drawable.thumb_g25,
				R.drawable.g25));

		grList.add(new FrameModel(R.drawable.thumb_g29,
				R.drawable.g29));

		grList.add(new FrameModel(R.drawable.thumb_g32,
				R.drawable.g32));

		grList.add(new FrameModel(R.drawable.thumb_g33,
				R.drawable.g33));

		grList.add(new FrameModel(R.drawable.thumb_g35,
				R.drawable.g35));

		grList.add(new FrameModel(R.drawable.thumb_g36,
				R.drawable.g36));

		grList.add(new FrameModel(R.drawable.thumb_g37,
				R.drawable.g37));

		grList.add(new FrameModel(R.drawable.thumb_g38,
				R.drawable.g38));

		grList.add(new FrameModel(R.drawable.thumb_g40,
				R.drawable.g40));

		grList.add(new FrameModel(R.drawable.thumb_g41,
				R.drawable.g41));

		grList.add(new FrameModel(R.drawable.thumb_g42,
				R.drawable.g42));

		grList.add(new FrameModel(R.drawable.thumb_g47,
				R.drawable.g47));

		grList.add(new FrameModel(R.drawable.thumb_g49,
				R.drawable.g49));

		grList.add(new FrameModel(R.drawable.thumb_g51,
				R.drawable.g51));

	}


	/**
	 * Fills the background strip and wires its taps. A tap marks the row; row 0 then sets BgId to
	 * 0, row 1 opens the gallery and stops there, and any other row takes its getFrmId value.
	 * Except for the gallery row, the background and the current corner level are then applied to
	 * the shown collage.
	 */
	private void setBackgroundList() {

		setArraylistForBackground();

		backGroundAdapter = new BackGroundAdapter(this, backgroundList);
		grid_Bg.setAdapter(backGroundAdapter);
		grid_Bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The row is marked first, so the highlight moves even when the tap only opens the
				// gallery.
				backGroundAdapter.setSelectedPosition(position);
				backGroundAdapter.notifyDataSetChanged();

				// Position 0 clears the background, position 1 picks one from the gallery
				// Row 0 stores 0 in BgId as the "no background" value; a real resource id is never
				// 0.
				if (position == 0) {
					BgId = 0;
				} else {
					if (position == 1) {
						// The gallery result arrives later in onActivityResult. Returning here
						// leaves BgId and the shown background as they were.
						openGallery();
						return;
					}
					// Rows 2 to 16 store the id from getFrmId.
					BgId = backgroundList.get(position).getFrmId();
				}
				// Applies BgId to the shown collage through the tag switch. Plain grid layouts
				// have no case there and ignore it.
				setBackgroundResouce();
				// Reapplies the stored corner level after the background change, using
				// cornerRadious rather than the slider.
				setCornerToImage(cornerRadious);

			}

		});
	}


    /**
     * Applies the selected background to the collage fragment tagged with the selected name.
     */
    private void setBackgroundResouce() {
        // Each case looks up the fragment by the same tag and casts it to the class of that name,
        // so a tag and its class must stay paired in the displayCollage callers and here. A
        // mismatch would throw ClassCastException.
        switch (selectedFragment) {
            // One-photo tags: the ten layouts opened by setCollageList1 and by bindView for a size
            // of 1.
            case "Collage_1_1":
                ((Collage_1_1) getFragmentManager()
                        .findFragmentByTag("Collage_1_1")).setIvBackground(BgId);
                break;
            case "Collage_1_2":
                ((Collage_1_2) getFragmentManager()
                        .findFragmentByTag("Collage_1_2")).setIvBackground(BgId);
                break;
            case "Collage_1_3":
                ((Collage_1_3) getFragmentManager()
                        .findFragmentByTag("Collage_1_3")).setIvBackground(BgId);
                break;
            case "Collage_1_4":
                ((Collage_1_4) getFragmentManager()
                        .findFragmentByTag("Collage_1_4")).setIvBackground(BgId);
                break;
            case "Collage_1_5":
                ((Collage_1_5) getFragmentManager()
                        .findFragmentByTag("Collage_1_5")).setIvBackground(BgId);
                break;
            case "Collage_1_6":
                ((Collage_1_6) getFragmentManager()
                        .findFragmentByTag("Collage_1_6")).setIvBackground(BgId);
                break;
            case "Collage_1_7":
                ((Collage_1_7) getFragmentManager()
                        .findFragmentByTag("Collage_1_7")).setIvBackground(BgId);
                break;
            case "Collage_1_8":
                ((Collage_1_8) getFragmentManager()
                        .findFragmentByTag("Collage_1_8")).setIvBackground(BgId);
                break;
            case "Collage_1_9":
                ((Collage_1_9) getFragmentManager()
                        .findFragmentByTag("Collage_1_9")).setIvBackground(BgId);
                break;
            case "Collage_1_10":
                ((Collage_1_10) getFragmentManager()
                        .findFragmentByTag("Collage_1_10")).setIvBackground(BgId);
                break;
            // Two-photo tags. Only Collage_2_1 to 2_6 have cases, the ones opened with true.
            // Collage_2_7 to 2_10 fall through the switch, and their background stays unchanged.
            case "Collage_2_1":
                ((Collage_2_1) getFragmentManager()
                        .findFragmentByTag("Collage_2_1")).setIvBackground(BgId);
                break;
            case "Collage_2_2":
                ((Collage_2_2) getFragmentManager()
                        .findFragmentByTag("Collage_2_2")).setIvBackground(BgId);
                break;
            case "Collage_2_3":
                ((Collage_2_3) getFragmentManager()
                        .findFragmentByTag("Collage_2_3")).setIvBackground(BgId);
                break;
            case "Collage_2_4":
                ((Collage_2_4) getFragmentManager()
                        .findFragmentByTag("Collage_2_4")).setIvBackground(BgId);
                break;
            case "Collage_2_5":
                ((Collage_2_5) getFragmentManager()
                        .findFragmentByTag("Collage_2_5")).setIvBackground(BgId);
                break;
            case "Collage_2_6":
                ((Collage_2_6) getFragmentManager()
                        .findFragmentByTag("Collage_2_6")).setIvBackground(BgId);
                break;
            // Three-photo tags Collage_3_1 to 3_18. The plain 3_19 to 3_23 layouts are not listed,
            // so they ignore background picks.
            case "Collage_3_1":
                ((Collage_3_1) getFragmentManager()
                        .findFragmentByTag("Collage_3_1")).setIvBackground(BgId);
                break;
            case "Collage_3_2":
                ((Collage_3_2) getFragmentManager()
                        .findFragmentByTag("Collage_3_2")).setIvBackground(BgId);
                break;
            case "Collage_3_3":
                ((Collage_3_3) getFragmentManager()
                        .findFragmentByTag("Collage_3_3")).setIvBackground(BgId);
                break;
            case "Collage_3_4":
                ((Collage_3_4) getFragmentManager()
                        .findFragmentByTag("Collage_3_4")).setIvBackground(BgId);
                break;
            case "Collage_3_5":
                ((Collage_3_5) getFragmentManager()
                        .findFragmentByTag("Collage_3_5")).setIvBackground(BgId);
                break;
            case "Collage_3_6":
                ((Collage_3_6) getFragmentManager()
                        .findFragmentByTag("Collage_3_6")).setIvBackground(BgId);
                break;
            case "Collage_3_7":
                ((Collage_3_7) getFragmentManager()
                        .findFragmentByTag("Collage_3_7")).setIvBackground(BgId);
                break;
            case "Collage_3_8":
                ((Collage_3_8) getFragmentManager()
                        .findFragmentByTag("Collage_3_8")).setIvBackground(BgId);
                break;
            case "Collage_3_9":
                ((Collage_3_9) getFragmentManager()
                        .findFragmentByTag("Collage_3_9")).setIvBackground(BgId);
                break;
            case "Collage_3_10":
                ((Collage_3_10) getFragmentManager()
                        .findFragmentByTag("Collage_3_10")).setIvBackground(BgId);
                break;
            case "Collage_3_11":
                ((Collage_3_11) getFragmentManager()
                        .findFragmentByTag("Collage_3_11")).setIvBackground(BgId);
                break;
            case "Collage_3_12":
                ((Collage_3_12) getFragmentManager()
                        .findFragmentByTag("Collage_3_12")).setIvBackground(BgId);
                break;
            case "Collage_3_13":
                ((Collage_3_13) getFragmentManager()
                        .findFragmentByTag("Collage_3_13")).setIvBackground(BgId);
                break;
            case "Collage_3_14":
                ((Collage_3_14) getFragmentManager()
                        .findFragmentByTag("Collage_3_14")).setIvBackground(BgId);
                break;
            case "Collage_3_15":
                ((Collage_3_15) getFragmentManager()
                        .findFragmentByTag("Collage_3_15")).setIvBackground(BgId);
                break;
            case "Collage_3_16":
                ((Collage_3_16) getFragmentManager()
                        .findFragmentByTag("Collage_3_16")).setIvBackground(BgId);
                break;
            case "Collage_3_17":
                ((Collage_3_17) getFragmentManager()
                        .findFragmentByTag("Collage_3_17")).setIvBackground(BgId);
                break;
            case "Collage_3_18":
                ((Collage_3_18) getFragmentManager()
                        .findFragmentByTag("Collage_3_18")).setIvBackground(BgId);
                break;
            // Four-photo tags Collage_4_1 to 4_28. The plain Collage_4_29 to 4_32 are absent.
            case "Collage_4_1":
                ((Collage_4_1) getFragmentManager()
                        .findFragmentByTag("Collage_4_1")).setIvBackground(BgId);
                break;
            case "Collage_4_2":
                ((Collage_4_2) getFragmentManager()
                        .findFragmentByTag("Collage_4_2")).setIvBackground(BgId);
                break;
            case "Collage_4_3":
                ((Collage_4_3) getFragmentManager()
                        .findFragmentByTag("Collage_4_3")).setIvBackground(BgId);
                break;
            case "Collage_4_4":
                ((Collage_4_4) getFragmentManager()
                        .findFragmentByTag("Collage_4_4")).setIvBackground(BgId);
                break;
            case "Collage_4_5":
                ((Collage_4_5) getFragmentManager()
                        .findFragmentByTag("Collage_4_5")).setIvBackground(BgId);
                break;
            case "Collage_4_6":
                ((Collage_4_6) getFragmentManager()
                        .findFragmentByTag("Collage_4_6")).setIvBackground(BgId);
                break;
            case "Collage_4_7":
                ((Collage_4_7) getFragmentManager()
                        .findFragmentByTag("Collage_4_7")).setIvBackground(BgId);
                break;
            case "Collage_4_8":
                ((Collage_4_8) getFragmentManager()
                        .findFragmentByTag("Collage_4_8")).setIvBackground(BgId);
                break;
            case "Collage_4_9":
                ((Collage_4_9) getFragmentManager()
                        .findFragmentByTag("Collage_4_9")).setIvBackground(BgId);
                break;
            case "Collage_4_10":
                ((Collage_4_10) getFragmentManager()
                        .findFragmentByTag("Collage_4_10")).setIvBackground(BgId);
                break;
            case "Collage_4_11":
                ((Collage_4_11) getFragmentManager()
                        .findFragmentByTag("Collage_4_11")).setIvBackground(BgId);
                break;
            case "Collage_4_12":
                ((Collage_4_12) getFragmentManager()
                        .findFragmentByTag("Collage_4_12")).setIvBackground(BgId);
                break;
            case "Collage_4_13":
                ((Collage_4_13) getFragmentManager()
                        .findFragmentByTag("Collage_4_13")).setIvBackground(BgId);
                break;
            case "Collage_4_14":
                ((Collage_4_14) getFragmentManager()
                        .findFragmentByTag("Collage_4_14")).setIvBackground(BgId);
                break;
            case "Collage_4_15":
                ((Collage_4_15) getFragmentManager()
                        .findFragmentByTag("Collage_4_15")).setIvBackground(BgId);
                break;
            case "Collage_4_16":
                ((Collage_4_16) getFragmentManager()
                        .findFragmentByTag("Collage_4_16")).setIvBackground(BgId);
                break;
            case "Collage_4_17":
                ((Collage_4_17) getFragmentManager()
                        .findFragmentByTag("Collage_4_17")).setIvBackground(BgId);
                break;
            case "Collage_4_18":
                ((Collage_4_18) getFragmentManager()
                        .findFragmentByTag("Collage_4_18")).setIvBackground(BgId);
                break;
            case "Collage_4_19":
                ((Collage_4_19) getFragmentManager()
                        .findFragmentByTag("Collage_4_19")).setIvBackground(BgId);
                break;
            case "Collage_4_20":
                ((Collage_4_20) getFragmentManager()
                        .findFragmentByTag("Collage_4_20")).setIvBackground(BgId);
                break;
            case "Collage_4_21":
                ((Collage_4_21) getFragmentManager()
                        .findFragmentByTag("Collage_4_21")).setIvBackground(BgId);
                break;
            case "Collage_4_22":
                ((Collage_4_22) getFragmentManager()
                        .findFragmentByTag("Collage_4_22")).setIvBackground(BgId);
                break;
            case "Collage_4_23":
                ((Collage_4_23) getFragmentManager()
                        .findFragmentByTag("Collage_4_23")).setIvBackground(BgId);
                break;
            case "Collage_4_24":
                ((Collage_4_24) getFragmentManager()
                        .findFragmentByTag("Collage_4_24")).setIvBackground(BgId);
                break;
            case "Collage_4_25":
                ((Collage_4_25) getFragmentManager()
                        .findFragmentByTag("Collage_4_25")).setIvBackground(BgId);
                break;
            case "Collage_4_26":
                ((Collage_4_26) getFragmentManager()
                        .findFragmentByTag("Collage_4_26")).setIvBackground(BgId);
                break;
            case "Collage_4_27":
                ((Collage_4_27) getFragmentManager()
                        .findFragmentByTag("Collage_4_27")).setIvBackground(BgId);
                break;
            case "Collage_4_28":
                ((Collage_4_28) getFragmentManager()
                        .findFragmentByTag("Collage_4_28")).setIvBackground(BgId);
                break;
            // Five-photo tags Collage_5_1 to 5_16. The plain Collage_5_17 to 5_20 are absent.
            case "Collage_5_1":
                ((Collage_5_1) getFragmentManager()
                        .findFragmentByTag("Collage_5_1")).setIvBackground(BgId);
                break;
            case "Collage_5_2":
                ((Collage_5_2) getFragmentManager()
                        .findFragmentByTag("Collage_5_2")).setIvBackground(BgId);
                break;
            case "Collage_5_3":
                ((Collage_5_3) getFragmentManager()
                        .findFragmentByTag("Collage_5_3")).setIvBackground(BgId);
                break;
            case "Collage_5_4":
                ((Collage_5_4) getFragmentManager()
                        .findFragmentByTag("Collage_5_4")).setIvBackground(BgId);
                break;
            case "Collage_5_5":
                ((Collage_5_5) getFragmentManager()
                        .findFragmentByTag("Collage_5_5")).setIvBackground(BgId);
                break;
            case "Collage_5_6":
                ((Collage_5_6) getFragmentManager()
                        .findFragmentByTag("Collage_5_6")).setIvBackground(BgId);
                break;
            case "Collage_5_7":
                ((Collage_5_7) getFragmentManager()
                        .findFragmentByTag("Collage_5_7")).setIvBackground(BgId);
                break;
            case "Collage_5_8":
                ((Collage_5_8) getFragmentManager()
                        .findFragmentByTag("Collage_5_8")).setIvBackground(BgId);
                break;
            case "Collage_5_9":
                ((Collage_5_9) getFragmentManager()
                        .findFragmentByTag("Collage_5_9")).setIvBackground(BgId);
                break;
            case "Collage_5_10":
                ((Collage_5_10) getFragmentManager()
                        .findFragmentByTag("Collage_5_10")).setIvBackground(BgId);
                break;
            case "Collage_5_11":
                ((Collage_5_11) getFragmentManager()
                        .findFragmentByTag("Collage_5_11")).setIvBackground(BgId);
                break;
            case "Collage_5_12":
                ((Collage_5_12) getFragmentManager()
                        .findFragmentByTag("Collage_5_12")).setIvBackground(BgId);
                break;
            case "Collage_5_13":
                ((Collage_5_13) getFragmentManager()
                        .findFragmentByTag("Collage_5_13")).setIvBackground(BgId);
                break;
            case "Collage_5_14":
                ((Collage_5_14) getFragmentManager()
                        .findFragmentByTag("Collage_5_14")).setIvBackground(BgId);
                break;
            case "Collage_5_15":
                ((Collage_5_15) getFragmentManager()
                        .findFragmentByTag("Collage_5_15")).setIvBackground(BgId);
                break;
            case "Collage_5_16":
                ((Collage_5_16) getFragmentManager()
                        .findFragmentByTag("Collage_5_16")).setIvBackground(BgId);
                break;
            // Six-photo tags Collage_6_1 to 6_18. The plain Collage_6_19 to 6_22 are absent.
            case "Collage_6_1":
                ((Collage_6_1) getFragmentManager()
                        .findFragmentByTag("Collage_6_1")).setIvBackground(BgId);
                break;
            case "Collage_6_2":
                ((Collage_6_2) getFragmentManager()
                        .findFragmentByTag("Collage_6_2")).setIvBackground(BgId);
                break;
            case "Collage_6_3":
                ((Collage_6_3) getFragmentManager()
                        .findFragmentByTag("Collage_6_3")).setIvBackground(BgId);
                break;
            case "Collage_6_4":
                ((Collage_6_4) getFragmentManager()
                        .findFragmentByTag("Collage_6_4")).setIvBackground(BgId);
                break;
            case "Collage_6_5":
                ((Collage_6_5) getFragmentManager()
                        .findFragmentByTag("Collage_6_5")).setIvBackground(BgId);
                break;
            case "Collage_6_6":
                ((Collage_6_6) getFragmentManager()
                        .findFragmentByTag("Collage_6_6")).setIvBackground(BgId);
                break;
            case "Collage_6_7":
                ((Collage_6_7) getFragmentManager()
                        .findFragmentByTag("Collage_6_7")).setIvBackground(BgId);
                break;
            case "Collage_6_8":
                ((Collage_6_8) getFragmentManager()
                        .findFragmentByTag("Collage_6_8")).setIvBackground(BgId);
                break;
            case "Collage_6_9":
                ((Collage_6_9) getFragmentManager()
                        .findFragmentByTag("Collage_6_9")).setIvBackground(BgId);
                break;
            case "Collage_6_10":
                ((Collage_6_10) getFragmentManager()
                        .findFragmentByTag("Collage_6_10")).setIvBackground(BgId);
                break;
            case "Collage_6_11":
                ((Collage_6_11) getFragmentManager()
                        .findFragmentByTag("Collage_6_11")).setIvBackground(BgId);
                break;
            case "Collage_6_12":
                ((Collage_6_12) getFragmentManager()
                        .findFragmentByTag("Collage_6_12")).setIvBackground(BgId);
                break;
            case "Collage_6_13":
                ((Collage_6_13) getFragmentManager()
                        .findFragmentByTag("Collage_6_13")).setIvBackground(BgId);
                break;
            case "Collage_6_14":
                ((Collage_6_14) getFragmentManager()
                        .findFragmentByTag("Collage_6_14")).setIvBackground(BgId);
                break;
            case "Collage_6_15":
                ((Collage_6_15) getFragmentManager()
                        .findFragmentByTag("Collage_6_15")).setIvBackground(BgId);
                break;
            case "Collage_6_16":
                ((Collage_6_16) getFragmentManager()
                        .findFragmentByTag("Collage_6_16")).setIvBackground(BgId);
                break;
            case "Collage_6_17":
                ((Collage_6_17) getFragmentManager()
                        .findFragmentByTag("Collage_6_17")).setIvBackground(BgId);
                break;
            case "Collage_6_18":
                ((Collage_6_18) getFragmentManager()
                        .findFragmentByTag("Collage_6_18")).setIvBackground(BgId);
                break;
            // Seven-photo tags. All eight Collage_7 layouts are listed, in line with the true flag
            // that each is opened with.
            case "Collage_7_1":
                ((Collage_7_1) getFragmentManager()
                        .findFragmentByTag("Collage_7_1")).setIvBackground(BgId);
                break;
            case "Collage_7_2":
                ((Collage_7_2) getFragmentManager()
                        .findFragmentByTag("Collage_7_2")).setIvBackground(BgId);
                break;
            case "Collage_7_3":
                ((Collage_7_3) getFragmentManager()
                        .findFragmentByTag("Collage_7_3")).setIvBackground(BgId);
                break;
            case "Collage_7_4":
                ((Collage_7_4) getFragmentManager()
                        .findFragmentByTag("Collage_7_4")).setIvBackground(BgId);
                break;
            case "Collage_7_5":
                ((Collage_7_5) getFragmentManager()
                        .findFragmentByTag("Collage_7_5")).setIvBackground(BgId);
                break;
            case "Collage_7_6":
                ((Collage_7_6) getFragmentManager()
                        .findFragmentByTag("Collage_7_6")).setIvBackground(BgId);
                break;
            case "Collage_7_7":
                ((Collage_7_7) getFragmentManager()
                        .findFragmentByTag("Collage_7_7")).setIvBackground(BgId);
                break;
            case "Collage_7_8":
                ((Collage_7_8) getFragmentManager()
                        .findFragmentByTag("Collage_7_8")).setIvBackground(BgId);
                break;
            // Eight-photo tags, all eight listed.
            case "Collage_8_1":
                ((Collage_8_1) getFragmentManager()
                        .findFragmentByTag("Collage_8_1")).setIvBackground(BgId);
                break;
            case "Collage_8_2":
                ((Collage_8_2) getFragmentManager()
                        .findFragmentByTag("Collage_8_2")).setIvBackground(BgId);
                break;
            case "Collage_8_3":
                ((Collage_8_3) getFragmentManager()
                        .findFragmentByTag("Collage_8_3")).setIvBackground(BgId);
                break;
            case "Collage_8_4":
                ((Collage_8_4) getFragmentManager()
                        .findFragmentByTag("Collage_8_4")).setIvBackground(BgId);
                break;
            case "Collage_8_5":
                ((Collage_8_5) getFragmentManager()
                        .findFragmentByTag("Collage_8_5")).setIvBackground(BgId);
                break;
            case "Collage_8_6":
                ((Collage_8_6) getFragmentManager()
                        .findFragmentByTag("Collage_8_6")).setIvBackground(BgId);
                break;
            case "Collage_8_7":
                ((Collage_8_7) getFragmentManager()
                        .findFragmentByTag("Collage_8_7")).setIvBackground(BgId);
                break;
            case "Collage_8_8":
                ((Collage_8_8) getFragmentManager()
                        .findFragmentByTag("Collage_8_8")).setIvBackground(BgId);
                break;
            // Nine-photo tags, all eight listed. A new layout class needs a case here, in
            // setBlurBackground and in setCornerToImage before these controls can act on it.
            case "Collage_9_1":
                ((Collage_9_1) getFragmentManager()
                        .findFragmentByTag("Collage_9_1")).setIvBackground(BgId);
                break;
            case "Collage_9_2":
                ((Collage_9_2) getFragmentManager()
                        .findFragmentByTag("Collage_9_2")).setIvBackground(BgId);
                break;
            case "Collage_9_3":
                ((Collage_9_3) getFragmentManager()
                        .findFragmentByTag("Collage_9_3")).setIvBackground(BgId);
                break;
            case "Collage_9_4":
                ((Collage_9_4) getFragmentManager()
                        .findFragmentByTag("Collage_9_4")).setIvBackground(BgId);
                break;
            case "Collage_9_5":
                ((Collage_9_5) getFragmentManager()
                        .findFragmentByTag("Collage_9_5")).setIvBackground(BgId);
                break;
            case "Collage_9_6":
                ((Collage_9_6) getFragmentManager()
                        .findFragmentByTag("Collage_9_6")).setIvBackground(BgId);
                break;
            case "Collage_9_7":
                ((Collage_9_7) getFragmentManager()
                        .findFragmentByTag("Collage_9_7")).setIvBackground(BgId);
                break;
            case "Collage_9_8":
                ((Collage_9_8) getFragmentManager()
                        .findFragmentByTag("Collage_9_8")).setIvBackground(BgId);
                break;
        }
    }


    // Apply blur image to the selected collage.
    private void setBlurBackground(Bitmap bitmap) {
        // Same tag-to-class dispatch as setBackgroundResouce, passing the gallery bitmap to
        // setBlurBg. It runs from onActivityResult after a RE_GALLERY pick. The tags with cases
        // are the same set, so a plain grid layout ignores the bitmap, and an unknown tag leaves
        // the collage unchanged.
        switch (selectedFragment) {
            //Collage 1 set blur bg.
            case "Collage_1_1":
                ((Collage_1_1) getFragmentManager()
                        .findFragmentByTag("Collage_1_1")).setBlurBg(bitmap);
                break;
            case "Collage_1_2":
                ((Collage_1_2) getFragmentManager()
                        .findFragmentByTag("Collage_1_2")).setBlurBg(bitmap);
                break;

            case "Collage_1_3":
                ((Collage_1_3) getFragmentManager()
                        .findFragmentByTag("Collage_1_3")).setBlurBg(bitmap);
                break;

            case "Collage_1_4":
                ((Collage_1_4) getFragmentManager()
                        .findFragmentByTag("Collage_1_4")).setBlurBg(bitmap);
                break;

            case "Collage_1_5":
                ((Collage_1_5) getFragmentManager()
                        .findFragmentByTag("Collage_1_5")).setBlurBg(bitmap);
                break;

            case "Collage_1_6":
                ((Collage_1_6) getFragmentManager()
                        .findFragmentByTag("Collage_1_6")).setBlurBg(bitmap);
                break;

            case "Collage_1_7":
                ((Collage_1_7) getFragmentManager()
                        .findFragmentByTag("Collage_1_7")).setBlurBg(bitmap);
                break;

            case "Collage_1_8":
                ((Collage_1_8) getFragmentManager()
                        .findFragmentByTag("Collage_1_8")).setBlurBg(bitmap);
                break;

            case "Collage_1_9":
                ((Collage_1_9) getFragmentManager()
                        .findFragmentByTag("Collage_1_9")).setBlurBg(bitmap);
                break;

            case "Collage_1_10":
                ((Collage_1_10) getFragmentManager()
                        .findFragmentByTag("Collage_1_10")).setBlurBg(bitmap);
                break;
            //Collage 2 set blur bg.
            case "Collage_2_1":
                ((Collage_2_1) getFragmentManager()
                        .findFragmentByTag("Collage_2_1")).setBlurBg(bitmap);
                break;

            case "Collage_2_2":
                ((Collage_2_2) getFragmentManager()
                        .findFragmentByTag("Collage_2_2")).setBlurBg(bitmap);
                break;

            case "Collage_2_3":
                ((Collage_2_3) getFragmentManager()
                        .findFragmentByTag("Collage_2_3")).setBlurBg(bitmap);
                break;

            case "Collage_2_4":
                ((Collage_2_4) getFragmentManager()
                        .findFragmentByTag("Collage_2_4")).setBlurBg(bitmap);
                break;

            case "Collage_2_5":
                ((Collage_2_5) getFragmentManager()
                        .findFragmentByTag("Collage_2_5")).setBlurBg(bitmap);
                break;

            case "Collage_2_6":
                ((Collage_2_6) getFragmentManager()
                        .findFragmentByTag("Collage_2_6")).setBlurBg(bitmap);
                break;
            //Collage 3 set blur bg.
            case "Collage_3_1":
                ((Collage_3_1) getFragmentManager()
                        .findFragmentByTag("Collage_3_1")).setBlurBg(bitmap);
                break;

            case "Collage_3_2":
                ((Collage_3_2) getFragmentManager()
                        .findFragmentByTag("Collage_3_2")).setBlurBg(bitmap);
                break;
            case "Collage_3_3":
                ((Collage_3_3) getFragmentManager()
                        .findFragmentByTag("Collage_3_3")).setBlurBg(bitmap);
                break;
            case "Collage_3_4":
                ((Collage_3_4) getFragmentManager()
                        .findFragmentByTag("Collage_3_4")).setBlurBg(bitmap);
                break;
            case "Collage_3_5":
                ((Collage_3_5) getFragmentManager()
                        .findFragmentByTag("Collage_3_5")).setBlurBg(bitmap);
                break;
            case "Collage_3_6":
                ((Collage_3_6) getFragmentManager()
                        .findFragmentByTag("Collage_3_6")).setBlurBg(bitmap);
                break;
            case "Collage_3_7":
                ((Collage_3_7) getFragmentManager()
                        .findFragmentByTag("Collage_3_7")).setBlurBg(bitmap);
                break;
            case "Collage_3_8":
                ((Collage_3_8) getFragmentManager()
                        .findFragmentByTag("Collage_3_8")).setBlurBg(bitmap);
                break;

            case "Collage_3_9":
                ((Collage_3_9) getFragmentManager()
                        .findFragmentByTag("Collage_3_9")).setBlurBg(bitmap);
                break;

            case "Collage_3_10":
                ((Collage_3_10) getFragmentManager()
                        .findFragmentByTag("Collage_3_10")).setBlurBg(bitmap);
                break;
            case "Collage_3_11":
                ((Collage_3_11) getFragmentManager()
                        .findFragmentByTag("Collage_3_11")).setBlurBg(bitmap);
                break;
            case "Collage_3_12":
                ((Collage_3_12) getFragmentManager()
                        .findFragmentByTag("Collage_3_12")).setBlurBg(bitmap);
                break;
            case "Collage_3_13":
                ((Collage_3_13) getFragmentManager()
                        .findFragmentByTag("Collage_3_13")).setBlurBg(bitmap);
                break;
            case "Collage_3_14":
                ((Collage_3_14) getFragmentManager()
                        .findFragmentByTag("Collage_3_14")).setBlurBg(bitmap);
                break;
            case "Collage_3_15":
                ((Collage_3_15) getFragmentManager()
                        .findFragmentByTag("Collage_3_15")).setBlurBg(bitmap);
                break;
            case "Collage_3_16":
                ((Collage_3_16) getFragmentManager()
                        .findFragmentByTag("Collage_3_16")).setBlurBg(bitmap);
                break;
            case "Collage_3_17":
                ((Collage_3_17) getFragmentManager()
                        .findFragmentByTag("Collage_3_17")).setBlurBg(bitmap);
                break;
            case "Collage_3_18":
                ((Collage_3_18) getFragmentManager()
                        .findFragmentByTag("Collage_3_18")).setBlurBg(bitmap);
                break;
            //Collage 4 set blur bg.
            case "Collage_4_1":
                ((Collage_4_1) getFragmentManager()
                        .findFragmentByTag("Collage_4_1")).setBlurBg(bitmap);
                break;
            case "Collage_4_2":
                ((Collage_4_2) getFragmentManager()
                        .findFragmentByTag("Collage_4_2")).setBlurBg(bitmap);
                break;
            case "Collage_4_3":
                ((Collage_4_3) getFragmentManager()
                        .findFragmentByTag("Collage_4_3")).setBlurBg(bitmap);
                break;
            case "Collage_4_4":
                ((Collage_4_4) getFragmentManager()
                        .findFragmentByTag("Collage_4_4")).setBlurBg(bitmap);
                break;
            case "Collage_4_5":
                ((Collage_4_5) getFragmentManager()
                        .findFragmentByTag("Collage_4_5")).setBlurBg(bitmap);
                break;
            case "Collage_4_6":
                ((Collage_4_6) getFragmentManager()
                        .findFragmentByTag("Collage_4_6")).setBlurBg(bitmap);
                break;
            case "Collage_4_7":
                ((Collage_4_7) getFragmentManager()
                        .findFragmentByTag("Collage_4_7")).setBlurBg(bitmap);
                break;
            case "Collage_4_8":
                ((Collage_4_8) getFragmentManager()
                        .findFragmentByTag("Collage_4_8")).setBlurBg(bitmap);
                break;
            case "Collage_4_9":
                ((Collage_4_9) getFragmentManager()
                        .findFragmentByTag("Collage_4_9")).setBlurBg(bitmap);
                break;
            case "Collage_4_10":
                ((Collage_4_10) getFragmentManager()
                        .findFragmentByTag("Collage_4_10")).setBlurBg(bitmap);
                break;
            case "Collage_4_11":
                ((Collage_4_11) getFragmentManager()
                        .findFragmentByTag("Collage_4_11")).setBlurBg(bitmap);
                break;
            case "Collage_4_12":
                ((Collage_4_12) getFragmentManager()
                        .findFragmentByTag("Collage_4_12")).setBlurBg(bitmap);
                break;
            case "Collage_4_13":
                ((Collage_4_13) getFragmentManager()
                        .findFragmentByTag("Collage_4_13")).setBlurBg(bitmap);
                break;
            case "Collage_4_14":
                ((Collage_4_14) getFragmentManager()
                        .findFragmentByTag("Collage_4_14")).setBlurBg(bitmap);
                break;
            case "Collage_4_15":
                ((Collage_4_15) getFragmentManager()
                        .findFragmentByTag("Collage_4_15")).setBlurBg(bitmap);
                break;
            case "Collage_4_16":
                ((Collage_4_16) getFragmentManager()
                        .findFragmentByTag("Collage_4_16")).setBlurBg(bitmap);
                break;
            case "Collage_4_17":
                ((Collage_4_17) getFragmentManager()
                        .findFragmentByTag("Collage_4_17")).setBlurBg(bitmap);
                break;
            case "Collage_4_18":
                ((Collage_4_18) getFragmentManager()
                        .findFragmentByTag("Collage_4_18")).setBlurBg(bitmap);
                break;
            case "Collage_4_19":
                ((Collage_4_19) getFragmentManager()
                        .findFragmentByTag("Collage_4_19")).setBlurBg(bitmap);
                break;
            case "Collage_4_20":
                ((Collage_4_20) getFragmentManager()
                        .findFragmentByTag("Collage_4_20")).setBlurBg(bitmap);
                break;
            case "Collage_4_21":
                ((Collage_4_21) getFragmentManager()
                        .findFragmentByTag("Collage_4_21")).setBlurBg(bitmap);
                break;
            case "Collage_4_22":
                ((Collage_4_22) getFragmentManager()
                        .findFragmentByTag("Collage_4_22")).setBlurBg(bitmap);
                break;
            case "Collage_4_23":
                ((Collage_4_23) getFragmentManager()
                        .findFragmentByTag("Collage_4_23")).setBlurBg(bitmap);
                break;
            case "Collage_4_24":
                ((Collage_4_24) getFragmentManager()
                        .findFragmentByTag("Collage_4_24")).setBlurBg(bitmap);
                break;
            case "Collage_4_25":
                ((Collage_4_25) getFragmentManager()
                        .findFragmentByTag("Collage_4_25")).setBlurBg(bitmap);
                break;
            case "Collage_4_26":
                ((Collage_4_26) getFragmentManager()
                        .findFragmentByTag("Collage_4_26")).setBlurBg(bitmap);
                break;
            case "Collage_4_27":
                ((Collage_4_27) getFragmentManager()
                        .findFragmentByTag("Collage_4_27")).setBlurBg(bitmap);
                break;
            case "Collage_4_28":
                ((Collage_4_28) getFragmentManager()
                        .findFragmentByTag("Collage_4_28")).setBlurBg(bitmap);
                break;
            //Collage 5 set blur bg.
            case "Collage_5_1":
                ((Collage_5_1) getFragmentManager()
                        .findFragmentByTag("Collage_5_1")).setBlurBg(bitmap);
                break;
            case "Collage_5_2":
                ((Collage_5_2) getFragmentManager()
                        .findFragmentByTag("Collage_5_2")).setBlurBg(bitmap);
                break;
            case "Collage_5_3":
                ((Collage_5_3) getFragmentManager()
                        .findFragmentByTag("Collage_5_3")).setBlurBg(bitmap);
                break;
            case "Collage_5_4":
                ((Collage_5_4) getFragmentManager()
                        .findFragmentByTag("Collage_5_4")).setBlurBg(bitmap);
                break;
            case "Collage_5_5":
                ((Collage_5_5) getFragmentManager()
                        .findFragmentByTag("Collage_5_5")).setBlurBg(bitmap);
                break;
            case "Collage_5_6":
                ((Collage_5_6) getFragmentManager()
                        .findFragmentByTag("Collage_5_6")).setBlurBg(bitmap);
                break;
            case "Collage_5_7":
                ((Collage_5_7) getFragmentManager()
                        .findFragmentByTag("Collage_5_7")).setBlurBg(bitmap);
                break;
            case "Collage_5_8":
                ((Collage_5_8) getFragmentManager()
                        .findFragmentByTag("Collage_5_8")).setBlurBg(bitmap);
                break;
            case "Collage_5_9":
                ((Collage_5_9) getFragmentManager()
                        .findFragmentByTag("Collage_5_9")).setBlurBg(bitmap);
                break;
            case "Collage_5_10":
                ((Collage_5_10) getFragmentManager()
                        .findFragmentByTag("Collage_5_10")).setBlurBg(bitmap);
                break;
            case "Collage_5_11":
                ((Collage_5_11) getFragmentManager()
                        .findFragmentByTag("Collage_5_11")).setBlurBg(bitmap);
                break;
            case "Collage_5_12":
                ((Collage_5_12) getFragmentManager()
                        .findFragmentByTag("Collage_5_12")).setBlurBg(bitmap);
                break;
            case "Collage_5_13":
                ((Collage_5_13) getFragmentManager()
                        .findFragmentByTag("Collage_5_13")).setBlurBg(bitmap);
                break;
            case "Collage_5_14":
                ((Collage_5_14) getFragmentManager()
                        .findFragmentByTag("Collage_5_14")).setBlurBg(bitmap);
                break;
            case "Collage_5_15":
                ((Collage_5_15) getFragmentManager()
                        .findFragmentByTag("Collage_5_15")).setBlurBg(bitmap);
                break;
            case "Collage_5_16":
                ((Collage_5_16) getFragmentManager()
                        .findFragmentByTag("Collage_5_16")).setBlurBg(bitmap);
                break;
            //Collage 6 set blur bg.
            case "Collage_6_1":
                ((Collage_6_1) getFragmentManager()
                        .findFragmentByTag("Collage_6_1")).setBlurBg(bitmap);
                break;
            case "Collage_6_2":
                ((Collage_6_2) getFragmentManager()
                        .findFragmentByTag("Collage_6_2")).setBlurBg(bitmap);
                break;
            case "Collage_6_3":
                ((Collage_6_3) getFragmentManager()
                        .findFragmentByTag("Collage_6_3")).setBlurBg(bitmap);
                break;
            case "Collage_6_4":
                ((Collage_6_4) getFragmentManager()
                        .findFragmentByTag("Collage_6_4")).setBlurBg(bitmap);
                break;
            case "Collage_6_5":
                ((Collage_6_5) getFragmentManager()
                        .findFragmentByTag("Collage_6_5")).setBlurBg(bitmap);
                break;
            case "Collage_6_6":
                ((Collage_6_6) getFragmentManager()
                        .findFragmentByTag("Collage_6_6")).setBlurBg(bitmap);
                break;
            case "Collage_6_7":
                ((Collage_6_7) getFragmentManager()
                        .findFragmentByTag("Collage_6_7")).setBlurBg(bitmap);
                break;
            case "Collage_6_8":
                ((Collage_6_8) getFragmentManager()
                        .findFragmentByTag("Collage_6_8")).setBlurBg(bitmap);
                break;
            case "Collage_6_9":
                ((Collage_6_9) getFragmentManager()
                        .findFragmentByTag("Collage_6_9")).setBlurBg(bitmap);
                break;
            case "Collage_6_10":
                ((Collage_6_10) getFragmentManager()
                        .findFragmentByTag("Collage_6_10")).setBlurBg(bitmap);
                break;
            case "Collage_6_11":
                ((Collage_6_11) getFragmentManager()
                        .findFragmentByTag("Collage_6_11")).setBlurBg(bitmap);
                break;
            case "Collage_6_12":
                ((Collage_6_12) getFragmentManager()
                        .findFragmentByTag("Collage_6_12")).setBlurBg(bitmap);
                break;
            case "Collage_6_13":
                ((Collage_6_13) getFragmentManager()
                        .findFragmentByTag("Collage_6_13")).setBlurBg(bitmap);
                break;
            case "Collage_6_14":
                ((Collage_6_14) getFragmentManager()
                        .findFragmentByTag("Collage_6_14")).setBlurBg(bitmap);
                break;
            case "Collage_6_15":
                ((Collage_6_15) getFragmentManager()
                        .findFragmentByTag("Collage_6_15")).setBlurBg(bitmap);
                break;
            case "Collage_6_16":
                ((Collage_6_16) getFragmentManager()
                        .findFragmentByTag("Collage_6_16")).setBlurBg(bitmap);
                break;
            case "Collage_6_17":
                ((Collage_6_17) getFragmentManager()
                        .findFragmentByTag("Collage_6_17")).setBlurBg(bitmap);
                break;
            case "Collage_6_18":
                ((Collage_6_18) getFragmentManager()
                        .findFragmentByTag("Collage_6_18")).setBlurBg(bitmap);
                break;
            //Collage 7 set blur bg.
            case "Collage_7_1":
                ((Collage_7_1) getFragmentManager()
                        .findFragmentByTag("Collage_7_1")).setBlurBg(bitmap);
                break;
            case "Collage_7_2":
                ((Collage_7_2) getFragmentManager()
                        .findFragmentByTag("Collage_7_2")).setBlurBg(bitmap);
                break;
            case "Collage_7_3":
                ((Collage_7_3) getFragmentManager()
                        .findFragmentByTag("Collage_7_3")).setBlurBg(bitmap);
                break;
            case "Collage_7_4":
                ((Collage_7_4) getFragmentManager()
                        .findFragmentByTag("Collage_7_4")).setBlurBg(bitmap);
                break;
            case "Collage_7_5":
                ((Collage_7_5) getFragmentManager()
                        .findFragmentByTag("Collage_7_5")).setBlurBg(bitmap);
                break;
            case "Collage_7_6":
                ((Collage_7_6) getFragmentManager()
                        .findFragmentByTag("Collage_7_6")).setBlurBg(bitmap);
                break;
            case "Collage_7_7":
                ((Collage_7_7) getFragmentManager()
                        .findFragmentByTag("Collage_7_7")).setBlurBg(bitmap);
                break;
            case "Collage_7_8":
                ((Collage_7_8) getFragmentManager()
                        .findFragmentByTag("Collage_7_8")).setBlurBg(bitmap);
                break;
            //Collage 8 set blur bg.
            case "Collage_8_1":
                ((Collage_8_1) getFragmentManager()
                        .findFragmentByTag("Collage_8_1")).setBlurBg(bitmap);
                break;
            case "Collage_8_2":
                ((Collage_8_2) getFragmentManager()
                        .findFragmentByTag("Collage_8_2")).setBlurBg(bitmap);
                break;
            case "Collage_8_3":
                ((Collage_8_3) getFragmentManager()
                        .findFragmentByTag("Collage_8_3")).setBlurBg(bitmap);
                break;
            case "Collage_8_4":
                ((Collage_8_4) getFragmentManager()
                        .findFragmentByTag("Collage_8_4")).setBlurBg(bitmap);
                break;
            case "Collage_8_5":
                ((Collage_8_5) getFragmentManager()
                        .findFragmentByTag("Collage_8_5")).setBlurBg(bitmap);
                break;
            case "Collage_8_6":
                ((Collage_8_6) getFragmentManager()
                        .findFragmentByTag("Collage_8_6")).setBlurBg(bitmap);
                break;
            case "Collage_8_7":
                ((Collage_8_7) getFragmentManager()
                        .findFragmentByTag("Collage_8_7")).setBlurBg(bitmap);
                break;
            case "Collage_8_8":
                ((Collage_8_8) getFragmentManager()
                        .findFragmentByTag("Collage_8_8")).setBlurBg(bitmap);
                break;
            //Collage 9 set blur bg.
            case "Collage_9_1":
                ((Collage_9_1) getFragmentManager()
                        .findFragmentByTag("Collage_9_1")).setBlurBg(bitmap);
                break;
            case "Collage_9_2":
                ((Collage_9_2) getFragmentManager()
                        .findFragmentByTag("Collage_9_2")).setBlurBg(bitmap);
                break;
            case "Collage_9_3":
                ((Collage_9_3) getFragmentManager()
                        .findFragmentByTag("Collage_9_3")).setBlurBg(bitmap);
                break;
            case "Collage_9_4":
                ((Collage_9_4) getFragmentManager()
                        .findFragmentByTag("Collage_9_4")).setBlurBg(bitmap);
                break;
            case "Collage_9_5":
                ((Collage_9_5) getFragmentManager()
                        .findFragmentByTag("Collage_9_5")).setBlurBg(bitmap);
                break;
            case "Collage_9_6":
                ((Collage_9_6) getFragmentManager()
                        .findFragmentByTag("Collage_9_6")).setBlurBg(bitmap);
                break;
            case "Collage_9_7":
                ((Collage_9_7) getFragmentManager()
                        .findFragmentByTag("Collage_9_7")).setBlurBg(bitmap);
                break;
            case "Collage_9_8":
                ((Collage_9_8) getFragmentManager()
                        .findFragmentByTag("Collage_9_8")).setBlurBg(bitmap);
                break;
        }

    }

    /*
     * Builds the collage grid for each of the four collage sets: it fills the adapter,
     * and when a cell is tapped it shows the matching collage fragment and resets the
     * corner slider to 20.
     */

    private void setCollageList1() {

        // Appends the ten one-photo thumbnails to the collageList that bindView created empty.
        setArraylistForCollage1();

        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row on the current adapter before switching layouts, so the
                // strip redraws with the new selection.
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                // The position equals the row in collageList: row 0 opens Collage_1_1 and row 9
                // opens Collage_1_10. All ten open with true, so the shadow, space and background
                // tabs stay visible.
                switch (position) {
                    case 0:
                        displayCollage(new Collage_1_1(), "Collage_1_1", true);
                        break;
                    case 1:
                        displayCollage(new Collage_1_2(), "Collage_1_2", true);
                        break;
                    case 2:
                        displayCollage(new Collage_1_3(), "Collage_1_3", true);
                        break;
                    case 3:
                        displayCollage(new Collage_1_4(), "Collage_1_4", true);
                        break;
                    case 4:
                        displayCollage(new Collage_1_5(), "Collage_1_5", true);
                        break;
                    case 5:
                        displayCollage(new Collage_1_6(), "Collage_1_6", true);
                        break;
                    case 6:
                        displayCollage(new Collage_1_7(), "Collage_1_7", true);
                        break;
                    case 7:
                        displayCollage(new Collage_1_8(), "Collage_1_8", true);
                        break;
                    case 8:
                        displayCollage(new Collage_1_9(), "Collage_1_9", true);
                        break;
                    case 9:
                        displayCollage(new Collage_1_10(), "Collage_1_10", true);
                        break;

                }
                // Resets the corner level after the switch. setProgress calls onProgressChanged
                // only when the value changes, and that handler then calls setCornerToImage(20),
                // i.e. setCorners(40) on the new fragment. If the slider already reads 20, no
                // corner call is made from here.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });
    }

    /**
     * Loads the two-photo thumbnails into collageList, then installs a new adapter and a new click
     * listener on the layout strip.
     */
    private void setCollageList2() {
        setArraylistForCollage2();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                // Rows 0 to 3 are plain grids opened with false, which hides the shadow, space and
                // background tabs. Rows 4 to 9 are opened with true. Row 4 opens Collage_2_2 and
                // row 5 opens Collage_2_1, so row order and class number differ here.
                switch (position) {
                    case 0:
                        displayCollage(new Collage_2_7(), "Collage_2_7", false);
                        break;
                    case 1:
                        displayCollage(new Collage_2_8(), "Collage_2_8", false);
                        break;
                    case 2:
                        displayCollage(new Collage_2_9(), "Collage_2_9", false);
                        break;
                    case 3:
                        displayCollage(new Collage_2_10(), "Collage_2_10", false);
                        break;
                    case 4:
                        displayCollage(new Collage_2_2(), "Collage_2_2", true);
                        break;

                    case 5:
                        displayCollage(new Collage_2_1(), "Collage_2_1", true);
                        break;
                    case 6:
                        displayCollage(new Collage_2_3(), "Collage_2_3", true);
                        break;
                    case 7:
                        displayCollage(new Collage_2_4(), "Collage_2_4", true);
                        break;
                    case 8:
                        displayCollage(new Collage_2_5(), "Collage_2_5", true);
                        break;
                    case 9:
                        displayCollage(new Collage_2_6(), "Collage_2_6", true);
                        break;

                }
                // Same reset as in the other strips. For rows 0 to 3 the tag has no case in
                // setCornerToImage, so the slider change does nothing to the collage.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });
    }

    /**
     * Three-photo strip. Rows 0 to 3 open the plain Collage_3_19, 3_20, 3_22 and 3_23 with false.
     */
    private void setCollageList3() {
        setArraylistForCollage3();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                switch (position) {
                    case 0:
                        displayCollage(new Collage_3_19(), "Collage_3_19", false);
                        break;
                    case 1:
                        displayCollage(new Collage_3_20(), "Collage_3_20", false);
                        break;
                    case 2:
                        displayCollage(new Collage_3_22(), "Collage_3_22", false);
                        break;
                    case 3:
                        displayCollage(new Collage_3_23(), "Collage_3_23", false);
                        break;
                    case 4:
                        // From row 4 on, the three-photo classes open with true, starting at
                        // Collage_3_1.
                        displayCollage(new Collage_3_1(), "Collage_3_1", true);
                        break;

                    case 5:
                        displayCollage(new Collage_3_2(), "Collage_3_2", true);
                        break;
                    case 6:
                        displayCollage(new Collage_3_3(), "Collage_3_3", true);
                        break;
                    case 7:
                        displayCollage(new Collage_3_4(), "Collage_3_4", true);
                        break;
                    case 8:
                        displayCollage(new Collage_3_5(), "Collage_3_5", true);
                        break;
                    case 9:
                        displayCollage(new Collage_3_6(), "Collage_3_6", true);
                        break;

                    case 10:
                        displayCollage(new Collage_3_7(), "Collage_3_7", true);
                        break;
                    case 11:
                        displayCollage(new Collage_3_8(), "Collage_3_8", true);
                        break;
                    case 12:
                        displayCollage(new Collage_3_9(), "Collage_3_9", true);
                        break;

                    case 14:
                        displayCollage(new Collage_3_10(), "Collage_3_10", true);
                        break;
                    case 15:
                        displayCollage(new Collage_3_11(), "Collage_3_11", true);
                        break;
                    case 16:
                        displayCollage(new Collage_3_12(), "Collage_3_12", true);
                        break;
                    case 17:
                        displayCollage(new Collage_3_13(), "Collage_3_13", true);
                        break;
                    case 18:
                        displayCollage(new Collage_3_14(), "Collage_3_14", true);
                        break;
                    case 19:
                        displayCollage(new Collage_3_15(), "Collage_3_15", true);
                        break;
                    case 20:
                        displayCollage(new Collage_3_16(), "Collage_3_16", true);
                        break;
                    case 21:
                        displayCollage(new Collage_3_17(), "Collage_3_17", true);
                        break;
                    case 22:
                        displayCollage(new Collage_3_18(), "Collage_3_18", true);
                        break;


                }
                // Corner reset to 20. See setCollageList1 for when the reset reaches the fragment.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });
    }

    /**
     * Four-photo strip. Rows 0 to 3 open Collage_4_29 to 4_32 with false. From row 4, Collage_4_1
     * upward open with true, the class number being the row minus 3; row 31, for example, opens
     * Collage_4_28.
     */
    private void setCollageList4() {
        setArraylistForCollage4();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collageAdapter2.setSelectedPosition(position);
                collageAdapter2.notifyDataSetChanged();

                switch (position) {
                    case 0:
                        displayCollage(new Collage_4_29(), "Collage_4_29", false);
                        break;
                    case 1:
                        displayCollage(new Collage_4_30(), "Collage_4_30", false);
                        break;
                    case 2:
                        displayCollage(new Collage_4_31(), "Collage_4_31", false);
                        break;
                    case 3:
                        displayCollage(new Collage_4_32(), "Collage_4_32", false);
                        break;
                    case 4:
                        displayCollage(new Collage_4_1(), "Collage_4_1", true);
                        break;

                    case 5:
                        displayCollage(new Collage_4_2(), "Collage_4_2", true);
                        break;
                    case 6:
                        displayCollage(new Collage_4_3(), "Collage_4_3", true);
                        break;
                    case 7:
                        displayCollage(new Collage_4_4(), "Collage_4_4", true);
                        break;
                    case 8:
                        displayCollage(new Collage_4_5(), "Collage_4_5", true);
                        break;
                    case 9:
                        displayCollage(new Collage_4_6(), "Collage_4_6", true);
                        break;

                    case 10:
                        displayCollage(new Collage_4_7(), "Collage_4_7", true);
                        break;
                    case 11:
                        displayCollage(new Collage_4_8(), "Collage_4_8", true);
                        break;
                    case 12:
                        displayCollage(new Collage_4_9(), "Collage_4_9", true);
                        break;
                    case 13:
                        displayCollage(new Collage_4_10(), "Collage_4_10", true);
                        break;
                    case 14:
                        displayCollage(new Collage_4_11(), "Collage_4_11", true);
                        break;

                    case 15:
                        displayCollage(new Collage_4_12(), "Collage_4_12", true);
                        break;
                    case 16:
                        displayCollage(new Collage_4_13(), "Collage_4_13", true);
                        break;
                    case 17:
                        displayCollage(new Collage_4_14(), "Collage_4_14", true);
                        break;
                    case 18:
                        displayCollage(new Collage_4_15(), "Collage_4_15", true);
                        break;
                    case 19:
                        displayCollage(new Collage_4_16(), "Collage_4_16", true);
                        break;
                    case 20:
                        displayCollage(new Collage_4_17(), "Collage_4_17", true);
                        break;
                    case 21:
                        displayCollage(new Collage_4_18(), "Collage_4_18", true);
                        break;
                    case 22:
                        displayCollage(new Collage_4_19(), "Collage_4_19", true);
                        break;
                    case 23:
                        displayCollage(new Collage_4_20(), "Collage_4_20", true);
                        break;
                    case 24:
                        displayCollage(new Collage_4_21(), "Collage_4_21", true);
                        break;
                    case 25:
                        displayCollage(new Collage_4_22(), "Collage_4_22", true);
                        break;
                    case 26:
                        displayCollage(new Collage_4_23(), "Collage_4_23", true);
                        break;
                    case 27:
                        displayCollage(new Collage_4_24(), "Collage_4_24", true);
                        break;
                    case 28:
                        displayCollage(new Collage_4_25(), "Collage_4_25", true);
                        break;
                    case 29:
                        displayCollage(new Collage_4_26(), "Collage_4_26", true);
                        break;
                    case 30:
                        displayCollage(new Collage_4_27(), "Collage_4_27", true);
                        break;
                    case 31:
                        displayCollage(new Collage_4_28(), "Collage_4_28", true);
                        break;
                }
                // Same corner reset as in the other strips.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);
            }
        });

    }


    /**
     * Five-photo strip with 20 rows. Rows 0 to 3 open Collage_5_17 to 5_20 with false, and rows 4
     * to 19 open Collage_5_1 to 5_16 with true, so there the class number is the row minus 3.
     */
    private void setCollageList5()
    {
        setArraylistForCollage5();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                switch (i){
                    case 0 :
                        displayCollage(new Collage_5_17(),"Collage_5_17",false); break;
                    case 1 :
                        displayCollage(new Collage_5_18(),"Collage_5_18",false); break;
                    case 2 :
                        displayCollage(new Collage_5_19(),"Collage_5_19",false); break;
                    case 3 :
                        displayCollage(new Collage_5_20(),"Collage_5_20",false); break;

                    case 4 :
                        displayCollage(new Collage_5_1(),"Collage_5_1",true); break;

                    case 5 :
                        displayCollage(new Collage_5_2(),"Collage_5_2",true); break;

                    case 6 :
                        displayCollage(new Collage_5_3(),"Collage_5_3",true); break;

                    case 7 :
                        displayCollage(new Collage_5_4(),"Collage_5_4",true); break;

                    case 8 :
                        displayCollage(new Collage_5_5(),"Collage_5_5",true); break;
                    case 9 :
                        displayCollage(new Collage_5_6(),"Collage_5_6",true); break;
                    case 10 :
                        displayCollage(new Collage_5_7(),"Collage_5_7",true); break;
                    case 11 :
                        displayCollage(new Collage_5_8(),"Collage_5_8",true); break;
                    case 12 :
                        displayCollage(new Collage_5_9(),"Collage_5_9",true); break;

                        case 13 :
                        displayCollage(new Collage_5_10(),"Collage_5_10",true); break;

                    case 14 :
                        displayCollage(new Collage_5_11(),"Collage_5_11",true); break;

                    case 15 :
                        displayCollage(new Collage_5_12(),"Collage_5_12",true); break;

                    case 16 :
                        displayCollage(new Collage_5_13(),"Collage_5_13",true); break;

                    case 17 :
                        displayCollage(new Collage_5_14(),"Collage_5_14",true); break;
                    case 18 :
                        displayCollage(new Collage_5_15(),"Collage_5_15",true); break;
                    case 19 :
                        displayCollage(new Collage_5_16(),"Collage_5_16",true); break;

                }

                // Runs after each tap, including taps on plain layouts whose tags the corner
                // switch ignores.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }


    /**
     * Six-photo strip with 22 rows, laid out like the five-photo strip. Rows 0 to 3 open
     * Collage_6_19 to 6_22 with false, and rows 4 to 21 open Collage_6_1 to 6_18 with true.
     */
    private void setCollageList6()
    {
        setArraylistForCollage6();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                switch (i){
                    case 0 :
                        displayCollage(new Collage_6_19(),"Collage_6_19",false); break;
                    case 1 :
                        displayCollage(new Collage_6_20(),"Collage_6_20",false); break;
                    case 2 :
                        displayCollage(new Collage_6_21(),"Collage_6_21",false); break;

                    case 3 :
                        displayCollage(new Collage_6_22(),"Collage_6_22",false); break;

                    case 4 :
                        displayCollage(new Collage_6_1(),"Collage_6_1",true); break;

                    case 5 :
                        displayCollage(new Collage_6_2(),"Collage_6_2",true); break;

                    case 6 :
                        displayCollage(new Collage_6_3(),"Collage_6_3",true); break;

                    case 7 :
                        displayCollage(new Collage_6_4(),"Collage_6_4",true); break;

                    case 8 :
                        displayCollage(new Collage_6_5(),"Collage_6_5",true); break;
                    case 9 :
                        displayCollage(new Collage_6_6(),"Collage_6_6",true); break;
                    case 10 :
                        displayCollage(new Collage_6_7(),"Collage_6_7",true); break;
                    case 11 :
                        displayCollage(new Collage_6_8(),"Collage_6_8",true); break;
                    case 12 :
                        displayCollage(new Collage_6_9(),"Collage_6_9",true); break;

                    case 13 :
                        displayCollage(new Collage_6_10(),"Collage_6_10",true); break;

                    case 14 :
                        displayCollage(new Collage_6_11(),"Collage_6_11",true); break;

                    case 15 :
                        displayCollage(new Collage_6_12(),"Collage_6_12",true); break;

                    case 16 :
                        displayCollage(new Collage_6_13(),"Collage_6_13",true); break;

                    case 17 :
                        displayCollage(new Collage_6_14(),"Collage_6_14",true); break;
                    case 18 :
                        displayCollage(new Collage_6_15(),"Collage_6_15",true); break;
                    case 19 :
                        displayCollage(new Collage_6_16(),"Collage_6_16",true); break;

                    case 20 :
                        displayCollage(new Collage_6_17(),"Collage_6_17",true); break;

                    case 21 :
                        displayCollage(new Collage_6_18(),"Collage_6_18",true); break;

                }

                // Corner reset shared with the other strips. It reaches the fragment only when the
                // slider value actually changes.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

    /**
     * Seven-photo strip. Its eight rows each open Collage_7_(i+1) with true, so the shadow, space
     * and background tabs stay visible for this set.
     */
    private void setCollageList7()
    {
        setArraylistForCollage7();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                switch (i){
                    case 0 :
                        displayCollage(new Collage_7_1(),"Collage_7_1",true); break;
                    case 1 :
                        displayCollage(new Collage_7_2(),"Collage_7_2",true); break;
                    case 2 :
                        displayCollage(new Collage_7_3(),"Collage_7_3",true); break;

                    case 3 :
                        displayCollage(new Collage_7_4(),"Collage_7_4",true); break;

                    case 4 :
                        displayCollage(new Collage_7_5(),"Collage_7_5",true); break;

                    case 5 :
                        displayCollage(new Collage_7_6(),"Collage_7_6",true); break;

                    case 6 :
                        displayCollage(new Collage_7_7(),"Collage_7_7",true); break;

                    case 7 :
                        displayCollage(new Collage_7_8(),"Collage_7_8",true); break;

                }

                // Corner reset to 20. For these layouts the tag has a corner case, so a changed
                // slider value reaches the new fragment as 40.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

    /**
     * Eight-photo strip, using the same row-to-class rule and true flag as the seven-photo strip.
     */
    private void setCollageList8()
    {
        setArraylistForCollage8();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                switch (i){
                    case 0 :
                        displayCollage(new Collage_8_1(),"Collage_8_1",true); break;
                    case 1 :
                        displayCollage(new Collage_8_2(),"Collage_8_2",true); break;
                    case 2 :
                        displayCollage(new Collage_8_3(),"Collage_8_3",true); break;

                    case 3 :
                        displayCollage(new Collage_8_4(),"Collage_8_4",true); break;

                    case 4 :
                        displayCollage(new Collage_8_5(),"Collage_8_5",true); break;

                    case 5 :
                        displayCollage(new Collage_8_6(),"Collage_8_6",true); break;

                    case 6 :
                        displayCollage(new Collage_8_7(),"Collage_8_7",true); break;

                    case 7 :
                        displayCollage(new Collage_8_8(),"Collage_8_8",true); break;

                }

                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }

    /**
     * Nine-photo strip. Row i opens Collage_9_(i+1) with true.
     */
    private void setCollageList9()
    {
        setArraylistForCollage9();
        collageAdapter2 = new CollageAdapter2(CollageEditingActivity.this, collageList);
        grid_Collage1.setAdapter(collageAdapter2);

        grid_Collage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                collageAdapter2.setSelectedPosition(i);
                collageAdapter2.notifyDataSetChanged();

                switch (i){
                    case 0 :
                        displayCollage(new Collage_9_1(),"Collage_9_1",true); break;
                    case 1 :
                        displayCollage(new Collage_9_2(),"Collage_9_2",true); break;
                    case 2 :
                        displayCollage(new Collage_9_3(),"Collage_9_3",true); break;

                    case 3 :
                        displayCollage(new Collage_9_4(),"Collage_9_4",true); break;

                    case 4 :
                        displayCollage(new Collage_9_5(),"Collage_9_5",true); break;

                    case 5 :
                        displayCollage(new Collage_9_6(),"Collage_9_6",true); break;

                    case 6 :
                        displayCollage(new Collage_9_7(),"Collage_9_7",true); break;

                    case 7 :
                        displayCollage(new Collage_9_8(),"Collage_9_8",true); break;

                }

                // Corner reset to 20, which setCornerToImage sends on as 40 when the slider value
                // changes.
                cornerRadious = 20;
                sb_Corners.setProgress(cornerRadious);

            }
        });
    }


    /**
     * Sets the selected corner level on the currently active collage fragment.
     */
    private void setCornerToImage(int cornerLevel) {
        // Doubles the level before passing it on: a slider value of 10 sends 20, and 20 sends 40.
        // The case list matches setBackgroundResouce, so plain grid layouts ignore corner changes.
        // The lookup must find the tagged fragment; a null result throws when setCorners is
        // called.
        switch (selectedFragment) {
            case "Collage_1_1":
                Collage_1_1 collage_1_1 = (Collage_1_1) getFragmentManager().findFragmentByTag("Collage_1_1");
                collage_1_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_2":
                Collage_1_2 collage_1_2 = (Collage_1_2) getFragmentManager().findFragmentByTag("Collage_1_2");
                collage_1_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_3":
                Collage_1_3 collage_1_3 = (Collage_1_3) getFragmentManager().findFragmentByTag("Collage_1_3");
                collage_1_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_4":
                Collage_1_4 collage_1_4 = (Collage_1_4) getFragmentManager().findFragmentByTag("Collage_1_4");
                collage_1_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_5":
                Collage_1_5 collage_1_5 = (Collage_1_5) getFragmentManager().findFragmentByTag("Collage_1_5");
                collage_1_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_6":
                Collage_1_6 collage_1_6 = (Collage_1_6) getFragmentManager().findFragmentByTag("Collage_1_6");
                collage_1_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_7":
                Collage_1_7 collage_1_7 = (Collage_1_7) getFragmentManager().findFragmentByTag("Collage_1_7");
                collage_1_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_8":
                Collage_1_8 collage_1_8 = (Collage_1_8) getFragmentManager().findFragmentByTag("Collage_1_8");
                collage_1_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_9":
                Collage_1_9 collage_1_9 = (Collage_1_9) getFragmentManager().findFragmentByTag("Collage_1_9");
                collage_1_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_1_10":
                Collage_1_10 collage_1_10 = (Collage_1_10) getFragmentManager().findFragmentByTag("Collage_1_10");
                collage_1_10.setCorners(2 * cornerLevel);
                break;
            // Two-photo tags with corner support: Collage_2_1 to 2_6.
            case "Collage_2_1":
                Collage_2_1 collage_2_1 = (Collage_2_1) getFragmentManager().findFragmentByTag("Collage_2_1");
                collage_2_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_2":
                Collage_2_2 collage_2_2 = (Collage_2_2) getFragmentManager().findFragmentByTag("Collage_2_2");
                collage_2_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_3":
                Collage_2_3 collage_2_3 = (Collage_2_3) getFragmentManager().findFragmentByTag("Collage_2_3");
                collage_2_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_4":
                Collage_2_4 collage_2_4 = (Collage_2_4) getFragmentManager().findFragmentByTag("Collage_2_4");
                collage_2_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_5":
                Collage_2_5 collage_2_5 = (Collage_2_5) getFragmentManager().findFragmentByTag("Collage_2_5");
                collage_2_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_2_6":
                Collage_2_6 collage_2_6 = (Collage_2_6) getFragmentManager().findFragmentByTag("Collage_2_6");
                collage_2_6.setCorners(2 * cornerLevel);
                break;
            // Three-photo tags with corner support: Collage_3_1 to 3_18.
            case "Collage_3_1":
                Collage_3_1 collage_3_1 = (Collage_3_1) getFragmentManager().findFragmentByTag("Collage_3_1");
                collage_3_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_2":
                Collage_3_2 collage_3_2 = (Collage_3_2) getFragmentManager().findFragmentByTag("Collage_3_2");
                collage_3_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_3":
                Collage_3_3 collage_3_3 = (Collage_3_3) getFragmentManager().findFragmentByTag("Collage_3_3");
                collage_3_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_4":
                Collage_3_4 collage_3_4 = (Collage_3_4) getFragmentManager().findFragmentByTag("Collage_3_4");
                collage_3_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_5":
                Collage_3_5 collage_3_5 = (Collage_3_5) getFragmentManager().findFragmentByTag("Collage_3_5");
                collage_3_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_6":
                Collage_3_6 collage_3_6 = (Collage_3_6) getFragmentManager().findFragmentByTag("Collage_3_6");
                collage_3_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_7":
                Collage_3_7 collage_3_7 = (Collage_3_7) getFragmentManager().findFragmentByTag("Collage_3_7");
                collage_3_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_8":
                Collage_3_8 collage_3_8 = (Collage_3_8) getFragmentManager().findFragmentByTag("Collage_3_8");
                collage_3_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_9":
                Collage_3_9 collage_3_9 = (Collage_3_9) getFragmentManager().findFragmentByTag("Collage_3_9");
                collage_3_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_10":
                Collage_3_10 collage_3_10 = (Collage_3_10) getFragmentManager().findFragmentByTag("Collage_3_10");
                collage_3_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_11":
                Collage_3_11 collage_3_11 = (Collage_3_11) getFragmentManager().findFragmentByTag("Collage_3_11");
                collage_3_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_12":
                Collage_3_12 collage_3_12 = (Collage_3_12) getFragmentManager().findFragmentByTag("Collage_3_12");
                collage_3_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_13":
                Collage_3_13 collage_3_13 = (Collage_3_13) getFragmentManager().findFragmentByTag("Collage_3_13");
                collage_3_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_14":
                Collage_3_14 collage_3_14 = (Collage_3_14) getFragmentManager().findFragmentByTag("Collage_3_14");
                collage_3_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_15":
                Collage_3_15 collage_3_15 = (Collage_3_15) getFragmentManager().findFragmentByTag("Collage_3_15");
                collage_3_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_16":
                Collage_3_16 collage_3_16 = (Collage_3_16) getFragmentManager().findFragmentByTag("Collage_3_16");
                collage_3_16.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_17":
                Collage_3_17 collage_3_17 = (Collage_3_17) getFragmentManager().findFragmentByTag("Collage_3_17");
                collage_3_17.setCorners(2 * cornerLevel);
                break;
            case "Collage_3_18":
                Collage_3_18 collage_3_18 = (Collage_3_18) getFragmentManager().findFragmentByTag("Collage_3_18");
                collage_3_18.setCorners(2 * cornerLevel);
                break;
            // Four-photo tags with corner support: Collage_4_1 to 4_28.
            case "Collage_4_1":
                Collage_4_1 collage_4_1 = (Collage_4_1) getFragmentManager().findFragmentByTag("Collage_4_1");
                collage_4_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_2":
                Collage_4_2 collage_4_2 = (Collage_4_2) getFragmentManager().findFragmentByTag("Collage_4_2");
                collage_4_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_3":
                Collage_4_3 collage_4_3 = (Collage_4_3) getFragmentManager().findFragmentByTag("Collage_4_3");
                collage_4_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_4":
                Collage_4_4 collage_4_4 = (Collage_4_4) getFragmentManager().findFragmentByTag("Collage_4_4");
                collage_4_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_5":
                Collage_4_5 collage_4_5 = (Collage_4_5) getFragmentManager().findFragmentByTag("Collage_4_5");
                collage_4_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_6":
                Collage_4_6 collage_4_6 = (Collage_4_6) getFragmentManager().findFragmentByTag("Collage_4_6");
                collage_4_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_7":
                Collage_4_7 collage_4_7 = (Collage_4_7) getFragmentManager().findFragmentByTag("Collage_4_7");
                collage_4_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_8":
                Collage_4_8 collage_4_8 = (Collage_4_8) getFragmentManager().findFragmentByTag("Collage_4_8");
                collage_4_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_9":
                Collage_4_9 collage_4_9 = (Collage_4_9) getFragmentManager().findFragmentByTag("Collage_4_9");
                collage_4_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_10":
                Collage_4_10 collage_4_10 = (Collage_4_10) getFragmentManager().findFragmentByTag("Collage_4_10");
                collage_4_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_11":
                Collage_4_11 collage_4_11 = (Collage_4_11) getFragmentManager().findFragmentByTag("Collage_4_11");
                collage_4_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_12":
                Collage_4_12 collage_4_12 = (Collage_4_12) getFragmentManager().findFragmentByTag("Collage_4_12");
                collage_4_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_13":
                Collage_4_13 collage_4_13 = (Collage_4_13) getFragmentManager().findFragmentByTag("Collage_4_13");
                collage_4_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_14":
                Collage_4_14 collage_4_14 = (Collage_4_14) getFragmentManager().findFragmentByTag("Collage_4_14");
                collage_4_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_15":
                Collage_4_15 collage_4_15 = (Collage_4_15) getFragmentManager().findFragmentByTag("Collage_4_15");
                collage_4_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_16":
                Collage_4_16 collage_4_16 = (Collage_4_16) getFragmentManager().findFragmentByTag("Collage_4_16");
                collage_4_16.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_17":
                Collage_4_17 collage_4_17 = (Collage_4_17) getFragmentManager().findFragmentByTag("Collage_4_17");
                collage_4_17.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_18":
                Collage_4_18 collage_4_18 = (Collage_4_18) getFragmentManager().findFragmentByTag("Collage_4_18");
                collage_4_18.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_19":
                Collage_4_19 collage_4_19 = (Collage_4_19) getFragmentManager().findFragmentByTag("Collage_4_19");
                collage_4_19.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_20":
                Collage_4_20 collage_4_20 = (Collage_4_20) getFragmentManager().findFragmentByTag("Collage_4_20");
                collage_4_20.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_21":
                Collage_4_21 collage_4_21 = (Collage_4_21) getFragmentManager().findFragmentByTag("Collage_4_21");
                collage_4_21.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_22":
                Collage_4_22 collage_4_22 = (Collage_4_22) getFragmentManager().findFragmentByTag("Collage_4_22");
                collage_4_22.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_23":
                Collage_4_23 collage_4_23 = (Collage_4_23) getFragmentManager().findFragmentByTag("Collage_4_23");
                collage_4_23.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_24":
                Collage_4_24 collage_4_24 = (Collage_4_24) getFragmentManager().findFragmentByTag("Collage_4_24");
                collage_4_24.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_25":
                Collage_4_25 collage_4_25 = (Collage_4_25) getFragmentManager().findFragmentByTag("Collage_4_25");
                collage_4_25.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_26":
                Collage_4_26 collage_4_26 = (Collage_4_26) getFragmentManager().findFragmentByTag("Collage_4_26");
                collage_4_26.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_27":
                Collage_4_27 collage_4_27 = (Collage_4_27) getFragmentManager().findFragmentByTag("Collage_4_27");
                collage_4_27.setCorners(2 * cornerLevel);
                break;
            case "Collage_4_28":
                Collage_4_28 collage_4_28 = (Collage_4_28) getFragmentManager().findFragmentByTag("Collage_4_28");
                collage_4_28.setCorners(2 * cornerLevel);
                break;
            // Five-photo tags with corner support: Collage_5_1 to 5_16.
            case "Collage_5_1":
                Collage_5_1 collage_5_1 = (Collage_5_1) getFragmentManager().findFragmentByTag("Collage_5_1");
                collage_5_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_2":
                Collage_5_2 collage_5_2 = (Collage_5_2) getFragmentManager().findFragmentByTag("Collage_5_2");
                collage_5_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_3":
                Collage_5_3 collage_5_3 = (Collage_5_3) getFragmentManager().findFragmentByTag("Collage_5_3");
                collage_5_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_4":
                Collage_5_4 collage_5_4 = (Collage_5_4) getFragmentManager().findFragmentByTag("Collage_5_4");
                collage_5_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_5":
                Collage_5_5 collage_5_5 = (Collage_5_5) getFragmentManager().findFragmentByTag("Collage_5_5");
                collage_5_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_6":
                Collage_5_6 collage_5_6 = (Collage_5_6) getFragmentManager().findFragmentByTag("Collage_5_6");
                collage_5_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_7":
                Collage_5_7 collage_5_7 = (Collage_5_7) getFragmentManager().findFragmentByTag("Collage_5_7");
                collage_5_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_8":
                Collage_5_8 collage_5_8 = (Collage_5_8) getFragmentManager().findFragmentByTag("Collage_5_8");
                collage_5_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_9":
                Collage_5_9 collage_5_9 = (Collage_5_9) getFragmentManager().findFragmentByTag("Collage_5_9");
                collage_5_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_10":
                Collage_5_10 collage_5_10 = (Collage_5_10) getFragmentManager().findFragmentByTag("Collage_5_10");
                collage_5_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_11":
                Collage_5_11 collage_5_11 = (Collage_5_11) getFragmentManager().findFragmentByTag("Collage_5_11");
                collage_5_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_12":
                Collage_5_12 collage_5_12 = (Collage_5_12) getFragmentManager().findFragmentByTag("Collage_5_12");
                collage_5_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_13":
                Collage_5_13 collage_5_13 = (Collage_5_13) getFragmentManager().findFragmentByTag("Collage_5_13");
                collage_5_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_14":
                Collage_5_14 collage_5_14 = (Collage_5_14) getFragmentManager().findFragmentByTag("Collage_5_14");
                collage_5_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_15":
                Collage_5_15 collage_5_15 = (Collage_5_15) getFragmentManager().findFragmentByTag("Collage_5_15");
                collage_5_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_5_16":
                Collage_5_16 collage_5_16 = (Collage_5_16) getFragmentManager().findFragmentByTag("Collage_5_16");
                collage_5_16.setCorners(2 * cornerLevel);
                break;
            // Six-photo tags with corner support: Collage_6_1 to 6_18.
            case "Collage_6_1":
                Collage_6_1 collage_6_1 = (Collage_6_1) getFragmentManager().findFragmentByTag("Collage_6_1");
                collage_6_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_2":
                Collage_6_2 collage_6_2 = (Collage_6_2) getFragmentManager().findFragmentByTag("Collage_6_2");
                collage_6_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_3":
                Collage_6_3 collage_6_3 = (Collage_6_3) getFragmentManager().findFragmentByTag("Collage_6_3");
                collage_6_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_4":
                Collage_6_4 collage_6_4 = (Collage_6_4) getFragmentManager().findFragmentByTag("Collage_6_4");
                collage_6_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_5":
                Collage_6_5 collage_6_5 = (Collage_6_5) getFragmentManager().findFragmentByTag("Collage_6_5");
                collage_6_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_6":
                Collage_6_6 collage_6_6 = (Collage_6_6) getFragmentManager().findFragmentByTag("Collage_6_6");
                collage_6_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_7":
                Collage_6_7 collage_6_7 = (Collage_6_7) getFragmentManager().findFragmentByTag("Collage_6_7");
                collage_6_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_8":
                Collage_6_8 collage_6_8 = (Collage_6_8) getFragmentManager().findFragmentByTag("Collage_6_8");
                collage_6_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_9":
                Collage_6_9 collage_6_9 = (Collage_6_9) getFragmentManager().findFragmentByTag("Collage_6_9");
                collage_6_9.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_10":
                Collage_6_10 collage_6_10 = (Collage_6_10) getFragmentManager().findFragmentByTag("Collage_6_10");
                collage_6_10.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_11":
                Collage_6_11 collage_6_11 = (Collage_6_11) getFragmentManager().findFragmentByTag("Collage_6_11");
                collage_6_11.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_12":
                Collage_6_12 collage_6_12 = (Collage_6_12) getFragmentManager().findFragmentByTag("Collage_6_12");
                collage_6_12.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_13":
                Collage_6_13 collage_6_13 = (Collage_6_13) getFragmentManager().findFragmentByTag("Collage_6_13");
                collage_6_13.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_14":
                Collage_6_14 collage_6_14 = (Collage_6_14) getFragmentManager().findFragmentByTag("Collage_6_14");
                collage_6_14.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_15":
                Collage_6_15 collage_6_15 = (Collage_6_15) getFragmentManager().findFragmentByTag("Collage_6_15");
                collage_6_15.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_16":
                Collage_6_16 collage_6_16 = (Collage_6_16) getFragmentManager().findFragmentByTag("Collage_6_16");
                collage_6_16.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_17":
                Collage_6_17 collage_6_17 = (Collage_6_17) getFragmentManager().findFragmentByTag("Collage_6_17");
                collage_6_17.setCorners(2 * cornerLevel);
                break;
            case "Collage_6_18":
                Collage_6_18 collage_6_18 = (Collage_6_18) getFragmentManager().findFragmentByTag("Collage_6_18");
                collage_6_18.setCorners(2 * cornerLevel);
                break;
            // The seven-, eight- and nine-photo tags follow, eight of each, matching the layouts
            // that their strips open with true.
            case "Collage_7_1":
                Collage_7_1 collage_7_1 = (Collage_7_1) getFragmentManager().findFragmentByTag("Collage_7_1");
                collage_7_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_2":
                Collage_7_2 collage_7_2 = (Collage_7_2) getFragmentManager().findFragmentByTag("Collage_7_2");
                collage_7_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_3":
                Collage_7_3 collage_7_3 = (Collage_7_3) getFragmentManager().findFragmentByTag("Collage_7_3");
                collage_7_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_4":
                Collage_7_4 collage_7_4 = (Collage_7_4) getFragmentManager().findFragmentByTag("Collage_7_4");
                collage_7_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_5":
                Collage_7_5 collage_7_5 = (Collage_7_5) getFragmentManager().findFragmentByTag("Collage_7_5");
                collage_7_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_6":
                Collage_7_6 collage_7_6 = (Collage_7_6) getFragmentManager().findFragmentByTag("Collage_7_6");
                collage_7_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_7":
                Collage_7_7 collage_7_7 = (Collage_7_7) getFragmentManager().findFragmentByTag("Collage_7_7");
                collage_7_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_7_8":
                Collage_7_8 collage_7_8 = (Collage_7_8) getFragmentManager().findFragmentByTag("Collage_7_8");
                collage_7_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_1":
                Collage_8_1 collage_8_1 = (Collage_8_1) getFragmentManager().findFragmentByTag("Collage_8_1");
                collage_8_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_2":
                Collage_8_2 collage_8_2 = (Collage_8_2) getFragmentManager().findFragmentByTag("Collage_8_2");
                collage_8_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_3":
                Collage_8_3 collage_8_3 = (Collage_8_3) getFragmentManager().findFragmentByTag("Collage_8_3");
                collage_8_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_4":
                Collage_8_4 collage_8_4 = (Collage_8_4) getFragmentManager().findFragmentByTag("Collage_8_4");
                collage_8_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_5":
                Collage_8_5 collage_8_5 = (Collage_8_5) getFragmentManager().findFragmentByTag("Collage_8_5");
                collage_8_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_6":
                Collage_8_6 collage_8_6 = (Collage_8_6) getFragmentManager().findFragmentByTag("Collage_8_6");
                collage_8_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_7":
                Collage_8_7 collage_8_7 = (Collage_8_7) getFragmentManager().findFragmentByTag("Collage_8_7");
                collage_8_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_8_8":
                Collage_8_8 collage_8_8 = (Collage_8_8) getFragmentManager().findFragmentByTag("Collage_8_8");
                collage_8_8.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_1":
                Collage_9_1 collage_9_1 = (Collage_9_1) getFragmentManager().findFragmentByTag("Collage_9_1");
                collage_9_1.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_2":
                Collage_9_2 collage_9_2 = (Collage_9_2) getFragmentManager().findFragmentByTag("Collage_9_2");
                collage_9_2.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_3":
                Collage_9_3 collage_9_3 = (Collage_9_3) getFragmentManager().findFragmentByTag("Collage_9_3");
                collage_9_3.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_4":
                Collage_9_4 collage_9_4 = (Collage_9_4) getFragmentManager().findFragmentByTag("Collage_9_4");
                collage_9_4.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_5":
                Collage_9_5 collage_9_5 = (Collage_9_5) getFragmentManager().findFragmentByTag("Collage_9_5");
                collage_9_5.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_6":
                Collage_9_6 collage_9_6 = (Collage_9_6) getFragmentManager().findFragmentByTag("Collage_9_6");
                collage_9_6.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_7":
                Collage_9_7 collage_9_7 = (Collage_9_7) getFragmentManager().findFragmentByTag("Collage_9_7");
                collage_9_7.setCorners(2 * cornerLevel);
                break;
            case "Collage_9_8":
                Collage_9_8 collage_9_8 = (Collage_9_8) getFragmentManager().findFragmentByTag("Collage_9_8");
                collage_9_8.setCorners(2 * cornerLevel);
                break;

        }
    }

    /**
     * Moves sticker edit mode to mCurrentEdit. The old sticker's border goes off first, then the
     * new one is stored and switched on. The null check covers the first sticker, when nothing is
     * in edit mode yet.
     */
    private void setCurrentEdit(StickerView mCurrentEdit) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		this.mCurrentView = mCurrentEdit;
		mCurrentEdit.setInEdit(true);
	}

    /**
     * Text counterpart of setCurrentEdit. Through mCurrentTextView it keeps at most one
     * CustomTextView in edit mode.
     */
    private void setCurrentEditForText(CustomTextView mCurrentEdit) {
        if (mCurrentTextView != null) {
        	mCurrentTextView.setInEdit(false);
        }
        this.mCurrentTextView = mCurrentEdit;
		mCurrentEdit.setInEdit(true);
    }


	/**
	 * Fills the frame strip and wires its taps. A tap marks the row, then clears or sets the frame
	 * overlay. It does not touch the collage fragment, so it works the same for plain grids and
	 * the other layouts.
	 */
	private void setFrameList() {
		setArraylistForFrame();

		frameAdapter = new FrameAdapter(this, frameList);
		grid_Frames.setAdapter(frameAdapter);
		grid_Frames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				frameAdapter.setSelectedPosition(position);
				frameAdapter.notifyDataSetChanged();
				// Row 0 is the "none" entry. A null drawable empties the overlay instead of
				// showing the placeholder icon.
				if (position == 0) {
					iv_Fl_Frame.setImageDrawable(null);
				} else {
					iv_Fl_Frame.setImageResource(frameList.get(position).getFrmId());
				}
			}

		});
	}

	/**
	 * Fills the gradient strip. A tap stores its drawable in BgId, the same field the background
	 * strip writes, and applies it through setBackgroundResouce, so it replaces a background
	 * picked there and the other way round.
	 */
	private void setGradientList() {
		setArraylistForGradient();
		gradientAdapter= new GradientAdapter(this, grList);
		grid_Gradient.setAdapter(gradientAdapter);
		grid_Gradient.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
                gradientAdapter.setSelectedPosition(position);
                gradientAdapter.notifyDataSetChanged();
                // Row 0 maps to 0, the no-background value, instead of the placeholder icon. Row
                // 1, for example, stores the g17 row's getFrmId value.
                BgId=(position==0)?0:grList.get(position).getFrmId();
                setBackgroundResouce();
                // Reapplies the corner level after the new background, as the background strip
                // does.
                setCornerToImage(cornerRadious);
			}

		});
	}

	/**
	 * Finds the corner slider and routes each progress change, whether it comes from the user or
	 * from setProgress, into cornerRadious and the shown collage.
	 */
	private void setSeekBars() {
		sb_Corners = (SeekBar) findViewById(R.id.sb_Corners);

		sb_Corners.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// fromUser is ignored, so the setProgress(20) calls made after a layout pick also
				// land here whenever they change the value.
				cornerRadious=progress;
                setCornerToImage(cornerRadious);
			}
		});

	}


    /**
     * Category 1 of the sticker dialog, 20 drawables. It is shown when the dialog opens and after
     * a tap on c1. These methods append without clearing, so callers clear stickerlist first, as
     * the category buttons do.
     */
    private void setStickerList1() {

        stickerlist.add(R.drawable.emoji_001);
        stickerlist.add(R.drawable.emoji_002);
        stickerlist.add(R.drawable.emoji_003);
        stickerlist.add(R.drawable.emoji_04);
        stickerlist.add(R.drawable.emoji_005);
        stickerlist.add(R.drawable.emoji_006);
        stickerlist.add(R.drawable.emoji_007);
        stickerlist.add(R.drawable.emoji_008);
        stickerlist.add(R.drawable.emoji_009);
        stickerlist.add(R.drawable.emoji_010);
        stickerlist.add(R.drawable.emoji_011);
        stickerlist.add(R.drawable.emoji_012);
        stickerlist.add(R.drawable.emoji_013);
        stickerlist.add(R.drawable.emoji_014);
        stickerlist.add(R.drawable.emoji_015);
        stickerlist.add(R.drawable.emoji_016);
        stickerlist.add(R.drawable.emoji_017);
        stickerlist.add(R.drawable.emoji_018);
        stickerlist.add(R.drawable.emoji_019);
        stickerlist.add(R.drawable.emoji_020);
    }
    /**
     * Category 2 of the sticker dialog, 15 drawables, loaded by button c2.
     */
    private void setStickerList2() {

        stickerlist.add(R.drawable.q1);
        stickerlist.add(R.drawable.q2);
        stickerlist.add(R.drawable.q3);
        stickerlist.add(R.drawable.q4);
        stickerlist.add(R.drawable.q5);
        stickerlist.add(R.drawable.q7  );
        stickerlist.add(R.drawable.q8);
        stickerlist.add(R.drawable.q9);
        stickerlist.add(R.drawable.q10);
        stickerlist.add(R.drawable.q11);
        stickerlist.add(R.drawable.q12  );
        stickerlist.add(R.drawable.q13);
        stickerlist.add(R.drawable.q14);
        stickerlist.add(R.drawable.q15);
        stickerlist.add(R.drawable.q16);

    }
    /**
     * Category 3 of the sticker dialog, 17 drawables, loaded by button c3.
     */
    private void setStickerList3() {
        stickerlist.add(R.drawable.love_1);
        stickerlist.add(R.drawable.love_2);
        stickerlist.add(R.drawable.love_3);
        stickerlist.add(R.drawable.love_4);
        stickerlist.add(R.drawable.love_5);
        stickerlist.add(R.drawable.love_6);
        stickerlist.add(R.drawable.love_7);
        stickerlist.add(R.drawable.love_8);
        stickerlist.add(R.drawable.love_9);
        stickerlist.add(R.drawable.love_10);
        stickerlist.add(R.drawable.love_11);
        stickerlist.add(R.drawable.love_12);
        stickerlist.add(R.drawable.love_13);
        stickerlist.add(R.drawable.love_16);
        stickerlist.add(R.drawable.love_17);
        stickerlist.add(R.drawable.love_18);
        stickerlist.add(R.drawable.love_19);
    }
    /**
     * Category 4 of the sticker dialog, 15 drawables, loaded by button c4.
     */
    private void setStickerList4() {
        stickerlist.add(R.drawable.q17);
        stickerlist.add(R.drawable.q18);
        stickerlist.add(R.drawable.q19);
        stickerlist.add(R.drawable.q20);
        stickerlist.add(R.drawable.q21);
        stickerlist.add(R.drawable.q22);
        stickerlist.add(R.drawable.q23);
        stickerlist.add(R.drawable.q24);
        stickerlist.add(R.drawable.q25);
        stickerlist.add(R.drawable.q26);
        stickerlist.add(R.drawable.q27);
        stickerlist.add(R.drawable.q28);
        stickerlist.add(R.drawable.q29);
        stickerlist.add(R.drawable.q30);
        stickerlist.add(R.drawable.q31);
    }


    /**
     * Crops a bitmap to the smallest rectangle that holds each pixel with alpha above 0, by
     * scanning all pixels and tracking the lowest and highest x and y. In a 6 by 4 bitmap with
     * visible pixels only at (1,1) and (4,2), the crop starts at (1,1) and is 4 wide and 2 high.
     * It returns null when no pixel is visible, for instance for a fully transparent text render.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
        {
            // The bounds start inverted, with the minimums at the bitmap size and the maximums at
            // -1, so the first visible pixel sets all four. If no pixel is visible, the maximums
            // stay below the minimums.
            int minX = sourceBitmap.getWidth();
            int minY = sourceBitmap.getHeight();
            int maxX = -1;
            int maxY = -1;
            for (int y = 0; y < sourceBitmap.getHeight(); y++)
                {
                    for (int x = 0; x < sourceBitmap.getWidth(); x++)
                    {
                        // Shifting an ARGB int right by 24 sign-extends it, so the mask keeps just
                        // the alpha byte: 0x80FF0000 gives 128, not a negative number.
                        int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                        if (alpha > 0)   // pixel is not 100% transparent
                        {
                            if (x < minX)
                                minX = x;
                            if (x > maxX)
                                maxX = x;
                            if (y < minY)
                                minY = y;
                            if (y > maxY)
                                maxY = y;
                        }
                    }
                }
            // An inverted box means the loop found no visible pixel. In the crop below, the +1
            // turns the inclusive bounds into a width and height.
            if ((maxX < minX) || (maxY < minY))
                return null; // Bitmap is entirely transparent
            // crop bitmap to non-transparent area and return:
            return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

    //Adding sticker
    public void addText(Bitmap bitmap) {

        // Adds a text bitmap as a sticker on fl_Main, with the same delete, edit and bring-to-top
        // behaviour as drawable stickers, and puts it in edit mode. selecttext passes the cropped
        // bitmap, which is null when the text drew no visible pixels.
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Logs the removed sticker at ASSERT level, then drops it from mStickers and from
                // fl_Main.
                Log.println(Log.ASSERT,"stickerView1",sticker+"--");
                mStickers.remove(sticker);
                fl_Main.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView was set by setCurrentEdit when this sticker was added, so it is not
                // null when the edit callback runs.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mStickers unless it is already last. fl_Main's
                // child order is not changed here.
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                StickerView v = (StickerView) mStickers.remove(position);
                mStickers.add(mStickers.size(), v);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // These 200 by 200 centred params are replaced by the ones passed to addView just below,
        // so the view ends up MATCH_PARENT and centred in fl_Main.
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        fl_Main.addView(sticker, params);
        mStickers.add(sticker);
        // Edit mode moves to the new text sticker, so it shows its border until a tab or the
        // collage area is tapped.
        setCurrentEdit(sticker);
    }

    /**
     * Creates a new interstitial for the ad unit id in Utilitie.admobinterstitial and starts
     * loading it. onResume calls this, so each return to the screen starts a new load. The
     * listener only logs success and failure.
     */
    public void initAdmobInter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Utilitie.admobinterstitial);

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                Log.e("TAG Admob", "The interstitial loaded.");
            }

            public void onAdOpened() {
            }
        });
    }



	/**
	 * Handles two replies, both only with RESULT_OK: a gallery image for the background and the
	 * share screen's result. A cancelled pick falls through with nothing changed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case RE_GALLERY:
				// getData gives the content URI of the chosen image, and getBitmap decodes it at
				// full size into memory.
				Uri imageUri = data.getData();
				try {
					Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), imageUri);
                    // Sends the decoded image to the shown collage through the tag switch. Plain
                    // grid layouts have no case there and ignore it. This path does not change
                    // BgId.
                    setBlurBackground(selectedBitmap);

				} catch (IOException e) {
					// A failed read only prints the stack trace and leaves the background as it
					// was.
					e.printStackTrace();
				}
				break;

			// Passes RESULT_OK on to the screen that started this one, then closes.
			case FINAL_SAVE:
				setResult(RESULT_OK);
				finish();
				break;

			}
		}
	}

	/**
	 * super may only pop a collage fragment off the back stack, but finish() follows in either
	 * case, so Back closes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

    /**
     * Handles taps on the top buttons, the collage area and the seven bottom tabs. A tab recolours
     * the bar, toggles or opens its own panel and sets the other tabs' flags back to true, and the
     * code after the switch then hides the other tabs' panels. Save, back, the collage area and
     * unknown ids return early and skip that hiding step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Borders are cleared before saving, so the edit outlines of the current sticker
                // and text view are not drawn into the snapshot.
                onTouch.removeBorder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // The save action stops here when permission is missing. MY_REQUEST_CODE
                    // identifies this request in the permission result callback, and the image is
                    // not saved on this tap.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                        }
                    } else {
                        create_Save_Image();
                    }
                } else {
                    create_Save_Image();
                }

                // Returns instead of breaking, so the panel-hiding code below does not run on
                // save.
                return;
            // A tap on the collage area only clears edit borders and returns, so the open panels
            // stay as they are.
            case R.id.fl_Collage_Fragment:
                onTouch.removeBorder();
                return;
            // Templates tab: highlights itself, resets the other tabs to colorPrimary, and toggles
            // the layout strip by flagTemplate. It hides the strip with INVISIBLE, while the other
            // tabs hide it with GONE.
            case R.id.ll_Templates: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (flagTemplate) {
                    grid_Collage1.setVisibility(View.VISIBLE);
                    flagTemplate = false;
                } else {
                    grid_Collage1.setVisibility(View.INVISIBLE);
                    flagTemplate = true;
                }
                // The other tabs' flags go back to true because the code after the switch hides
                // their panels, so their next tap has to show them.
                flagShadow = true;
                flagSpace = true;
                flagBg = true;
                flagText = true;
                flagSticker = true;
                flagFrame = true;
                break;
            }
            // Shadow tab: toggles the gradient strip, whose picks go into BgId through
            // setBackgroundResouce.
            case R.id.ll_Shadow: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (flagShadow) {
                    grid_Gradient.setVisibility(View.VISIBLE);
                    flagShadow = false;
                } else {
                    grid_Gradient.setVisibility(View.INVISIBLE);
                    flagShadow = true;
                }
                flagTemplate = true;
                flagSpace = true;
                flagBg = true;
                flagText = true;
                flagSticker = true;
                flagFrame = true;
                break;
            }
            // Space tab: toggles ll_sp_Panel with the same flag pattern.
            case R.id.ll_Space: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (flagSpace) {
                    ll_sp_Panel.setVisibility(View.VISIBLE);
                    flagSpace = false;
                } else {
                    ll_sp_Panel.setVisibility(View.INVISIBLE);
                    flagSpace = true;
                }
                flagTemplate = true;
                flagShadow = true;
                flagBg = true;
                flagText = true;
                flagSticker = true;
                flagFrame = true;
                break;
            }
            // Background tab: toggles the background strip, including its gallery row.
            case R.id.ll_Bg: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (flagBg) {
                    grid_Bg.setVisibility(View.VISIBLE);
                    flagBg = false;
                } else {
                    grid_Bg.setVisibility(View.INVISIBLE);
                    flagBg = true;
                }
                flagTemplate = true;
                flagShadow = true;
                flagSpace = true;
                flagText = true;
                flagSticker = true;
                flagFrame = true;
                break;
            }
            // Text tab: has no panel of its own. It opens the text dialog on each tap and leaves
            // flagText as it is.
            case R.id.ll_Text: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Opens a new text dialog on each tap. The finished text comes back as a sticker
                // through addText.
                selecttext();
                flagTemplate = true;
                flagShadow = true;
                flagSpace = true;
                flagBg = true;
                flagSticker = true;
                flagFrame = true;
                grid_Collage1.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.ll_Sticker: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Opens the sticker dialog. Like the text tab, it has no toggle and leaves
                // flagSticker unchanged.
                showStickerDialog();
                flagTemplate = true;
                flagShadow = true;
                flagSpace = true;
                flagBg = true;
                flagText = true;
                flagFrame = true;
                grid_Collage1.setVisibility(View.INVISIBLE);
                break;
            }
            // Frame tab: toggles the frame strip, which works for each layout because it only
            // changes the overlay.
            case R.id.ll_Frame: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.custom_main));
                if (flagFrame) {
                    grid_Frames.setVisibility(View.VISIBLE);
                    flagFrame = false;
                } else {
                    grid_Frames.setVisibility(View.INVISIBLE);
                    flagFrame = true;
                }
                flagTemplate = true;
                flagShadow = true;
                flagSpace = true;
                flagBg = true;
                flagText = true;
                flagSticker = true;
                break;
            }
            // The back button closes the screen directly, without the back-stack step of
            // onBackPressed.
            case R.id.back:
                finish();
                return;
            // Any other id returns without changing panels or colours.
            default:
                return;
        }
        // Hide every panel except the one belonging to the tapped tab;
        // text and sticker tabs leave the template grid invisible instead of gone
        if (v.getId() != R.id.ll_Templates && v.getId() != R.id.ll_Text && v.getId() != R.id.ll_Sticker) {

            grid_Collage1.setVisibility(View.GONE);

        }
        // Each panel not owned by the tapped tab is set GONE. For the Templates tab the four other
        // panels go, and for the Frame tab everything except the frame strip goes.
        if (v.getId() != R.id.ll_Frame) {

            grid_Frames.setVisibility(View.GONE);

        }
        if (v.getId() != R.id.ll_Bg) {

            grid_Bg.setVisibility(View.GONE);

        }
        if (v.getId() != R.id.ll_Shadow) {

            grid_Gradient.setVisibility(View.GONE);

        }
        if (v.getId() != R.id.ll_Space) {

            ll_sp_Panel.setVisibility(View.GONE);

        }
    }


    /**
     * Reads the picked images before bindView, because bindView chooses the layout from size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editing);
        // A shared reference, not a copy: changes to that list object are visible through both
        // names.
        image_uris = ImagePickerActivity.mSelectedImages;
        // With 0 images, or a count outside 1 to 11, bindView matches no branch, which leaves the
        // screen without a collage and with an empty layout strip.
        size = image_uris.size();
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial is requested on each resume, including the first one after onCreate.
        initAdmobInter();
    }

    /**
     * Opens a full-screen dialog for entering text with a chosen font, colour and alignment. On
     * done, the text is rendered through the dialog's txtEnteredText view, turned into a bitmap,
     * cropped to its visible pixels and added to the collage with addText. edittext, the pickers
     * and mPickedColor are reassigned on each call, so they refer to the latest dialog.
     */
    protected void selecttext() {
        final Dialog dialog = new Dialog(this);
        // The window is captured now and resized to fill the screen after dialog.show() at the
        // end.
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        // Reset to white for each dialog. This line does not set a colour on the edit field.
        mPickedColor = Color.WHITE;

        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard open as the dialog appears.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Detached TextView that mirrors the chosen font, colour and alignment. It is not added to
        // any layout.
        final TextView previewText = new TextView(this);
        // Refills the 25 font names; the first becomes the default typeface below.
        addFonts();
        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();
        // fonts.get(0) is font1.ttf, and createFromAsset throws if no asset has that name.
        type = Typeface.createFromAsset(getAssets(), fonts.get(0));
        edittext.setTypeface(type);
        lyfontlist = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        lyfontlist.setVisibility(View.GONE);
        gvfontlist = (GridView) dialog.findViewById(R.id.gvfontlist);
        fontStyleAdapter = new CardFontStyleAdapter(CollageEditingActivity.this, fonts);
        gvfontlist.setAdapter(fontStyleAdapter);

        gvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fontStyleAdapter.setSelectedPosition(position);
                fontStyleAdapter.notifyDataSetChanged();
                // The tapped position indexes fonts; position 6, for example, loads font7.TTF.
                type = Typeface.createFromAsset(getAssets(), fonts.get(position));
                edittext.setTypeface(type);
                previewText.setTypeface(type);
            }
        });

        lycolorlist = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);
        gvcolorlist = (GridView) dialog.findViewById(R.id.gvcolorlist);

        // Swatch list from HSVColors, read both by the adapter and, through getItemAtPosition, by
        // the click listener.
        final ArrayList list = HSVColors();
        // simple_list_item_1 supplies a TextView, and getView turns it into an empty square
        // swatch.
        final ArrayAdapter colorAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);

                // Each cell is a square swatch of its colour
                textView.setBackgroundColor((Integer) list.get(position));
                textView.setText("");
                // MATCH_PARENT params are set first so that getLayoutParams returns AbsListView
                // params, which are then resized to columnWidth by columnWidth.
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textView
                        .getLayoutParams();
                layoutParams.width = columnWidth;
                layoutParams.height = columnWidth;
                textView.setLayoutParams(layoutParams);
                textView.requestLayout();
                return textView;
            }
        };

        gvcolorlist.setAdapter(colorAdapter);

        gvcolorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View view, int position, long id) {
                // getItemAtPosition returns the Integer from list. Tapping position 0, for
                // example, picks opaque red, 0xFFFF0000.
                mPickedColor = (Integer) l.getItemAtPosition(position);
                edittext.setTextColor(mPickedColor);
                previewText.setTextColor(mPickedColor);
            }
        });

        iv_keyboard = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        iv_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Both pickers
                // close at the same time.
                imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                lyfontlist.setVisibility(View.GONE);
                lycolorlist.setVisibility(View.GONE);
            }
        });

        // Font button: shows the font grid, hides the colour grid and hides the keyboard.
        iv_fontstyle = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        iv_fontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyfontlist.setVisibility(View.VISIBLE);
                lycolorlist.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding uses the edit field's window token, which belongs to the dialog window.
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });
        // Colour button: hides the keyboard and shows the colour grid in place of the font grid.
        iv_color = (ImageView) dialog.findViewById(R.id.iv_color);
        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                lycolorlist.setVisibility(View.VISIBLE);
                lyfontlist.setVisibility(View.GONE);
            }
        });
        iv_gravity = (ImageView) dialog.findViewById(R.id.iv_gravity);
        iv_gravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles center -> right -> left -> center
                if (w == 0) {
                    w = 1;
                    iv_gravity.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_right));
                    edittext.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (w == 1) {
                    iv_gravity.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_left));
                    edittext.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    w = 2;
                } else if (w == 2) {
                    w = 0;
                    iv_gravity.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });

        // Done button: empty input shows a toast and keeps the dialog open. Otherwise the text
        // becomes a sticker and the dialog closes.
        iv_done = (ImageView) dialog.findViewById(R.id.iv_done);
        // Dialog text view used only to render the final text with the edit field's styling.
        final TextView enteredText = (TextView) dialog.findViewById(R.id.txtEnteredText);

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for the empty string, so text made only of spaces
                // passes and is rendered.
                if (edittext.getText().toString().matches("")) {
                    Toast.makeText(CollageEditingActivity.this, "Please enter text First", Toast.LENGTH_SHORT).show();
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String text = edittext.getText().toString();
                    if (!(text.isEmpty())) {


                        // Copies the text, typeface, colour list and alignment from the edit
                        // field, so the rendered view shows the text as it was typed.
                        enteredText.setText(text);
                        enteredText.setTypeface(edittext.getTypeface());
                        enteredText.setTextColor(edittext.getTextColors());

                        enteredText.setGravity(edittext.getGravity());

                        ImageView imgview = new ImageView(CollageEditingActivity.this);
                        // Snapshot of enteredText at its current laid-out size.
                        // Bitmap.createBitmap throws if that view has 0 width or height.
                        imgview.setImageBitmap(getMainFrameBitmap(enteredText));
                        // The snapshot goes into a new ImageView and is drawn again through
                        // loadBitmapFromView, and the result is stored in Glob.textBitmap.
                        Glob.textBitmap = loadBitmapFromView(imgview);
                        // Trims the transparent margins, so the sticker holds only the drawn text.
                        // The result replaces Glob.textBitmap and may be null.
                        Glob.textBitmap = CropBitmapTransparency(Glob.textBitmap);
                        addText(Glob.textBitmap);


                    } else {
                        Toast.makeText(CollageEditingActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                    }

                    // Closes the dialog once the sticker step is done; the keyboard was hidden
                    // just before.
                    dialog.dismiss();


                }
            }
        });
        // The window size can be changed after show(): the attributes are copied, width and height
        // are set to MATCH_PARENT, and the result is written back to the window captured at the
        // start.
        dialog.show();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }


    /**
     * Shows the interstitial only if one exists and has finished loading. Otherwise it logs and
     * returns, so saving does not wait for the ad.
     */
    public void showAdmobInter() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }

    }

    /**
     * Shows the sticker picker dialog. The four category buttons switch the sticker set
     * shown in the grid; picking a sticker adds it to the collage and closes the dialog.
     */
    public void showStickerDialog() {
        // Dialog built with the AppTheme2 style and no title. It closes on a tap outside, on the
        // back icon, or after a sticker is picked.
        final Dialog dialog = new Dialog(this, R.style.AppTheme2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView back = dialog.findViewById(R.id.back_dialog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView c1,c2,c3,c4;
        c1 = dialog.findViewById(R.id.c1);
        c2 = dialog.findViewById(R.id.c2);
        c3 = dialog.findViewById(R.id.c3);
        c4 = dialog.findViewById(R.id.c4);

        // New list for each dialog. The category buttons clear and refill this same object.
        stickerlist = new ArrayList<>();
        final GridView gridView = dialog.findViewById(R.id.gridStickerList);

        // The dialog opens on category 1.
        setStickerList1();

        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
        gridView.setAdapter(stickerAdapter);

        c1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Clearing before refilling is needed because the setStickerList methods append. A
                // new adapter over the refilled list is then set on the grid.
                stickerlist.clear();
                setStickerList1();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);

            }
        });
        c2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerlist.clear();
                setStickerList2();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });
        c3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerlist.clear();
                setStickerList3();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);


            }
        });
        c4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerlist.clear();
                setStickerList4();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerlist);
                gridView.setAdapter(stickerAdapter);

            }
        });

        // The tapped index is read from stickerlist as it stands at that moment, so it refers to
        // the category shown last.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Adds the sticker to fl_Main through addStickerView, which also puts it in edit
                // mode, and then the dialog closes.
                addStickerView(stickerlist.get(i));
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
