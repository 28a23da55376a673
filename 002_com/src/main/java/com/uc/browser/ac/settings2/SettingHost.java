/*
 * Callbacks a settings page uses to read and write values by key and to request numbered actions.
 */
package com.uc.browser.ac.settings2;

import com.uc.framework.WindowListener;

public interface SettingHost extends WindowListener {
    String getValue(String key);

    void performAction(int id, Object arg);

    void putValue(String key, String value);
}
