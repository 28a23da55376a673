package com.uc.util.file;

/** Sizes of a storage volume, in bytes. */
public class StorageInfo {
    public long totalSize;
    public long freeSize;
    public long availableBytes;

    public StorageInfo(long totalSize, long freeSize, long availableBytes) {
        this.totalSize = totalSize;
        this.freeSize = freeSize;
        this.availableBytes = availableBytes;
    }
}
