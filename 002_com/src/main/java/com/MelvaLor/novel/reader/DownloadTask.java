/*
 * Loads the catalog into the reader from a background thread, then posts follow-up work to the
 * main handler. On success it posts ChapterIndexUpdater once, while loaded is still false, and
 * CatalogRequestTask after 1.5 s every time. On failure before loaded is set it posts
 * NotifyStateTask.
 */
package com.MelvaLor.novel.reader;

final class DownloadTask implements Runnable {
	final OfflineReader reader;
	final String novelName;
	final String authorName;

	DownloadTask(OfflineReader reader, String novelName, String authorName) {
		this.reader = reader;
		this.novelName = novelName;
		this.authorName = authorName;
	}

	@Override
	public final void run() {
		if (this.reader.bookInfo != null) {
			this.reader.chapterSource = NovelService.loadOldV1Catalog(this.novelName, this.authorName);
			if (this.reader.chapterSource != null) {
				if (!this.reader.loaded) {
					this.reader.loaded = true;
					this.reader.mainHandler.post(new ChapterIndexUpdater(this));
				}
				this.reader.mainHandler.postDelayed(new CatalogRequestTask(this), 1500L);
			}
			else if (!this.reader.loaded) {
				this.reader.mainHandler.post(new NotifyStateTask(this));
			}
		}
	}

}
