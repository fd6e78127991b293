/*
 * A TextView whose constructors all set the text font to lato.ttf from the app's assets (skipped
 * in the layout editor's preview) and mark the view selected.
 */
package home.techno.familyphotoframe.Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextviewlato extends TextView {

    public CustomTextviewlato(Context context) {
        super(context);
        init();
        rotate();
    }

    public CustomTextviewlato(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        rotate();
    }

    public CustomTextviewlato(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        rotate();
    }


    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "lato.ttf");
            setTypeface(tf);
        }
    }

    private void rotate()
    {
        // Marquee scrolling, if the layout turns it on, only runs while the view is selected.
        setSelected(true);
    }
}
