/*
 * Checks that the app's list adapters mark the selected position. Each adapter binds row 0 fresh,
 * then rebinds that same view as row 1, so a recycled view must drop the border it had. Only the
 * chosen frame view's background is looked at. The sticker adapter is checked separately, only for
 * showing a drawable.
 */
package home.techno.familyphotoframe.Adapters;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import home.techno.familyphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used only as the parent for inflation and never attached to a window.
     */
    private final ViewGroup parent = new LinearLayout(context);

    /** Row 0 (the default selection) gets the border; the same row rebound to 1 loses it. */
    private void assertSelectedLook(BaseAdapter adapter, int frameId) {
        View row = adapter.getView(0, null, parent);
        assertNotNull(row.findViewById(frameId).getBackground());
        row = adapter.getView(1, row, parent);
        assertNull(row.findViewById(frameId).getBackground());
        // Runs any main-looper work the binds posted before the next adapter is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowSelectedPosition() {
        // Both rows share one model, so any difference in background can come only from the
        // position being selected or not.
        FrameModel model = new FrameModel(R.drawable.rectangle, R.drawable.rectangle);
        ArrayList<FrameModel> frames = new ArrayList<>(Arrays.asList(model, model));
        assertSelectedLook(new FrameAdapter(context, frames), R.id.frame_frm);
        assertSelectedLook(new GradientAdapter(context, frames), R.id.frame_frm);
        assertSelectedLook(new BackGroundAdapter(context, frames), R.id.frame_frm);
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(R.drawable.rectangle, R.drawable.rectangle));
        // CollageAdapter2 takes bare drawable ids and marks a different frame view.
        assertSelectedLook(new CollageAdapter2(context, ids), R.id.collage_frm);
    }

    @Test
    public void stickerAdapterShowsEachDrawable() {
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(R.drawable.rectangle, R.drawable.font_selector));
        // The row view itself is an ImageView. Position 1 uses a selector drawable, so non-bitmap
        // drawables must load too.
        ImageView image = (ImageView) new StickerAdapter(context, ids).getView(1, null, parent);
        assertNotNull(image.getDrawable());
    }
}
