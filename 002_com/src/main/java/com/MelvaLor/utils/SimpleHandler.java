package com.MelvaLor.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler for delayed runnables: on the calling thread's looper, or the main one where the
 * thread has none.
 */
public class SimpleHandler extends Handler {
    public SimpleHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }
}
