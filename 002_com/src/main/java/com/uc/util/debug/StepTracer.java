package com.uc.util.debug;

/** Traces the steps of the startup state machine. Logged while DebugTrace is on. */
public final class StepTracer {

    private StepTracer() {
    }

    public static void trace() {
        DebugTrace.hook("StepTracer.trace");
    }
}
