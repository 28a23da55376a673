package com.uc.browser;

/**
 * Maps a crash kind (CpuAbi.TYPE_*, index kind - 1) to the case of CrashHandler.updateCrashStats
 * that names its counter.
 */
final class AbiSwitchMap {
    static final int[] ordinalMap = new int[] { 1, 2, 3, 4, 5 };

    private AbiSwitchMap() {
    }
}
