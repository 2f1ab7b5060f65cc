package com.veltalor.jw.app.widget;

/**
 * Told by AssortView which letter the finger is on, and when it lifts.
 */
public interface LetterHintListener {
    /**
     * Called only when the touched letter changes.
     */
    void showHint(String letter);

    void hideHint();
}
