/*
 * Builds the file paths for launcher model data, each under the root path from setRootPath plus a
 * per-device subdirectory. getDataDir picks either the local root or a per-user sync directory,
 * creates the chosen directory and caches it, and openReader and openWriter work on the "model"
 * file inside it. setRootPath should be called first. setSyncOverride and clearCachedDir drop the
 * cache so that the next getDataDir chooses again.
 */
package com.uc.browser.launcher.model;

import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.uc.AppFlags;
import com.uc.browser.account.AccountHelper;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.util.system.SystemUtil;

import java.io.File;

public final class ModelPaths {
    private static String rootPath;
    /**
     * Caches the data directory chosen by getDataDir; it is cleared by setSyncOverride and
     * clearCachedDir.
     */
    private static String cachedDir;
    /**
     * When true, getDataDir always uses the local root, whatever the sync setting or account
     * state.
     */
    private static boolean syncOverride = false;

    public static void setRootPath(String path) {
        rootPath = path;
    }

    public static String getDataDir() {
        // The cache is reused unless it is empty or no longer lies under the current root path, as
        // happens after setRootPath changes the root.
        if (TextUtils.isEmpty(cachedDir) || (rootPath != null && !cachedDir.startsWith(rootPath))) {
            String base;
            // The sync directory is used only when there is no override, navigation sync is
            // enabled and the account status is 2002.
            if (syncOverride || !SettingModel.isNaviSyncEnabled() || AccountHelper.getAccountStatus() != 2002) {
                base = rootPath;
            } else {
                String syncDir = getSyncDir();
                // With no last-login info there is no sync directory, so the local root is used.
                base = syncDir == null ? rootPath : syncDir;
            }
            String dir = base + "/" + getDeviceKey();
            File dirFile = new File(dir);
            // The directory is created on first use; the result of mkdirs is not checked.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            cachedDir = dir;
        }
        return cachedDir;
    }

    public static void setSyncOverride(boolean override) {
        syncOverride = override;
        cachedDir = null;
    }

    public static void clearCachedDir() {
        cachedDir = null;
    }

    public static String getLocalModelPath() {
        StringBuilder sb = new StringBuilder(rootPath);
        sb.append("/").append(getDeviceKey()).append("/model");
        return sb.toString();
    }

    public static String getSyncModelPath() {
        return getSyncDir() == null ? null : new StringBuilder(getSyncDir()).append("/").append(getDeviceKey()).append("/model").toString();
    }

    public static String getLocalBasePath() {
        StringBuilder sb = new StringBuilder(rootPath);
        sb.append("/").append(getDeviceKey());
        return sb.toString();
    }

    public static String getSyncBasePath() {
        String syncDir = getSyncDir();
        return syncDir == null ? null : new StringBuilder(syncDir).append("/").append(getDeviceKey()).toString();
    }

    public static String getSyncDir() {
        UserPlatformInfo info = AccountHelper.getLastLoginInfo();
        if (info == null) return null;
        // A missing or empty user id maps to the "default" sync subdirectory.
        String userId = TextUtils.isEmpty(info.getUserId()) ? "default" : info.getUserId();
        StringBuilder sb = new StringBuilder(rootPath);
        sb.append("/sync/").append(userId);
        return sb.toString();
    }

    public static String getDeviceKey() {
        // The device key is fetched once and kept in AppFlags for later calls.
        if (AppFlags.deviceKey == null) {
            AppFlags.deviceKey = SystemUtil.getDeviceKey();
        }
        return AppFlags.deviceKey;
    }

    public static ModelReader openReader() {
        return openReader(getDataDir() + "/model");
    }

    public static ModelWriter openWriter(boolean syncImmediately) {
        return createWriter(getDataDir() + "/model", syncImmediately);
    }

    public static ModelReader openReader(String path) {
        if (path == null) {
            // sneakyThrow lets this method throw a checked Exception without declaring it; the
            // throw keyword is there only for the compiler.
            throw sneakyThrow(new Exception("Please invoke setDataFilePath first!"));
        }
        return new ModelReader2(path);
    }

    public static ModelWriter createWriter(String path, boolean syncImmediately) {
        if (path == null) {
            throw sneakyThrow(new Exception("Please invoke setDataFilePath first!"));
        }
        return new ModelWriter2(path, syncImmediately);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original Throwable propagates as it
        // is.
        throw (T) thrown;
    }
}
