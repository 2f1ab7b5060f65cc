/*
 * Base fragment that delivers dispatcher messages to subclasses and reports page start and end to
 * StatManager. A subclass calls registerMessages with ids. Each id is recorded in messageIds and
 * registered with MessageDispatcher against this fragment's Handler, which passes messages on to
 * onMessage. onDestroy unregisters every recorded id and drops pending handler work. Unless
 * skipStats is set, onCreate starts a stats page and onDestroy ends it.
 */
package com.veltalor.jw.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.app.activity.ActivitySupport;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.kjframe.ui.KJFragment;

import java.util.HashSet;
import java.util.Set;

public class FragmentSupport extends KJFragment {
    /**
     * Ids this fragment has registered, kept so onDestroy can unregister each one. Because it is a
     * set, registering an id twice records it once.
     */
    private Set<Integer> messageIds = new HashSet<>();
    private Handler handler = new FragmentSupportHandler(this);
    private boolean skipStats = false;

    public ActivitySupport getSupportActivity() {
        return (ActivitySupport) getActivity();
    }

    /**
     * onDestroy passes messageIds itself, so the ids are first copied to an array: removing from
     * the set while iterating it directly would throw ConcurrentModificationException.
     */
    private final void unregisterMessages(Set<Integer> integers) {
        if (integers != null && integers.size() > 0) {
            Integer[] ids = integers.toArray(new Integer[integers.size()]);
            for (Integer id : ids) {
                messageIds.remove(id);
                MessageDispatcher.unregister(id, getHandler());
            }
        }
    }

    /**
     * A null varargs array is ignored.
     */
    protected final void registerMessages(int... ids) {
        if (ids != null) {
            for (int id : ids) {
                messageIds.add(id);
                MessageDispatcher.register(id, getHandler());
            }
        }
    }

    /**
     * By default the message is ignored. Subclasses override this, and FragmentSupportHandler
     * discards the returned value.
     */
    protected boolean onMessage(Message message) {
        return true;
    }

    public final Handler getHandler() {
        return this.handler;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes the saved fragment-manager state under this key before super.onCreate reads the
        // bundle, so that state is not restored.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The runtime class name is used, so each subclass reports as its own page.
        if (!skipStats) {
            StatManager.onPageStart(getContext(), this.getClass().getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterMessages(this.messageIds);
        // A null token removes all pending callbacks and messages, so nothing queued reaches
        // onMessage after destruction.
        this.getHandler().removeCallbacksAndMessages(null);
        if (!skipStats) {
            StatManager.onPageEnd(getContext(), this.getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
