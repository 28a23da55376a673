/*
 * Records page errors as rows holding the page cut to 128 characters, the error code and two
 * further integers. Each call then runs onRecord on the PeriodicStat base, which is built here
 * with 20. upload commits the rows in statItem. The structure matches AdbAppPagesStat but reports
 * under its own id.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class AdbPagesStat extends PeriodicStat {
    final StatManager3 manager;

    public AdbPagesStat(StatManager3 parent) {
        super(parent, 20);
        manager = parent;
    }

    public final void recordPageError(String page, int ec, int tp, int bl) {
        StatParams item = StatReport.newParams();
        // A 300-character page sends only characters 0 to 127, and a null page throws.
        item.put("h", page.length() > 128 ? page.substring(0, 128) : page);
        item.put("e", ec);
        item.put("b", tp);
        item.put("c", bl);
        statItem.addParams(item);

        onRecord();
    }

    @Override
    protected final void upload() {
        statItem.commit();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private StatReport statItem = new StatReport(StatCategory.CORE_STAT,
            "u3pb_adb_pages", "h");
}
