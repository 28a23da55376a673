/*
 * Carries one novel's error code and chapter list to the service's statusListener. NovelService
 * posts it to mainHandler after upgrading a catalog. If no listener is set when it runs, the
 * result is dropped.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

final class CatalogNotifyTask implements Runnable {
    final NovelService service;
    final List chapters;
    final int errorCode;
    final String novelAuthor;
    final String novelName;

    CatalogNotifyTask(NovelService novelService, int i, String novelName, String novelAuthor, List list) {
        this.service = novelService;
        this.errorCode = i;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.chapters = list;
    }

    @Override
    public final void run() {
        if (this.service.statusListener != null) {
            this.service.statusListener.onChaptersLoaded(this.errorCode, this.novelName, this.novelAuthor, this.chapters);
        }
    }
}
