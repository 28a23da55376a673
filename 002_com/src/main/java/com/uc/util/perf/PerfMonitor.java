package com.uc.util.perf;

import com.uc.util.debug.DebugTrace;

/** A performance mark of the reader pages. Logged while DebugTrace is on. */
public final class PerfMonitor {

    private PerfMonitor() {
    }

    public static void mark() {
        DebugTrace.hook("PerfMonitor.mark");
    }
}
