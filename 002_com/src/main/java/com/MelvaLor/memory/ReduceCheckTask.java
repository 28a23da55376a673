package com.MelvaLor.memory;

/**
 * Run some seconds after memory got tight: the next report then tells how far usage fell.
 */
final class ReduceCheckTask implements Runnable {
    final StartupMemoryMonitor monitor;

    ReduceCheckTask(StartupMemoryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        monitor.pendingReduceCheck = true;
    }
}
