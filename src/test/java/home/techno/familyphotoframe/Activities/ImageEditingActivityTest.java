/*
 * Robolectric tests for the single-photo editor, each run against a generated photo. Before each
 * test the static SelectedImg and selectedUri on CollageEditingActivity are set, and the editor
 * loads that photo into iv_SelectedImage. The tests check effects through the ColorMatrix filter
 * on that view, rotation and flip through its rotation values, and the contrast and brightness
 * bars through their labels and matrix entries. They also cover blur, picking another photo, and
 * how close and back report their outcome through the static isChanged and selectedUri fields.
 */
package home.techno.familyphotoframe.Activities;

import static home.techno.familyphotoframe.TestPhotos.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.TestPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestPhotos.RealMedia.class)
public class ImageEditingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ArrayList<Uri> photos;
    private ImageEditingActivity editor;
    private ImageView image;

    @Before
    public void open() throws Exception {
        photos = TestPhotos.make(folder.getRoot(), 2);
        // The editor reads these static fields while it is created, so they are set before the
        // build.
        CollageEditingActivity.SelectedImg = "img1";
        CollageEditingActivity.selectedUri = photos.get(0);
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        image = editor.findViewById(R.id.iv_SelectedImage);
    }

    /**
     * Reads the 20-entry colour matrix; the view must have a ColorMatrixColorFilter set.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
    }

    @Test
    public void effects() {
        assertTrue(shows(image, 0));
        tap(R.id.ll_Effect);
        // Index 0 is the original; indexes 1 to 22 are effects whose thumbnails carry their own
        // filters.
        int[] ids = {R.id.ef_original, R.id.ef1, R.id.ef2, R.id.ef3, R.id.ef4, R.id.ef5, R.id.ef6, R.id.ef7,
                R.id.ef8, R.id.ef9, R.id.ef10, R.id.ef11, R.id.ef12, R.id.ef13, R.id.ef14, R.id.ef15, R.id.ef16,
                R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20, R.id.ef21, R.id.ef22};
        for (int k = 1; k < ids.length; k++) {
            ImageView thumb = editor.findViewById(ids[k]);
            assertTrue("ef" + k, thumb.isShown() && thumb.getDrawable() != null);
            thumb.performClick();
            // The photo must get exactly the filter of the tapped thumbnail.
            assertArrayEquals("ef" + k, matrix(thumb), matrix(image), 0f);
        }
        tap(R.id.ef_original);
        assertNull(image.getColorFilter());
    }

    @Test
    public void rotateFlipReset() {
        // Rotation adds 90 degrees per tap without wrapping, reaching 360 after four taps.
        for (int turn = 1; turn <= 4; turn++) {
            tap(R.id.ll_Rotate);
            assertEquals(90f * turn, image.getRotation(), 0f);
        }
        // A fifth tap gives 450, and the flips then add 180 each to rotationY.
        tap(R.id.ll_Rotate);
        tap(R.id.ll_Flip);
        assertEquals(180f, image.getRotationY(), 0f);
        tap(R.id.ll_Flip);
        assertEquals(360f, image.getRotationY(), 0f);
        tap(R.id.ll_Flip);
        tap(R.id.ef5);
        tap(R.id.ll_Reset);
        // Reset leaves both angles at a whole number of turns, removes the ef5 filter and keeps
        // photo 0.
        assertEquals(0f, image.getRotation() % 360, 0f);
        assertEquals(0f, image.getRotationY() % 360, 0f);
        assertNull(image.getColorFilter());
        assertTrue(shows(image, 0));
    }

    @Test
    public void bars() {
        SeekBar colour = editor.findViewById(R.id.seek_color);
        SeekBar bright = editor.findViewById(R.id.seek_brightness);
        TextView colourLabel = editor.findViewById(R.id.tv_color);
        TextView brightLabel = editor.findViewById(R.id.tv_brightness);
        tap(R.id.ll_Contrast);
        colour.setProgress(0);
        // Contrast at 0 sets the red scale entry of the matrix to 0.
        assertEquals(0f, matrix(image)[0], 0f);
        colour.setProgress(colour.getMax() / 2);
        // The label counts from the middle of the bar, so half of the maximum reads 0.
        assertEquals("0", colourLabel.getText().toString());
        tap(R.id.ll_Bright);
        bright.setProgress(bright.getMax());
        assertEquals("50", brightLabel.getText().toString());
        // Full brightness reads 50 on the label and puts an offset of 100 at matrix index 4; the
        // middle of the bar gives 0 for both.
        assertEquals(100f, matrix(image)[4], 0f);
        bright.setProgress(bright.getMax() / 2);
        assertEquals("0", brightLabel.getText().toString());
        assertEquals(0f, matrix(image)[4], 0f);
    }

    @Test
    public void blurBar() throws Exception {
        // A 64x64 image with its left half blue and right half red, saved as PNG so its pixels
        // load back exactly.
        Bitmap halves = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        Canvas canvas = new Canvas(halves);
        canvas.clipRect(0, 0, 32, 64);
        canvas.drawColor(Color.BLUE);
        File file = folder.newFile("halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CollageEditingActivity.selectedUri = Uri.parse(file.getPath());
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        image = editor.findViewById(R.id.iv_SelectedImage);
        tap(R.id.ll_Blur);
        ((SeekBar) editor.findViewById(R.id.sb_bluring)).setProgress(10);
        Bitmap blurred = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Far from the boundary, the left edge stays pure blue after a blur of 10.
        assertEquals(Color.BLUE, blurred.getPixel(0, 0));
        int edge = blurred.getPixel(32, 32);
        // At the boundary, x = 32, the blur mixes red and blue.
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
    }

    @Test
    public void choosePhoto() throws Exception {
        tap(R.id.ll_Choose_Photo);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(photos.get(1).toString());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(shows(image, 1));
        tap(R.id.ll_Reset);
        // Reset keeps the newly picked photo rather than going back to the first one.
        assertTrue(shows(image, 1));
    }

    @Test
    public void closeSavesBackDoesNot() {
        tap(R.id.ef5);
        tap(R.id.iv_Close);
        // Closing after an effect returns RESULT_OK, sets isChanged and points selectedUri at the
        // saved JPEG.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertTrue(CollageEditingActivity.isChanged);
        File saved = new File(CollageEditingActivity.selectedUri.toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.app_name + "/Images"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        // The saved file is broadcast to the media scanner.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(editor).getBroadcastIntents().get(0).getAction());
        assertEquals(Uri.fromFile(saved), shadowOf(editor).getBroadcastIntents().get(0).getData());
        Bitmap frame = BitmapFactory.decodeFile(saved.getPath());
        View shown = editor.findViewById(R.id.fl_Main_Edit);
        // The saved image is as wide as the fl_Main_Edit view it was drawn from.
        assertEquals(shown.getWidth(), frame.getWidth());
        // ef5 inverts the photo: the centre is near photo 0's colour with its RGB bits flipped and
        // alpha kept opaque.
        assertTrue(TestPhotos.near(~TestPhotos.colour(0) | Color.BLACK, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));

        CollageEditingActivity.selectedUri = photos.get(0);
        ImageEditingActivity second = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // Back finishes without saving, clears isChanged and leaves selectedUri on the original
        // photo.
        second.findViewById(R.id.iv_back_Edit).performClick();
        assertTrue(second.isFinishing());
        assertFalse(CollageEditingActivity.isChanged);
        assertEquals(photos.get(0), CollageEditingActivity.selectedUri);
    }

    @Test
    public void closeReportsNoChangeWhenTheWriteFails() throws Exception {
        // A file where the folder should be makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile());
        tap(R.id.iv_Close);
        // When the write fails, close returns RESULT_CANCELED and leaves both static fields
        // unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertFalse(CollageEditingActivity.isChanged);
        assertEquals(photos.get(0), CollageEditingActivity.selectedUri);
    }
}
