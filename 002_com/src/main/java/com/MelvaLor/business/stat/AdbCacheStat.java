/*
 * Reports pairs of cache values scaled down by 100, one row per call. Each call goes through the
 * PeriodicStat base, which is created with 1 as its second argument. upload commits the rows.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class AdbCacheStat extends PeriodicStat {
    final StatManager3 manager;

    public AdbCacheStat(StatManager3 parent) {
        super(parent, 1);
        manager = parent;
    }

    public final void recordCache(int s1, int s2) {
        // Integer division truncates toward zero, so 1299 becomes 12 and 99 becomes 0.
        s1 = s1 / 100;
        s2 = s2 / 100;
        StatParams item = StatReport.newParams();
        item.put("s1", s1);
        item.put("s2", s2);
        statItem.addParams(item);

        onRecord();
    }

    @Override
    protected final void upload() {
        statItem.commit();
    }

    private StatReport statItem = new StatReport(StatCategory.CORE_STAT,
            "u3pb_adb_cache", "s1", "s2");
}
