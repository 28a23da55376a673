/*
 * Schedules chapter loads. enqueue starts a task while fewer than maxRunning (one) are running,
 * and otherwise parks it in a bounded waiting list. executeNow runs a task at once, outside that
 * limit. Each ChapterLoadTask reports back through onTaskFinished so the next waiting task starts.
 * Duplicates are found with ChapterTask.equals, and every list change happens under the queue's
 * lock. loadChapterBytes is the network path used by ChapterLoadTask, and it also writes fetched
 * bytes to the book's offline file.
 */
package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.model.book.StoreResult;
import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.cache.NetworkException;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.LinkedList;

public class TaskQueue {
	private static final String logTag = TaskQueue.class.getSimpleName();
	private int maxRunning = 1;
	private int maxWaiting = 60;
	private LinkedList waitingTasks = new LinkedList();
	private LinkedList runningTasks = new LinkedList();
	TaskCallback callback;

	public TaskQueue(TaskCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Returns false only for a null task. A task already running or waiting is not added again.
	 * Otherwise it starts if a slot is free, or joins the waiting list. When 60 tasks already
	 * wait, the oldest is dropped to make room, so the 61st waiting request evicts the first.
	 */
	public final synchronized boolean enqueue(ChapterTask task) {
		boolean succ = false;
		if (task != null) {
			if (runningTasks.contains(task) || waitingTasks.contains(task)) 
			{
				String tag = logTag;
				succ = true;
			} else if (runningTasks.size() < maxRunning && !runningTasks.contains(task)) {
				String tag = logTag;
				startTask(task);
				succ = true;
			} else if (waitingTasks.size() >= maxWaiting || waitingTasks.contains(task)) {
				if (waitingTasks.size() >= maxWaiting) {
					waitingTasks.remove(0);
					waitingTasks.add(task);
					String tag = logTag;
				} 
				succ = true;
			} else {								
				waitingTasks.add(task);
				succ = true;		
				String tag = logTag;
			}
		}

		return succ;
	}

	/**
	 * A task that is already running is left alone. Otherwise it is taken out of the waiting list
	 * and loaded immediately without entering runningTasks, so it does not count against
	 * maxRunning.
	 */
	public final synchronized void executeNow(ChapterTask task) {
		if (task != null) {
			new StringBuilder("executeTask, task:").append(task.chapter.chapterName);
			if (runningTasks.indexOf(task) >= 0) {
				new StringBuilder("executeTask, task:").append(task.chapter.chapterName).append(", found!");
			} else {				
				if (waitingTasks.contains(task)) {					
					new StringBuilder("executeTask, task:").append(task.chapter.chapterName).append(", wait found!");
					waitingTasks.remove(task);
				}

				new ChapterLoadTask(this, task).execute();
			}
		}
	}

	/**
	 * The task is marked running before it is launched, so enqueue sees the slot as taken.
	 */
	private synchronized void startTask(ChapterTask task) {
		if (task != null) {
			runningTasks.add(task);
			if (waitingTasks.contains(task)) {
				waitingTasks.remove(task);
			}			

			new ChapterLoadTask(this, task).execute();
		}
	}

	/**
	 * Called from onPostExecute. It frees a slot and starts the head of the waiting list,
	 * including after executeNow tasks.
	 */
	final synchronized void onTaskFinished(ChapterTask task) {
		runningTasks.remove(task);
		String tag = logTag;
		if (waitingTasks.size() > 0) {
			startTask(waitingTasks.size() > 0 ? (ChapterTask) waitingTasks.get(0) : null);
		}
	}

	public final synchronized void clearWaiting() {
		waitingTasks.clear();
	}	

	/**
	 * Returns null when the chapter or its CDN url is missing. A NetworkException is counted in
	 * stats and rethrown, which makes ChapterLoadTask set result code 1.
	 */
	static byte[] loadChapterBytes(String novelName, String novelAuthor, ChapterItem chapter) throws NetworkException {
		Object ret = null;
		if (chapter != null && !TextUtils.isEmpty(chapter.cdnUrl)) {
			byte[] data = null;
			try {							
				data = BookApi.fetchDecodedBytes(chapter.cdnUrl);										
			} catch (NetworkException e) {
				StatsModel.addCustomStats("ksb_x_2");
				throw e;
			}
			if (data != null) {									
				String path = NovelFiles.novelDir(novelName, novelAuthor);
				// The path depends only on the name and author, so every chapter of a book is
				// saved to the same file and told apart by the returned offset and length.
				String encoded = NovelUtils.encodeKey(novelName, novelAuthor) + ".ucsgnovel";
				// Path, offset and length change only on result code 0. The fetched bytes are returned
				// even when storing fails.
				StoreResult result = NovelFiles.saveNovelData(chapter.contentKey, path + encoded, data);
				if (result != null && result.status == 0) {
					chapter.offlineFilePath = path + encoded;
					chapter.indexStart = result.offset;
					chapter.indexEnd = result.length;
				} 

				ret = data;
			} 
		} 

		return (byte[]) ret;
	}
}
