package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's QuotaUpdater (the libWebCore_UC renderer is not rebuilt here):
 * answers a database or app cache quota request.
 */
public interface QuotaUpdater {
}
