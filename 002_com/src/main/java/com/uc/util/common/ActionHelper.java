package com.uc.util.common;

import com.uc.util.debug.DebugTrace;

/** Marks a main-menu action about to be queued. Logged while DebugTrace is on. */
public final class ActionHelper {

    private ActionHelper() {
    }

    public static void prepare() {
        DebugTrace.hook("ActionHelper.prepare");
    }
}
