package com.veltalor.jw.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池和主线程投递.
 */
public class ThreadPool {
    /**
     * Cached pool: idle threads are reused, and new ones are made without limit.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    /**
     * Called from App.onCreate with the UI thread (the calling thread); main-thread work is posted
     * to its looper.
     */
    public static void setMainThread(Thread thread) {
        // Must be called on a thread that has a looper.
        mainHandler = new Handler(Looper.myLooper());
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Always posts, even from the main thread, so the task runs after the caller returns.
     */
    public static void runOnMainThread(Runnable task) {
        // Falls back to the main looper when setMainThread was never called.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
