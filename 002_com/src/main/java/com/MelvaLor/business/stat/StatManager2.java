package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.webkit.WebSettings;

/**
 * The report of flash video data loads ("u3js_fv_stat"), sent while the server's switch
 * FlashVideoSwitch (u3js_sfv) is on.
 */
public final class StatManager2 {
    private static final StatManager2 instance = new StatManager2();
    public final StatReport report = new StatReport(StatCategory.CORE_STAT, "u3js_fv_stat");
    public boolean enabled;

    public static StatManager2 getInstance() {
        instance.enabled = WebSettings.getInstance().getIntValue("FlashVideoSwitch") != 0;
        return instance;
    }
}
