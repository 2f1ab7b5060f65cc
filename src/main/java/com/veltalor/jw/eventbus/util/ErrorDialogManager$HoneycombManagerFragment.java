package com.veltalor.jw.eventbus.util;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;

import org.greenrobot.eventbus.EventBus;

@TargetApi((Build.VERSION_CODES.HONEYCOMB))
public class ErrorDialogManager$HoneycombManagerFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // The bus is fetched on every resume and unregistered in onPause, so events arrive only
        // while the fragment is resumed.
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
