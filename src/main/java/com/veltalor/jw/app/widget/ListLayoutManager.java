package com.veltalor.jw.app.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear list layout for the lists in popups.
 */
public class ListLayoutManager extends LinearLayoutManager {
    /**
     * Vertical by default, as LinearLayoutManager(Context) is.
     */
    public ListLayoutManager(Context context) {
        super(context);
    }
}
