package com.MelvaLor.novel.reader;

/**
 * Runs on the main handler. A preload is queued behind pending tasks; any other load goes to
 * executeNow.
 */
final class ChapterPostTask implements Runnable {
	final NovelReader outer;
	final boolean append;
	final ChapterTask task;

	ChapterPostTask(NovelReader outer, boolean append, ChapterTask task) {
		this.outer = outer;
		this.append = append;
		this.task = task;
	}

	@Override
	public final void run() {
		if (!append) {
			outer.chapterLoader.executeNow(task);
		}
		else {
			outer.chapterLoader.enqueue(task);
		}
	}

}
