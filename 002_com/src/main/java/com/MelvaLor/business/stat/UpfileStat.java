/*
 * Holds the upload-file statistic items for a lazily created singleton. failItem collects failure
 * rows under the keys "ht", "ec" and "tp". successItem is an integer counter built with 0 as its
 * third argument. Both are public, so callers add rows and commit them directly, since nothing
 * here records or commits. Both report under the CORE_STAT category with private ids.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatIntCounter;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class UpfileStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static UpfileStat instance = null;

    private UpfileStat() {
        failItem = new StatReport(StatCategory.CORE_STAT, ID_FAIL, "ht", "ec",
                "tp");
        successItem = new StatIntCounter(StatCategory.CORE_STAT, ID_SUCCESS, 0);
    }

    public static UpfileStat getInstance() {
        if (instance == null) {
            instance = new UpfileStat();
        }
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public StatReport failItem = null;
    public StatIntCounter successItem = null;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String ID_FAIL = "u3jz_upffail";
    private static final String ID_SUCCESS = "u3jz_upfsucess";
}
