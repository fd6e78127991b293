/*
 * A TextView that draws a white rectangle around its own bounds after its text, only while inEdit
 * is true; setInEdit redraws it at once.
 */
package home.techno.familyphotoframe.stickerviewNew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A text sticker: a TextView that draws a border around itself while it is being edited.
 */
public class CustomTextView extends TextView {
    private boolean inEdit;
    private final Paint borderPaint = new Paint();

    public CustomTextView(Context context) {
        super(context);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels. The stroke is centred on the view's edges, so about half of it
        // lies inside the bounds.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
