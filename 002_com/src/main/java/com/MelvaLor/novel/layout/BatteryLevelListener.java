package com.MelvaLor.novel.layout;

/**
 * Told by BatteryMonitor the battery level, as a fraction of full (0.45 for 45%).
 */
public interface BatteryLevelListener {
    void setBrightnessLevel(float level);
}
