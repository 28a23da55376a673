/*
 * Lazily created, unlocked singleton that exposes one public StatParams record for scroll swipe
 * statistics. It holds no logic of its own.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;

public final class ScrollSwipeStat {

    private static ScrollSwipeStat instance = null;

    public StatParams item = null;

    private ScrollSwipeStat() {
        item = new StatParams(StatCategory.CORE_STAT, "u3xr_scroll_swiping_stat");
    }

    public static ScrollSwipeStat getInstance() {
        if (instance == null) {
            instance = new ScrollSwipeStat();
        }
        return instance;
    }
}
