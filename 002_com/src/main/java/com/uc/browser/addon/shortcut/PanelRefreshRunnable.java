/*
 * A Runnable that calls refresh() on the panel it was given.
 */
package com.uc.browser.addon.shortcut;

final class PanelRefreshRunnable implements Runnable {
    final ShortcutPanelBase owner;

    PanelRefreshRunnable(ShortcutPanelBase owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
