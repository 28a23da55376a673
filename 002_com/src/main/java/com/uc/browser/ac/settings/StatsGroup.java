/*
 * Holds one statistics code and the setting keys that share it. SettingStats builds such groups
 * for s_08 and s_19.
 */
package com.uc.browser.ac.settings;

import java.util.ArrayList;
import java.util.List;

final class StatsGroup {

    String statsCode;
    List keys;
    final SettingStats stats;

    StatsGroup(SettingStats stats) {
        this.stats = stats;
        this.keys = new ArrayList();
    }
}
