/*
 * Tracks one current book for the reader and drives its offline download through a shared
 * DownloadManager, turning the manager's status codes into progress text on a reader view. Message
 * 257 records the book, view and source, then reports the book's current status through the
 * manager. Command 258 resumes, restarts or removes a download when a verified local file exists;
 * otherwise it shelves the book and fetches its content first. onProgress and onContentReady act
 * as listener callbacks once setup has added the instance to the manager, and onProgress ignores
 * any book other than the one held in novelName and novelAuthor.
 */
package com.MelvaLor.novel.controller;

import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog3.ChapterParams;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.download.task.ContentFetchTask;
import com.MelvaLor.novel.download.task.DownloadListener2;
import com.MelvaLor.novel.download.task.DownloadManager;
import com.MelvaLor.novel.download.task.DownloadTask;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.BrowserApp;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.widget.toast.ToastManager;

import java.text.DecimalFormat;

public final class NovelDownloader extends AbstractNovelController implements DownloadListener2
{
  /**
   * Taken from the host at construction and may be null, so every use below checks it first.
   */
  private DownloadManager downloadManager;
  /**
   * Reader view that receives progress text and is paused or resumed; set by message 257 or
   * command 258 and may stay null.
   */
  private ReaderView mView;
  /**
   * With novelAuthor, the key for every NovelManager lookup and store call; onProgress compares
   * both case-insensitively.
   */
  private String novelName = "";
  private String novelAuthor = "";
  /**
   * Shown in the default progress line when the shelf entry has no last chapter.
   */
  private String mNovelDisplayName = "";
  /**
   * Set only by message 257 and -1 until then; values 257 and 260 choose different stats keys and
   * different 308 texts.
   */
  private int downloadSource = -1;

  public NovelDownloader(ControllerHost host)
  {
    super(host);
    this.downloadManager = host.getDownloadManager();
  }

  @Override
  public final void onMessage(NovelMessage message)
  {
    // Only message code 257 is handled; it replaces the current book and view before reporting
    // status.
    if (message.what == 257)
    {
      ReaderMessage readerMessage = (ReaderMessage)message;
      this.mView = readerMessage.settings;
      this.novelName = readerMessage.bookId;
      this.novelAuthor = readerMessage.bookName;
      this.mNovelDisplayName = readerMessage.bookUrl;
      this.downloadSource = readerMessage.flags;
      if (this.downloadManager != null)
      {
        DownloadManager manager = this.downloadManager;
        String name = this.novelName;
        String author = this.novelAuthor;
        float f = 0.0F;
        // Status i and progress f stay 0 when the book is unknown or no branch below sets them.
        BookshelfEntry entry = NovelManager.getInstance().findNovelByName(name, author);
        int i = 0;
        if (entry != null)
        {
          DownloadTask task = null;
          // A task is looked up in the primary store only when the local file does not verify; a
          // verified file derives its status from the cache instead.
          if (!entry.verifyLocalFile())
            task = manager.primaryStore.getTask(name, author);
          if (task != null)
            i = task.status;
          else if (entry.verifyLocalFile())
          {
            // An unreadCount of exactly 1 counts as complete without asking the store; otherwise
            // every chapter must be cached, and a missing store leaves i at 0, which becomes 308.
            if (entry.unreadCount == 1)
            {
              i = 1;
            }
            else
            {
              NovelService service = manager.novelManager.getBookStore();
              if (service != null)
                i = service.allChaptersCached(name, author) ? 1 : 0;
            }
            // Example: verified file, unreadCount 3, all chapters cached gives i=1, mapped to 1005
            // with f=100; one uncached chapter gives 308 with f=0.
            if (i != 0)
              i = 1005;
            else
              i = 308;
          }
          String tag = DownloadManager.TAG;
          if (i == 1005)
          {
            f = 100.0F;
          }
          else if ((i == 1003) || (i == 309))
          {
            f = -1.0F;
          }
        }
        // Reported even when the entry is missing, then with status 0 and progress 0.
        manager.dispatchProgress(name, author, 2, i, f);
      }
    }
  }

  @Override
  public final void onAction(int actionId, MessageCallback callback)
  {
  }

  /**
   * Only command 258 does work; the result is "-100" when the chapter parameters cannot be parsed
   * and null in every other case, including when nothing is started.
   */
  @Override
  public final Object handleCommand(int commandId, Object arg)
  {
    Object result = null;
    if (commandId == 258)
    {
      BookshelfEntry entry;
      // ChapterParams replace the current book from their first tag and register it with
      // NovelManager; any other argument keeps the stored book and may only swap the view.
      if ((arg != null) && ((arg instanceof ChapterParams)))
      {
        ChapterParams chapterParams = (ChapterParams)arg;
        entry = NovelUtils.parseChapterInfo(chapterParams.tags[0], true);
        if (entry == null)
        {
          ToastManager.getInstance().show((byte)0, "\u53c2\u6570\u9519\u8bef\uff0c\u4e0b\u8f7d\u5931\u8d25\uff01", 0);
          return "-100";
        }
        this.novelName = entry.getName();
        this.novelAuthor = entry.getAuthor();
        this.mView = chapterParams.chapterSource;
        NovelManager.getInstance().addNovel(entry);
      }
      else
      {
        entry = NovelManager.getInstance().findNovelByName(this.novelName, this.novelAuthor);
        if ((arg != null) && ((arg instanceof ReaderView)))
          this.mView = ((ReaderView)arg);
      }
      boolean playing;
      // playing is passed on to the store and manager calls and, for a task in status 1, chooses
      // between a quiet resume and a progress report.
      if (this.mView != null)
        playing = this.mView.isPlaying();
      else
        playing = false;
      if (entry != null)
      {
        int i;
        // i=1 records that the view was just paused for lack of network, which skips every
        // download step below; a playing or absent view never takes this check.
        if (!playing && this.mView != null)
        {
          boolean pauseWarned = SettingFlags.getFlag("07D15B1239A743300DF9950DB11DD324");
          BrowserApp.getInstance();
          // Pause and warn only once, unless downloads are allowed or the setting switch is on
          if (!BrowserApp.isNetworkAvailable() && !NovelSettings.getInstance().attrSwitchOne && !pauseWarned)
          {
            this.mView.pause();
            SettingFlags.setFlag("07D15B1239A743300DF9950DB11DD324", true);
            i = 1;
          }
          else
          {
            i = 0;
          }
        }
        else
        {
          i = 0;
        }
        if (i == 0)
        {
          // A verified local file lets the secondary store fetch chapters; without one the book is
          // shelved and its content fetched first.
          if (entry.verifyLocalFile())
          {
            if (this.downloadManager != null)
            {
              DownloadManager manager = this.downloadManager;
              String name = this.novelName;
              String author = this.novelAuthor;
              String tag = DownloadManager.TAG;
              new StringBuilder("downloadChapters, novelName:").append(name).append(", novelAuthor:").append(author);
              // No task starts a download only if some chapter is uncached; status 1 resumes
              // quietly when playing and otherwise reports progress; 309 removes the task; 1004
              // resumes; 1005 is left alone; any other status calls download again.
              DownloadTask task = manager.secondaryStore.getTask(name, author);
              if (task == null)
              {
                NovelService service = manager.novelManager.getBookStore();
                if ((service != null) && (!service.allChaptersCached(name, author)))
                  manager.secondaryStore.download(name, author, null, playing, false);
              }
              else
              {
                switch (task.status)
                {
                case 1:
                  if (playing)
                  {
                    task.silent = true;
                    manager.secondaryStore.resume(name, author);
                    break;
                  }
                  manager.dispatchProgress(name, author, 1, 2, 0.0F);
                  break;
                case 309:
                  manager.secondaryStore.remove(name, author);
                  break;
                case 1004:
                  manager.secondaryStore.resume(name, author);
                  break;
                case 1005:
                  break;
                default:
                  manager.secondaryStore.download(name, author, null, playing, false);
                  break;
                }
              }
            }
            StatsModel.addCustomStats("ksb_k_2");
          }
          else
          {
            String name = this.novelName;
            String author = this.novelAuthor;
            // Both name and author must be non-empty and the book known to NovelManager, or
            // nothing happens.
            if ((!TextUtils.isEmpty(name)) && (!TextUtils.isEmpty(author)))
            {
              BookshelfEntry book = NovelManager.getInstance().findNovelByName(name, author);
              if (book != null)
              {
                if ((book != null) && (!NovelManager.getInstance().isOnShelf(book)))
                {
                  // The stats key follows the request's source; other sources record nothing but
                  // still shelve the book.
                  if (this.downloadSource == 260)
                    StatsModel.addCustomStats("ksb_e_2_3b");
                  else if (this.downloadSource == 257)
                    StatsModel.addCustomStats("ksb_e_2_6");
                  NovelManager.getInstance().addToShelf(book);
                  NovelSettings.getInstance();
                  NovelSettings.setHasNewInBs(true);
                  BookshelfTask addedTask = new BookshelfTask(0);
                  addedTask.book = book;
                  handleCommand(3, addedTask);
                }
                BookshelfTask bookTask = new BookshelfTask(8);
                bookTask.book = book;
                handleCommand(3, bookTask);
                // A book whose URL is not valid is handed to a ContentFetchTask on a new thread; a
                // valid one goes straight to downloadContent.
                if (!NovelUtils.isUrlValid(book.getBookUrl()))
                {
                  if (this.downloadManager != null)
                  {
                    DownloadManager manager = this.downloadManager;
                    new Thread(new ContentFetchTask(manager, name, author)).start();
                  }
                }
                else if (this.downloadManager != null)
                {
                  this.downloadManager.downloadContent(name, author, playing);
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  @Override
  public final void onProgress(String bookid, String author, int type, float progress)
  {
    int flag;
    // Events for any other book are dropped; empty or null keys never match.
    if ((TextUtils.isEmpty(bookid)) || (TextUtils.isEmpty(author)) || (bookid == null) || (author == null) || (!bookid.equalsIgnoreCase(this.novelName)) || (!author.equalsIgnoreCase(this.novelAuthor)))
      flag = 0;
    else
      flag = 1;
    if (flag == 0)
      return;
    ResourceManager.getInstance().reload();
    // One decimal place: 42.37 formats as "42.4" and 100.0 as "100".
    DecimalFormat percentFormat = new DecimalFormat("#.#");
    String progressStr = percentFormat.format(progress);
    String desc = "";
    // Each type picks a resource string and may override progress before the view is updated.
    switch (type)
    {
    case 1:
      desc = ResourceStrings.getString(1822);
      progress = 0.0F;
      break;
    case 2:
      desc = ResourceStrings.getString(1822);
      if (this.mView != null)
        this.mView.resume();
      break;
    case 307:
      {
        // Progress is pinned to 99.9 and the text shows "99.9" whatever value arrived.
        progress = 99.9F;
        String percentStr = percentFormat.format(99.9000015258789D);
        desc = ResourceStrings.getString(1815) + ResourceStrings.getString(33) + percentStr + ResourceStrings.getString(32) + ResourceStrings.getString(34);
        break;
      }
    case 308:
      // With a source other than 260 or 257, desc stays empty and progress passes through
      // unchanged.
      if (this.downloadSource == 260)
      {
        desc = ResourceStrings.getString(1806);
        progress = 0.0F;
        break;
      }
      if (this.downloadSource == 257)
      {
        progress = 100.0F;
        desc = ResourceStrings.getString(1819);
      }
      break;
    case 310:
      {
        // Toasts the entry's source when one is known, then shows the same percent text as 309 and
        // 1003.
        BookshelfEntry entry = NovelManager.getInstance().findNovelByName(bookid, author);
        if ((entry != null) && (!TextUtils.isEmpty(entry.getSource())))
        {
          ResourceManager.getInstance().reload();
          String str = ResourceStrings.getString(1862).replace("%s", "" + entry.getSource());
          ToastManager.getInstance().show((byte)0, str, 1);
        }
      }
      // falls through to show the progress text
    case 309:
    case 1003:
      // A negative progress becomes 0.01 and the text drops the percentage: -1 gives 0.01 with
      // string 1815 alone.
      if (progress >= 0.0F)
      {
        desc = ResourceStrings.getString(1815) + ResourceStrings.getString(33) + progressStr + ResourceStrings.getString(32) + ResourceStrings.getString(34);
      }
      else
      {
        progress = 0.01F;
        desc = ResourceStrings.getString(1815);
      }
      break;
    case 1002:
      desc = ResourceStrings.getString(1816);
      break;
    case 1004:
      desc = ResourceStrings.getString(1817);
      break;
    case 1005:
      desc = ResourceStrings.getString(1819);
      break;
    case 1006:
      desc = ResourceStrings.getString(1821);
      break;
    default:
      {
        // String 1814 is followed by the entry's last chapter, or else the display name, each
        // wrapped in strings 33 and 34; with neither, string 1814 stands alone.
        String chapterInfo = "";
        BookshelfEntry entry = NovelManager.getInstance().findNovelByName(bookid, author);
        if ((entry != null) && (!TextUtils.isEmpty(entry.getLastChapter())))
          chapterInfo = ResourceStrings.getString(33) + entry.getLastChapter() + ResourceStrings.getString(34);
        else if (!TextUtils.isEmpty(this.mNovelDisplayName))
          chapterInfo = ResourceStrings.getString(33) + this.mNovelDisplayName + ResourceStrings.getString(34);
        desc = ResourceStrings.getString(1814) + chapterInfo;
        break;
      }
    }
    // Without a view the text is built but never shown.
    if (this.mView != null)
      this.mView.updateProgress(desc, type, progress);
  }

  @Override
  public final void onContentReady(String bookid, String author, String content, int maxchapter)
  {
    // Acts on the book named in the callback, not only the current one; an unknown book is
    // ignored.
    BookshelfEntry entry = NovelManager.getInstance().findNovelByName(bookid, author);
    if (entry != null)
    {
      // Non-empty content becomes the book URL; empty content keeps any URL already stored.
      if (!TextUtils.isEmpty(content))
        entry.setBookUrl(content);
      if (!TextUtils.isEmpty(entry.getBookUrl()))
      {
        // The chapter count is stored as the last chapter and the entry saved again before a
        // non-silent download starts; with no URL the view instead shows string 1820 as status
        // 1006.
        entry.setLastChapter(FileUtils.format(maxchapter, ""));
        NovelManager.getInstance().addNovel(entry);
        if (this.downloadManager != null)
          this.downloadManager.downloadContent(bookid, author, false);
      }
      else if (this.mView != null)
      {
        ReaderView view = this.mView;
        ResourceManager.getInstance().reload();
        String str = ResourceStrings.getString(1820);
        view.updateProgress(str, 1006, 0.0F);
      }
    }
  }

  @Override
  protected final void setup()
  {
    // Adds this instance to the listener list of the manager obtained from this.controller; a null
    // manager skips registration.
    DownloadManager manager = this.controller.getDownloadManager();
    if ((manager != null) && (this != null))
      manager.listeners.add(this);
  }

  /**
   * Starts the offline download of a book the novel pages handed over (BookStore id). silently
   * marks a download started by adding the book to the shelf. An unknown id does nothing.
   */
  public final void download(String novelId, boolean silently, int type)
  {
    com.MelvaLor.novel.data.entity.BookInfo book = com.MelvaLor.novel.data.BookStore.getInstance().getBook(novelId);
    // A null manager also does nothing; silently is passed in the same argument where
    // handleCommand passes playing.
    if ((book != null) && (this.downloadManager != null))
      this.downloadManager.downloadContent(book.name, book.author, silently);
  }
}
