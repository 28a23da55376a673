package com.uc;

/**
 * Values fixed once per process.
 */
public final class GlobalConst {
    /** The application's data folder, set from ApplicationInfo.dataDir when the process starts. */
    public static String gDataDir = "";

    private GlobalConst() {
    }
}
