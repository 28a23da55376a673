package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

/**
 * The stat of zoom of pages: default and current scale, layout, font size and the screen; each
 * record is committed at once.
 */
public final class ZoomStat {
    private final StatReport report = new StatReport(StatCategory.CORE_STAT, "u3pb_zoom");

    public final void record(String url, float defaultScale, float scale, int layoutStyle, int fontSize, int widthPixels, float density) {
        StatParams params = StatReport.newParams();
        params.put("h", url);
        params.put("ds", (int) (defaultScale * 100));
        params.put("s", (int) (scale * 100));
        params.put("lm", layoutStyle);
        params.put("fs", fontSize);
        params.put("w", widthPixels);
        params.put("dn", (int) (density * 100));
        report.addParams(params);
        report.commit();
    }
}
