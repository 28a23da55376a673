package com.uc.business;

/**
 * Bounds of the us data refresh interval (cd_recycle), in seconds.
 */
public final class CdRecycleDefaults {
    public static final int MIN_VALUE = 60;
    public static final int MAX_VALUE = 7 * 24 * 3600;
    public static final int DEFAULT_VALUE = 24 * 3600;
    public static int defaultValue = DEFAULT_VALUE;

    private CdRecycleDefaults() {
    }
}
