/*
 * Defines the shared base for the two download helpers: the progress listener, the NovelService
 * taken from the DataProvider, and a map of DownloadTask records keyed by the encoded
 * name-and-author key. Subclasses implement start, pause, resume and remove on top of it and
 * register records through addTask, so that lookups with the same key find them.
 */
package com.MelvaLor.novel.download.task;

import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.HashMap;

public abstract class BaseDownloadHelper {
    protected DownloadListener listener;
    protected HashMap taskMap;
    /**
     * Read once from the provider; it may be null, so code that uses it checks first.
     */
    protected NovelService storage;

    public BaseDownloadHelper(DownloadListener listener, DataProvider provider) {
        this.listener = listener;
        this.taskMap = new HashMap();
        this.storage = provider.getBookStore();
    }

    public abstract void stopAll();

    public abstract void resume(String novelName, String novelAuthor);

    public abstract boolean download(String novelName, String novelAuthor,
            String url, boolean silent, boolean trigerByUser);

    public abstract void resumeAll();

    public abstract void pause(String novelName, String novelAuthor);

    public abstract void pauseAll();

    public abstract void remove(String novelName, String novelAuthor);

    public abstract DownloadTask getTask(String novelName, String novelAuthor);

    /**
     * Replaces any record already stored under the same name-and-author key.
     */
    protected final void addTask(DownloadTask task) {
        String mapKey = NovelUtils.encodeKey(task.novelName, task.novelAuthor);
        taskMap.put(mapKey, task);
    }
}
