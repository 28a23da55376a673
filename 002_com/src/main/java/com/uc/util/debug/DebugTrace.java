package com.uc.util.debug;

import android.util.Log;

/** Debug-build call tracing: logs the calling method when tracing is switched on. */
public final class DebugTrace {

    public static boolean enabled = false;
    private static final String TAG = "DebugTrace";

    private DebugTrace() {
    }

    static String caller(int depth) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length <= depth) {
            return "?";
        }
        StackTraceElement e = stack[depth];
        return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
    }

    /** Logs, under the hook's name, the code that called the hook. */
    public static void hook(String name) {
        if (enabled) {
            Log.d(TAG, name + " " + caller(3));
        }
    }

    public static void enter() {
        if (enabled) {
            Log.d(TAG, "enter " + caller(2));
        }
    }

    public static void mark() {
        if (enabled) {
            Log.d(TAG, "mark " + caller(2));
        }
    }

    public static void trace() {
        if (enabled) {
            Log.d(TAG, "trace " + caller(2));
        }
    }
}
