/*
 * Keeps prefetch timing fields and a key counter. The timing fields start at -1 as a not-set
 * marker. setEndTime stores the end time and derives elapsed only once a start time is set.
 * recordKey counts keys and commits the counter on every tenth call. The constructor is public, so
 * instances other than the one getInstance returns can exist.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatCounter;
import com.MelvaLor.business.stat.base.items.StatReport;

/**
 *         预读机制统计
 */
public final class PrefetchStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static PrefetchStat instance = null;

    public PrefetchStat() {
        counter = new StatCounter();
        statItem = new StatReport(StatCategory.CORE_STAT, "preload");
    }

    public static PrefetchStat getInstance() {
        if (instance == null) {
            instance = new PrefetchStat();
        }
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public final void setEndTime(double time) {
        endTime = time;
        // With startTime 100 and an end of 350, elapsed becomes 250. While startTime is still -1,
        // elapsed keeps its previous value.
        if (!(startTime < 0)) {
            elapsed = endTime - startTime;
        }
    }

    public final void recordKey(String key) {
        counter.add(key, 1);
        // Commits on calls 10, 20, 30 and so on, resetting the count each time.
        if (++yt5_count >= 10) {
            counter.commit();
            yt5_count = 0;
        }

        new StringBuilder("Prefetch StatItem: key=").append(key).append(", value=1");
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public int requestCount = 0;
    public int lastStatus = -1;
    public double startTime = -1;
    public double endTime = -1;
    public double elapsed = -1;
    public double loadTime = -1;
    public double totalTime = -1;
    public double hitDelay = -1;
    public StatReport statItem = null;

    private StatCounter counter = null;

    private int yt5_count = 0;
}
