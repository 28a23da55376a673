/*
 * Keeps one shared registry of setting item lists grouped by section, together with the
 * SettingHost given when it is created. createInstance must run before getInstance, which throws
 * otherwise, and later createInstance calls keep the first host. filterVisible picks out the items
 * of a list that belong to the current build.
 */
package com.uc.browser.ac.setting;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.ac.settings2.SettingHost;

import java.util.ArrayList;
import java.util.List;

public final class SettingItemRegistry {
    private static SettingItemRegistry sInstance;
    /**
     * 1 in international builds and 0 in others, fixed when the class loads.
     */
    public static final int internationalMode;
    public SettingHost manager;
    /**
     * Section lists start as null; filterVisible treats a null list as empty.
     */
    public List generalItems;
    public List displayItems;
    public List networkItems;
    public List privacyItems;
    public List advancedItems;
    public List securityItems;
    public List shortcutItems;
    public List hiddenItems;

    static {
        sInstance = null;
        internationalMode = SettingModel.isInternationalVersion() ? 1 : 0;
    }

    private SettingItemRegistry(SettingHost manager) {
        this.generalItems = null;
        this.displayItems = null;
        this.networkItems = null;
        this.privacyItems = null;
        this.advancedItems = null;
        this.securityItems = null;
        this.shortcutItems = null;
        this.hiddenItems = null;
        this.manager = manager;
    }

    public static void createInstance(SettingHost manager) {
        if(SettingItemRegistry.sInstance == null) {
            SettingItemRegistry.sInstance = new SettingItemRegistry(manager);
        }
    }

    public static SettingItemRegistry getInstance() {
        if(SettingItemRegistry.sInstance == null) {
            throw new RuntimeException("call createInstance before use getInstance...");
        }

        return SettingItemRegistry.sInstance;
    }

    /**
     * Returns a new list that keeps the original order, and never returns null. Example: flags 16
     * is hidden in international builds (16 & 1 = 0) and shown in others, while flags 17 is shown
     * in both.
     */
    public static List filterVisible(List items) {
        List visibleItems = new ArrayList();
        if(items != null) {
            for(SettingItem item : (List<SettingItem>) items) {
                int flags = item.flags;
                boolean visible;
                // Items without flags are always shown; otherwise bit 0x1 marks
                // international builds and bit 0x10 all other builds.
                if(flags == 0) {
                    visible = true;
                }
                else if(SettingModel.isInternationalVersion()) {
                    visible = (flags & 1) == 1;
                }
                else {
                    visible = (flags & 16) == 16;
                }

                if(visible) {
                    visibleItems.add(item);
                }
            }
        }

        return visibleItems;
    }
}
