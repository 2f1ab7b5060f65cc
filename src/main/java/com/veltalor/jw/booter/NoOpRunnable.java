package com.veltalor.jw.booter;

/**
 * Runnable whose run does nothing; AppInitializer.initAsync submits it to ThreadPool.
 */
final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
        /*NO-OP*/
    }
}
