/*
 * Draws the assort strings spread evenly down the view's height, with the touched one in red. A
 * touch position maps to a cell index. Each time the finger reaches a new cell, the listener's
 * showHint gets that letter. Lifting or cancelling clears the selection and the shaded background
 * and calls hideHint. With an empty array it draws nothing and ignores touches.
 */
package com.veltalor.jw.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of index letters; touching or sliding over a letter tells the listener, which
 * hides its hint when the finger lifts.
 */
public class AssortView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] assort = new String[0];
    private LetterHintListener listener;
    /**
     * -1 means no letter is selected, so onDraw paints every letter grey.
     */
    private int selected = -1;

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAssort(String[] assort) {
        this.assort = assort;
        invalidate();
    }

    public void setOnTouchAssortListener(LetterHintListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (assort.length == 0) {
            return;
        }
        // Each letter gets an equal slice of the height; for example, a 520 px view with 26
        // letters gives 20 px cells.
        float cell = getHeight() / (float) assort.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so this centres the glyph box in its cell; for example, cell 20,
        // ascent -11 and descent 3 give a baseline 14 px below the cell top.
        float baseline = (cell - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < assort.length; i++) {
            paint.setColor(i == selected ? 0xFFE4393C : 0xFF666666);
            canvas.drawText(assort[i], getWidth() / 2f, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (assort.length == 0) {
            return false;
        }
        // For example, y = 105 on a 520 px view with 26 letters gives 105/520*26 = 5.25, which
        // truncates to index 5.
        int index = (int) (event.getY() / getHeight() * assort.length);
        // A finger dragged above or below the view gives a negative index or one past the end;
        // clamping keeps it on the first or last letter.
        index = Math.max(0, Math.min(assort.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                // The listener is told only when the finger crosses into a different cell, not on
                // every move event.
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.showHint(assort[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                selected = -1;
                if (listener != null) {
                    listener.hideHint();
                }
                invalidate();
                break;
        }
        // Claiming every event from the first down onward keeps the move, up and cancel events
        // coming to this view.
        return true;
    }
}
