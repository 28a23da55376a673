/*
 * Routes key/value updates to one of three stores, chosen by an integer info type, and logs each
 * update when a debug flag is on. updateBusinessInfo re-reads that flag from WebPreference on
 * every call. The static onStateChange reads the same static flag, so its logging follows whatever
 * the last update call found. onStateChange obtains the CoreBusinessConfig singleton before it
 * notifies the three stores. getInfoMap exposes the key-to-name maps for info types 1 and 2.
 */
package com.MelvaLor.business.core;

import com.MelvaLor.business.store.BusinessDataStore;
import com.MelvaLor.business.store.BusinessEventStore;
import com.MelvaLor.business.store.BusinessStateStore;
import com.MelvaLor.business.netconfig.ResourceListConfig;
import com.MelvaLor.business.netconfig.SwitchConfig;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.ucflags.WebPreference;

import java.util.HashMap;

public final class CoreBusinessManager {
    private static CoreBusinessManager instance = null;
    /**
     * Written only by updateBusinessInfo and read by the static onStateChange, so it stays false
     * until the first update call that finds a WebPreference instance.
     */
    private static boolean debugEnabled = false;

    private CoreBusinessManager() {
    }

    public static synchronized CoreBusinessManager getInstance() {
        if (instance == null) {
            instance = new CoreBusinessManager();
        }
        return instance;
    }

    /**
     * Type 1 goes to the data store, 2 to the event store and 3 to the state store, which takes no
     * operationType. Any other type stores nothing but can still be logged. For types 1 to 3 the
     * value is cast to String, so a non-String value throws ClassCastException before any logging
     * happens.
     */
    public final synchronized void updateBusinessInfo(int type, int operationType, String key, Object value) {
        // Reset first so the flag reads false whenever WebPreference is absent, rather than
        // keeping the result of an earlier call.
        debugEnabled = false;
        if (WebPreference.getInstance() != null) {
            debugEnabled = WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode217);
        }
        switch (type) {
            case 1:
                BusinessDataStore.getInstance().update(operationType, key, (String) value);
                break;
            case 2:
                BusinessEventStore.getInstance().update(operationType, key, (String) value);
                break;
            case 3:
                BusinessStateStore.getInstance().update(key, (String) value);
                break;
        }
        if (debugEnabled) {
            String coreKey = null;
            // coreKey stays null for type 3 and for unknown types; the log line then prints
            // "null".
            if (type == 1) {
                coreKey = ResourceListConfig.getResourceName(key);
            } else if (type == 2) {
                coreKey = SwitchConfig.getSwitchName(key);
            }
            UcFlagsLog.log("CORE_BUSINESS", "CD_DEBUG:" + "CoreBusinessManager, updateBussinessInfo, infoType:" + type + ", operationType:" + operationType + ", cdkey:" + key + ", coreKey:" + coreKey + ", value:" + value);
        }
    }

    public static void onStateChange() {
        if (debugEnabled) {
            UcFlagsLog.log("CORE_BUSINESS", new StringBuilder("CD_DEBUG:CORE_THREAD_STATE_CHANGE:").append("CoreBusinessManager, onStateChange, type:").append(1).append(", key:").append((String) null).append(", value:").append((Object) null).toString());
        }
        // The returned instance is discarded; the call exists only so getInstance runs before the
        // stores are notified.
        CoreBusinessConfig.getInstance();
        // Each store is notified with empty strings for both arguments.
        BusinessDataStore.getInstance().onStateChange("", "");
        BusinessEventStore.getInstance().onStateChange("", "");
        BusinessStateStore.getInstance().onStateChange("", "");
    }

    /**
     * Returns null for any infoType other than 1 or 2, so callers must check for null.
     */
    public static HashMap getInfoMap(int infoType) {
        switch (infoType) {
            case 1:
                return ResourceListConfig.getInstance().getKeyToNameMap();
            case 2:
                return SwitchConfig.getInstance().getKeyToNameMap();
            default:
                return null;
        }
    }
}
