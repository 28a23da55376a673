package com.uc.browser.storage;

import android.content.Context;
import android.os.Environment;

import com.MelvaLor.device.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The storage volumes of the device: the main external storage and the others mounted beside it. */
public final class StorageVolumes {

    private static final StorageVolumes INSTANCE = new StorageVolumes();

    private StorageVolumes() {
    }

    public static StorageVolumes getInstance() {
        return INSTANCE;
    }

    public String getMainPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public boolean isMainStorageUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /** The roots of the other mounted volumes, found from the app's own folder on each. */
    public List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        Context c = AppContextHolder.appContext;
        if (c == null) {
            return paths;
        }
        String main = getMainPath();
        File[] dirs = c.getExternalFilesDirs(null);
        if (dirs == null) {
            return paths;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int at = path.indexOf("/Android/data/");
            String root = at > 0 ? path.substring(0, at) : path;
            if (!root.equals(main) && !paths.contains(root)) {
                paths.add(root);
            }
        }
        return paths;
    }
}
