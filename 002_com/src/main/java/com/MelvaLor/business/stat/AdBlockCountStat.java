package com.MelvaLor.business.stat;

/**
 * StatManager3's slot for the stat of ads blocked; the core reports none of it yet.
 */
public final class AdBlockCountStat {
}
