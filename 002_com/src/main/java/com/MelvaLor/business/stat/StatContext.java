/*
 * Shared statistics context. The static counters, start time and language setting are fixed when
 * the class loads. A static cache map and a keyed counter are shared by every caller, and each
 * instance owns a StatSession linked back to it. The singleton is created lazily without locking.
 */
package com.MelvaLor.business.stat;

import android.os.SystemClock;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatKeyedCounter;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;

public final class StatContext {
    private static StatContext instance = null;

    private StatContext() {
        state = new StatSession(this);
    }

    public static StatContext getInstance() {
        if (instance == null) {
            instance = new StatContext();
        }
        return instance;
    }

    public static int count = 0;
    public static long startTime = SystemClock.elapsedRealtime();

    public static final String language = WebSettings.getInstance()
            .getStringValue("UBISiLang");
    public static HashMap cache = new HashMap();
    public static StatKeyedCounter prKey = new StatKeyedCounter(
            StatCategory.CORE_STAT, "u3jz_prkey", "", "|");

    public StatSession state = null;
}
