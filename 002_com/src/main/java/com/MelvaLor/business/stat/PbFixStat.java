/*
 * Records one row per page with the hostname and a page-view count of 1, then calls onRecord on
 * the PeriodicStat base built with 3. upload commits the rows in statItem. Hostnames are sent
 * without truncation.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class PbFixStat extends PeriodicStat {
    final StatManager3 manager;

    public PbFixStat(StatManager3 parent) {
        super(parent, 3);
        manager = parent;
    }

    public final void recordPage(String hostname) {
        StatParams item = StatReport.newParams();
        item.put("h", hostname);
        item.put("pv", 1);
        statItem.addParams(item);

        onRecord();
    }

    @Override
    protected final void upload() {
        statItem.commit();
    }

    private StatReport statItem = new StatReport(StatCategory.CORE_STAT,
            "pbfix", "h");
}
