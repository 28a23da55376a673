package com.MelvaLor.business.stat;

/**
 * StatManager3's slot for the stat of time spent filtering ads; the core reports none of it yet.
 */
public final class AdTimeStat {
}
