/*
 * Drives StickerView.onTouchEvent directly with hand-built events and records listener calls by
 * name. The delete handle sits at the top-left corner (150,150) and the resize handle at the
 * bottom-right (250,250). Tests check what a body drag reports, when the view takes a touch, and
 * that handles respond only in edit mode.
 */
package home.techno.familyphotoframe.stickerviewNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A 100x100 sticker starts in the middle of a 400x400 view: 150..250 on both axes. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private final ArrayList<String> calls = new ArrayList<>();
    private StickerView sticker;

    @Before
    public void setUp() {
        sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        sticker.setInEdit(true);
        // Appends each callback's name, so tests can check both order and count.
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                calls.add("delete");
            }

            @Override
            public void onEdit(StickerView stickerView) {
                calls.add("edit");
            }

            @Override
            public void onTop(StickerView stickerView) {
                calls.add("top");
            }
        });
        // layout alone gives the view its 400x400 size without a measure pass.
        sticker.layout(0, 0, 400, 400);
    }

    private boolean touch(int action, float x, float y) {
        // The return value says whether the sticker takes the touch, and false lets it fall
        // through to views below.
        return sticker.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void dragMovesItAndTouchesOutsideAreNotTaken() {
        // Dragging the body 100 px each way moves the sticker to 250..350 and reports top and then
        // edit.
        drag(200, 200, 300, 300);
        assertEquals(Arrays.asList("top", "edit"), calls);
        // (180,180) was inside the old box but not the moved one, while (320,320) is inside the
        // moved box.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 180, 180));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 320, 320));
    }

    @Test
    public void cornerHandleResizes() {
        // Pulls the bottom-right handle 50 px outward, and the sticker must then take (120,120),
        // which lies outside the original 150..250 box.
        drag(250, 250, 300, 300);
        assertTrue(touch(MotionEvent.ACTION_DOWN, 120, 120));
    }

    @Test
    public void deleteHandleCallsOnDeleteClick() {
        // The top-left corner hits the delete handle, which takes the touch and reports only
        // delete.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 150));
        assertEquals(Arrays.asList("delete"), calls);
    }

    @Test
    public void handlesWorkOnlyInEdit() {
        // Out of edit mode, the delete corner acts as plain body, giving top and edit instead of
        // delete.
        sticker.setInEdit(false);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        assertEquals(Arrays.asList("top", "edit"), calls);
    }
}
