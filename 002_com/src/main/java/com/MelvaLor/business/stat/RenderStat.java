/*
 * Holds rendering statistics for callers in an instance created eagerly when the class loads. It
 * has a StatReport with six column keys, a StatCounter and two public counters. RATE_KEYS exposes
 * the six private rate key constants in order. No method here records or commits anything.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatCounter;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class RenderStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static RenderStat instance = new RenderStat();

    private RenderStat() {
        renderItem = new StatReport(StatCategory.CORE_STAT, ID, "hw", "cc",
                "cf", "ms", "dw", "dh");
        counter = new StatCounter();
    }

    public static RenderStat getInstance() {
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public StatReport renderItem = null;
    public StatCounter counter = null;
    /**
     * Index 0 holds KEY_RATE_01 and index 5 holds KEY_RATE_06. Referring to constants declared
     * further down is legal because the names are qualified and the values are compile-time
     * constants.
     */
    public static final String[] RATE_KEYS = { RenderStat.KEY_RATE_01, RenderStat.KEY_RATE_02,
            RenderStat.KEY_RATE_03, RenderStat.KEY_RATE_04, RenderStat.KEY_RATE_05, RenderStat.KEY_RATE_06 };

    /**
     * Public counters that callers advance and reset; this class never changes them.
     */
    public int count = 0;
    public int flushCount = 0;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String ID = "u3xr_render_stat";
    private static final String KEY_RATE_01 = "cxr_rt_01";
    private static final String KEY_RATE_02 = "cxr_rt_02";
    private static final String KEY_RATE_03 = "cxr_rt_03";
    private static final String KEY_RATE_04 = "cxr_rt_04";
    private static final String KEY_RATE_05 = "cxr_rt_05";
    private static final String KEY_RATE_06 = "cxr_rt_06";
}
