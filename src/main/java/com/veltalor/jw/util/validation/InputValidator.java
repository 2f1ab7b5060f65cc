package com.veltalor.jw.util.validation;

import android.app.Activity;

/**
 * Checks an input; on failure it shows its own message and returns false.
 */
public interface InputValidator {

    /**
     * Returns true only when the text passes; the message shows in activity.
     */
    boolean validate(Activity activity, String text);
}
