package com.uc.util.assistant;

import android.os.Handler;
import android.os.Looper;

import com.uc.util.async.BackgroundExecutor;

/**
 * Runs a task on a thread of the given kind: 2 the main (UI) thread, any other value the
 * background thread.
 */
public final class ThreadManager {
    public static final int THREAD_BACKGROUND = 1;
    public static final int THREAD_UI = 2;

    private static Handler uiHandler;

    private ThreadManager() {
    }

    public static void post(int threadType, Runnable task) {
        if (task == null) {
            return;
        }
        if (threadType == THREAD_UI) {
            synchronized (ThreadManager.class) {
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
            uiHandler.post(task);
        } else {
            BackgroundExecutor.postBackground(task);
        }
    }
}
