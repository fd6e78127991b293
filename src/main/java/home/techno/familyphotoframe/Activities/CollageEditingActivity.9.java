package home.techno.familyphotoframe.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.InterstitialAd;
import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.NewAddText.CardFontStyleAdapter;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;
import home.techno.familyphotoframe.stickerviewNew.OnTouch;
import java.util.ArrayList;

/**
 * Editing screen for a collage of the images picked in ImagePickerActivity. Bottom tabs toggle
 * their own panel and close the others, and the text tab builds text bitmaps.
 */
public class CollageEditingActivity extends Activity implements View.OnClickListener {
    private static int columnWidth = 80;
    /**
     * Holds the same list object as ImagePickerActivity.mSelectedImages once onCreate runs, so a
     * change through either name is seen by both.
     */
    public static ArrayList<Uri> image_uris = new ArrayList();
    private Typeface type;
    private GridView gvfontlist, gvcolorlist;
    private LinearLayout lyfontlist, lycolorlist;
    private ImageView iv_gravity, iv_color, iv_fontstyle, iv_keyboard, iv_done;

    private EditText edittext;
    CardFontStyleAdapter CardFontStyleAdapter;
    private LinearLayout llTemplates, llShadow, llSpace, llBg, llText, llSticker, llFrame;
    private LinearLayout ll_sp_Panel;
    private HorizontalListView grid_Collage1, grid_Frames, grid_Gradient, grid_Bg;
    private int size;
    private Boolean flagTemplate, flagShadow, flagSpace, flagBg, flagText, flagSticker, flagFrame;

    private static Bitmap b;
    private int w;
    private int mPickedColor;
    InputMethodManager imm;
    ArrayList<String> fonts;
    private InterstitialAd mInterstitialAd;
    OnTouch onTouch;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Each tab action and save begins by clearing the border from onTouch.
                onTouch.removeBorder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // The save action stops here when permission is missing. Request code 5
                    // identifies this request in the permission result callback, and the image is
                    // not saved on this tap.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                        }
                    } else {
                        create_Save_Image();
                    }
                } else {
                    create_Save_Image();
                }

                return;
            // Like save and back, this case returns instead of breaking, so it skips the
            // panel-hiding block after the switch and leaves the open panel as it is.
            case R.id.fl_Collage_Fragment:
                onTouch.removeBorder();
                return;
            case R.id.ll_Templates: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Each tab flag is true while its panel is closed, so the next tap on that tab
                // opens it. The Boolean fields are boxed and unboxed here, so they must be set
                // before the first tab tap, or a null flag throws NullPointerException.
                if (flagTemplate) {
                    grid_Collage1.setVisibility(View.VISIBLE);
                    flagTemplate = false;
                } else {
                    grid_Collage1.setVisibility(View.INVISIBLE);
                    flagTemplate = true;
                }
                // Marks every other panel as closed, so the first tap on another tab opens that
                // tab's panel instead of closing it.
                flagShadow = true;
                flagSpace = true;
                flagBg = true;
                flagText = true;
                flagSticker = true;
                flagFrame = true;
                break;
            }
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
            case R.id.ll_Text: {
                onTouch.removeBorder();
                llTemplates.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llSpace.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llBg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llText.setBackgroundColor(getResources().getColor(R.color.custom_main));
                llSticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The text tab opens the text dialog instead of toggling a panel, so flagText is
                // never reset here.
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
            case R.id.back:
                finish();
                return;
            default:
                return;
        }
        // Hide every panel except the one belonging to the tapped tab;
        // text and sticker tabs leave the template grid invisible instead of gone
        if (v.getId() != R.id.ll_Templates && v.getId() != R.id.ll_Text && v.getId() != R.id.ll_Sticker) {

            grid_Collage1.setVisibility(View.GONE);

        }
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editing);
        // The list is taken before size is read and before bindView runs.
        image_uris = ImagePickerActivity.mSelectedImages;
        size = image_uris.size();
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only when the activity is first created.
        initAdmobInter();
    }

    protected void selecttext() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // A window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        // The text colour goes back to white each time the dialog opens. The chosen font and
        // gravity come from the new dialog's views.
        mPickedColor = Color.WHITE;

        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open with the dialog. The done handler hides it again only when
        // the text is not empty.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView previewText = new TextView(this);
        addFonts();
        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();
        // addFonts must leave at least one entry in fonts. An empty list throws
        // IndexOutOfBoundsException here.
        type = Typeface.createFromAsset(getAssets(), fonts.get(0));
        edittext.setTypeface(type);
        lyfontlist = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        lyfontlist.setVisibility(View.GONE);
        gvfontlist = (GridView) dialog.findViewById(R.id.gvfontlist);
        CardFontStyleAdapter = new CardFontStyleAdapter(CollageEditingActivity.this, fonts);
        gvfontlist.setAdapter(CardFontStyleAdapter);

        gvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardFontStyleAdapter.setSelectedPosition(position);
                CardFontStyleAdapter.notifyDataSetChanged();
                type = Typeface.createFromAsset(getAssets(), fonts.get(position));
                edittext.setTypeface(type);
                previewText.setTypeface(type);
            }
        });

        lycolorlist = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);
        gvcolorlist = (GridView) dialog.findViewById(R.id.gvcolorlist);

        final ArrayList list = HSVColors();
        // The adapter's items are the Integer colours from HSVColors, and both getView and the
        // click handler cast items back to Integer.
        final ArrayAdapter colorAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);

                // Each cell is a square swatch of its colour
                textView.setBackgroundColor((Integer) list.get(position));
                textView.setText("");
                // The cast below needs AbsListView.LayoutParams. The view from super.getView may
                // carry no parameters or another type, so parameters of the right type are set
                // first and then resized.
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textView
                        .getLayoutParams();
                // columnWidth is in pixels and used for both sides, so each swatch is an 80 by 80
                // pixel square whatever the screen density.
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
                imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                lyfontlist.setVisibility(View.GONE);
                lycolorlist.setVisibility(View.GONE);
            }
        });

        iv_fontstyle = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        iv_fontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyfontlist.setVisibility(View.VISIBLE);
                lycolorlist.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });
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

        iv_done = (ImageView) dialog.findViewById(R.id.iv_done);
        final TextView enteredText = (TextView) dialog.findViewById(R.id.txtEnteredText);

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length string matches, so text of spaces alone is accepted and
                // rendered.
                if (edittext.getText().toString().matches("")) {
                    Toast.makeText(CollageEditingActivity.this, "Please enter text First", Toast.LENGTH_SHORT).show();
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String text = edittext.getText().toString();
                    if (!(text.isEmpty())) {


                        // Font, colour and gravity are copied onto the preview view before it is
                        // drawn, so the bitmap shows the styling chosen in the dialog.
                        enteredText.setText(text);
                        enteredText.setTypeface(edittext.getTypeface());
                        enteredText.setTextColor(edittext.getTextColors());

                        enteredText.setGravity(edittext.getGravity());

                        ImageView imgview = new ImageView(CollageEditingActivity.this);
                        // The text view is drawn to a bitmap, wrapped in an ImageView and drawn
                        // again. The cropped result replaces Glob.textBitmap before addText reads
                        // it.
                        imgview.setImageBitmap(getMainFrameBitmap(enteredText));
                        Glob.textBitmap = loadBitmapFromView(imgview);
                        Bitmap croppedBmp = CropBitmapTransparency(Glob.textBitmap);
                        Glob.textBitmap = croppedBmp;
                        addText(Glob.textBitmap);


                    } else {
                        Toast.makeText(CollageEditingActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                    }

                    // The dialog closes only after text was entered. With empty text it stays open
                    // behind the toast.
                    dialog.dismiss();


                }
            }
        });
        dialog.show();
        // Applied after show() so that the full-screen size replaces the size the dialog window
        // took when shown.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }


    public void showAdmobInter() {
        // Shows the ad only once it is loaded. Otherwise the call just logs and shows nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }

    }

}
