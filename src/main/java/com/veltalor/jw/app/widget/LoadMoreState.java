package com.veltalor.jw.app.widget;

/**
 * State of the load-more footer at the bottom of a list.
 */
public enum LoadMoreState {
    /**
     * Normal is the idle state, which LoadMoreFooter shows as a blank row.
     */
    Normal, Loading, TheEnd, NetWorkError
}
