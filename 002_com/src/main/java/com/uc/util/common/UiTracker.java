package com.uc.util.common;

import com.uc.util.debug.DebugTrace;

/** Marks a panel state change. Logged while DebugTrace is on. */
public final class UiTracker {

    private UiTracker() {
    }

    public static void onPanelStateChanged() {
        DebugTrace.hook("UiTracker.onPanelStateChanged");
    }
}
