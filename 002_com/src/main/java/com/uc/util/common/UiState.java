package com.uc.util.common;

import com.uc.util.debug.DebugTrace;

/** Marks a reset of the UI state on resume. Logged while DebugTrace is on. */
public final class UiState {

    private UiState() {
    }

    public static void reset() {
        DebugTrace.hook("UiState.reset");
    }
}
