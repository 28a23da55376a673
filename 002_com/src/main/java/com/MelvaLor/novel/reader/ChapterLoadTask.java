/*
 * Background loader for one ChapterTask. doInBackground reads the chapter's bytes from its offline
 * file when possible; otherwise it fetches them through TaskQueue.loadChapterBytes. Along the way
 * it records a result code and whether the network path was taken. onPostExecute first tells the
 * queue the task is finished, which lets it start the next waiting task, then hands the outcome to
 * the queue's callback.
 */
package com.MelvaLor.novel.reader;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.MelvaLor.novel.cache.NetworkException;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.catalog.ChapterItem;

import java.io.File;

final class ChapterLoadTask extends AsyncTask {
	private ChapterTask task;
	final TaskQueue queue;	
	/**
	 * Stays 0 by default and for a null chapter. It is 2 when the chapter has no content key or
	 * the fetch returns null, and 1 on NetworkException.
	 */
	private int resultCode = 0;
	private boolean fromNetwork = false;

	public ChapterLoadTask(TaskQueue queue, ChapterTask task) {
		super();
		this.queue = queue;
		this.task = task;		
	}

	@Override	
	protected final Object doInBackground(Object... arg0) {
		return loadBytes(task.novelName, task.novelAuthor, task.chapter, task.skipCache);
	}

	@Override
	protected final void onPostExecute(Object result) {
		queue.onTaskFinished(task);
		if (queue.callback != null && task != null) {
			// The callback gets the result code as its first int, the task's chapterIndex as its
			// second, and fromNetwork as the flag.
			queue.callback.onTaskResult(resultCode, task.novelName, task.novelAuthor, task.chapter, task.chapterIndex, fromNetwork, (byte[])result);
		}

		super.onPostExecute(result);
	}	

	private byte[] loadBytes(String novelName, String novelAuthor, ChapterItem chapter, boolean ignoreCache) {
		Object ret = null;
		if (chapter != null) {
			boolean exist = !TextUtils.isEmpty(chapter.offlineFilePath) ? (new File(chapter.offlineFilePath)).exists() : false;
			// The offline copy counts only with a non-empty path to an existing file and
			// non-negative bounds. When the cache is allowed, the read must also return non-empty
			// bytes.
			if (!exist || chapter.indexStart < 0 || chapter.indexEnd < 0) {
				exist = false;
			} else if (!ignoreCache) {				
				byte[] data = NovelFiles.readFileBytes(chapter.offlineFilePath, chapter.indexStart, chapter.indexEnd);
				ret = data;
				if (data != null && data.length > 0) {
					exist = true;
				} else {				
					exist = false;
				}
			}

			if (!exist) {				
				fromNetwork = true;
				try {
					if (TextUtils.isEmpty(chapter.contentKey)) {
						resultCode = 2;						
						ret = null;
					} else {
						ret = TaskQueue.loadChapterBytes(novelName, novelAuthor, chapter);
						if (ret == null) {
							resultCode = 2;
						}
					}
				} catch (NetworkException e) {
					resultCode = 1;
				}
			}
		}

		return (byte[])ret;
	}
}
