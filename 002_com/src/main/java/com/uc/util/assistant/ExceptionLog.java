package com.uc.util.assistant;

import com.uc.util.debug.DebugTrace;

/** Marks a caught exception that the code reports. Logged while DebugTrace is on. */
public final class ExceptionLog {

    private ExceptionLog() {
    }

    public static void report() {
        DebugTrace.hook("ExceptionLog.report");
    }
}
