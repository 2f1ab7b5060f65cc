package com.veltalor.jw.exception;

import android.content.Context;

/**
 * Unchecked wrapper for a failure inside a request or worker thread, thrown where no checked
 * exception may be declared.
 */
public class ApiException extends RuntimeException {

    /**
     * The context is not kept; only the cause is passed on, as getCause().
     */
    public ApiException(Context context, Exception cause) {
        super(cause);
    }
}
