/*
 * Finishes a data clear: it refreshes the controller's settings and shows toast string 762. If
 * controller.pendingFlag is set, it restarts the app and then resets the flag.
 */
package com.uc.browser.ac.settings;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

final class ClearFinishRunnable implements Runnable {

    final SettingsController controller;

    ClearFinishRunnable(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        SettingsController.refreshSettings(this.controller);
        ToastManager toastManager = ToastManager.getInstance();
        ResourceManager.getInstance().ensureLoaded();
        toastManager.show((byte)0, ResourceStrings.getString(762), 0);
        // ClearDataConfirmListener sets pendingFlag only when both the cache and IsClearUsData
        // flags were chosen.
        if(this.controller.pendingFlag) {
            SettingsController.restartApp();
            this.controller.pendingFlag = false;
        }
    }
}
