/*
 * Blurs a 20x20 bitmap that is black on the left and white on the right with radius 3. The pixels
 * on both sides of the edge must change in the result, while the source keeps its exact colours,
 * so fastblur must write into a new bitmap. A null bitmap must give null.
 */
package home.techno.familyphotoframe.ImageViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Blur_imageTest {

    @Test
    public void blursAnEdgeIntoACopyAndLeavesTheSource() {
        Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        // Columns 10 to 19 turn white and 0 to 9 stay black, so the edge lies between x=9 and
        // x=10.
        for (int y = 0; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                src.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap out = Blur_image.fastblur(RuntimeEnvironment.getApplication(), src, 3);

        assertNotEquals(Color.BLACK, out.getPixel(9, 10));
        assertNotEquals(Color.WHITE, out.getPixel(10, 10));
        assertEquals(Color.BLACK, src.getPixel(9, 10));
        assertEquals(Color.WHITE, src.getPixel(10, 10));
    }

    @Test
    public void nullGivesNull() {
        assertNull(Blur_image.fastblur(RuntimeEnvironment.getApplication(), null, 25));
    }
}
