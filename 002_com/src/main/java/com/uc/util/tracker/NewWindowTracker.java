package com.uc.util.tracker;

import com.uc.util.debug.DebugTrace;

/** Marks the opening of a new window. Logged while DebugTrace is on. */
public final class NewWindowTracker {

    private NewWindowTracker() {
    }

    public static void onNewWindow() {
        DebugTrace.hook("NewWindowTracker.onNewWindow");
    }
}
