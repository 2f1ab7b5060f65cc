package com.veltalor.jw.eventbus;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Association between a subscriber with an instance and a subscriber method.
 */
final class Subscription {
    final Object subscriber;
    final SubscriberMethod subscriberMethod;
    /**
     * volatile, so a change made on one thread is seen by threads delivering events.
     */
    volatile boolean active;

    Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // The subscriber is compared by identity, so two equal but distinct subscriber objects
            // give separate subscriptions.
            return subscriber == otherSubscription.subscriber && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal subscriptions share the subscriber and method, so they always hash alike (SubscriberMethod hashes its method).
        return subscriber.hashCode() + subscriberMethod.hashCode();
    }
}
