package home.techno.familyphotoframe.Activities;

import static home.techno.familyphotoframe.TestPhotos.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import home.techno.familyphotoframe.ImageViews.HorizontalListView;
import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.TestPhotos;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ArrayList<Uri> photos;

    @Before
    public void makePhotos() throws Exception {
        photos = TestPhotos.make(folder.getRoot(), 9);
    }

    private CollageEditingActivity open(int g) {
        ImagePickerActivity.mSelectedImages = new ArrayList<>(photos.subList(0, g));
        return Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
    }

    private Fragment shown(CollageEditingActivity editor) {
        return editor.getFragmentManager().findFragmentById(R.id.fl_Collage_Fragment);
    }

    private ImageView slot(Fragment f, int k, int g) {
        String name = g == 1 ? "iv_Image" : "iv_Image" + k;
        return f.getView().findViewById(f.getResources().getIdentifier(name, "id", f.getActivity().getPackageName()));
    }

    @Test
    public void smoke() {
        CollageEditingActivity editor = open(3);
        Fragment f = shown(editor);
        assertEquals("Collage_3_19", f.getTag());
        for (int k = 1; k <= 3; k++) {
            assertTrue("slot " + k, shows(slot(f, k, 3), k - 1));
        }
        HorizontalListView strip = editor.findViewById(R.id.hlv_Collage);
        assertEquals(18, strip.getAdapter().getCount());
    }
}
