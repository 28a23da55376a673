package com.MelvaLor.novel.reader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 按动作编号依次派发通知
 */
final class DispatchActionsTask implements Runnable {
    final NovelService owner;
    final ArrayList actions;
    final int position;
    final String key;
    final String path;

    DispatchActionsTask(NovelService paramNovelService, ArrayList paramArrayList, int paramInt, String paramString1, String paramString2) {
        this.owner = paramNovelService;
        this.actions = paramArrayList;
        // Passed to every listener as its status, whereas LoadChaptersTask always sends 0.
        this.position = paramInt;
        this.key = paramString1;
        this.path = paramString2;
    }

    @Override
    public final void run() {
        // Codes fire in list order, each with the same position, key and path. Duplicates fire
        // twice, codes outside 1–7 are ignored, and the case order in the switch has no effect.
        if ((this.actions != null) && (this.actions.size() > 0)) {
            Iterator localIterator = this.actions.iterator();
            while (localIterator.hasNext())
                switch (((Integer) localIterator.next()).intValue()) {
                    case 1:
                        NovelService.postChapterList(this.owner, this.position, this.key, this.path);
                        break;
                    case 2:
                        NovelService.postChapterViews(this.owner, this.position, this.key, this.path);
                        break;
                    case 7:
                        NovelService.upgradeV1Catalog(this.owner, this.position, this.key, this.path);
                        break;
                    case 6:
                        NovelService.postContentStart(this.owner, this.position, this.key, this.path);
                        break;
                    case 5:
                        NovelService.postCatalogState(this.owner, this.position, this.key, this.path);
                        break;
                    case 4:
                        NovelService.postCurrentChapter(this.owner, this.position, this.key, this.path);
                        break;
                    case 3:
                        NovelService.postCatalogUpdate(this.owner, this.position, this.key, this.path);
                        break;
                }

        }
    }
}
