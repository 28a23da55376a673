package com.MelvaLor.business.stat;

/**
 * StatManager3's slot for the stat of ad blocks that were expanded; the core reports none of it yet.
 */
public final class AdExpandStat {
}
