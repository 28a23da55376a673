/*
 * Reads this app's own PackageInfo from the package manager, falling back to -1 for the version
 * code and null for the version name whenever the lookup throws.
 */
package com.MelvaLor.device.info;

import android.content.pm.PackageInfo;

import com.MelvaLor.device.AppContextHolder;

/**
 * 实用的版本号查询方法
 */
public final class VersionUtil {
  public static int getVersionCode() {
    int versionCode = -1;
    try {
      PackageInfo i = AppContextHolder.getPackageManager()
          .getPackageInfo(AppContextHolder.getPackageName(), 0);
      versionCode = i.versionCode;
    } catch (Exception e) {
      e.getMessage();
    }
    return versionCode;
  }

  public static String getVersionName() {
    try {
      PackageInfo i = AppContextHolder.getPackageManager()
          .getPackageInfo(AppContextHolder.getPackageName(), 0);
      return i.versionName;
    } catch (Exception e) {
      e.getMessage();
    }
    return null;
  }

}
