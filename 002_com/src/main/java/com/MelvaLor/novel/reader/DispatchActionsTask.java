/*
 * Replays a list of action codes as service calls, passing the given error code to each.
 * LoadChaptersTask handles the same codes but always sends 0.
 */
package com.MelvaLor.novel.reader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 按动作编号依次派发通知
 */
final class DispatchActionsTask implements Runnable {
    final NovelService owner;
    final ArrayList actions;
    final int errorCode;
    final String novelName;
    final String novelAuthor;

    DispatchActionsTask(NovelService service, ArrayList actions, int errorCode, String novelName, String novelAuthor) {
        this.owner = service;
        this.actions = actions;
        this.errorCode = errorCode;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public final void run() {
        // Codes fire in list order, each with the same error code, name and author. Duplicates fire
        // twice, codes outside 1–7 are ignored, and the case order in the switch has no effect.
        if ((this.actions != null) && (this.actions.size() > 0)) {
            Iterator iterator = this.actions.iterator();
            while (iterator.hasNext())
                switch (((Integer) iterator.next()).intValue()) {
                    case 1:
                        NovelService.postChapterList(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                    case 2:
                        NovelService.postChapterViews(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                    case 7:
                        // Code 7 calls upgradeV1Catalog with the same arguments that the notices
                        // get.
                        NovelService.upgradeV1Catalog(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                    case 6:
                        NovelService.postContentStart(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                    case 5:
                        NovelService.postCatalogState(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                    case 4:
                        NovelService.postCurrentChapter(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                    case 3:
                        NovelService.postCatalogUpdate(this.owner, this.errorCode, this.novelName, this.novelAuthor);
                        break;
                }

        }
    }
}
