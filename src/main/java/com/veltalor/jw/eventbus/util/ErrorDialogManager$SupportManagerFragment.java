package com.veltalor.jw.eventbus.util;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class ErrorDialogManager$SupportManagerFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = ErrorDialogManager.factory.eventBusHolder.getEventBus();
        eventBus.register(this);
        // onResume follows onCreate, and this flag stops that first onResume from registering a
        // second time.
        skipRegistration = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipRegistration) {
            skipRegistration = false;
        } else {
            // Later resumes re-register, since onPause unregistered.
            eventBus = ErrorDialogManager.factory.eventBusHolder.getEventBus();
            eventBus.register(this);
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }
    private boolean skipRegistration;
    private EventBus eventBus;
}
