package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

/**
 * The stat of scripts that held up a page: the page, the delay in ms and the script type; each
 * record is committed at once.
 */
public final class ScriptDelayStat {
    private final StatReport report = new StatReport(StatCategory.CORE_STAT, "u3pb_script_delay");

    public final void record(String url, int delay, int type) {
        StatParams params = StatReport.newParams();
        params.put("h", url);
        params.put("d", delay);
        params.put("t", type);
        report.addParams(params);
        report.commit();
    }
}
