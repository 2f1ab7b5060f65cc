/*
 * Provides two fragments, one on androidx and one on the platform Fragment, that stay registered
 * on an EventBus while resumed. Both take the bus from the static factory's EventBusHolder, so
 * factory and its holder must be set before either fragment is created or resumed. Registration in
 * onCreate or onResume is paired with unregistration in onPause.
 */
package com.veltalor.jw.eventbus.util;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class ErrorDialogManager {
    /** Representation of the factory */
    public static ErrorDialogFactory<?> factory;

    public static class SupportManagerFragment extends androidx.fragment.app.Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            eventBus = ErrorDialogManager.factory.eventBusHolder.getEventBus();
            eventBus.register(this);
            // onCreate has already registered, so this flag makes the first onResume skip a second
            // register; resumes after a pause register again.
            skipRegistration = true;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (skipRegistration) {
                skipRegistration = false;
            } else {
                eventBus = ErrorDialogManager.factory.eventBusHolder.getEventBus();
                eventBus.register(this);
            }
        }

        @Override
        public void onPause() {
            // Unregisters from the bus kept in the field, the one registered on, even if the
            // holder would now return another bus.
            eventBus.unregister(this);
            super.onPause();
        }
        private boolean skipRegistration;
        private EventBus eventBus;
    }

    @TargetApi((Build.VERSION_CODES.HONEYCOMB))
    public static class HoneycombManagerFragment extends Fragment {

        @Override
        public void onResume() {
            super.onResume();
            eventBus = ErrorDialogManager.factory.eventBusHolder.getEventBus();
            eventBus.register(this);
        }

        @Override
        public void onPause() {
            eventBus.unregister(this);
            super.onPause();
        }
        private EventBus eventBus;
    }
}
