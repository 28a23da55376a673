package com.uc.util.perf;

import com.uc.util.debug.DebugTrace;

/** Performance marks of the startup. Logged while DebugTrace is on. */
public final class PerfTracker {

    private PerfTracker() {
    }

    public static void mark() {
        DebugTrace.hook("PerfTracker.mark");
    }
}
