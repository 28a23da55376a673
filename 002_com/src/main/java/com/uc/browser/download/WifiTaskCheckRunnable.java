/*
 * When built with wifiOnly true and a network connected, reports through the dispatcher that
 * download tasks exist. It uses message 1393 while the overlay shows and 1394 otherwise. With
 * wifiOnly false or no connection it does nothing.
 */
package com.uc.browser.download;

import android.os.Message;

import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;

final class WifiTaskCheckRunnable implements Runnable {
    final DownloadConfig owner;
    final boolean wifiOnly;

    WifiTaskCheckRunnable(DownloadConfig downloadConfig, boolean wifiOnly) {
        this.owner = downloadConfig;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public final void run() {
        if (this.wifiOnly && NetworkUtil.isNetworkConnected()) {
            boolean booleanValueByKey = SettingModel.getBooleanValueByKey("TaskWifiOnly");
            // The check passes for the international version, when the TaskWifiOnly setting is
            // off, or when the network type is 1. With the setting on and any other type, nothing
            // is sent.
            if (SettingModel.isInternationalVersion() || !booleanValueByKey || NetworkUtil.getNetworkType() == 1) {
                DownloadTaskManager downloadTaskManager = this.owner.downloadTaskManager;
                // No message is sent while the task list is empty.
                if (DownloadTaskManager.getTasks().size() > 0) {
                    Message message = new Message();
                    if (this.owner.isOverlayShowing()) {
                        message.what = 1393;
                    } else {
                        message.what = 1394;
                    }
                    MessageDispatcher messageDispatcher = DownloadConfig.mDispatcher;
                    MessageDispatcher.send(message, 0L);
                }
            }
        }
    }
}
