package com.uc.util.async;

/** The async helpers' entry: getInstance makes sure the background worker thread is up. */
public final class AsyncHelper {

    private static AsyncHelper sInstance;

    private AsyncHelper() {
        BackgroundExecutor.backgroundLooper();
    }

    public static synchronized AsyncHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AsyncHelper();
        }
        return sInstance;
    }
}
