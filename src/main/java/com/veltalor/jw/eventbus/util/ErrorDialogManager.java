package com.veltalor.jw.eventbus.util;

/**
 * factory must be set before either manager fragment starts. Both read it with no null check.
 */
public class ErrorDialogManager {
    /** Representation of the factory */
    public static ErrorDialogFactory<?> factory;
}
