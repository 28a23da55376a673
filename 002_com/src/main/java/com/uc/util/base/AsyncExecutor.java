package com.uc.util.base;

import com.uc.util.debug.DebugTrace;

/** Marks where queued statistics are flushed. Logged while DebugTrace is on. */
public final class AsyncExecutor {

    private AsyncExecutor() {
    }

    public static void flush() {
        DebugTrace.hook("AsyncExecutor.flush");
    }
}
