package com.uc.browser.download;

import com.uc.browser.storage.StorageVolumes;

import java.io.File;
import java.util.List;

/**
 * Maps a stored save path onto the storage there is now: a path under a storage root that is gone
 * (a card taken out, a mount point renamed) moves to the same folder on the main storage.
 */
public final class SavePathResolver {
    private SavePathResolver() {
    }

    public static String resolve(String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        StorageVolumes volumes = StorageVolumes.getInstance();
        String main = volumes.getMainPath();
        List<String> roots = volumes.getStoragePaths();
        roots.add(main);
        for (String root : roots) {
            if (root == null) {
                continue;
            }
            if (path.equals(root) || path.startsWith(root + File.separator)) {
                return path;
            }
        }
        if (main == null || new File(path).exists()) {
            return path;
        }
        // "/mnt/sdcard2/UCDownloads" becomes "<main>/UCDownloads": the first two levels are the
        // old root.
        String[] parts = path.split(File.separator, 4);
        String rest = parts.length == 4 ? parts[3] : "";
        return rest.length() > 0 ? main + File.separator + rest : main;
    }
}
