/*
 * Holds one recorded setting change, a key and two values, which SettingStats queues until
 * reportKey runs.
 */
package com.uc.browser.ac.settings;

final class PendingStatsEvent {
    final SettingStats stats;
    String key;
    String oldValue;
    String newValue;

    PendingStatsEvent(SettingStats stats) {
        this.stats = stats;
    }
}
