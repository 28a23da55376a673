/*
 * Reads and writes cloud sync state held in DataManager tables. Online devices come from
 * "data_cloudsync_online_devicelist". In "data_cloudsync", each item is tagged by
 * "cloudsync_itemtype": 1 is a single status root, 2 is a per-sync-type child under it, 3 is a
 * settings parent, and 4 is a key/value setting under that parent. Per-type reads find or create
 * their record through getStatuRootId and getSyncTypeDataId, so even a read can add and save
 * items. setSyncSetting and setSettingsFormKey do not save the table; saveCloudSyncSetting does,
 * as resetSetting does at its end.
 */
package com.MelvaLor.model;

import android.text.TextUtils;

import com.uc.browser.UcParamManager;
import com.uc.browser.cloudsync.SyncItem;
import com.ucweb.data.DataManager;

import java.util.ArrayList;
import java.util.List;

public class CloudSyncModel {
    private static final int CLOUD_SYNC_DEFAULT_SETTING = 1;
    private static final String CLOUD_WIFI_DEFAULT_SETTING = "1";
    /**
     * These are compared case-insensitively with each device's "online_devicelist_type" string.
     */
    private static final String DEVICE_TYPE_PAD = "pad";
    private static final String DEVICE_TYPE_PC = "pc";
    private static final String DEVICE_TYPE_PHONE = "phone";

    /**
     * Builds one SyncItem per device row: name takes the logged-in id, data takes the device name,
     * and type maps phone to 0, pc to 1 and pad to 2.
     */
    public static List loadDevices() {
        List ret = new ArrayList();
        DataManager dm = DataManager.getInstance();
        int size = dm.getItemCount("data_cloudsync_online_devicelist");
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Stays at -1 for an empty or unknown device type.
                int type = -1;
                int id = dm.getItemId("data_cloudsync_online_devicelist", i);
                SyncItem item = new SyncItem();
                item.name = dm.getItemString("data_cloudsync_online_devicelist", "online_devicelist_loginedid", id, "");
                item.data = dm.getItemString("data_cloudsync_online_devicelist", "online_devicelist_devicename", id, "");
                String deveiceType = dm.getItemString("data_cloudsync_online_devicelist", "online_devicelist_type", id, "");
                if (DEVICE_TYPE_PHONE.equalsIgnoreCase(deveiceType)) {
                    type = 0;
                } else if (DEVICE_TYPE_PAD.equalsIgnoreCase(deveiceType)) {
                    type = 2;
                } else if ("pc".equalsIgnoreCase(deveiceType)) {
                    type = 1;
                }
                item.type = type;
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * Returns "" for a negative type, or when no record can be found or created.
     */
    public static String getLastSyncTime(int type) {
        return getStringFromSyncType(type, "cloudsync-time", "");
    }

    /**
     * Returns -1 for a negative type, or when no record can be found or created.
     */
    public static int getLastSyncStatu(int type) {
        return getIntFromSyncType(type, "cloudsync-last-statu", -1);
    }

    public static int getSyncStatu(int type) {
        return getIntFromSyncType(type, "cloudsync-statu", -1);
    }

    /**
     * Finds the settings parent (itemtype 3), then the child whose "setting-key" equals key, and
     * returns its "setting-value". An empty key or a missing record gives defaultValue, and this
     * read never creates items.
     */
    public static String getSettingsFormKey(String key, String defaultValue) {
        int item_type;
        if (!TextUtils.isEmpty(key)) {
            DataManager dm = DataManager.getInstance();
            item_type = dm.selectInt("data_cloudsync", -1, "cloudsync_itemtype", 3);
            if (item_type > 0) {
                int itemId = dm.selectString("data_cloudsync", item_type, "setting-key", key);
                if (itemId > 0) {
                    defaultValue = dm.getItemString("data_cloudsync", "setting-value", itemId, defaultValue);
                }
            }
        }
        return defaultValue;
    }

    /**
     * Creates the settings parent and the key's item when they are missing, tagging them 3 and 4.
     * Returns false for an empty key or a failed create; the table is left unsaved.
     */
    public static boolean setSettingsFormKey(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            DataManager dm = DataManager.getInstance();
            int item_type = dm.selectInt("data_cloudsync", -1, "cloudsync_itemtype", 3);
            if (item_type <= 0) {
                item_type = dm.createItem("data_cloudsync", -1);
                if (item_type <= 0) {
                    return false;
                }
                dm.updateItemInt("data_cloudsync", "cloudsync_itemtype", 3, item_type);
            }
            int itemId = dm.selectString("data_cloudsync", item_type, "setting-key", key);
            if (itemId <= 0) {
                itemId = dm.createItem("data_cloudsync", item_type);
                if (itemId <= 0) {
                    return false;
                }
                dm.updateItemInt("data_cloudsync", "cloudsync_itemtype", 4, itemId);
                dm.updateItemString("data_cloudsync", "setting-key", key, itemId);
            }
            return dm.updateItemString("data_cloudsync", "setting-value", value, itemId);
        }
        return false;
    }

    /**
     * Lists the "cloudsync-type" of each child under the root whose setting is 1. Here a missing
     * setting reads as 0, so it counts as off.
     */
    public static ArrayList getAllOpenSyncItems() {
        ArrayList list = new ArrayList();
        DataManager dm = DataManager.getInstance();
        int parentId = getStatuRootId();
        if (parentId > 0) {
            int size = dm.getChildCount("data_cloudsync", parentId);
            for (int i = 0; i < size; i++) {
                int id = dm.getChildId("data_cloudsync", i, parentId);
                if (dm.getItemInt("data_cloudsync", "cloudsync-setting", id, 0) == 1) {
                    list.add(Integer.valueOf(dm.getItemInt("data_cloudsync", "cloudsync-type", id, -1)));
                }
            }
        }
        return list;
    }

    /**
     * Defaults to 1, the same value getSyncTypeDataId writes into a new record.
     */
    public static int getSyncSetting(int type) {
        return getIntFromSyncType(type, "cloudsync-setting", 1);
    }

    /**
     * Rejects a negative type. A record created here gets only the itemtype and type fields, not
     * the error and setting defaults that getSyncTypeDataId writes, and nothing is saved.
     */
    public static boolean setSyncSetting(int type, int setting) {
        if (type < 0) {
            return false;
        }
        DataManager dm = DataManager.getInstance();
        int parentId = getStatuRootId();
        if (parentId <= 0) {
            return false;
        }
        int id = dm.selectInt("data_cloudsync", parentId, "cloudsync-type", type);
        if (id <= 0) {
            id = dm.createItem("data_cloudsync", parentId);
            if (id <= 0) {
                return false;
            }
            dm.updateItemInt("data_cloudsync", "cloudsync_itemtype", 2, id);
            dm.updateItemInt("data_cloudsync", "cloudsync-type", type, id);
        }
        return dm.updateItemInt("data_cloudsync", "cloudsync-setting", setting, id);
    }

    /**
     * Returns defaultValue when the type is negative or no record id greater than 0 is obtained.
     */
    private static int getIntFromSyncType(int type, String field, int defaultValue) {
        int value = defaultValue;
        if (type >= 0) {
            int id = getSyncTypeDataId(type);
            if (id > 0) {
                return DataManager.getInstance().getItemInt("data_cloudsync", field, id, defaultValue);
            }
        }
        return value;
    }

    private static String getStringFromSyncType(int type, String field, String defaultValue) {
        String value = defaultValue;
        if (type >= 0) {
            int id = getSyncTypeDataId(type);
            if (id > 0) {
                return DataManager.getInstance().getItemString("data_cloudsync", field, id, defaultValue);
            }
        }
        return value;
    }

    /**
     * The root is the one top-level item with itemtype 1. It is created and saved on first need,
     * and a value of 0 or less means creation failed.
     */
    private static int getStatuRootId() {
        int id = DataManager.getInstance().selectInt("data_cloudsync", -1, "cloudsync_itemtype", 1);
        if (id <= 0) {
            id = DataManager.getInstance().createItem("data_cloudsync", -1);
            if (id > 0) {
                DataManager.getInstance().updateItemInt("data_cloudsync", "cloudsync_itemtype", 1, id);
                saveCloudSyncSetting();
            }
        }
        return id;
    }

    /**
     * A missing type record is created under the root with error 0 and setting 1 and saved at
     * once. Returns -1 if there is no root, or the failed id from createItem.
     */
    private static int getSyncTypeDataId(int type) {
        int parentId = getStatuRootId();
        if (parentId <= 0) {
            return -1;
        }
        int id = DataManager.getInstance().selectInt("data_cloudsync", parentId, "cloudsync-type", type);
        if (id <= 0) {
            id = DataManager.getInstance().createItem("data_cloudsync", parentId);
            if (id <= 0) {
                return id;
            }
            DataManager.getInstance().updateItemInt("data_cloudsync", "cloudsync_itemtype", 2, id);
            DataManager.getInstance().updateItemInt("data_cloudsync", "cloudsync-type", type, id);
            DataManager.getInstance().updateItemInt("data_cloudsync", "cloudsync-error", 0, id);
            DataManager.getInstance().updateItemInt("data_cloudsync", "cloudsync-setting", 1, id);
            saveCloudSyncSetting();
            return id;
        }
        return id;
    }

    public static String getCloudHelpUrl() {
        return UcParamManager.getParamString("cloud_help_url");
    }

    public static boolean saveCloudSyncSetting() {
        return DataManager.getInstance().save("data_cloudsync");
    }

    /**
     * Turns types 1, 2 and 8 back on and sets "wifisetting" to "1", stopping at the first failure.
     * The table is saved only if every step succeeded.
     */
    public static boolean resetSetting() {
        boolean ret = setSyncSetting(1, 1);
        if (ret) {
            ret = setSyncSetting(2, 1);
        }
        if (ret) {
            ret = setSyncSetting(8, 1);
        }
        if (ret) {
            ret = setSettingsFormKey("wifisetting", CLOUD_WIFI_DEFAULT_SETTING);
        }
        if (ret) {
            return saveCloudSyncSetting();
        }
        return ret;
    }

    /**
     * Resets only when "wifisetting" is not "1" (a missing value reads as "0") and no child under
     * the root has setting 1. For example, wifisetting "0" with every type off leads to
     * resetSetting; a single enabled type prevents it.
     */
    public static void checkAndResetSetting() {
        boolean reset;
        boolean hasSynItem = false;
        if (CLOUD_WIFI_DEFAULT_SETTING.equals(getSettingsFormKey("wifisetting", "0"))) {
            reset = false;
        } else {
            reset = true;
        }
        if (reset) {
            int parentId = getStatuRootId();
            if (parentId <= 0) {
                return;
            }
            int size = DataManager.getInstance().getChildCount("data_cloudsync", parentId);
            for (int i = 0; i < size; i++) {
                int id = DataManager.getInstance().getChildId("data_cloudsync", i, parentId);
                if (DataManager.getInstance().getItemInt("data_cloudsync", "cloudsync-setting", id, 0) == 1) {
                    reset = false;
                    break;
                }
            }
            // Ends true only when the loop found no enabled item.
            hasSynItem = reset;
        }
        if (hasSynItem) {
            resetSetting();
        }
    }
}
