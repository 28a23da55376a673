/*
 * Defers HomePageWindow.rebuildContent: the window posts this to its home view after DATA_CHANGED
 * so the rebuild runs later.
 */
package com.uc.browser.homepage;

final class ContentRebuildTask implements Runnable {
    final HomePageWindow owner;

    ContentRebuildTask(HomePageWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.rebuildContent();
    }
}
