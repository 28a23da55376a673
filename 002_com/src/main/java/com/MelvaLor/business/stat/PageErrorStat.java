package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatKeyedCounter;

/**
 * Error pages: those shown offline, and the URLs of those shown online.
 */
public final class PageErrorStat {
    private static final PageErrorStat instance = new PageErrorStat();
    public final StatKeyedCounter offlineStats = new StatKeyedCounter(StatCategory.CORE_STAT, "u3jz_errpage_off", "", "|");
    public final StatKeyedCounter detailStats = new StatKeyedCounter(StatCategory.CORE_STAT, "u3jz_errpage", "", "|");

    public static PageErrorStat getInstance() {
        return instance;
    }
}
