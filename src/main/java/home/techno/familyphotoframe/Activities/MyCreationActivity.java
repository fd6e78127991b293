/*
 * Shows the app's saved images as a two-column grid under a banner ad, and lets the user zoom,
 * share or delete each one. onCreate scans a fixed folder on external storage into the static
 * IMAGEALLARY list and orders it, and only then builds Gallary_Adapter over it. The adapter
 * reports clicks through the three OnrvgalleyItemClick callbacks with a position, and each
 * callback uses that position as an index into IMAGEALLARY, so the list and the grid have to stay
 * in the same order. Deleting removes the file, then the list entry, then refreshes the grid.
 */
package home.techno.familyphotoframe.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import home.techno.familyphotoframe.Adapters.Gallary_Adapter;
import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity implements Gallary_Adapter.OnrvgalleyItemClick {
    ImageView iv_back;
    RecyclerView rv_mycreation;
    Gallary_Adapter mycreationAdapter;
    TextView texttitle;
    Typeface typeface;
    /**
     * Static, so every instance shares it and it outlives this activity; onCreate clears it before
     * rescanning, and the delete callback removes entries from it.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    private LinearLayout ll_ad_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        texttitle = (TextView) findViewById(R.id.textTitle);


        ll_ad_container = (LinearLayout) findViewById(R.id.ll_ad_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Utilitie.admobbanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        if (ll_ad_container != null) {
            ll_ad_container.removeAllViews();
        }
        ll_ad_container.addView(adView);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without this clear, reopening the screen would append every image again to the static
        // list.
        IMAGEALLARY.clear();
        // Only files directly in this folder are read; subfolders are not searched.
        File dir = new File("/mnt/sdcard/" + Glob.app_name + "/");
        listAllImages(dir);

        rv_mycreation = findViewById(R.id.rv_mycreation);
        rv_mycreation.setHasFixedSize(true);
        rv_mycreation.setLayoutManager(new GridLayoutManager(this, 2));
        // listAllImages leaves the list in ascending path order, and reversing it gives descending
        // order, e.g. [a.jpg, b.jpg] becomes [b.jpg, a.jpg].
        Collections.reverse(IMAGEALLARY);
        mycreationAdapter = new Gallary_Adapter(this, this, IMAGEALLARY);
        rv_mycreation.setAdapter(mycreationAdapter);


    }

    /**
     * Adds each entry of dir that is over 1024 bytes and whose path contains .jpg, .png or .jpeg,
     * and re-sorts the list after every add so it ends sorted by path string. If listFiles returns
     * null (the folder is missing or is not a directory), the list is left as it was. A 1024-byte
     * file is skipped and a 1025-byte one is kept.
     */
    private void listAllImages(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = (files.length - 1); i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);

                Log.d("" + file.length(), "" + file.length());
                // Files of 1 KB or less are treated as broken images and skipped
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    // This is a case-sensitive substring test: photo.JPG is skipped while
                    // photo.jpg.bak is kept.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(path);
                        Collections.sort(IMAGEALLARY);
                    }
                }

                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }


    @Override
    public void OnGalleyImageItemClick(int position) {
        // Builds a new untitled, transparent, full-screen dialog on each click to show the tapped
        // image; with screenPercent at 1.0 the window takes the whole display, e.g. 1080 by 2160
        // pixels.
        final Dialog dialog1 = new Dialog(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        double screenPercent = 1.0d;
        int height = (int) (((double) displaymetrics.heightPixels) * screenPercent);
        int width = (int) (((double) displaymetrics.widthPixels) * screenPercent);
        // The feature must be requested before setContentView.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.cancel();
        // A fully transparent background, so only the zoomed image shows.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_FULLSCREEN hides the status bar while the dialog is up.
        dialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog1.setContentView(R.layout.creationzoom);
        // Sized explicitly so the window fills the display instead of wrapping the image.
        dialog1.getWindow().setLayout(width, height);

        ImageView image_full = dialog1.findViewById(R.id.iv_creationzoom);
        // The entry is a plain path with no scheme, which ImageView decodes straight from the
        // file.
        image_full.setImageURI(Uri.parse(IMAGEALLARY.get(position)));



        dialog1.show();
    }

    @Override
    public void OnGalleyShareItemClick(int position) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.appLink + getPackageName());
        // A file:// Uri may not leave the app from Android 7 on, so the file goes out as a
        // content:// Uri that the receiving app is allowed to read.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(IMAGEALLARY.get(position)));
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Without this grant the receiving app cannot open the content Uri.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "Share Image using"));


    }

    @Override
    public void OnGalleyDeleteItemClick(final int position) {

        // The position is captured when the dialog opens and is used only when Yes is pressed.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete_cre);

        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView no = (TextView) dialog.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File fdelete = new File(IMAGEALLARY.get(position));
                if (fdelete.exists()) {
                    fdelete.delete();
                }
                // The entry is removed even if the file was already gone or delete() failed, and
                // notifyDataSetChanged redraws the whole grid.
                IMAGEALLARY.remove(position);
                mycreationAdapter.notifyDataSetChanged();

                // The toast only tells the user the grid is now empty; the screen stays open.
                if (IMAGEALLARY.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No leaves both the file and the list untouched.
                dialog.cancel();
            }
        });
        dialog.show();
    }

}
