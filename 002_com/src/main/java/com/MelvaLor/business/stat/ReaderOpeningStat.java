package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

/**
 * The stat of tries to open the smart reader on a page and whether it opened; each record is
 * committed at once.
 */
public final class ReaderOpeningStat {
    private final StatReport report = new StatReport(StatCategory.CORE_STAT, "u3pb_reader");

    public final void record(String url, boolean opened) {
        StatParams params = StatReport.newParams();
        params.put("h", url);
        params.put("o", opened ? 1 : 0);
        report.addParams(params);
        report.commit();
    }
}
