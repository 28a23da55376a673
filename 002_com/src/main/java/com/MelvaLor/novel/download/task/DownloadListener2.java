/*
 * Callbacks that DownloadManager fans out to its registered listeners: progress for a book, and
 * fetched content for a book.
 */
package com.MelvaLor.novel.download.task;

public interface DownloadListener2 {
  void onProgress(String name, String author, int status, float ratio);

  void onContentReady(String name, String author, String filePath, int result);
}
