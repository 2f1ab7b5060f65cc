/*
 * Static registry from message code to a set of Handlers. dispatch sends each handler registered
 * for that code its own pooled Message, with the same arguments. Each Message is handled on that
 * handler's own thread.
 */
package com.veltalor.jw.common;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 应用内消息分发: 每个消息码 (msg.what) 对应注册过的 Handler, 每个 Handler 收到一份自己的 Message.
 */
public class MessageDispatcher {
    /**
     * Concurrent map of copy-on-write sets, so dispatch can iterate while handlers register or
     * unregister on other threads.
     */
    private static final Map<Integer, Set<Handler>> handlers = new ConcurrentHashMap<>();

    public static void register(int what, Handler handler) {
        Set<Handler> set = handlers.get(what);
        // The set for a code is created the first time a handler registers for it; registering the
        // same handler twice keeps one entry.
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            handlers.put(what, set);
        }
        set.add(handler);
    }

    public static void unregister(int what, Handler handler) {
        Set<Handler> set = handlers.get(what);
        if (set != null) {
            // Removing the last handler leaves an empty set in the map, and dispatching to it then
            // sends nothing.
            set.remove(handler);
        }
    }

    /**
     * The public overloads fill arguments they leave out with 0 or null.
     */
    public static void dispatch(int what) {
        dispatch(what, 0, 0, null);
    }

    public static void dispatch(int what, int arg1) {
        dispatch(what, arg1, 0, null);
    }

    public static void dispatch(int what, int arg1, int arg2) {
        dispatch(what, arg1, arg2, null);
    }

    public static void dispatch(int what, Object obj) {
        dispatch(what, 0, 0, obj);
    }

    public static void dispatch(int what, int arg1, Object obj) {
        dispatch(what, arg1, 0, obj);
    }

    private static void dispatch(int what, int arg1, int arg2, Object obj) {
        Set<Handler> set = handlers.get(what);
        if (set != null) {
            for (Handler handler : set) {
                // Each handler gets its own Message, because a Message is sent once and then
                // recycled after handling.
                Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
            }
        }
    }
}
