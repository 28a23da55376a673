package com.MelvaLor.business.stat;

/**
 * StatManager3's slot for the stat of counters of the bl_ keys; the core reports none of it yet.
 */
public final class BlCounterStat {
}
