/*
 * Abstract base whose only state is the EventBusHolder that ErrorDialogManager asks for a bus.
 */
package com.veltalor.jw.eventbus.util;

public abstract class ErrorDialogFactory<T> {

    protected EventBusHolder eventBusHolder;
}
