package com.uc.browser.webwindow;

import com.uc.addon.sdk.AddonListener;

/**
 * The controller's listener of what addons ask of the page; the interface names no callback yet.
 */
final class AddonListenerImpl implements AddonListener {
    final WebWindowController2 controller;

    AddonListenerImpl(WebWindowController2 controller) {
        this.controller = controller;
    }
}
