/*
 * Pans and zooms a photo inside its slot by editing the ImageView's image matrix, under
 * ScaleType.MATRIX. Every touch goes to both a scale detector and a gesture detector. The first
 * compounds pinch factors into the matrix; the second applies drag offsets and turns taps and long
 * presses into clicks. Any new image or size change calls fit, which resets the matrix to a centre
 * crop and so throws away zoom and pan.
 */
package home.techno.familyphotoframe.ImageViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable photo slot: pinch zooms and a drag pans the photo inside the view (through the image
 * matrix). A tap still calls the click listener and a long press the long-click listener. Each
 * new drawable is centre-cropped to fill the view.
 */
public class TouchImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Works on a copy of the current matrix, so each scale event multiplies onto the
                // zoom so far, around the pinch focus.
                Matrix m = new Matrix(getImageMatrix());
                m.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(m);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Matrix m = new Matrix(getImageMatrix());
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to make the photo follow the finger.
                m.postTranslate(-distanceX, -distanceY);
                setImageMatrix(m);
                return true;
            }
        });
        // Without a double-tap listener every tap reports at once, so quick taps are not merged.
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always true, so this view keeps receiving the rest of every gesture that starts on it.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits, which also discards any zoom or pan the user made.
        fit();
    }

    /**
     * Scales the drawable to cover the view and centres it. Waits for a laid-out view and a
     * drawable with a size; setImageBitmap also arrives here through setImageDrawable.
     */
    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // The larger ratio makes the photo cover both sides. A 600x400 drawable in a 300x300 view
        // gets s = 0.75, is drawn at 450x300 and is shifted by -75 on x.
        float s = Math.max(vw / dw, vh / dh);
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
        setImageMatrix(m);
    }
}
