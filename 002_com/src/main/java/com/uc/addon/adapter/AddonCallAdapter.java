package com.uc.addon.adapter;

import com.uc.addon.engine.AddonEventReceiver;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

/**
 * Runs an "ext:call_addon:ID[:COMPONENT:ACTION:ARGS]" command: the event goes to each receiver
 * of that addon, of the action when one is given.
 */
public class AddonCallAdapter {
    static final String PREFIX = "ext:call_addon:";

    /** False when the command names no installed addon receiver. */
    public static boolean dispatch(String command) {
        if (command == null || !command.startsWith(PREFIX))
            return false;
        String[] parts = command.substring(PREFIX.length()).split(":");
        String addonId = parts[0].trim();
        String action = parts.length > 2 ? parts[2].trim() : null;
        AddonManager manager = AddonManager.getInstance();
        ArrayList<AddonEventReceiver> targets = new ArrayList<AddonEventReceiver>();
        synchronized (manager) {
            for (AddonEventReceiver receiver : manager.receivers) {
                if (addonId.equals(receiver.addonId)
                        && (action == null || (receiver.filter != null && receiver.filter.hasAction(action))))
                    targets.add(receiver);
            }
        }
        for (AddonEventReceiver receiver : targets)
            receiver.dispatchEvent("event_call_addon", null, null);
        return !targets.isEmpty();
    }
}
