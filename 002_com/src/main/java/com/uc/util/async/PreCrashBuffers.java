package com.uc.util.async;

import com.uc.util.debug.DebugTrace;

/** Marks where crash handling collects the logs kept before the crash. Logged while DebugTrace is on. */
public final class PreCrashBuffers {

    private PreCrashBuffers() {
    }

    public static void collect() {
        DebugTrace.hook("PreCrashBuffers.collect");
    }
}
