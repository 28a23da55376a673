package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

/**
 * The stat of pages the smart reader stitched together: the page, how many and the way; each
 * record is committed at once.
 */
public final class PageStitchStat {
    private final StatReport report = new StatReport(StatCategory.CORE_STAT, "u3pb_stitch");

    public final void record(String url, int count, String type) {
        StatParams params = StatReport.newParams();
        params.put("h", url);
        params.put("n", count);
        params.put("t", type);
        report.addParams(params);
        report.commit();
    }
}
