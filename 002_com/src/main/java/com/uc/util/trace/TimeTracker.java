package com.uc.util.trace;

import com.uc.util.debug.DebugTrace;

/** A timing mark of the player. Logged while DebugTrace is on. */
public final class TimeTracker {

    private TimeTracker() {
    }

    public static void mark() {
        DebugTrace.hook("TimeTracker.mark");
    }
}
