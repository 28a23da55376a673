package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.framework.AddonManager;

import java.util.List;

/**
 * Locations are "EXT,EXT|PREFIX,PREFIX"; a download goes to the receivers of the external
 * download event as an intent with its url, referer and file name.
 */
public class DefaultAddonLocationParser implements AddonLocationParser {
    static final String ACTION_EX_DOWNLOAD = "addon.action.EX_DOWNLOAD_EVENT";

    @Override
    public void parseLocations(String locations, List extensions, List prefixes) {
        if (locations == null)
            return;
        String[] parts = locations.split("\\|", -1);
        addAll(parts[0], extensions);
        if (parts.length > 1)
            addAll(parts[1], prefixes);
    }

    private static void addAll(String list, List target) {
        for (String item : list.split(",")) {
            if (item.trim().length() > 0)
                target.add(item.trim());
        }
    }

    @Override
    public void startDownload(String url, String referer, String fileName) {
        Intent intent = new Intent(ACTION_EX_DOWNLOAD);
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        intent.putExtra("filename", fileName);
        ShareEventArg arg = new ShareEventArg();
        arg.intent = intent;
        for (Object receiver : AddonManager.getInstance().queryReceivers(intent))
            ((AddonEventReceiver) receiver).dispatchEvent("event_download", arg, null);
    }
}
