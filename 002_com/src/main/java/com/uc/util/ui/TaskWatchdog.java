package com.uc.util.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Watches the main thread once: a check is posted to it, and a warning with the main thread's
 * stack is logged when the check hasn't run within the timeout.
 */
public final class TaskWatchdog {

    private static final TaskWatchdog INSTANCE = new TaskWatchdog();

    private volatile boolean ran;

    private TaskWatchdog() {
    }

    public static TaskWatchdog getInstance() {
        return INSTANCE;
    }

    public void start(final long timeoutMillis) {
        ran = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ran = true;
            }
        });
        Thread watcher = new Thread("TaskWatchdog") {
            @Override
            public void run() {
                try {
                    Thread.sleep(timeoutMillis);
                } catch (InterruptedException e) {
                    return;
                }
                if (!ran) {
                    Throwable stuck = new Throwable("main thread busy for " + timeoutMillis + " ms");
                    stuck.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
                    Log.w("TaskWatchdog", stuck);
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }
}
