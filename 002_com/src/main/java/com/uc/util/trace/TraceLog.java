package com.uc.util.trace;

import com.uc.util.debug.DebugTrace;

/** A trace mark of the cache cleanup. Logged while DebugTrace is on. */
public final class TraceLog {

    private TraceLog() {
    }

    public static void mark() {
        DebugTrace.hook("TraceLog.mark");
    }
}
