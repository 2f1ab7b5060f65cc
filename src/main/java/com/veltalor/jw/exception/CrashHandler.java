/*
 * Installs one process-wide handler for uncaught exceptions. init records the log folder and, on
 * the first call, the handler that was installed before. On a crash, the time, the thread name and
 * the stack trace go to a UTF-8 file named after the current time. The previous handler, if there
 * was one, then receives the same exception.
 */
package com.veltalor.jw.exception;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: writes an uncaught exception with its stack trace to a file in the log folder, then hands
 * it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private String logDir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, String logDir) {
        this.logDir = logDir;
        // Stops a repeated init from storing this handler as its own predecessor, which would make
        // uncaughtException call itself. Later calls only change logDir.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        // The name has one-second resolution, so a second crash in the same second overwrites the
        // file, because PrintWriter truncates it.
        try (PrintWriter writer = new PrintWriter(new File(logDir, "crash-" + time + ".log"), "UTF-8")) {
            writer.println(time + " thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            // Write failures are only printed, so the previous handler still receives the crash.
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
