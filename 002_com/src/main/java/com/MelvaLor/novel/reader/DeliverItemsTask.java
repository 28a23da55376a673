/*
 * Hands the items loaded by a LoadItemsTask to the service's catalog listener as a download start,
 * with code 0 and duration 0. It does nothing without a listener.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

final class DeliverItemsTask implements Runnable {
    final LoadItemsTask owner;
    final List items;

    DeliverItemsTask(LoadItemsTask task, List items) {
        this.owner = task;
        this.items = items;
    }

    @Override
    public final void run() {
        if (this.owner.owner.catalogListener != null)
            this.owner.owner.catalogListener.onDownloadStart(0, this.owner.novelName, this.owner.novelAuthor, this.items, 0L);
    }
}
