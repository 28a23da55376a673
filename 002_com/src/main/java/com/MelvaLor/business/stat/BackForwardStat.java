/*
 * Counts back and forward events by key in a StatCounter and commits the counts on every sixth
 * call to record. When the back-forward log preference is on, each event is also written to the
 * flags log. Neither getInstance nor record synchronizes, so both share the unlocked counter and
 * count.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.items.StatCounter;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.ucflags.WebPreference;

/**
 *         前进后退属性统计
 */
public final class BackForwardStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static BackForwardStat instance = null;

    private BackForwardStat() {
        counter = new StatCounter();
    }

    public static BackForwardStat getInstance() {
        if (instance == null) {
            instance = new BackForwardStat();
        }
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public final void record(String key) {
        counter.add(key, 1);
        // count climbs from 1 to 6, and the sixth call commits and resets it to 0. Commits
        // therefore happen on calls 6, 12, 18 and so on.
        if (++count > 5) {
            counter.commit();
            count = 0;
        }
        new StringBuilder("BackForwardAccessNetwork: key=").append(key).append(", value=1");
        // Logging needs a WebPreference instance with its back-forward log flag set. Otherwise
        // only counting happens.
        if (WebPreference.getInstance() != null
                && WebPreference.getInstance().getBooleanFlag(
                        WebPreference.FLAG_FOR_BackForwardLog)) {
            UcFlagsLog.log("BF_REASON", "BF_REASON: key="
                    + key + ", value=1");
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Private members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private StatCounter counter = null;

    // The counter to record.
    private int count = 0;
}
