package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's pooled task (the libWebCore_UC renderer is not rebuilt
 * here): work that HandlerThreadPool runs on one of its threads. A task made with a delay runs
 * once that delay has passed; one without runs in priority order (0 low, 1 medium, 2 high).
 */
public abstract class ThreadTask {
    public final boolean immediate;
    public final long delayMillis;
    public int priority = 1;
    public int what;

    protected ThreadTask() {
        this.immediate = false;
        this.delayMillis = 0L;
    }

    /** A task that runs after delay milliseconds. */
    protected ThreadTask(long delay) {
        this.immediate = true;
        this.delayMillis = delay;
    }

    public abstract void execute();
}
