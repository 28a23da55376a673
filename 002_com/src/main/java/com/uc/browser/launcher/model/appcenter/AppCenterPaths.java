/*
 * Works out where app-center data lives on disk and opens the record file there. resolveDirectory
 * picks either a plain folder under the data root or a per-user sync folder, optionally ending in
 * the device id, and creates it. getDirectory caches both variants until the root changes or a
 * cache reset. openRecordStore and openRecordWriter always use the per-device variant with the
 * fixed file name, and every path is built from dataRoot.
 */
package com.uc.browser.launcher.model.appcenter;

import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.uc.AppFlags;
import com.uc.browser.account.AccountHelper;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.util.system.SystemUtil;

import java.io.File;

import lombok.SneakyThrows;

public final class AppCenterPaths {
    private static String dataRoot;
    private static String cachedDirectory;
    private static String cachedSyncDirectory;
    private static boolean syncDisabled = false;

    public static void setDataRoot(String root) {
        dataRoot = root;
    }

    /**
     * Each call checks both cached paths and rebuilds any that is empty or was built under a
     * different root, even though only one is returned. Passing true selects the path that ends in
     * the device id.
     */
    public static String getDirectory(boolean global) {
        if (TextUtils.isEmpty(cachedDirectory) || (dataRoot != null && !cachedDirectory.startsWith(dataRoot))) {
            cachedDirectory = resolveDirectory(false);
        }

        if (TextUtils.isEmpty(cachedSyncDirectory) || (dataRoot != null && !cachedSyncDirectory.startsWith(dataRoot))) {
            cachedSyncDirectory = resolveDirectory(true);
        }
        return global ? cachedSyncDirectory : cachedDirectory;
    }

    public static void clearCache() {
        cachedDirectory = null;
        cachedSyncDirectory = null;
    }

    public static void setSyncDisabled(boolean disabled) {
        syncDisabled = disabled;
        cachedDirectory = null;
        cachedSyncDirectory = null;
    }

    public static String getAppCenterDirectory() {
        return dataRoot + APP_CENTER_SUBDIR;
    }

    private static String resolveDirectory(boolean global) {
        String path;
        String rootPath = dataRoot + APP_CENTER_SUBDIR;

        // The sync folder is used only when sync is not disabled here, the navigation sync setting
        // is on and the account status equals 2002. A null sync path also falls back to the plain
        // root.
        if (syncDisabled || !SettingModel.isNaviSyncEnabled() || AccountHelper.getAccountStatus() != 2002) {
            path = rootPath;
        } else {
            path = getSyncDirectory();
            if (path == null) {
                path = rootPath;
            }
        }

        if (global) {
            // For example, root "/r", user "42" and device id "d" give "/r/sync/42/appcenter/d".
            path = path + "/" + getDeviceIdentifier();
        }

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return path;
    }

    public static String getSyncDirectory() {
        final UserPlatformInfo userInfo = AccountHelper.getLastLoginInfo();
        if (userInfo == null) {
            return null;
        }

        String uid = userInfo.getUserId();
        // An empty user id maps to "default", so all such logins share "/sync/default/appcenter".
        if (TextUtils.isEmpty(uid)) {
            uid = DEFAULT_USER;
        }

        StringBuilder sb = new StringBuilder(dataRoot);
        sb.append(SYNC_SUBDIR).append("/").append(uid).append(APP_CENTER_SUBDIR);
        return sb.toString();
    }

    public static String getDeviceIdentifier() {
        // The id is read once and then kept in AppFlags.deviceId for later calls.
        if (AppFlags.deviceId == null) {
            AppFlags.deviceId = SystemUtil.readDeviceId();
        }
        return AppFlags.deviceId;
    }

    public static RecordReader openRecordStore() {
        String path = getDirectory(true) + "/" + DATA_FILE_NAME;
        return openRecordReader(path);
    }

    public static RecordWriter openRecordWriter(boolean useBackup) {
        String path = getDirectory(true) + "/" + DATA_FILE_NAME;
        return createRecordWriter(path, useBackup);
    }

    /**
     * SneakyThrows lets the checked Exception below escape without a throws clause, so callers
     * wrap these calls in try/catch(Exception).
     */
    @SneakyThrows
    public static RecordReader openRecordReader(String filePath) {
        if (filePath == null) {
            throw new Exception("Please invoke setDataFilePath first!");
        }
        return new FileRecordReader(filePath);
    }

    @SneakyThrows
    public static RecordWriter createRecordWriter(String filePath, boolean useBackup) {
        if (filePath == null) {
            throw new Exception("Please invoke setDataFilePath first!");
        }
        return new DataFileSaver(filePath, useBackup);
    }

    public static final String DATA_FILE_NAME = "appcentermodel";
    private static final String APP_CENTER_SUBDIR = "/appcenter";
    private static final String SYNC_SUBDIR = "/sync";
    private static final String DEFAULT_USER = "default";
}
