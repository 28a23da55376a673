package com.uc.util.perf;

import android.os.SystemClock;

import com.uc.util.log.LogBuffer;

/** Logs the time of each step of the exit sequence, written out on flush. */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        LogBuffer.append(SystemClock.uptimeMillis() + " " + (stack.length > 1 ? stack[1].toString() : "?"));
    }

    public static void flush() {
        LogBuffer.flush();
    }
}
