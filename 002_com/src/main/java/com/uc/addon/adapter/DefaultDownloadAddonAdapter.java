package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.engine.AddonInfo2;
import com.uc.framework.AddonManager;

import java.util.List;

/**
 * The download addon is the first enabled addon that receives download events.
 */
public class DefaultDownloadAddonAdapter implements DownloadAddonAdapter {
    static final String ACTION_DOWNLOAD = "addon.action.DOWNLOAD_EVENT";

    private AddonInfo2 findAddon() {
        AddonManager manager = AddonManager.getInstance();
        List receivers = manager.queryReceivers(new Intent(ACTION_DOWNLOAD));
        for (Object receiver : receivers) {
            AddonInfo2 addon = manager.getAddon(((AddonEventReceiver) receiver).addonId);
            if (addon != null && addon.isEnabled())
                return addon;
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        return findAddon() != null;
    }

    @Override
    public String getName() {
        AddonInfo2 addon = findAddon();
        return addon == null ? null : addon.name;
    }
}
