package com.veltalor.jw.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalor.jw.R;

/**
 * Footer row of a paged list showing its LoadMoreState: a blank row while Normal, a spinner while
 * Loading, a note at the end or after a network error.
 */
public class LoadMoreFooter extends LinearLayout {
    private final View progress;
    private final TextView text;
    private LoadMoreState state;

    public LoadMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.widget_load_more_footer, this);
        progress = findViewById(R.id.load_more_progress);
        text = (TextView) findViewById(R.id.load_more_text);
        // Starts in Normal, so a new footer is a blank row until loading begins.
        setState(LoadMoreState.Normal);
    }

    public LoadMoreState getState() {
        return state;
    }

    public void setState(LoadMoreState state) {
        this.state = state;
        // The spinner shows only while Loading; every other state shows text alone.
        progress.setVisibility(state == LoadMoreState.Loading ? VISIBLE : GONE);
        // kept in place (blank) while Normal, so a list scrolled to its end still sees the footer row
        text.setVisibility(state == LoadMoreState.Normal ? INVISIBLE : VISIBLE);
        // Normal keeps the previous text, which stays hidden because the view is invisible.
        switch (state) {
            case Loading:
                text.setText(R.string.widget_load_more_loading);
                break;
            case TheEnd:
                text.setText(R.string.widget_load_more_end);
                break;
            case NetWorkError:
                text.setText(R.string.widget_load_more_error);
                break;
            default:
                break;
        }
    }
}
