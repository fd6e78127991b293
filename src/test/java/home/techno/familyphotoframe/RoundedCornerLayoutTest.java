/*
 * Puts a red child inside a 100x100 RoundedCornerLayout and draws it into bitmaps. With radius 30,
 * the corner pixel (1,1) must be clipped to transparent while the centre stays red. With radius 0,
 * the corner must be red again. The same laid-out layout is redrawn after the change, so the
 * setter must take effect on the next draw without relayout.
 */
package home.techno.familyphotoframe;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerLayoutTest {

    private static Bitmap draw(RoundedCornerLayout layout) {
        // A new ARGB bitmap starts fully transparent, so clipped pixels read Color.TRANSPARENT.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(b));
        return b;
    }

    @Test
    public void radiusClipsTheChildCornersAndZeroKeepsThem() {
        RoundedCornerLayout layout = new RoundedCornerLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);

        layout.setCORNER_RADIUS(30);
        Bitmap rounded = draw(layout);
        // (1,1) is about 41 px from the corner arc's centre at (30,30), beyond radius 30, so it
        // falls outside the rounded shape.
        assertEquals(Color.TRANSPARENT, rounded.getPixel(1, 1));
        assertEquals(Color.RED, rounded.getPixel(50, 50));

        layout.setCORNER_RADIUS(0);
        assertEquals(Color.RED, draw(layout).getPixel(1, 1));
    }
}
