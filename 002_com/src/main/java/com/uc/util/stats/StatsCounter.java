package com.uc.util.stats;

import com.uc.util.debug.DebugTrace;

/** Counts a picture mode action. Logged while DebugTrace is on. */
public final class StatsCounter {

    private StatsCounter() {
    }

    public static void count() {
        DebugTrace.hook("StatsCounter.count");
    }
}
