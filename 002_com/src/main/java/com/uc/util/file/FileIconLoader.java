package com.uc.util.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/** Icons for downloads: a package's own icon, or the theme icon of the file's kind. */
public final class FileIconLoader {

    private FileIconLoader() {
    }

    /** The icon inside the .apk, or null when the file can't be read as a package. */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageInfo info = ApkUtils.getPackageInfo(context, apkPath);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = apkPath;
        app.publicSourceDir = apkPath;
        return app.loadIcon(context.getPackageManager());
    }

    public static Drawable getFileIcon(String filePath) {
        return FileIcons.getFileIcon(filePath);
    }
}
