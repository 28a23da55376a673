/*
 * Runnable that fetches book info for one name and author through BookApi on whatever thread runs
 * it, then hands the result to DownloadManager.postContentResult, which hands it over to the
 * listeners through mainHandler.
 */
package com.MelvaLor.novel.download.task;

import com.MelvaLor.novel.model.book.BookInfo;
import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.cache.NetworkException;

public final class ContentFetchTask implements Runnable {
  final String novelName;
  final String novelAuthor;
  final DownloadManager manager;

  public ContentFetchTask(DownloadManager manager, String name, String author) {
    this.manager = manager;
    novelName = name;
    novelAuthor = author;
  }

  @Override
  public final void run() {
    BookInfo result = null;
    try {
      result = BookApi.download(novelName, novelAuthor);
    } catch (NetworkException e) {}

    // Posted even when the fetch threw and result is still null; NotifyListenersTask then calls no
    // listener.
    DownloadManager.postContentResult(manager, novelName, novelAuthor, result);
  }
}
