package com.MelvaLor.business.stat;

/**
 * A stat that uploads after every period records.
 */
public abstract class PeriodicStat {
    final StatManager3 parent;
    private final int period;
    private int pending;

    protected PeriodicStat(StatManager3 parent, int period) {
        this.parent = parent;
        this.period = period;
    }

    protected final synchronized void onRecord() {
        if (++pending >= period) {
            upload();
            pending = 0;
        }
    }

    protected abstract void upload();
}
