/*
 * Per-session counting state owned by a PreloadRuleStat: a fresh StatCounter, a count, and a start
 * stamp from elapsedRealtime. That clock keeps running through device sleep and ignores wall-clock
 * changes.
 */
package com.MelvaLor.business.stat;

import android.os.SystemClock;

import com.MelvaLor.business.stat.base.items.StatCounter;

public final class PreloadSession {
    /** The owner of this. */
    final PreloadRuleStat owner;

    public StatCounter counter = null;
    public long startTime;
    public int count = 0;

    PreloadSession(PreloadRuleStat parent) {
        owner = parent;
        counter = new StatCounter();
        startTime = SystemClock.elapsedRealtime();
        count = 0;
    }
}
