package com.uc.util.log;

import com.uc.util.debug.DebugTrace;

/** A trace point of the receivers. Logged while DebugTrace is on. */
public final class LogTracer {

    private LogTracer() {
    }

    public static void trace() {
        DebugTrace.hook("LogTracer.trace");
    }
}
