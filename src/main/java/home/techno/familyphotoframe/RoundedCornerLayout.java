/*
 * Clips what its children draw to a rounded rectangle the size of the view, rebuilding the path on
 * each draw so it follows size changes. The clip is applied in dispatchDraw, after the layout's
 * own background has been drawn, so that background keeps square corners.
 */
package home.techno.familyphotoframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around a collage slot that clips its children to a rounded rectangle. A radius of 0
 * leaves the corners square.
 */
public class RoundedCornerLayout extends FrameLayout {
    private float cornerRadius;
    private final Path path = new Path();

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the radius in pixels and redraws, since callers never invalidate afterwards.
     */
    public void setCORNER_RADIUS(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn after the children.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
