/*
 * Builds absolute paths under the app's private storage, resolved from the shared application
 * context.
 */
package com.MelvaLor.device.info;

import android.content.Context;

import com.MelvaLor.device.AppContextHolder;

import java.io.File;

/**
 * 实用的路径方法
 */
public final class StoragePaths {

  public static String getExternalDataDir() {
    File dataDirectory = AppContextHolder.getAppContext().getDir("external", Context.MODE_PRIVATE);
    // getDir creates or opens the "app_external" folder, then the replace inserts an extra parent
    // folder before that segment; this method does not create the rewritten path.
    return dataDirectory.getAbsolutePath().replace("app_external", "UCMobile/app_external");
  }

  public static String getCookieDatabasePath(boolean privacy) {
    String privateCookieSqlitePath =
        AppContextHolder.getAppContext().getDatabasePath("webviewCookiesChromiumPrivate.db").getAbsolutePath();
    String cookieSqlitePath =
        AppContextHolder.getAppContext().getDatabasePath("webviewCookiesChromium.db").getAbsolutePath();

    // Both database paths are resolved on every call; privacy only picks which one is returned.
    return privacy ? privateCookieSqlitePath : cookieSqlitePath;
  }

}
