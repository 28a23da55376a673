package com.uc.storage;

public final class BuildConfig {
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_ENABLED = true;
    public static final boolean IS_CHECKED = true;
    public static final int MAX_RETRY_COUNT = 10;
    public static final String DELAY_MS_TEXT = "500";
    public static final boolean IS_TEST = false;
    public static final String BUILD_TYPE = "Release";
}
