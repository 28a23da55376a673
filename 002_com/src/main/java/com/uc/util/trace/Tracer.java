package com.uc.util.trace;

import android.util.Log;

/** Marks a point the code passes, in the log, while tracing is on. */
public final class Tracer {

    public static boolean enabled = false;

    private Tracer() {
    }

    public static void mark() {
        if (enabled) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            Log.d("Tracer", stack.length > 1 ? stack[1].toString() : "?");
        }
    }
}
