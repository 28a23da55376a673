/*
 * Debug helpers: tell whether a path names a model file or its backup, and report a custom stat
 * key only while debugEnabled is set, discarding any error the report throws.
 */
package com.uc.browser.launcher.model;

import com.MelvaLor.model.StatsModel;

public final class ModelDebug {
    public static boolean debugEnabled = false;

    public static boolean isModelPath(String path) {
        return path != null && (path.endsWith("model") || path.endsWith("model.bak"));
    }

    public static void reportStat(String key) {
        if (debugEnabled) {
            try {
                StatsModel.addCustomStats(key);
            } catch (Throwable t) {
            }
        }
    }
}
