package com.uc.util;

import com.uc.util.debug.DebugTrace;

/** Marks the start of a page load. Logged while DebugTrace is on. */
public final class LoadTracker {

    private LoadTracker() {
    }

    public static void begin(String page) {
        DebugTrace.hook("LoadTracker.begin");
    }
}
