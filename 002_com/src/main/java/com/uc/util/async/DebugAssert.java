package com.uc.util.async;

import com.uc.util.debug.DebugTrace;

/** A debug check point of the download service. Logged while DebugTrace is on. */
public final class DebugAssert {

    private DebugAssert() {
    }

    public static void check() {
        DebugTrace.hook("DebugAssert.check");
    }
}
