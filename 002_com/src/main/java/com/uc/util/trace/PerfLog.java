package com.uc.util.trace;

import com.uc.util.debug.DebugTrace;

/** A performance mark of the shortcut panel. Logged while DebugTrace is on. */
public final class PerfLog {

    private PerfLog() {
    }

    public static void log() {
        DebugTrace.hook("PerfLog.log");
    }
}
