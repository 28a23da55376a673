package com.uc.browser.download;

import android.os.StatFs;

import com.uc.util.system.StoragePaths;

/** Free and total bytes of the storage that downloads are saved on, read when asked for. */
final class StorageStatus {
    long freeSpace;
    long totalSpace;

    static StorageStatus getInstance() {
        StorageStatus status = new StorageStatus();
        try {
            StatFs stat = new StatFs(StoragePaths.getSavePath());
            status.freeSpace = stat.getAvailableBytes();
            status.totalSpace = stat.getTotalBytes();
        } catch (Exception e) {
        }
        return status;
    }
}
