/*
 * Lays out every adapter item as a child of one horizontal LinearLayout, held by a
 * HorizontalScrollView that is this view's only child and does all the scrolling. The data-set
 * observer and setAdapter both rebuild the row through bindRows. Measure and layout simply pass
 * through to the scroll view.
 */
package home.techno.familyphotoframe.ImageViews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * AdapterView that shows all of its adapter's items in one row inside a HorizontalScrollView,
 * which does the sideways scrolling. A tap on an item calls the OnItemClickListener with its
 * position; notifyDataSetChanged binds every row again, reusing the old rows.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final HorizontalScrollView scroll;
    private final LinearLayout row;
    private ListAdapter adapter;

    /**
     * Registered only on the current adapter; a change and an invalidation both rebuild the whole
     * row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }

        @Override
        public void onInvalidated() {
            bindRows();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // AdapterView's addView throws, so the child has to go in through addViewInLayout.
        addViewInLayout(scroll, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Rows from the previous adapter are dropped here, so bindRows never hands them to the new
        // adapter as convertView.
        row.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindRows();
        scroll.scrollTo(0, 0);
    }

    /**
     * Asks the adapter for every row, passing the row that was at the same position before as
     * convertView, and makes each one report its taps as item clicks.
     */
    private void bindRows() {
        // The children are saved before removeAllViews detaches them; if the count shrinks, the
        // extra old rows are simply let go.
        ArrayList<View> old = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            old.add(row.getChildAt(i));
        }
        row.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View item = adapter.getView(i, i < old.size() ? old.get(i) : null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through AdapterView.performItemClick, which calls the
                    // OnItemClickListener, if one is set, with the captured position.
                    performItemClick(item, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }

    @Override
    public View getSelectedView() {
        // No item is ever selected; taps reach the listener only through performItemClick.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The scroll view gets the specs unchanged, and this view takes the size the scroll view
        // measured.
        scroll.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(scroll.getMeasuredWidth(), scroll.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        scroll.layout(0, 0, right - left, bottom - top);
    }
}
