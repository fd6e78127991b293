/*
 * Lists every image path in the MediaStore in a grid, newest first, and keeps the user's picks as
 * an ordered list of paths. Reading starts at once when storage access is already granted,
 * otherwise after the permission result; until then the grid stays empty. Taps toggle a path in
 * pickedPaths and redraw the grid so the numbers follow pick order. Done copies the picks into the
 * static mSelectedImages and starts CollageEditingActivity.
 */
package home.techno.familyphotoframe.multiselect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the device's photos, newest first, and lets the user pick 1 to 9 of them in order. Done
 * opens the collage editor with the picked photos.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * The picked photos in the order picked. Each entry's toString() is a plain file path, since
     * the editor and the collage layouts read the files through it.
     */
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();
    private static final int MAX_IMAGES = 9;
    private static final int READ_REQUEST_CODE = 6;
    /**
     * All paths from the last loadImages, in grid order: grid position n is imagePaths.get(n).
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Picked paths in pick order; an entry's index plus one is the number shown on its cell.
     */
    private ArrayList<String> pickedPaths = new ArrayList<>();
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        GridView gv_Images = (GridView) findViewById(R.id.gv_Images);
        imageAdapter = new ImageAdapter();
        gv_Images.setAdapter(imageAdapter);
        gv_Images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked path is always removed first, so unpicking works even with nine picked.
                // Later picks then move up a number: unpicking B from A, B, C makes C show 2.
                String path = imagePaths.get(position);
                if (pickedPaths.contains(path)) {
                    pickedPaths.remove(path);
                } else if (pickedPaths.size() == MAX_IMAGES) {
                    Toast.makeText(ImagePickerActivity.this, "You can pick up to 9 photos", Toast.LENGTH_SHORT).show();
                } else {
                    pickedPaths.add(path);
                }
                // The whole grid is redrawn because one removal can renumber every later pick.
                imageAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.ll_Done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickedPaths.isEmpty()) {
                    Toast.makeText(ImagePickerActivity.this, "Please pick a photo first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared first, so a second Done replaces the earlier picks instead of adding to
                // them.
                mSelectedImages.clear();
                for (String path : pickedPaths) {
                    // Uri.parse keeps the path as it is; Uri.fromFile would add "file://".
                    mSelectedImages.add(Uri.parse(new File(path).getAbsolutePath()));
                }
                startActivity(new Intent(ImagePickerActivity.this, CollageEditingActivity.class));
            }
        });

        // Below Android 6.0 the permission is granted at install, so images load straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_REQUEST_CODE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, loads nothing and leaves the grid
        // empty.
        if (requestCode == READ_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * Fills the grid with the file paths of the MediaStore's images, newest first.
     */
    private void loadImages() {
        imagePaths.clear();
        // Only the DATA column is asked for, so it is index 0 below. Sorting by DATE_ADDED
        // descending puts the newest image at grid position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * One square cell per photo; a picked photo gets a coloured frame, a dimmed image and its
     * pick number.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                FrameLayout cell = new FrameLayout(ImagePickerActivity.this);
                // The cell height is a third of the screen width, so cells come out square when
                // the grid shows three columns across.
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                // The 6 px padding leaves a border where the cell's background colour shows
                // through, and that border is the pick frame.
                cell.setPadding(6, 6, 6, 6);
                ImageView iv_Image = new ImageView(ImagePickerActivity.this);
                iv_Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(iv_Image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView tv_Number = new TextView(ImagePickerActivity.this);
                tv_Number.setTextColor(Color.WHITE);
                tv_Number.setTextSize(18);
                tv_Number.setPadding(12, 0, 12, 0);
                cell.addView(tv_Number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                convertView = cell;
            }
            FrameLayout cell = (FrameLayout) convertView;
            // Children are found by index, so this relies on the image being added before the
            // number above.
            ImageView iv_Image = (ImageView) cell.getChildAt(0);
            TextView tv_Number = (TextView) cell.getChildAt(1);
            String path = imagePaths.get(position);
            // Glide loads in the background and drops any earlier request made on the same
            // recycled view.
            Glide.with(ImagePickerActivity.this).load(new File(path)).into(iv_Image);
            // indexOf gives -1 for an unpicked path, and every mark below then resets to its
            // unpicked state, since a recycled cell may carry an earlier mark.
            int pick = pickedPaths.indexOf(path);
            int mark = pick >= 0 ? getResources().getColor(R.color.custom_main) : Color.TRANSPARENT;
            cell.setBackgroundColor(mark);
            tv_Number.setBackgroundColor(mark);
            tv_Number.setText(pick >= 0 ? String.valueOf(pick + 1) : "");
            iv_Image.setAlpha(pick >= 0 ? 0.6f : 1f);
            return convertView;
        }
    }
}
