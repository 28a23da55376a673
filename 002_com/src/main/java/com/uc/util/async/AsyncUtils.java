package com.uc.util.async;

import com.uc.util.debug.DebugTrace;

/** Starts the background worker, and a debug check of the calling thread. */
public final class AsyncUtils {

    private AsyncUtils() {
    }

    public static void checkThread() {
        DebugTrace.hook("AsyncUtils.checkThread");
    }

    public static void init() {
        AsyncHelper.getInstance();
    }
}
