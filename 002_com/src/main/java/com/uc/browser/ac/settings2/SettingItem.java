/*
 * Plain holder of a label, flag and mode, tied to a settings window passed at construction.
 */
package com.uc.browser.ac.settings2;

public final class SettingItem {
    public int flag;
    public int mode;
    public String label;
    final AbstractSettingsWindow owner;

    public SettingItem(AbstractSettingsWindow mgr) {
        this.owner = mgr;
    }
}
