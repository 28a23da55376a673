package com.uc.util.file;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Reads the package inside an .apk file. */
public final class ApkUtils {

    private ApkUtils() {
    }

    /** The archive's package, or null when the file isn't a readable package. */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }
}
