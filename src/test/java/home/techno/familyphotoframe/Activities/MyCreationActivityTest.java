/*
 * Robolectric tests for the screen that lists saved creations in the app's folder on external
 * storage. Before each test, files of chosen names and sizes are written, the activity is opened
 * and the main looper is idled so the grid lays out its rows. After each test the folder is
 * emptied and removed. The tests check the static IMAGEALLARY list, the share intent and the
 * delete dialog.
 */
package home.techno.familyphotoframe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import home.techno.familyphotoframe.Glob;
import home.techno.familyphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * This fixed folder is not a temporary folder, so clean must remove it after each test.
     */
    private final File dir = new File("/mnt/sdcard/" + Glob.app_name);
    private MyCreationActivity activity;
    private RecyclerView grid;

    /**
     * Writes a file of the given number of zero bytes; only its size and name matter.
     */
    private void write(String name, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[size]);
        }
    }

    @Before
    public void open() throws IOException {
        // The folder lies on the external storage, as /mnt/sdcard does on a device.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        dir.mkdirs();
        write("a.jpg", 2048);
        write("c.jpeg", 2048);
        write("b.png", 2048);
        // A file of exactly 1024 bytes and a .txt file must both be left out of the list.
        write("tiny.jpg", 1024);
        write("notes.txt", 2048);
        activity = Robolectric.setupActivity(MyCreationActivity.class);
        grid = activity.findViewById(R.id.rv_mycreation);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clean() {
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    /**
     * Only works for rows the grid has already laid out; other positions have no view holder.
     */
    private View row(int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsImagesOver1KbInDescendingPathOrder() {
        // The paths sort descending: c.jpeg, then b.png, then a.jpg.
        assertEquals(Arrays.asList(dir + "/c.jpeg", dir + "/b.png", dir + "/a.jpg"), MyCreationActivity.IMAGEALLARY);
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void shareSendsThePickedFileAsAContentUriThatOtherAppsMayRead() throws IOException {
        // Row 1 is b.png.
        row(1, R.id.ll_share).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("b.png", stream.getLastPathSegment());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content Uri must open through the resolver and return all 2048 bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(2048, in.readAllBytes().length);
        }
    }

    @Test
    public void deleteWithYesRemovesFileAndRowAndWithNoKeepsBoth() {
        // Row 0 is c.jpeg; answering No keeps both the file and the row.
        row(0, R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(new File(dir, "c.jpeg").exists());
        assertEquals(3, grid.getAdapter().getItemCount());

        row(0, R.id.ll_delete).performClick();
        // Yes deletes the file, drops it from the list and removes its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "c.jpeg").exists());
        assertEquals(Arrays.asList(dir + "/b.png", dir + "/a.jpg"), MyCreationActivity.IMAGEALLARY);
        assertEquals(2, grid.getChildCount());
    }
}
