package com.uc.util.build;

import android.os.Build;

/** The Android release the app runs on. */
public final class BuildInfo {

    private BuildInfo() {
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
