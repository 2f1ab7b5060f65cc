/*
 * Handler.Callback that forwards every message to ActivitySupport.handleMessage; returning true
 * there stops the Handler's own handleMessage from running.
 */
package com.veltalor.jw.app.activity;

import android.os.Handler;
import android.os.Message;

class SupportMessageCallback implements Handler.Callback {
    final ActivitySupport support;

    SupportMessageCallback(ActivitySupport activitysupport) {
        support = activitysupport;
    }

    @Override
    public boolean handleMessage(Message message) {
        return support.handleMessage(message);
    }
}
