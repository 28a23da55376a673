/*
 * Groups preload rule statistics in a lazily created, unlocked singleton. It holds a static keyed
 * counter shared by all callers and a per-instance PreloadSession that points back to its owner.
 * report builds a StatEvent from an attribute and a status and commits it at once.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatEvent;
import com.MelvaLor.business.stat.base.items.StatKeyedCounter;

public final class PreloadRuleStat {

    private static PreloadRuleStat instance = null;

    public static StatKeyedCounter ruleItem = new StatKeyedCounter(
            StatCategory.CORE_STAT, "u3jz_psrule", "", "|");

    public PreloadSession session = null;

    private PreloadRuleStat() {
        session = new PreloadSession(this);
    }

    public static PreloadRuleStat getInstance() {
        if (instance == null) {
            instance = new PreloadRuleStat();
        }
        return instance;
    }

    public static void report(String attribute, int status) {
        StatEvent evt = new StatEvent(attribute, status);
        evt.commit();
    }

}
