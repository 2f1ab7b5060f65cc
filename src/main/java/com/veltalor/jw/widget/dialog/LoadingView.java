/*
 * Draws a 270 degree arc whose start angle follows the uptime clock. It asks for the next frame
 * after each draw, so it keeps spinning as long as it is drawn.
 */
package com.veltalor.jw.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * Spinner of the loading dialog: an arc turning once a second.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int size;

    public LoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
        // Default side of 32 dp; for example, 64 px at density 2.
        size = (int) (32 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int px) {
        this.size = px;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the side, for example 6.4 px for 64 px. The oval is inset by
        // half a stroke so the line stays inside the view.
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // The milliseconds within the current second, times 0.36, give 0 to 359.64 degrees; for
        // example, 500 ms gives 180.
        float start = SystemClock.uptimeMillis() % 1000 * 0.36f;
        canvas.drawArc(oval, start, 270, false, paint);
        postInvalidateOnAnimation();
    }
}
