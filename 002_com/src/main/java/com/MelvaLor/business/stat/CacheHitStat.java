package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.items.StatCounter;

/**
 * Cache hits of the core by key, committed in batches.
 */
public final class CacheHitStat {
    private static final CacheHitStat instance = new CacheHitStat();
    public final StatCounter stats = new StatCounter();
    public int pendingCount;

    public static CacheHitStat getInstance() {
        return instance;
    }
}
