/*
 * Runnable posted by DownloadManager.postContentResult that tells each registered listener that a
 * book's content is ready.
 */
package com.MelvaLor.novel.download.task;

import com.MelvaLor.novel.model.book.BookInfo;

import java.util.Iterator;

final class NotifyListenersTask implements Runnable {
  final DownloadManager manager;
  final BookInfo content;
  final String novelName;
  final String novelAuthor;

  NotifyListenersTask(DownloadManager manager,
      BookInfo content, String name, String author) {
    this.manager = manager;
    this.content = content;
    novelName = name;
    novelAuthor = author;
  }

  @Override
  public final void run() {
    for (Iterator i = manager.listeners.iterator(); i.hasNext();) {
      final DownloadListener2 l = (DownloadListener2) i.next();
      // A null content from a failed fetch skips every listener. Otherwise the book's url and size
      // are passed as filePath and result.
      if (l != null && content != null) {
        l.onContentReady(novelName, novelAuthor,
            content.url, content.size);
      }
    }
  }
}
