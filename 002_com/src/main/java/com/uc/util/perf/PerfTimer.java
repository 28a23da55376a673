package com.uc.util.perf;

import com.uc.util.debug.DebugTrace;

/** A performance mark of the bookshelf. Logged while DebugTrace is on. */
public final class PerfTimer {

    private PerfTimer() {
    }

    public static void mark() {
        DebugTrace.hook("PerfTimer.mark");
    }
}
