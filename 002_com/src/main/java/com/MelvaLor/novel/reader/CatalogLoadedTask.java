/*
 * Handles a batch update result on the thread that runs it. Download states for the returned list
 * are applied first. The progress listener, if set, then gets the error code and list size, which
 * is 0 for a null list. Finally UpdateService decides which novels to update.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.cache2.NovelManager;

import java.util.List;

final class CatalogLoadedTask implements Runnable {
    final UpdateService service;
    final int errorCode;
    final List list;

    CatalogLoadedTask(UpdateService updateService, List list, int i) {
        this.service = updateService;
        this.list = list;
        this.errorCode = i;
    }

    @Override
    public final void run() {
        NovelManager.getInstance().applyDownloadStates(this.list);
        if (this.service.progressListener != null) {
            this.service.progressListener.onChapterCount(this.errorCode, this.list == null ? 0 : this.list.size());
        }
        UpdateService.handleUpdatedNovels(this.service, this.list);
    }
}
