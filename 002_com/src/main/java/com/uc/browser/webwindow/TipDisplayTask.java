/*
 * Shows a toast with resource string 223, toast kind 0 and duration argument 1; the resource
 * strings are fetched from the manager before the static lookup, as elsewhere here.
 */
package com.uc.browser.webwindow;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

final class TipDisplayTask implements Runnable {
    final WebWindowController2 controller;

    TipDisplayTask(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void run() {
        ToastManager toastManager = ToastManager.getInstance();
        ResourceManager.getInstance().getResourceStrings();
        toastManager.show((byte) 0, ResourceStrings.getString(223), 1);
    }
}
