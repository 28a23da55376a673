package com.uc.util.debug;

/** A debug mark. Logged while DebugTrace is on. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void mark() {
        DebugTrace.hook("DebugLog.mark");
    }
}
