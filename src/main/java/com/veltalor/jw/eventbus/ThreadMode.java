/*
 * Declares four thread mode constants, with no fields or behavior.
 */
package com.veltalor.jw.eventbus;

public enum ThreadMode {
    POSTING, MAIN, BACKGROUND, ASYNC
}
