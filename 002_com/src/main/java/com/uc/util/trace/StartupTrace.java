package com.uc.util.trace;

import android.os.SystemClock;

import com.uc.util.log.LogBuffer;

/** Times the steps of the app's start from start() on. */
public final class StartupTrace {

    private static long sStart;

    private StartupTrace() {
    }

    public static void init() {
        sStart = 0;
    }

    public static void start() {
        sStart = SystemClock.uptimeMillis();
    }

    public static void mark() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        LogBuffer.append("startup +" + (SystemClock.uptimeMillis() - sStart) + "ms " + (stack.length > 1 ? stack[1].toString() : "?"));
    }
}
