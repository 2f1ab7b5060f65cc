package com.veltalor.jw.eventbus.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHolder {

    EventBus eventBus;

    /**
     * A method to get the desired {@link EventBus} of this holder.
     * @return EventBus
     */
    EventBus getEventBus() {
        // Falls back to the default bus when none has been set.
        return eventBus != null ? eventBus : EventBus.getDefault();
    }
}
