package com.uc.util.base;

import android.os.Looper;
import android.util.Log;

/** Logs a call made off the main thread where the main thread is required. */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w("ThreadUtil", new IllegalStateException("not on the main thread"));
        }
    }
}
