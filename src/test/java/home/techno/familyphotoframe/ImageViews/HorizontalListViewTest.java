/*
 * Drives HorizontalListView with a stock ArrayAdapter of three strings inside a real activity, in
 * a 300x100 area, and finds item views by their text. Tests check that items sit side by side on
 * one row, that a tap reports its position to the listener, and that an item added to the adapter
 * is laid out after the last one. setUp idles the main looper so layout has run before any test
 * reads positions.
 */
package home.techno.familyphotoframe.ImageViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {
    /**
     * Positions the click listener received, in order.
     */
    private final ArrayList<Integer> taps = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private HorizontalListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("one", "two", "three")));
        list = new HorizontalListView(activity, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                taps.add(position);
            }
        });
        // 300 px wide and 100 high, and the test does not check whether all items fit.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View item(String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match. If no view with that text was laid out, get(0) throws and the
        // test fails.
        return found.get(0);
    }

    /**
     * Same top and no overlap mean one row in order. The width check stops zero-size views from
     * passing trivially.
     */
    private void assertRightOf(View left, View right) {
        assertTrue(left.getWidth() > 0);
        assertEquals(left.getTop(), right.getTop());
        assertTrue(right.getLeft() >= left.getRight());
    }

    @Test
    public void laysItemsOutInOneRow() {
        assertRightOf(item("one"), item("two"));
        assertRightOf(item("two"), item("three"));
    }

    @Test
    public void tapCallsListenerWithPosition() {
        View two = item("two");
        float x = two.getLeft() + two.getWidth() / 2f, y = two.getTop() + two.getHeight() / 2f;
        // Down and up at the same point 10 ms apart make a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // "two" is at adapter index 1, so exactly one call with position 1 is expected.
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void showsNewItemsAfterNotifyDataSetChanged() {
        // ArrayAdapter.add notifies observers by default, and idling lets the resulting relayout
        // run.
        adapter.add("four");
        shadowOf(Looper.getMainLooper()).idle();
        assertRightOf(item("three"), item("four"));
    }
}
