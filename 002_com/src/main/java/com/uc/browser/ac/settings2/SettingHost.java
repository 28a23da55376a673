package com.uc.browser.ac.settings2;

import com.uc.framework.WindowListener;

/**
 * Host a settings page reports to: it reads and writes settings by key and runs numbered actions.
 */
public interface SettingHost extends WindowListener {
    String getValue(String str);

    void performAction(int i, Object obj);

    void putValue(String str, String str2);
}
