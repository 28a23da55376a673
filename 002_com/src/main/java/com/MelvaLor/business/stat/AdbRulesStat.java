/*
 * Counts rules the same way as the app variant. Each non-empty rule becomes a row with count 1,
 * onRecord notifies the PeriodicStat base (built with 20), and upload commits the rows.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class AdbRulesStat extends PeriodicStat {
    final StatManager3 manager;

    public AdbRulesStat(StatManager3 parent) {
        super(parent, 20);
        manager = parent;
    }

    public final void recordRule(String rule) {
        // Empty strings are skipped without reaching onRecord, and null throws.
        if (rule.length() == 0)
            return;

        StatParams item = StatReport.newParams();
        item.put("r", rule);
        item.put("t", 1);
        statItem.addParams(item);

        onRecord();
    }

    @Override
    protected final void upload() {
        statItem.commit();
    }

    private StatReport statItem = new StatReport(StatCategory.CORE_STAT,
            "u3pb_adb_rules", "r");
}
