/*
 * Looks up the SubscriberInfo for a given subscriber class.
 */
package com.veltalor.jw.eventbus.meta;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
