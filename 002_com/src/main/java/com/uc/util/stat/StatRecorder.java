package com.uc.util.stat;

import com.uc.util.debug.DebugTrace;

/** Marks a page load request. Logged while DebugTrace is on. */
public final class StatRecorder {

    private StatRecorder() {
    }

    public static void onLoadUrl() {
        DebugTrace.hook("StatRecorder.onLoadUrl");
    }
}
