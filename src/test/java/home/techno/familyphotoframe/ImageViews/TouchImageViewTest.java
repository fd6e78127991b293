/*
 * Lays out a 100x100 TouchImageView showing a 200x100 bitmap and sends it hand-built touch events.
 * A drag must change the image matrix without counting as a click. A down and up at the same point
 * must reach the click listener exactly once.
 */
package home.techno.familyphotoframe.ImageViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchImageViewTest {
    private TouchImageView view;
    /**
     * Incremented by the listener, and it starts at 0 because each test gets a new instance.
     */
    private int clicks;

    @Before
    public void setUp() {
        view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both now, so each event stands alone in time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovesTheImageWithoutAClick() {
        // Copied so the comparison uses the matrix as it was before the drag.
        Matrix fitted = new Matrix(view.getImageMatrix());
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        // Moves the finger 50 px right and 40 px down from the down point.
        touch(MotionEvent.ACTION_MOVE, 70, 60);
        touch(MotionEvent.ACTION_UP, 70, 60);

        assertNotEquals(fitted, view.getImageMatrix());
        assertEquals(0, clicks);
    }

    @Test
    public void tapCallsTheClickListener() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertEquals(1, clicks);
    }
}
