/*
 * Drives book downloads through two helpers: downloadContent works on primaryStore, and
 * downloadChapters works on secondaryStore. Each method looks up the existing task for the name
 * and author, then resumes, pauses, restarts or only reports progress, depending on the task's
 * status. Progress from the helpers comes back through onProgress, and dispatchProgress passes it
 * on to every listener. When a content download reaches exactly 100, dispatchProgress chains into
 * downloadChapters. The enabled flag is shared with StateHandler, which recomputes it from the
 * foreground state and a setting, and then pauses or resumes both helpers.
 */
package com.MelvaLor.novel.download.task;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.model.book.BookInfo;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.reader.BaseNovelService;
import com.MelvaLor.novel.reader.NovelService;
import com.uc.browser.BrowserApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadManager extends BaseNovelService implements DownloadListener {
  /**
   * Whole-book content downloads; downloadContent is the method here that uses it.
   */
  public BaseDownloadHelper primaryStore;
  /**
   * Chapter downloads; downloadChapters is the method here that uses it.
   */
  public BaseDownloadHelper secondaryStore;
  /**
   * True only while the app is not in the foreground and attrSwitchTwo is set. It is returned by
   * isNetworkAvailable and rewritten by StateHandler and downloadContent.
   */
  boolean enabled = false;

  /**
   * Raw list of DownloadListener2 objects; the dispatch loops skip null entries.
   */
  public List listeners = new ArrayList();

  /**
   * Each instance gets its own StateHandler, named from the class name, that runs the delayed
   * state checks.
   */
  private Handler handler = new StateHandler(this, getClass().getName() + "57");

  // Hands the fetched content over to the listeners on the main handler.
  static void postContentResult(DownloadManager manager, String name, String author, BookInfo result) {
    mainHandler.post(new NotifyListenersTask(manager, result, name, author));
  }

  public DownloadManager(DataProvider provider) {
    super(provider);

    primaryStore = new ManagedDownloadHelper(this, provider);
    secondaryStore = new ChapterDownloadHelper(this, provider);
    BrowserApp.getInstance();
    enabled = !BrowserApp.isAppInForeground()
        && NovelSettings.getInstance().attrSwitchTwo;
  }

  /**
   * Removing pending message 16 first means only the latest request survives. For example, calls
   * at 0 ms and at 500 ms give a single check at 1500 ms, and that check uses the second call's
   * isOpen.
   */
  public final void scheduleStateCheck(boolean isOpen) {
    handler.removeMessages(16);
    Message message = Message.obtain();
    message.what = 16;
    message.obj = isOpen;
    handler.sendMessageDelayed(message, 1000);
  }

  public final void downloadChapters(String name, String author) {
    new StringBuilder("downloadChapters, novelName:").append(name)
        .append(", novelAuthor:").append(author)
        .append(", quite:true");

    DownloadTask task = secondaryStore.getTask(name, author);
    if (task != null) {
      // Status 1 only re-reports progress at level 1 with status 2, 1004 resumes, and 1005 and 309
      // leave the task alone. Any other status starts the download again.
      switch (task.status) {
        case 1:
          dispatchProgress(name, author, 1, 2, 000f);
          break;
        case 1004:
          secondaryStore.resume(name, author);
          break;
        case 1005:
        case 309:
          break;
        default:
          secondaryStore.download(name, author, null, false, false);
      }
    } else {
      // With no existing task, a download starts only when a service is present and its
      // allChaptersCached returns false.
      NovelService service = novelManager.getBookStore();
      if (service != null && !service.allChaptersCached(name, author)) {
        secondaryStore.download(name, author, null, false, true);
      }
    }
  }

  public final void downloadContent(String name, String author, boolean silently) {
    final String suffix = ",novelAuthor:";
    new StringBuilder("downloadContent, novelName:").append(name).append(suffix).append(author);

    DownloadTask task = primaryStore.getTask(name, author);
    BookshelfEntry entry = NovelManager.getInstance().findNovelByName(name, author);
    if (task == null) {
      BrowserApp.getInstance();
      // Recomputed just before a new download, so isNetworkAvailable reflects the current
      // foreground state when the helper starts.
      enabled = !BrowserApp.isAppInForeground()
          && NovelSettings.getInstance().attrSwitchTwo;
      primaryStore.download(name, author, entry.getBookUrl(), silently, false);
      entry.type = 2;
      // After a fresh start, the shelf entry is marked type 2, and level 0 progress is reported
      // with status 310 and ratio 0.
      dispatchProgress(name, author, 0, 310, 000f);
    } else {
      switch (task.status) {
        case 1:
          // A silent request turns an existing status-1 task silent and resumes it; a non-silent
          // one only reports status 2.
          if (silently) {
            task.silent = true;
            primaryStore.resume(name, author);
          } else {
            dispatchProgress(name, author, 0, 2, 000f);
          }
          break;
        case 1004:
        case 1006:
          primaryStore.resume(name, author);
          break;
        case 1003:
          primaryStore.pause(name, author);
          break;
        case 1005:
        case 1002:
        case 307:
          break;
        default:
          primaryStore.download(name, author, entry.getBookUrl(), silently, false);
          entry.type = 2;
          dispatchProgress(name, author, 0, 310, 000f);
      }
    }
  }

  @Override
  public final void onProgress(String name, String author, int level, int status, float ratio) {
    dispatchProgress(name, author, level, status, ratio);
  }

  public final void dispatchProgress(String name, String author, int level, int status, float ratio) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      final DownloadListener2 l = (DownloadListener2) i.next();
      if (l != null) {
        l.onProgress(name, author, status, ratio);
      }
    }
    // Comparing float bit patterns means only a ratio of exactly 100.0f counts. Level 0 comes from
    // the content path, so a finished content download starts downloadChapters. downloadChapters
    // reports at level 1, so this check does not fire again for it.
    if (level == 0 && Float.floatToIntBits(ratio)
        == Float.floatToIntBits(100.00f)) {
      downloadChapters(name, author);
    }
  }

  @Override
  public final boolean isNetworkAvailable() {
    return enabled;
  }
}
