/*
 * Shows a short toast with the text of string resource 2127. It calls the resource manager's
 * refresh just before looking the string up.
 */
package com.uc.browser.download;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

final class ShowHintRunnable implements Runnable {
    final DownloadConfig owner;

    ShowHintRunnable(DownloadConfig downloadConfig) {
        this.owner = downloadConfig;
    }

    @Override
    public final void run() {
        ToastManager toastManager = ToastManager.getInstance();
        ResourceManager.getInstance().refresh();
        toastManager.show((byte) 0, ResourceStrings.getString(2127), 0);
    }
}
