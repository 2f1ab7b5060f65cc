/*
 * Handler that forwards each message to its fragment's onMessage. It holds the fragment weakly,
 * and once the fragment is collected, messages are dropped.
 */
package com.veltalor.jw.app.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentSupportHandler extends Handler {
    WeakReference<FragmentSupport> fragmentRef;

    FragmentSupportHandler(FragmentSupport fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        final FragmentSupport fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.onMessage(message);
        }
    }
}
