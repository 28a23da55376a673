package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's quota updater (the libWebCore_UC renderer is not rebuilt
 * here): answers a database or app cache quota request, as a storage quota updater does.
 */
public interface QuotaUpdater extends StorageQuotaUpdater {
}
