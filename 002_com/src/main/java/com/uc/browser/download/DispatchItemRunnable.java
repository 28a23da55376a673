/*
 * Defers handing one upgrade item to the owner's upgrade manager until a handler or thread runs
 * it.
 */
package com.uc.browser.download;

import com.uc.browser.upgrade.model.UpdateItemBase;

final class DispatchItemRunnable implements Runnable {
    final DownloadConfig owner;
    final UpdateItemBase item;

    DispatchItemRunnable(DownloadConfig downloadConfig, UpdateItemBase updateItemBase) {
        this.owner = downloadConfig;
        this.item = updateItemBase;
    }

    @Override
    public final void run() {
        this.owner.upgradeManager.dispatchItem(this.item);
    }
}
