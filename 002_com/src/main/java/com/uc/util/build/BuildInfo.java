package com.uc.util.build;

import android.os.Build;

/** The Android release the app runs on. */
public final class BuildInfo {

    /** The build's sequence tag, shown in the version info. */
    public static final String BUILD_TAG = "140909150028";

    private BuildInfo() {
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
