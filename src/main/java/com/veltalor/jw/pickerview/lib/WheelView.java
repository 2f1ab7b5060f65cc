/*
 * Vertical picker wheel. Dragging changes scrollOffset directly. A fling hands off to FlingTask on
 * a shared background scheduler, whose handler messages trigger redraws or settling. Settling
 * eases scrollOffset to the nearest whole row on the main thread, then reports the centred index.
 * onDraw derives the visible rows from currentItem plus the whole rows in scrollOffset. When
 * cyclic it wraps indices; otherwise it skips indices out of range.
 */
package com.veltalor.jw.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.veltalor.jw.pickerview.adapter.WheelAdapter;
import com.veltalor.jw.pickerview.listener.IndexListener;
import com.veltalor.jw.pickerview.model.IPickerViewData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of items scrolled by dragging and flinging; it settles with an item on the centre line
 * and reports that item's index. scrollOffset is how far the wheel has turned from currentItem,
 * one item being 1.4 times the text height.
 */
public class WheelView extends View {
    /**
     * Row height factor: an itemHeight of 30 px gives 42 px rows.
     */
    static final float LINE_SPACING = 1.4F;
    /**
     * The measured height is seven rows. onDraw draws relative rows -4 to 4, so partly visible
     * rows at the edges are filled.
     */
    private static final int VISIBLE_ITEMS = 7;

    /** 1000 redraws, 2000 settles on the nearest item (sent by FlingTask). */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                settle();
            } else {
                invalidate();
            }
        }
    };
    /** Runs the fling ticks of every wheel, off the main thread. */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "wheel-fling");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The running fling. It is cancelled before a new fling, on setCurrentItem, on settle and on
     * touch down, so each wheel has at most one.
     */
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelAdapter adapter;
    private IndexListener listener;
    private float previousY;
    /** Height of one line of text; a row is LINE_SPACING times as high. */
    int itemHeight;
    /**
     * In pixels. It is positive toward later items, since dragging the finger up increases it.
     */
    int scrollOffset;
    /**
     * The item on the centre line when scrollOffset is 0. Settling never folds the offset back
     * into it, so the offset can span many rows.
     */
    int currentItem;
    boolean loop;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Text height from the 18sp font metrics, rounded up to whole pixels.
        itemHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        this.loop = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(IndexListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        cancelFuture();
        currentItem = item;
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Index of the item on the centre line.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Float division, then rounding. With 42 px rows and an offset of 100, 2.38 rounds to 2,
        // so the result is currentItem + 2.
        int index = currentItem + Math.round(scrollOffset / (LINE_SPACING * itemHeight));
        // Cyclic wheels map negative indices around the end (-1 of 5 gives 4). Other wheels clamp
        // to 0 through count - 1.
        return loop ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    void cancelFuture() {
        if (future != null) {
            // Passing true interrupts a tick that is running, and cancelling stops all later runs.
            future.cancel(true);
            future = null;
        }
    }

    void fling(float velocityY) {
        cancelFuture();
        // First tick now, then 5 ms after each tick ends. All wheels share one daemon thread, so
        // one wheel's ticks can delay another's.
        future = EXECUTOR.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Turns the wheel to the nearest whole item, a tenth of the way every 10 ms, then reports it.
     */
    private void settle() {
        cancelFuture();
        float row = LINE_SPACING * itemHeight;
        // The offset's position within its row, kept in 0 to row even when the offset is negative.
        // With 42 px rows, -10 gives 32.
        int rest = (int) ((scrollOffset % row + row) % row);
        // Past half a row it moves forward to the next boundary; otherwise it moves back. For
        // example, -10 gives 0 and 100 gives 84.
        final int target = scrollOffset + (rest > row / 2 ? (int) (row - rest) : -rest);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each step is a tenth of the remaining distance, truncated, with at least 1 px.
                // So -16 remaining gives -1, and the offset lands exactly on target.
                int step = (int) ((target - scrollOffset) * 0.1F);
                if (step == 0) {
                    step = Integer.signum(target - scrollOffset);
                }
                scrollOffset += step;
                invalidate();
                if (scrollOffset != target) {
                    handler.postDelayed(this, 10);
                } else if (listener != null) {
                    listener.onItemSelected(getCurrentItem());
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows tall, limited by the parent's measure spec.
        int height = (int) (VISIBLE_ITEMS * LINE_SPACING * itemHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float row = LINE_SPACING * itemHeight;
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - row / 2, getWidth(), center - row / 2, linePaint);
        canvas.drawLine(0, center + row / 2, getWidth(), center + row / 2, linePaint);
        // Whole rows in the offset, floored so that negative offsets round down. An offset of 100
        // with 42 px rows gives shift 2 and base at center - 16.
        int shift = (int) Math.floor(scrollOffset / row);
        float base = center - (scrollOffset - shift * row);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on y.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + shift + i;
            if (loop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = base + i * row;
            float distance = Math.abs(y - center) / (getHeight() / 2f);
            // Rows within a seventh of the half-height from the centre are dark. Alpha fades with
            // distance, down to 20%.
            textPaint.setColor(distance < 1f / VISIBLE_ITEMS ? 0xFF313131 : 0xFFAFAFAF);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
            canvas.drawText(getText(adapter.getItem(index)), getWidth() / 2f, y + textOffset, textPaint);
        }
    }

    private String getText(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. Its result decides below whether the release starts
        // a settle.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Drops pending settle steps and handler messages so the finger takes over.
                handler.removeCallbacksAndMessages(null);
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (int) (previousY - event.getRawY());
                previousY = event.getRawY();
                if (!loop) {
                    float row = LINE_SPACING * itemHeight;
                    // A non-cyclic wheel clamps so the centre never passes the first or last item.
                    // With 10 items, currentItem 3 and 42 px rows, the offset stays within -126 to
                    // 252.
                    scrollOffset = (int) Math.max(-currentItem * row,
                            Math.min((getItemsCount() - 1 - currentItem) * row, scrollOffset));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    // A release the detector did not handle settles here, which leaves a fling's
                    // own ticks running.
                    settle();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
