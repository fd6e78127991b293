/*
 * Draws one bitmap through a matrix that place sets up once and touch handling then changes.
 * Dragging the body translates the bitmap, and dragging the bottom-right handle scales and turns
 * it around the bitmap's centre. The down event picks the mode by checking the delete handle, then
 * the turn handle, then the body; handles count only while in edit. A hit on the body brings the
 * view to the front and tells the listener. Corners and hit tests are all worked out from the
 * matrix, so they follow any rotation.
 */
package home.techno.familyphotoframe.stickerviewNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the whole collage: draws one bitmap that the user drags to move and turns
 * or resizes with the handle on its bottom-right corner. While in edit it shows a border, a
 * delete handle (top-left) and the resize handle. Touches that miss the sticker are not taken,
 * so the views below still get them.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, MOVE = 1, TURN = 2;

    private Bitmap bitmap;
    /** Maps the bitmap into this view; set up in the middle of the view once it has a size. */
    private final Matrix matrix = new Matrix();
    /**
     * Set once place has run for the current bitmap, so later size changes don't undo the user's
     * moves; setBitmap clears it.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;
    /**
     * Handle circle radius, 12 dp in pixels; it also sets the line width and the touch area of the
     * handles.
     */
    private final float radius;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(radius / 6);
        deletePaint.setColor(Color.rgb(211, 47, 47));
        turnPaint.setColor(Color.rgb(25, 118, 210));
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the bitmap, shrunk to at most half the view's shorter side. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Shrinks only, never enlarges. A 1200x800 bitmap in a 1080x1600 view gets 540 / 1200 =
        // 0.45 and is drawn at 540x360, centred.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / side);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The four corners of the bitmap in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        // Joins each corner to the next, with % 8 closing the last edge back to the top-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], linePaint);
        }
        float r = radius / 2;
        canvas.drawCircle(p[0], p[1], radius, deletePaint);
        canvas.drawLine(p[0] - r, p[1] - r, p[0] + r, p[1] + r, linePaint);
        canvas.drawLine(p[0] - r, p[1] + r, p[0] + r, p[1] - r, linePaint);
        canvas.drawCircle(p[4], p[5], radius, turnPaint);
        canvas.drawCircle(p[4], p[5], r, linePaint);
    }

    private boolean onHandle(float[] p, int i, float x, float y) {
        // The touch area reaches 1.5 times the drawn radius, so a handle is easier to hit than it
        // looks.
        return Math.hypot(x - p[i], y - p[i + 1]) <= radius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap space through the inverse keeps the test exact for
        // rotated or scaled stickers.
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The delete handle is tested before the turn handle, so where the two overlap a
                // touch deletes. setOperationListener must be called before any touch reaches this
                // view, since the listener is used without a check.
                if (inEdit && onHandle(p, 0, x, y)) {
                    mode = NONE;
                    listener.onDeleteClick();
                } else if (inEdit && onHandle(p, 4, x, y)) {
                    mode = TURN;
                } else if (onSticker(x, y)) {
                    mode = MOVE;
                    bringToFront();
                    listener.onTop(this);
                    listener.onEdit(this);
                } else {
                    // Returning false before lastX and lastY are stored leaves them and the mode
                    // untouched, and no later event of this gesture arrives here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // Scale by the change of the handle's distance from the centre and turn by
                    // the change of its angle.
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    // Take centre (500, 500), last touch (600, 500) and new touch (500, 700). The
                    // distance goes from 100 to 200 and the angle from 0° to 90°, so the sticker
                    // doubles in size and turns 90° clockwise on screen.
                    double before = Math.hypot(lastX - c[0], lastY - c[1]);
                    double after = Math.hypot(x - c[0], y - c[1]);
                    // A touch exactly on the centre has no distance or angle, so that event
                    // changes nothing.
                    if (before > 0 && after > 0) {
                        float scale = (float) (after / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                                - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate(degrees, c[0], c[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Stored after every handled event, so each move applies only the change since the
        // previous event.
        lastX = x;
        lastY = y;
        return true;
    }
}
