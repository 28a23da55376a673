package com.uc.browser.webwindow;

import android.os.Bundle;

import com.uc.util.system.SystemUtil;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The banner that tells a download's result. Its button installs a package that downloaded well
 * (type 1) from the bundle's file path, and otherwise opens the downloads; it then closes the banner.
 */
final class DownloadResultListener implements PromptListener {
    final WebWindowController2 controller;
    final boolean success;
    final byte type;
    final Bundle bundle;

    DownloadResultListener(WebWindowController2 controller, boolean success, byte type, Bundle bundle) {
        this.controller = controller;
        this.success = success;
        this.type = type;
        this.bundle = bundle;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (success && type == 1) {
            SystemUtil.installApk(bundle.getString("bundle_key_file_path"));
        } else {
            controller.getPreloadController().openDownloads();
        }
        container.dismiss(id, true, false);
    }
}
