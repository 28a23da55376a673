package com.uc.util.device;

import android.os.Build;

/** The Android API level the app runs on. */
public final class ApiLevel {

    private ApiLevel() {
    }

    public static boolean atLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
