/*
 * Calls Effects.applyEffect1 through applyEffect22 by reflection on one ImageView and keeps the
 * colour matrix each leaves as a string. If two effects shared a matrix, the set would hold fewer
 * than 22 entries. applyEffectNone must then remove the filter.
 */
package home.techno.familyphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void the22EffectsSetDistinctFiltersAndNoneClears() throws Exception {
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        Set<String> looks = new HashSet<>();
        for (int i = 1; i <= 22; i++) {
            // The null receiver requires each method to be public static and take an ImageView. A
            // missing number throws NoSuchMethodException and fails the test.
            Effects.class.getMethod("applyEffect" + i, ImageView.class).invoke(null, v);
            ColorMatrix m = new ColorMatrix();
            ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
            looks.add(Arrays.toString(m.getArray()));
        }
        assertEquals(22, looks.size());

        Effects.applyEffectNone(v);
        assertNull(v.getColorFilter());
    }
}
