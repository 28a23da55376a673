/*
 * Collects one row per page load and hands each row to the PeriodicStat base through onRecord. A
 * row holds the page cut to 128 characters, an error code, a size and a type. upload commits the
 * rows gathered in statItem.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class AdbAppPagesStat extends PeriodicStat {
    final StatManager3 manager;

    public AdbAppPagesStat(StatManager3 parent) {
        super(parent, 10);
        manager = parent;
    }

    public final void recordPageLoad(String page, int err, int size, int type) {
        StatParams item = StatReport.newParams();
        // A 200-character page keeps only its first 128 characters, and shorter pages pass
        // unchanged. A null page throws here.
        item.put("h", page.length() > 128 ? page.substring(0, 128) : page);
        item.put("e", err);
        item.put("b", size);
        item.put("c", type);

        statItem.addParams(item);

        onRecord();
    }

    @Override
    protected final void upload() {
        statItem.commit();
    }

    private StatReport statItem = new StatReport(StatCategory.CORE_STAT,
            "u3pb_adbapp_pages", "h");
}
