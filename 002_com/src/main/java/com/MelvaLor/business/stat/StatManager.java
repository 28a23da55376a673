package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatReport;

/**
 * The report of pages that stayed empty on screen, with the counter of records since its last
 * commit.
 */
public final class StatManager {
    private static final StatManager instance = new StatManager();
    public final StatReport report = new StatReport(StatCategory.CORE_STAT, "u3pb_empty_screen");
    public int pendingCount;

    public static StatManager getInstance() {
        return instance;
    }
}
