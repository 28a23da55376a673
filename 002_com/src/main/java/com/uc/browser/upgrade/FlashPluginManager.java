package com.uc.browser.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.util.text.StringUtils;

/**
 * Gets browser plug-ins: 1207 downloads one from the request's url through the download manager
 * (message 1159); 1203 installs one, from its url when it has one, else from the app market page
 * of its name (the Flash player when it has none).
 */
final class FlashPluginManager extends BaseUpgradeHandler {
    static final String FLASH_PACKAGE = "com.adobe.flashplayer";

    FlashPluginManager(Context context, MessageDispatcher host) {
        super(context, host);
    }

    @Override
    public void onMessage(Message msg) {
        if (!(msg.obj instanceof PluginRequest)) {
            return;
        }
        PluginRequest request = (PluginRequest) msg.obj;
        if (!StringUtils.isEmpty(request.url)) {
            download(request);
        } else if (msg.what == 1203) {
            String name = StringUtils.isEmpty(request.pluginName) ? FLASH_PACKAGE : request.pluginName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                // No market app: nothing to install from.
            }
        }
    }

    private void download(PluginRequest request) {
        DownloadTaskInfo info = new DownloadTaskInfo(request.url);
        info.mimeType = request.mimeType;
        info.referer = request.referrerHost;
        Message msg = Message.obtain(null, 1159, info);
        MessageDispatcher.sendMessage(msg);
    }

    /** The server has a plug-in package: it is downloaded. */
    void onCheckSuccess(UpdateItemBase item) {
        if (item != null && item.hasUpdate()) {
            PluginRequest request = new PluginRequest();
            request.pluginName = item.getProductName();
            request.url = item.url;
            download(request);
        }
    }

    /** The check for a plug-in failed; it is counted. */
    void onCheckFailed(UpdateItemBase item) {
        StatsModel.addCustomStats("plugin_check_fail");
    }

    /** The Flash player app was just installed. */
    static void onFlashPlayerInstalled() {
        StatsModel.addCustomStats("Fls_inst");
    }
}
