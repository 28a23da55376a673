/*
 * Holds state for timing injected JavaScript: a StatReport, a public count and an enabled flag.
 * The flag is read once, when the class loads, as whether the "u3js_ijst" setting equals 1.
 * WebSettings must be ready by then.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.webkit.WebSettings;

public final class InjectJsStat {
    private static InjectJsStat instance = new InjectJsStat();

    private InjectJsStat() {
        timeItem = new StatReport(StatCategory.CORE_STAT, ID);
        enabled = WebSettings.getInstance().getIntValue("u3js_ijst")==1;
    }

    public static InjectJsStat getInstance() {
        return instance;
    }

    public StatReport timeItem = null;
    public int count = 0;
    public boolean enabled=false;

    private static final String ID = "u3js_inject_js_time";
}
