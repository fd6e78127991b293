/*
 * Binds the font adapter's row for each of 25 font names, reusing one row view the way a list
 * recycles. Row 0 is the selected one and must have a background. Every later bind must clear it
 * and must still give the text a loaded typeface.
 */
package home.techno.familyphotoframe.NewAddText;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import home.techno.familyphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardFontStyleAdapterTest {

    /** Binds a row for each font the text dialog lists (names as in addFonts), reusing one row. */
    @Test
    public void everyListedFontLoadsAndOnlyTheSelectedRowIsMarked() {
        ArrayList<String> fonts = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // Indices 7, 9, 10, 11, 20, 23 and 24 get an upper-case extension. For example, i=7
            // gives font7.TTF and i=8 gives font8.ttf.
            fonts.add("font" + i + (Arrays.asList(7, 9, 10, 11, 20, 23, 24).contains(i) ? ".TTF" : ".ttf"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardFontStyleAdapter adapter = new CardFontStyleAdapter(activity, fonts);
        LinearLayout parent = new LinearLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertNotNull(row.findViewById(R.id.ll_text_back).getBackground());
        for (int i = 1; i < fonts.size(); i++) {
            // Rebinding the same view means each bind must undo the background row 0 set.
            row = adapter.getView(i, row, parent);
            assertNull(row.findViewById(R.id.ll_text_back).getBackground());
            // A null typeface here means the font for that name did not load.
            assertNotNull(((TextView) row.findViewById(R.id.img_grid_item)).getTypeface());
        }
    }
}
