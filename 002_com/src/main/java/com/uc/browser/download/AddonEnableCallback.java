package com.uc.browser.download;

import com.uc.addon.engine.IAddon;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/** The assistant add-on is installed but off: yes hands the download to it all the same. */
final class AddonEnableCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final IAddon addon;
    final String url;
    final String referer;
    final String fileName;

    AddonEnableCallback(DownloadTaskManager2 manager, IAddon addon, String url, String referer, String fileName) {
        this.manager = manager;
        this.addon = addon;
        this.url = url;
        this.referer = referer;
        this.fileName = fileName;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            manager.addonResolver.startDownload(url, referer, fileName);
        }
        return false;
    }
}
