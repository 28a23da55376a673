package com.MelvaLor.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the calling thread's looper, or on the one given; its messages carry runnables
 * only, so it has no handleMessage of its own.
 */
public class BaseHandler extends Handler {
    public BaseHandler() {
        super();
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }
}
