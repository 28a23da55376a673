package com.uc.util.perf;

import com.uc.util.debug.DebugTrace;

/** Performance marks of the novel controller. Logged while DebugTrace is on. */
public final class PerfTracer {

    private PerfTracer() {
    }

    public static void mark() {
        DebugTrace.hook("PerfTracer.mark");
    }

    public static void trace() {
        DebugTrace.hook("PerfTracer.trace");
    }
}
