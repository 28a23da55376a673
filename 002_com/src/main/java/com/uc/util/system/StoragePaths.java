/*
 * Resolves the app's storage folders. getSavePath reads the "SavePath" setting, or falls back to a
 * downloads folder under the main storage chosen by getMainStoragePath. It creates the folder,
 * writes the result back and sets AppState.savePathInitialized, so later calls only read the
 * setting. isPathOnMountedStorage decides whether that work is attempted. It uses FileUtils for
 * the primary external storage and, for other volumes, the hidden mount service reached through
 * reflection.
 */
package com.uc.util.system;

import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
import com.uc.browser.download.SavePathResolver;
import com.uc.browser.myvideo.data.VideoStorage;
import com.uc.browser.storage.StorageVolumes;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public final class StoragePaths
{
    public static String getSavePath()
    {
        if (!AppState.savePathInitialized)
        {
            File saveDir;
            // An empty setting becomes the default folder; a non-empty one is rewritten by
            // SavePathResolver.
            String savePath = SettingModel.getValueByKey("SavePath");
            if (StringUtils.isEmpty(savePath))
                savePath = getMainStoragePath() + "/UCDownloads";
            else
                savePath = SavePathResolver.resolve(savePath);
            // If storage is not mounted, the setting is not rewritten and the flag stays clear,
            // so a later call retries.
            if (isPathOnMountedStorage(savePath))
            {
                // A plain file blocks the folder name, so try the name with "1" appended
                while (true)
                {
                    saveDir = new File(savePath);
                    if (saveDir.exists())
                    {
                        if (!saveDir.isDirectory())
                        {
                            // A file at "/sdcard/Dl" leads to "/sdcard/Dl1", then to
                            // "/sdcard/Dl11" if that is a file too.
                            savePath += "1";
                            continue;
                        }
                    } else
                    {
                        // mkdir creates only the last level, so it fails when the parent folder is
                        // missing.
                        boolean succeed = saveDir.mkdir();
                        if (!succeed)
                        {
                            // On failure, the name with "1" appended is tried once. savePath
                            // switches to it only if that folder was made or already exists;
                            // otherwise the original path is saved even though it was not created.
                            saveDir.delete();
                            saveDir = new File(savePath + "1");
                            if (!saveDir.exists())
                                succeed = saveDir.mkdir();
                            if (succeed || ((saveDir.exists()) && (saveDir.isDirectory())))
                            {
                                savePath = savePath + "1";
                            }
                        }
                    }
                    // Reached for an existing folder, a newly made one, or after the fallback
                    // above; the flag is set right after.
                    SettingModel.setValueByKey("SavePath", savePath);
                    break;
                }
                AppState.savePathInitialized = true;
            }
            else if (StringUtils.isEmpty(SettingModel.getValueByKey("SavePath")))
                return savePath;
        }
        // When storage is not mounted but a setting exists, the stored value is returned trimmed,
        // without being resolved or created.
        return SettingModel.getValueByKey("SavePath").trim();
    }

    /** The main storage's root, ending with "/". */
    public static String getRootDir()
    {
        return getMainStoragePath() + "/";
    }

    public static String getRootPath()
    {
        return getRootDir();
    }

    public static String getDefaultDownloadPath()
    {
        return getSavePath();
    }

    public static String getDownloadDirectory()
    {
        return getSavePath();
    }

    public static String getVideoDataPath()
    {
        // Returns null when VideoStorage has no root. Otherwise it returns the "VideoData" folder
        // inside the downloads folder under that root, ending with "/".
        String save_path = VideoStorage.getStorageRoot();
        if (StringUtils.isNotEmpty(save_path))
            return StringUtils.concat(new CharSequence[] { save_path,
                File.separator, "UCDownloads", File.separator, "VideoData/" });
        else
            return null;
    }

    /**
     * Creates at most one missing level. Returns false when the path is a plain file or its parent
     * is missing.
     */
    public static boolean ensureDirectory(String path)
    {
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();
        return (dir.exists()) && (dir.isDirectory());
    }

    /**
     * Returns "" if reading the main storage path throws.
     */
    public static String getNovelPath()
    {
        String path = "";
        try
        {
            path = getMainStoragePath() + "/UCDownloads/novels/";
        }
        catch (Exception e)
        {
        }
        return path;
    }

    /**
     * Uses the main path when StorageVolumes reports it usable, else the first listed storage
     * path. With no listed paths, it falls back to the main path anyway.
     */
    private static String getMainStoragePath()
    {
        new StringBuilder("main ").append(StorageVolumes.getInstance().getMainPath());
        for (Object storagePath : StorageVolumes.getInstance().getStoragePaths())
        {
        }
        String mainPath = null;
        if (StorageVolumes.getInstance().isMainStorageUsable())
        {
            mainPath = StorageVolumes.getInstance().getMainPath();
        }
        else if (StorageVolumes.getInstance().getStoragePaths().size() > 0)
        {
            mainPath = StorageVolumes.getInstance().getStoragePaths().get(0);
        }
        else
        {
            mainPath = StorageVolumes.getInstance().getMainPath();
        }
        return mainPath;
    }

    /**
     * Reaches the hidden mount service through reflection. It looks up the "mount" binder through
     * ServiceManager, takes the first public member class of IMountService as the holder of
     * asInterface, and wraps the binder with it. Returns null on any reflection failure or when
     * there are no member classes.
     */
    private static final Object getMountService() {
        try {
            Class<?> serviceManagerType = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerType.getMethod("getService", String.class);
            IBinder retbinder = (IBinder) getService.invoke(null, "mount");
            Class<?> mountServiceType = Class.forName("android.os.storage.IMountService");
            Class<?>[] innerClasses = mountServiceType.getClasses();
            if (innerClasses == null || innerClasses.length == 0) {
                return null;
            }
            Class<?> mountServiceSubType = innerClasses[0];
            Method asInterface = mountServiceSubType.getMethod("asInterface", IBinder.class);
            return asInterface.invoke(mountServiceSubType, retbinder);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Empty paths count as not mounted. Paths under the primary external storage use
     * FileUtils.isExternalStorageMounted. Other paths are matched against each StorageVolumes path
     * by substring, so an entry "/mnt/ext" also matches "/mnt/ext2/a". A true result needs a
     * matching volume whose state is "mounted" (case ignored). When the mount service is
     * unavailable or reflection throws, the path is assumed mounted.
     */
    public static final boolean isPathOnMountedStorage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File mainExternalSDCard = Environment.getExternalStorageDirectory();
        if (mainExternalSDCard != null && path.contains(mainExternalSDCard.toString())) {
            return FileUtils.isExternalStorageMounted();
        }
        try {
            Method getVolumeState;
            Object mountService = getMountService();
            if (mountService == null) {
                return true;
            }
            Class<?> mountServiceType = mountService.getClass();
            getVolumeState = mountServiceType.getMethod("getVolumeState", String.class);
            List<String> otherMountDirs = StorageVolumes.getInstance().getStoragePaths();
            for (int i = 0; i < otherMountDirs.size(); i++) {
                String entry = otherMountDirs.get(i);
                if (path.contains(entry)) {
                    String state = (String) getVolumeState.invoke(mountService, entry);
                    if (state.equalsIgnoreCase("mounted")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ignored) {
        }
        return true;
    }
}
