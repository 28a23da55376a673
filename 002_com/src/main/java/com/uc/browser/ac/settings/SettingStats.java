/*
 * Turns setting changes into custom statistics codes sent through StatsModel. One instance,
 * created on the first getInstance call, holds a key-to-code map, a second map for three
 * app-message keys, two StatsGroup entries for codes shared by several keys, and a queue of
 * PendingStatsEvent objects. Callers queue changes with recordChange, then call reportKey. An
 * ungrouped code is always sent, a grouped one only if a queued change differs, and the queue is
 * emptied whenever the key has a code. reportFlag sends a secondary code on its own and leaves the
 * queue alone.
 */
package com.uc.browser.ac.settings;

import com.MelvaLor.model.StatsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SettingStats {

    private static SettingStats instance = null;
    private HashMap statsCodes = null;
    private HashMap secondaryStatsCodes = null;
    private List groups = new ArrayList();
    /**
     * Filled by recordChange and emptied by reportKey.
     */
    List pendingEvents = new ArrayList();

    private SettingStats() {
        // Both maps are null on a new instance, so this block always runs once per instance.
        if(this.statsCodes == null || this.secondaryStatsCodes == null) {
            this.statsCodes = new HashMap();
            this.statsCodes.put("UCFontSizeFloat", "s_01");
            this.statsCodes.put("UCCustomFontSize", "bl_110");
            this.statsCodes.put("EnablePageSegSize", "s_02");
            this.statsCodes.put("ImageQuality", "s_03");
            this.statsCodes.put("LinkOpenPolicy", "s_04");
            this.statsCodes.put("LayoutStyle", "s_05");
            this.statsCodes.put("StartupOpenPage", "s_06");
            this.statsCodes.put("PrereadOptions", "s_07");
            // Some keys share a code: s_08 for the two proxy switches and s_19 for the three
            // app-message keys. Those two codes are also registered as groups below.
            this.statsCodes.put("UCProxyMobileNetwork", "s_08");
            this.statsCodes.put("UCProxyWifi", "s_08");
            this.statsCodes.put("WebAppMode", "s_09");
            this.statsCodes.put("FormSave", "s_10");
            this.statsCodes.put("ClearDataFlag", "s_11");
            this.statsCodes.put("EnableAdBlock", "s_12");
            this.statsCodes.put("CachePageNumber", "s_13");
            this.statsCodes.put("LinkUnderline", "s_14");
            this.statsCodes.put("SupportReceiveBcMsg", "s_15");
            this.statsCodes.put("IsShowZoomWidget", "s_16");
            this.statsCodes.put("RecordShowVoiceIconOfInputBox", "s_17");
            this.statsCodes.put("EnablePlugin", "s_18");
            this.statsCodes.put("UIShowAppMsgInSysBar", "s_19");
            this.statsCodes.put("UIShowAppMsgInMyNavi", "s_19");
            this.statsCodes.put("UIShowAppMsgInMgrTab", "s_19");
            this.statsCodes.put("AddressSafe", "s_20");
            this.statsCodes.put("DownloadSafeLevel", "s_21");
            this.statsCodes.put("SavePath", "s_22");
            this.statsCodes.put("ConcurrentTaskNum", "s_23");
            this.statsCodes.put("TaskCreationNotice", "s_24");
            this.statsCodes.put("TaskCompletionNotice", "s_25");
            this.statsCodes.put("DownloadWifiAutoUpdate", "K10");
            this.statsCodes.put("DiskCacheMode", "s_26");
            this.statsCodes.put("UserAgentType", "s_27");
            this.statsCodes.put("JoinUeImprovement", "s_28");
            this.statsCodes.put("KEY_DEFAULTBROWSER", "s_29");
            this.statsCodes.put("RESET_SETTING", "s_30");
            // Only the three app-message keys have secondary codes, and only reportFlag reads
            // them.
            this.secondaryStatsCodes = new HashMap();
            this.secondaryStatsCodes.put("UIShowAppMsgInSysBar", "s_31");
            this.secondaryStatsCodes.put("UIShowAppMsgInMyNavi", "s_32");
            this.secondaryStatsCodes.put("UIShowAppMsgInMgrTab", "s_33");
            // A group makes reportKey send its code only when a queued change actually differs.
            StatsGroup group = new StatsGroup(this);
            group.statsCode = "s_08";
            group.keys.add("UCProxyMobileNetwork");
            group.keys.add("UCProxyWifi");
            this.groups.add(group);
            group = new StatsGroup(this);
            group.statsCode = "s_19";
            group.keys.add("UIShowAppMsgInSysBar");
            group.keys.add("UIShowAppMsgInMyNavi");
            group.keys.add("UIShowAppMsgInMgrTab");
            this.groups.add(group);
        }

    }

    /**
     * The instance is created on first use without locking and then reused.
     */
    public static SettingStats getInstance() {
        if(instance == null) {
            instance = new SettingStats();
        }

        return instance;
    }

    /**
     * Events are neither filtered nor merged: recording the same key twice queues two entries
     * until reportKey clears them.
     */
    public final void recordChange(String key, String oldValue, String newValue) {
        PendingStatsEvent event = new PendingStatsEvent(this);
        event.key = key;
        event.oldValue = oldValue;
        event.newValue = newValue;
        this.pendingEvents.add(event);
    }

    public static void reportKey(String key) {
        SettingStats stats = getInstance();
        // A null key, or a key with no code, returns without touching the queue.
        if(key != null) {
            String statsCode = (String) stats.statsCodes.get(key);
            if(statsCode != null) {
                Iterator groupIterator = stats.groups.iterator();

                boolean grouped;
                // Looks for any group with the same code; membership is tested by code, not by
                // key.
                while(true) {
                    if(groupIterator.hasNext()) {
                        if(!((StatsGroup) groupIterator.next()).statsCode.equals(statsCode)) {
                            continue;
                        }

                        grouped = true;
                        break;
                    }

                    grouped = false;
                    break;
                }

                // Every queued event counts, whatever its key. Example: after
                // recordChange("UCProxyWifi", "1", "0"), reportKey("UCProxyMobileNetwork") finds
                // s_08 in a group, sees "1" differ from "0" and sends s_08. With ("1", "1")
                // nothing is sent. oldValue must be non-null, while a null newValue counts as a
                // change.
                if(grouped) {
                    // Grouped keys are only reported when one of the recorded values changed
                    boolean changed = false;
                    Iterator eventIterator = stats.pendingEvents.iterator();

                    while(true) {
                        if(eventIterator.hasNext()) {
                            PendingStatsEvent event = (PendingStatsEvent) eventIterator.next();
                            if(event.oldValue.equals(event.newValue)) {
                                continue;
                            }

                            changed = true;
                        }

                        // The code is sent at most once, however many events differ, and an empty
                        // queue sends nothing.
                        if(changed) {
                            StatsModel.addCustomStats(statsCode);
                        }
                        break;
                    }
                } else {
                    StatsModel.addCustomStats(statsCode);
                }

                // The queue is cleared after both grouped and ungrouped keys, so changes recorded
                // before an ungrouped report are dropped.
                stats.pendingEvents.clear();
            }

        }
    }

    /**
     * Looks only in the secondary map, so only the three app-message keys report here, and only
     * when enabled is true. For example, reportFlag("UIShowAppMsgInMyNavi", true) sends s_32.
     */
    public static void reportFlag(String key, boolean enabled) {
        String statsCode = (String) getInstance().secondaryStatsCodes.get(key);
        if(statsCode != null && enabled) {
            StatsModel.addCustomStats(statsCode);
        }

    }
}
