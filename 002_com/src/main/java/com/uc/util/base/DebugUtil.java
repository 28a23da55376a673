package com.uc.util.base;

import com.uc.util.debug.DebugTrace;

/** A debug check point. Logged while DebugTrace is on. */
public final class DebugUtil {

    private DebugUtil() {
    }

    public static void check() {
        DebugTrace.hook("DebugUtil.check");
    }
}
