package com.uc.util.debug;

/** Marks the start and the failure of a debugged step. Logged while DebugTrace is on. */
public final class DebugHelper {

    private DebugHelper() {
    }

    public static void begin() {
        DebugTrace.hook("DebugHelper.begin");
    }

    public static void reportFailure() {
        DebugTrace.hook("DebugHelper.reportFailure");
    }
}
