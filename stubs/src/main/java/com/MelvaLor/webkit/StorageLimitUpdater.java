package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's StorageLimitUpdater (the libWebCore_UC renderer is not rebuilt here):
 * answers a storage limit request.
 */
public interface StorageLimitUpdater {
    void setStorageLimit(long storageLimit);
}
