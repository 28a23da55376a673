package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's StorageQuotaUpdater (the libWebCore_UC renderer is not rebuilt here):
 * answers a storage quota request.
 */
public interface StorageQuotaUpdater {
}
