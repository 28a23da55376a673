package com.uc.util.exit;

import com.uc.util.debug.DebugTrace;

/** Marks the start of the exit sequence. Logged while DebugTrace is on. */
public final class ExitHelper {

    private ExitHelper() {
    }

    public static void prepare() {
        DebugTrace.hook("ExitHelper.prepare");
    }
}
