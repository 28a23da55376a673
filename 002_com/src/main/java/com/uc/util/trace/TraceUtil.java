package com.uc.util.trace;

import com.uc.util.debug.DebugTrace;

/** Trace marks of the receivers and settings. Logged while DebugTrace is on. */
public final class TraceUtil {

    private TraceUtil() {
    }

    public static void mark() {
        DebugTrace.hook("TraceUtil.mark");
    }

    public static void trace() {
        DebugTrace.hook("TraceUtil.trace");
    }
}
