/*
 * Holds the data for one row of a settings screen; SettingItemAdapter turns it into a view, and
 * SettingItemRegistry.filterVisible keeps or drops it by build. The constructors cover three
 * shapes: ordinary rows with a kind, title, value and key; custom rows of kind 8 that wrap a
 * MenuBaseView; and header rows that carry only a key.
 */
package com.uc.browser.ac.setting;

import com.uc.browser.ac.settings2.MenuBaseView;

public final class SettingItem {
    public boolean showDivider;
    public byte kind;
    public String title;
    public String value;
    public String key;
    public String summary;
    public String[] options;
    public String hint;
    public boolean isHeader;
    public boolean selectable;
    /**
     * Build visibility bits that SettingItemRegistry.filterVisible checks.
     */
    public int flags;
    public boolean readOnly;
    public MenuBaseView customView;
    public boolean stateful;

    /**
     * Every constructor for ordinary rows ends here, so for all of them isHeader is false and kind
     * is whatever the caller passes.
     */
    public SettingItem(int flags, byte kind, String title, String value, String key, String summary, String[] options, String hint) {
        this.selectable = false;
        this.flags = 0;
        this.readOnly = false;
        this.customView = null;
        this.stateful = false;
        this.showDivider = false;
        this.flags = flags;
        this.kind = kind;
        this.title = title;
        this.value = value;
        this.key = key;
        this.summary = summary;
        this.options = options;
        this.isHeader = false;
        this.hint = hint;
    }

    public SettingItem(String title, String value, String key, String summary) {
        // Example: flags 17 is 0x11, so both visibility bits are set and the row shows in every
        // build; the boolean argument selects the showDivider overload, so hint stays null.
        this(17, (byte) 3, title, value, key, summary, null, false);
        this.stateful = false;
        this.selectable = true;
    }

    public SettingItem(int flags, byte kind, String title, String value, String key, String summary, String[] options) {
        this(flags, kind, title, value, key, summary, options, null);
    }

    public SettingItem(int flags, byte kind, String title, String value, String key, String summary, String[] options, boolean showDivider) {
        this(flags, kind, title, value, key, summary, options);
        this.showDivider = showDivider;
    }

    /**
     * Custom row: kind is fixed to 8, so the adapter wraps the view and uses no title, value or
     * key.
     */
    public SettingItem(int flags, MenuBaseView customView) {
        this.selectable = false;
        this.flags = 0;
        this.readOnly = false;
        this.customView = null;
        this.stateful = false;
        this.showDivider = false;
        this.flags = flags;
        this.kind = 8;
        this.customView = customView;
    }

    public SettingItem(int flags, String key) {
        this(flags, key, false);
    }

    /**
     * Header row: only flags, key and selectable are set, and kind stays 0; the adapter builds a
     * header view from the key.
     */
    public SettingItem(int flags, String key, boolean selectable) {
        this.selectable = false;
        this.flags = 0;
        this.readOnly = false;
        this.customView = null;
        this.stateful = false;
        this.showDivider = false;
        this.flags = flags;
        this.key = key;
        this.isHeader = true;
        this.selectable = selectable;
    }

    public SettingItem(int flags, byte kind, String title, String value, String key, String summary, String[] options, boolean showDivider, boolean stateful) {
        this(flags, kind, title, value, key, summary, options, showDivider);
        this.stateful = stateful;
    }
}
