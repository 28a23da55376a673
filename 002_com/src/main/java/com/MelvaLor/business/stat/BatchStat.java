/*
 * Counts keys in a StatCounter, one increment per recordKey, and signals the PeriodicStat base
 * (built with 5) through onRecord. upload commits all counts. recordKey is synchronized on this
 * instance.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.items.StatCounter;

final class BatchStat extends PeriodicStat {
    /** The owner of this. */
    final StatManager3 manager;

    public BatchStat(StatManager3 parent) {
        super(parent, 5);
        manager = parent;
    }

    public final synchronized void recordKey(String key) {
        counter.add(key, 1);
        onRecord();
    }

    @Override
    protected final void upload() {
        counter.commit();
    }

    private StatCounter counter = new StatCounter();
}
