/*
 * Runs on a background worker once a managed archive download and its catalog load have both
 * completed. It unzips the archive into the book's local file, reads the chapter list from that
 * file, deletes the archive, and hands the chapters to a ChapterMergeTask on the NovelService
 * worker. The merge's result comes back to ManagedDownloadHelper.onContentEnd.
 */
package com.MelvaLor.novel.download.task;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.cache.NovelFileStore;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.reader.ChapterMergeTask;
import com.MelvaLor.novel.reader.NovelService;

import java.io.File;
import java.util.List;

final class CombineCatalogRunnable implements Runnable {
    final ManagedDownloadHelper owner;
    final String novelName;
    final String novelAuthor;

    CombineCatalogRunnable(ManagedDownloadHelper owner, String novelName, String novelAuthor) {
        this.owner = owner;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    @Override
    public void run() {
        new StringBuilder("start combineContentCatalog novelName:").append(novelName)
                .append(",novelAuthor:").append(novelAuthor);
        //解压缩
        String unzipTo = NovelFiles.novelFilePath(novelName, novelAuthor);
        // The default archive location is overridden by the record's filePath, because download
        // may have renamed the file with a timestamp.
        String fromPath = NovelFiles.novelDir(novelName, novelAuthor)
                + NovelFiles.zipFileName(novelName, novelAuthor);
        DownloadTask task = owner.getTask(novelName, novelAuthor);
        if (task != null) {
            fromPath = task.filePath;
        }
        NovelFiles.gunzipFile(fromPath, unzipTo);
        BookCatalog catalog = new NovelFileStore(unzipTo).readNovel();
        // The archive is deleted after reading, even when readNovel returned null.
        NovelFiles.deleteRecursively(new File(fromPath));
        if (owner.storage != null && catalog != null) {
            final NovelService service = owner.storage;
            List chapters = catalog.chapters;
            // Called before workHandler is used, as every post to workHandler in this package
            // does.
            service.ensureWorkerThread();
            service.workHandler.post(new ChapterMergeTask(service, novelName, novelAuthor, chapters));
        }
    }
}
