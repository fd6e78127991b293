/*
 * Runs the multi-photo picker against a fake media provider registered under the "media" authority
 * that lists ten test photos. Tests check selection order, toggling, the nine-photo cap, and the
 * hand-off to the editor. A final test checks the permission request and that Done with nothing
 * picked stays put. The tap helper fires item clicks on the grid in the given order.
 */
package home.techno.familyphotoframe.multiselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import home.techno.familyphotoframe.Activities.CollageEditingActivity;
import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.TestPhotos;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {
    /** The device's photos as the media store lists them: one path a row. */
    public static class Media extends ContentProvider {
        static ArrayList<Uri> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the Uri, selection and sort, and returns one row per photo holding its path.
            // addRow needs as many values as columns, so the picker must ask for exactly one
            // column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Uri photo : photos) {
                cursor.addRow(new Object[]{photo.toString()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void photos() throws Exception {
        Media.photos = TestPhotos.make(folder.getRoot(), 10);
        // Registers the fake under the media store's authority, so the picker's media queries
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private void tap(ImagePickerActivity picker, int... positions) {
        AdapterView<?> grid = picker.findViewById(R.id.gv_Images);
        for (int p : positions) {
            // Passes a null view and uses the position as the id.
            grid.performItemClick(null, p, p);
        }
    }

    @Test
    public void threePickedPhotosAndDoneOpenTheEditorWithTheThreePhotoTemplate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity picker = Robolectric.setupActivity(ImagePickerActivity.class);
        // The second tap on 1 unpicks it, leaving 4, 7 and 2 in the order they were tapped.
        tap(picker, 4, 1, 7, 1, 2);
        picker.findViewById(R.id.ll_Done).performClick();
        // The static list keeps picks in tap order, not grid order.
        assertEquals(Arrays.asList(Media.photos.get(4), Media.photos.get(7), Media.photos.get(2)), ImagePickerActivity.mSelectedImages);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageEditingActivity.class.getName(), started.getComponent().getClassName());

        CollageEditingActivity editor = Robolectric.buildActivity(CollageEditingActivity.class, started).setup().get();
        // With three photos, the editor must open the fragment tagged Collage_3_19 and list 18
        // layouts.
        assertEquals("Collage_3_19", editor.getFragmentManager().findFragmentById(R.id.fl_Collage_Fragment).getTag());
        assertEquals(18, ((HorizontalListView) editor.findViewById(R.id.hlv_Collage)).getAdapter().getCount());
    }

    @Test
    public void aTenthPickIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity picker = Robolectric.setupActivity(ImagePickerActivity.class);
        // Ten taps on different photos: the tenth, at position 9, is refused with a toast, and the
        // first nine stay picked.
        tap(picker, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("You can pick up to 9 photos", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.ll_Done).performClick();
        assertEquals(Media.photos.subList(0, 9), ImagePickerActivity.mSelectedImages);
    }

    @Test
    public void itAsksForReadPermissionAndDoneWithNoneStays() {
        ImagePickerActivity picker = Robolectric.setupActivity(ImagePickerActivity.class);
        // Permission is not granted here, so the activity requests it on start, and the shadow
        // records both the request and the system permission intent it started.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(picker).getNextStartedActivity().getAction());
        picker.findViewById(R.id.ll_Done).performClick();
        assertEquals("Please pick a photo first", ShadowToast.getTextOfLatestToast());
        // Null confirms that Done started nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
