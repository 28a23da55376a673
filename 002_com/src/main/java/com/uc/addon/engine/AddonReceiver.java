package com.uc.addon.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uc.framework.AddonManager;

/**
 * Hears of removed packages and takes the addons they were off the installed list.
 */
public class AddonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && data != null
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            String id = data.getSchemeSpecificPart();
            AddonManager manager = AddonManager.getInstance();
            if (manager.getAddon(id) != null) {
                manager.uninstallAddon(id);
                AddonListWriter.saveList(manager.getAddons());
            }
        }
    }
}
