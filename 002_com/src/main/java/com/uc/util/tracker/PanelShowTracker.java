package com.uc.util.tracker;

import com.uc.util.debug.DebugTrace;

/** Marks the toggling of the window list panel. Logged while DebugTrace is on. */
public final class PanelShowTracker {

    private PanelShowTracker() {
    }

    public static void onPanelToggle() {
        DebugTrace.hook("PanelShowTracker.onPanelToggle");
    }
}
