package com.uc.util.scroll;

import com.uc.util.debug.DebugTrace;

/** Marks the start and end of a reader scroll. Logged while DebugTrace is on. */
public final class ScrollTracker {

    private ScrollTracker() {
    }

    public static void begin() {
        DebugTrace.hook("ScrollTracker.begin");
    }

    public static void end(Object owner) {
        DebugTrace.hook("ScrollTracker.end");
    }
}
