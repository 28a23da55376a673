package com.uc.util.tracker;

import com.uc.util.debug.DebugTrace;

/** Marks a reset of the page activity state. Logged while DebugTrace is on. */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void reset() {
        DebugTrace.hook("ActivityTracker.reset");
    }
}
