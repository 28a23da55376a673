/*
 * Overrides the BaseNovelReader operations shown here with empty bodies or fixed answers, so a
 * holder gets a reader that has no content. Navigation reports no previous or next page,
 * setPosition refuses, chapter and title lookups return null and the page count is zero. Callbacks
 * for task results, loaded chapter lists and chapter changes are accepted and dropped. The only
 * state is whatever the superclass keeps from the provider passed to the constructor.
 */
package com.MelvaLor.novel.download.noop;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.reader.BaseNovelReader;

import java.util.List;

public final class NoopDownloader extends BaseNovelReader {
  public NoopDownloader(DataProvider provider) {
    super(provider);
  }

  @Override
  public final void bindNovel(String name, String author) {}

  @Override
  public final boolean hasPrevious() {
    return false;
  }

  @Override
  public final boolean hasNext() {
    return false;
  }

  @Override
  public final boolean setPosition(int chapterIndex, int offset) {
    return false;
  }

  @Override
  public final void nextPage() {}

  @Override
  public final void previousPage() {}

  @Override
  public final void reset() {}

  @Override
  public final void release() {}

  @Override
  public final void onTaskResult(int result, String name, String author,
      ChapterItem chapter, int transfered, boolean silent, byte[] data) {}

  @Override
  public final void onChaptersLoaded(int result, String name, String author,
      List chapters) {}

  @Override
  public final void onChapterChanged(ChapterItem chapter, boolean incAccess) {}

  @Override
  public final void goToChapter(int chapterIndex) {}

  @Override
  public final void setPageOffset(int offset) {}

  @Override
  public final String getChapterTitle(int position) {
    return null;
  }

  @Override
  public final ChapterItem getChapter(int position) {
    return null;
  }

  @Override
  public final int getPageCount() {
    return 0;
  }

}
