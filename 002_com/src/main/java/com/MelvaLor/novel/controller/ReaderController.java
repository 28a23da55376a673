/*
 * Runs a novel reading session. It takes book messages, view actions and numbered commands, keeps
 * one ReadingView and one BaseNovelReader for the current book (keyed by bookName plus author),
 * and passes the reader's callbacks back to the view. Message 0 or 1 records the book and pushes
 * window 259. Action 101 from the view then binds the view and picks a reader. Action 118 resets
 * the reader, releases window 260 and clears the book's identity. Timed work goes through one
 * Handler as DelayedPageJump, UpdateTask, ChapterLoadTask and PreloadTask.
 */
package com.MelvaLor.novel.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.BookshelfEntryBase;
import com.MelvaLor.novel.book.UrlContentMatcher;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.WakeLockManager;
import com.MelvaLor.novel.reader.BaseNovelReader;
import com.MelvaLor.novel.reader.NovelCallback;
import com.MelvaLor.novel.reader.NovelReader;
import com.MelvaLor.novel.reader.OfflineReader;
import com.MelvaLor.novel.reader.UpdateFinishListener;
import com.MelvaLor.novel.reader.UpdateListener;
import com.MelvaLor.novel.reader.UpdateService;
import com.MelvaLor.novel.catalog3.ReadingPosition;
import com.uc.browser.UcParamManager;
import com.uc.browser.brightness.BrightnessData;
import com.uc.framework.DeviceManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.ucweb.data.DataManager;

import java.util.List;

public final class ReaderController extends AbstractNovelController implements NovelCallback, UpdateListener, UpdateFinishListener {
   /**
    * Set from the pageIndex of message 0, and -1 until one arrives. Action 118 compares it with
    * 257 to decide whether the book is taken off the shelf.
    */
   private int pendingState = -1;
   /**
    * Holds 256 or 257 only, taken from message 1. Action 102 sends a close request when it holds
    * either value, then clears it so the request goes out once.
    */
   private int pendingMode = -1;
   /**
    * The pageIndex of the latest message 1, whatever its value. Command 38 reports whether it
    * equals 256.
    */
   private int eventType = -1;
   /**
    * Bound only by action 101 and null before that, which is why every use checks it.
    */
   ReadingView view;
   /**
    * bookName and author start empty. Both empty means no book is bound; messages 0 and 1 test
    * this before adopting a title and url, and action 118 puts the empty pair back.
    */
   String bookName = "";
   String author = "";
   /**
    * Chosen at action 101 from the entry's unreadCount. onNovelUpdate replaces it with the online
    * reader when an offline one is in use.
    */
   BaseNovelReader novelReader = null;
   /**
    * Set together with loadTimingPending by message 0. onChapterResult measures the first load
    * from this time once, then clears the flag.
    */
   private long startTime = 0L;
   private boolean loadTimingPending = false;
   /**
    * The Handler attaches to the Looper of the thread that builds the controller, so every delayed
    * task runs on that thread.
    */
   private Handler handler = new Handler();
   /**
    * Volume-key flips that come within flipInterval (500 ms) of the previous flip are consumed
    * without turning the page. Commands 23 and 25 reset this to 0 so the next flip always passes.
    */
   private long lastFlipTime = 0L;
   private int flipInterval = 500;
   public int selectedIndex = -1;
   /**
    * Page count reported by the reader; 0 or less means it is not known yet. Command 6 rejects
    * jumps until it is positive, and action 101 resets it to 0.
    */
   private int pageCount = 0;
   /**
    * A single shared instance, so message 34 can remove the pending run before posting again. A
    * burst of messages then gives one run 80 ms after the last.
    */
   java.lang.Runnable updateTask = new UpdateTask(this);

   public ReaderController(ControllerHost host) {
      super(host);
   }

   /**
    * Only BookMessage instances are handled. Any other message, and any what value without its own
    * branch, has no effect.
    */
   @Override
   public final void onMessage(NovelMessage message) {
      if(message instanceof BookMessage) {
         switch(message.what) {
         case 0:
            BookMessage openMessage = (BookMessage)message;
            // Message 0 opens a book only when none is bound. While a book is bound, the message
            // is dropped by the break.
            if(TextUtils.isEmpty(this.bookName) && TextUtils.isEmpty(this.author)) {
               this.pendingState = openMessage.pageIndex;
               this.bookName = openMessage.title;
               this.author = openMessage.url;
               this.loadTimingPending = true;
               this.startTime = System.currentTimeMillis();
               this.pushWindow(259);
               return;
            }
            break;
         case 1:
            if(!(message instanceof BookMessage)) {
               return;
            }

            BookMessage pageMessage = (BookMessage)message;
            // Every message 1 overwrites eventType, but pendingMode below changes only for 256 and
            // 257; other values keep its previous value.
            this.eventType = pageMessage.pageIndex;
            if(pageMessage.pageIndex == 256) {
               this.pendingMode = ((BookMessage)message).pageIndex;
            } else if(pageMessage.pageIndex == 257) {
               this.pendingMode = ((BookMessage)message).pageIndex;
            }

            // For 256, the title and url are adopted only when no book is bound. The shelf entry's
            // reading chapter is still synced and window 259 is pushed either way.
            if(256 == pageMessage.pageIndex) {
               if(TextUtils.isEmpty(this.bookName) && TextUtils.isEmpty(this.author)) {
                  this.bookName = pageMessage.title;
                  this.author = pageMessage.url;
               }

               ChapterItem chapter = pageMessage.book;
               BookshelfEntry entry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
               if(entry != null && chapter != null) {
                  ChapterItem storedChapter = entry.getReadingInfo();
                  // The stored chapter is rewritten only when it is missing or its contentKey
                  // differs. Sending the same chapter again leaves the entry untouched.
                  if(storedChapter == null || !StringUtils.isEqual(storedChapter.contentKey, chapter.contentKey)) {
                     entry.updateReadingInfo(chapter);
                  }
               }

               this.pushWindow(259);
               return;
            }

            if(257 == pageMessage.pageIndex) {
               // For 257 with a book already bound, nothing changes and window 259 is not pushed.
               if(TextUtils.isEmpty(this.bookName) && TextUtils.isEmpty(this.author)) {
                  this.bookName = pageMessage.title;
                  this.author = pageMessage.url;
                  ChapterItem readingChapter = pageMessage.book;
                  BookshelfEntry shelfEntry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
                  if(shelfEntry != null) {
                     shelfEntry.updateReadingInfo(readingChapter);
                  }

                  this.pushWindow(259);
                  return;
               }
               break;
            }

            // Any other pageIndex treats flags as a target: the view mode is set to it and the
            // reader is moved to it at offset 0. A refused move, or having no reader, leads to a
            // bookmark refresh.
            if(this.view != null) {
               this.view.setMode(pageMessage.flags);
            }

            boolean positionSet;
            if(this.novelReader != null) {
               positionSet = this.novelReader.setPosition(pageMessage.flags, 0);
            } else {
               positionSet = false;
            }

            if(!positionSet) {
               this.updateBookmark();
               return;
            }
            break;
         case 2:
            if(this.view != null) {
               // Message 2 sets the view mode from flags and then moves forward one page through
               // onPageEnd.
               BookMessage modeMessage = (BookMessage)message;
               this.view.setMode(modeMessage.flags);
            }

            this.onPageEnd();
            return;
         case 17:
            this.syncProgress();
            return;
         case 32:
            // data must be an Integer. The new page-turn mode is written to the config even when
            // no view or reader is bound, but repositioning happens only when both are bound.
            int turnMode = ((Integer)((BookMessage)message).data).intValue();
            ReaderConfig config = ReaderConfig.getInstance();
            boolean changed;
            if(config.settings.pageTurnMode == turnMode) {
               changed = false;
            } else {
               config.settings.pageTurnMode = turnMode;
               changed = true;
            }

            if(changed && this.view != null && this.novelReader != null) {
               // count and page are read before setPage changes the view. For example, with the
               // view at count 3 and page 12, the reader is then asked for setPosition(3, 12).
               int count = this.view.getCount();
               int page = this.view.getPage();
               this.view.setPage(turnMode);
               if(!this.view.isEnabled(count)) {
                  this.updateBookmark();
               }

               this.novelReader.setPosition(count, page);
               return;
            }
            break;
         case 34:
            // Removing before posting merges repeated 34 messages. Only the last one runs
            // UpdateTask, 80 ms after it arrives.
            this.handler.removeCallbacks(this.updateTask);
            this.handler.postDelayed(this.updateTask, 80L);
            return;
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         case 33:
         default:
            return;
         }
      }

   }

   /**
    * Advances the reader one page and then pushes the new chapter to the view; without a reader it
    * does nothing. Message 2 and command 20 both use it.
    */
   private void onPageEnd() {
      if(this.novelReader != null) {
         this.novelReader.nextPage();
         this.updateBookmark();
      }
   }

   @Override
   public final void onAction(int actionId, MessageCallback source) {
      // Only actions 103 and 120 change hasPage, and both leave the switch afterwards. It is
      // therefore still true when action 108 passes it to setHasNewInBs.
      boolean hasPage = true;
      switch(actionId) {
      case 21:
         this.syncProgress();
         return;
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
      case 58:
      case 59:
      case 60:
      case 61:
      case 62:
      case 63:
      case 64:
      case 65:
      case 66:
      case 67:
      case 68:
      case 69:
      case 70:
      case 71:
      case 72:
      case 73:
      case 74:
      case 75:
      case 76:
      case 77:
      case 78:
      case 79:
      case 80:
      case 81:
      case 82:
      case 83:
      case 84:
      case 85:
      case 86:
      case 87:
      case 88:
      case 89:
      case 90:
      case 91:
      case 92:
      case 93:
      case 94:
      case 95:
      case 96:
      case 97:
      case 98:
      case 99:
      case 100:
      case 107:
      case 109:
      case 110:
      case 115:
      default:
         return;
      case 38:
         if(source instanceof NovelWebUrlListener && this.novelReader != null) {
            // The remote template's {bookname}, {author}, {chapter} and {cid} placeholders are
            // filled in. For example, "b={bookname}&c={cid}" for book "X" with no current chapter
            // becomes "b=X&c=". An empty template loads nothing.
            String urlTemplate = UcParamManager.getParamString("bookshelf_fburl");
            if(!TextUtils.isEmpty(urlTemplate)) {
               String url = urlTemplate.replace("{bookname}", this.bookName).replace("{author}", this.author);
               ChapterItem chapter = this.novelReader.getCurrentChapter();
               String fullUrl;
               if(chapter != null) {
                  fullUrl = url.replace("{chapter}", chapter.chapterName).replace("{cid}", chapter.chapterId);
               } else {
                  fullUrl = url.replace("{chapter}", "").replace("{cid}", "");
               }

               ((NovelWebUrlListener)source).loadUrl(fullUrl);
               return;
            }
            break;
         }

         return;
      case 39:
         this.popWindow(262);
         return;
      case 101:
         // Binds the view, reports five settings as on/off stats, and picks a reader by the
         // entry's unreadCount. If the book is not found, novelReader keeps its previous value.
         if(source instanceof ReadingView) {
            this.view = (ReadingView)source;
            // The dialog gets the book title and the current reader settings before any reader is
            // chosen.
            this.view.showDialog(this.bookName, ReaderConfig.getInstance().getSettings());
            if(NovelSettings.getInstance().volumePageEnabled) {
               StatsModel.addCustomStats("ksb_mcf_yl_1");
            } else {
               StatsModel.addCustomStats("ksb_mcf_yl_0");
            }

            if(NovelSettings.getInstance().fullscreenPageEnabled) {
               StatsModel.addCustomStats("ksb_mcf_qd_1");
            } else {
               StatsModel.addCustomStats("ksb_mcf_qd_0");
            }

            if(NovelSettings.getInstance().attrSwitchTwo) {
               StatsModel.addCustomStats("ksb_mcf_wn_1");
            } else {
               StatsModel.addCustomStats("ksb_mcf_wn_0");
            }

            if(NovelSettings.getInstance().attrSwitchOne) {
               StatsModel.addCustomStats("ksb_mcf_wd_1");
            } else {
               StatsModel.addCustomStats("ksb_mcf_wd_0");
            }

            NovelSettings var4 = NovelSettings.getInstance();
            if(NovelSettings.isSysStatusbar()) {
               StatsModel.addCustomStats("ksb_mcf_st_1");
            } else {
               StatsModel.addCustomStats("ksb_mcf_st_0");
            }

            BookshelfEntryBase readerEntry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(readerEntry != null) {
               // Only an OfflineReader also gets this controller as its NovelCallback; other
               // readers receive just the listener.
               this.novelReader = controller.getReader(readerEntry.unreadCount);
               this.novelReader.setListener(this);
               if(this.novelReader instanceof OfflineReader) {
                  ((OfflineReader)this.novelReader).callback = this;
               }
            }

            // Resetting the count makes command 6 reject jumps until onPageProgress or
            // onNovelUpdate reports a new count.
            this.pageCount = 0;
            if(this.novelReader != null) {
               this.novelReader.bindNovel(this.bookName, this.author);
            }

            BookshelfEntry entry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            // A themed resource string is shown only when the entry exists and its local-file
            // check passes.
            if(entry != null && entry.verifyLocalFile()) {
               ReadingView readingView = this.view;
               ResourceManager resources = ResourceManager.getInstance();
               ResourceStrings theme = resources.getTheme();
               readingView.showMessage(theme.getString(1948));
            }

            // Pushes the reader's current chapter to the newly bound view.
            this.updateBookmark();
            return;
         }
         break;
      case 102:
         this.popWindow(259);
         // Window 259 is always popped. The close request is also sent when message 1 started this
         // session with pageIndex 256 or 257.
         if(257 == this.pendingMode || 256 == this.pendingMode) {
            this.pendingMode = -1;
            this.sendCloseRequest();
            return;
         }
         break;
      case 103:
         // With no reader, hasPage stays true and nothing happens. Only a reader reporting no
         // previous page triggers a bookmark refresh.
         if(this.novelReader != null) {
            hasPage = this.novelReader.hasPrevious();
         }

         if(!hasPage) {
            this.updateBookmark();
            return;
         }
         break;
      case 104:
         if(this.novelReader != null) {
            this.novelReader.previousPage();
            return;
         }
         break;
      case 106:
         this.toggleScreenMode();
         return;
      case 108:
         // Adds the book to the shelf only when it is known to NovelManager and not yet on the
         // shelf. Message 3 then carries a BookshelfTask of type 0; action 118 sends type 1 for
         // removal.
         BookshelfEntry newEntry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
         if(newEntry != null && !NovelManager.getInstance().isOnShelf(newEntry)) {
            NovelManager.getInstance().addToShelf(newEntry);
            NovelSettings var33 = NovelSettings.getInstance();
            NovelSettings.setHasNewInBs(hasPage);
            BookshelfTask addTask = new BookshelfTask(0);
            addTask.book = newEntry;
            this.sendMessage(3, addTask);
            return;
         }
         break;
      case 111:
         this.pushWindow(262);
         return;
      case 112:
         this.hideView();
         NovelManager.getInstance().notifyObservers();
         return;
      case 113:
         OpenNovelTask openTask = new OpenNovelTask(this.bookName, this.author);
         openTask.type = 259;
         this.sendMessage(8, openTask);
         return;
      case 114:
         // The chapter request carries the book identity plus the reader's current chapter, or no
         // chapter when no reader is bound.
         BookMessage chapterMessage = new BookMessage(3, this.bookName, this.author);
         if(this.novelReader != null) {
            chapterMessage.book = this.novelReader.getCurrentChapter();
         }

         this.sendMessage(9, chapterMessage);
         return;
      case 116:
         this.pushWindow(263);
         return;
      case 117:
         NovelSettings var22 = NovelSettings.getInstance();
         // Orientation flips between 0 and 1. Without a DeviceManager neither the stored setting
         // nor the screen changes.
         int orientation = NovelSettings.getOrientation();
         DeviceManager window = this.getDeviceManager();
         if(window != null) {
            if(orientation == 0) {
               NovelSettings var40 = NovelSettings.getInstance();
               NovelSettings.setOrientation(1);
               window.setScreenOrientation(1);
               return;
            }

            NovelSettings var36 = NovelSettings.getInstance();
            NovelSettings.setOrientation(0);
            window.setScreenOrientation(0);
            return;
         }
         break;
      case 118:
         if(this.novelReader != null) {
            // Ends the session. The stat is reported before bookName and author are cleared,
            // because it uses them. The view and reader fields are kept, and the emptied identity
            // lets the next message 0 be accepted.
            this.novelReader.reset();
         }

         // A book opened with pageIndex 257 is removed from the shelf when it closes.
         if(this.pendingState == 257) {
            BookshelfEntry closedEntry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(closedEntry != null) {
               BookshelfTask removeTask = new BookshelfTask(1);
               removeTask.book = closedEntry;
               this.sendMessage(3, removeTask);
            }
         }

         this.releaseWindow(260);
         BookApi.reportStat(this.bookName, this.author, 1);
         this.bookName = "";
         this.author = "";
         return;
      case 119:
         if(this.view != null) {
            // Reapplies the stored brightness to the view; without a view nothing is applied.
            BrightnessData brightness = ReaderConfig.getInstance().getSettings().brightness;
            this.view.setBrightness(brightness);
            return;
         }
         break;
      case 120:
         if(this.novelReader != null) {
            // Same rule as action 103, with hasNext: the bookmark is refreshed only when a bound
            // reader reports no next page.
            hasPage = this.novelReader.hasNext();
         }

         if(!hasPage) {
            this.updateBookmark();
            return;
         }
      }

   }

   @Override
   public final Object handleCommand(int commandId, Object arg) {
      Object var3 = null;
      Object result = null;
      ChapterItem chapter;
      switch(commandId) {
      case 1: {
         int level = ((Integer)arg).intValue();
         ReaderConfig config = ReaderConfig.getInstance();
         boolean changed = false;
         // The level is applied only when it lies in 0 to textSizes.length - 1 and differs from
         // the current one. With five sizes, level 5 is ignored. Once applied, the reader reloads
         // from the view's current page, or from 0 with no view.
         if(level >= 0) {
            if(level < config.textSizes.length) {
               if(level != config.settings.fontSizeLevel) {
                  config.setTextSizeLevel(level);
                  changed = true;
               } else {
                  changed = false;
               }
            }
         }

         if(changed) {
            NovelSettings var42 = NovelSettings.getInstance();
            NovelSettings.setFontSize(level);
            int page = 0;
            if(this.view != null) {
               ReadingView readingView = this.view;
               page = readingView.getPage();
            }

            this.loadPage(page);
            return null;
         }
         break;
      }
      case 2: {
         int themeIndex = ((Integer)arg).intValue();
         ReaderConfig config = ReaderConfig.getInstance();
         // A negative index is clamped to 0 for the config, but the raw argument is what gets
         // stored. For example, -3 gives config index 0 and stores -3.
         if(themeIndex < 0) {
            themeIndex = 0;
         }

         boolean changed = false;
         if(config.settings.themeIndex != themeIndex) {
            config.setColorScheme(themeIndex);
            changed = true;
         }

         if(changed) {
            NovelSettings var35 = NovelSettings.getInstance();
            NovelSettings.setReaderTheme(((Integer)arg).intValue());
            // When the current theme type is 1, a changed color scheme also switches the screen
            // mode.
            if(ResourceManager.getInstance().getTheme().getType() == 1) {
               this.toggleScreenMode();
               return null;
            }
         }
         break;
      }
      case 3: {
         if(arg == null) {
            return null;
         } else {
            BrightnessData brightnessData = (BrightnessData)arg;
            ResourceStrings theme = ResourceManager.getInstance().getTheme();
            int themeType = theme.getType();
            // The brightness is taken for the current theme type. It is forwarded as message 1062
            // after the whole BrightnessData has been stored.
            int brightness = brightnessData.getBrightness(themeType);
            // -1 lets the system pick the brightness
            if(brightnessData.getAutoFlag(themeType)) {
               brightness = -1;
            }

            SettingModel.setBrightnessData(brightnessData);
            forwardMessage(1062, brightness, null);
            return null;
         }
      }
      case 4: {
         int count = ((Integer)arg).intValue();
         ReaderConfig config = ReaderConfig.getInstance();
         int oldCount = config.settings.spacingLevel;
         int changed = 0;
         // The new value is stored and persisted only when it differs. The reader is released only
         // when the value grows, for example from 2 to 3; a drop from 3 to 2 is only stored.
         if(count != config.settings.spacingLevel) {
            config.settings.spacingLevel = count;
            changed = 1;
         }

         if(changed != 0) {
            NovelSettings var31 = NovelSettings.getInstance();
            NovelSettings.setPrereadChapterCount(count);
         }

         if(this.novelReader != null && count > oldCount) {
            this.novelReader.release();
            return null;
         }
         break;
      }
      case 6: {
         // Result codes: a negative page gives 4097; no reader or an unknown count gives 4099; a
         // page at or past pageCount gives 4098; otherwise the jump is posted for 100 ms later and
         // 4100 is returned. With pageCount 20, page 19 gives 4100 and page 20 gives 4098.
         int page = ((Integer)arg).intValue();
         if(page >= 0) {
            if(this.novelReader != null && this.pageCount > 0) {
               if(page >= this.pageCount) {
                  return Integer.valueOf(4098);
               } else {
                  Handler jumpHandler = this.handler;
                  DelayedPageJump jump = new DelayedPageJump(this, page);
                  jumpHandler.postDelayed(jump, 100L);
                  return Integer.valueOf(4100);
               }
            }

            return Integer.valueOf(4099);
         } else {
            return Integer.valueOf(4097);
         }
      }
      case 7: {
         result = "";
         // Without a reader the result is the empty string.
         if(this.novelReader != null) {
            int chapterIndex = ((Integer)arg).intValue();
            result = this.novelReader.getChapterTitle(chapterIndex);
         }
         break;
      }
      case 8:
         return NovelManager.getInstance().containsNovel(this.bookName, this.author);
      case 9: {
         // arg must not be null, since toString is called on it. An empty string loads nothing and
         // returns null.
         String url = arg.toString();
         if(!StringUtils.isEmpty(url)) {
            this.showView();
            LoadRequest request = new LoadRequest();
            request.url = url;
            Message loadMessage = Message.obtain();
            loadMessage.obj = request;
            loadMessage.what = 1141;
            this.dispatchMessage(loadMessage);
            return null;
         }
         break;
      }
      case 18: {
         int offset = 0;
         // A non-Integer argument leaves the offset at 0.
         if(arg instanceof Integer) {
            offset = ((Integer)arg).intValue();
         }

         // The page view reports its first chapter while action 101 shows it, before the reader
         // is bound.
         if(this.novelReader != null) {
            this.novelReader.setPageOffset(offset);
         }
         return null;
      }
      case 19:
         // Returns the content path extracted from the current chapter's cdnUrl, or "" when there
         // is no reader or no current chapter.
         result = "";
         if(this.novelReader != null) {
            chapter = this.novelReader.getCurrentChapter();
            if(chapter != null) {
               return UrlContentMatcher.extractContentPath(chapter.cdnUrl);
            }
         }
         break;
      case 20:
         this.onPageEnd();
         return null;
      case 22: {
         // While volume paging is on, a ReadingView argument always gets true, so the key is
         // consumed even when the flip is throttled. With flips at 0, 300 and 600 ms, only the
         // first and last turn a page.
         if(arg instanceof ReadingView && NovelSettings.getInstance().volumePageEnabled) {
            long now = System.currentTimeMillis();
            if(now - this.lastFlipTime > this.flipInterval) {
               this.lastFlipTime = now;
               ((ReadingView)arg).onShow();
               StatsModel.addCustomStats("ksb_g_4");
            }

            return Boolean.valueOf(true);
         }
         break;
      }
      case 23:
         // Clearing lastFlipTime means the next key press always flips. Returns true only while
         // volume paging is on, otherwise null.
         if(NovelSettings.getInstance().volumePageEnabled) {
            this.lastFlipTime = 0L;
            return Boolean.valueOf(true);
         }
         break;
      case 24: {
         if(arg instanceof ReadingView && NovelSettings.getInstance().volumePageEnabled) {
            long now = System.currentTimeMillis();
            if(now - this.lastFlipTime > this.flipInterval) {
               this.lastFlipTime = now;
               ((ReadingView)arg).onHide();
               StatsModel.addCustomStats("ksb_g_4");
            }

            return Boolean.valueOf(true);
         }
         break;
      }
      case 25:
         if(NovelSettings.getInstance().volumePageEnabled) {
            this.lastFlipTime = 0L;
            return Boolean.valueOf(true);
         }
         break;
      case 33: {
         ReadingPosition position = (ReadingPosition)arg;
         // When the system is not ready, the jump is posted as a ChapterLoadTask for 50 ms later
         // instead of running now.
         if(SystemUtil.isReady()) {
            this.jumpToPage(position);
            return null;
         } else {
            ChapterLoadTask loadTask = new ChapterLoadTask(this, position);
            this.handler.postDelayed(loadTask, 50L);
            return null;
         }
      }
      case 34:
         return Boolean.valueOf(NovelSettings.getInstance().fullscreenPageEnabled);
      case 35:
         // Null when no reader is bound.
         if(this.novelReader != null) {
            result = this.novelReader.getPageCount();
         } else {
            result = var3;
         }
         break;
      case 37:
         return controller.isWindowOnTop(259);
      case 38: {
         boolean inMode256 = false;
         if(this.eventType == 256) {
            inMode256 = true;
         }

         return Boolean.valueOf(inMode256);
      }
      case 120: {
         if(arg instanceof Boolean) {
            // true restarts the wake lock: the pending release is removed, the lock is released
            // and then acquired again. Settings 0, 1 and 2 schedule a release after 2, 5 or 10
            // minutes; for example, setting 1 gives 300000 ms. Without a wake lock nothing
            // happens, and false releases it.
            if(((Boolean)arg).booleanValue()) {
               NovelSettings var7 = NovelSettings.getInstance();
               // Screen-sleep setting index to minutes; -1 keeps the lock until released
               int minutes = -1;
               switch(NovelSettings.getScreenSleep()) {
                  case 0:
                     minutes = 2;
                     break;
                  case 1:
                     minutes = 5;
                     break;
                  case 2:
                     minutes = 10;
                     break;
                  default:
                     break;
               }

               WakeLockManager lockManager = WakeLockManager.getInstance();
               if(lockManager.wakeLock != null) {
                  BackgroundExecutor.removeWork(lockManager.releaseTask);
                  lockManager.releaseWakeLock();
                  lockManager.wakeLock.acquire();
                  if(minutes > 0) {
                     BackgroundExecutor.postWorkDelayed(lockManager.releaseTask, 60 * minutes * 1000);
                  }

                  String var10 = WakeLockManager.logTag;
               }
            } else {
               WakeLockManager.getInstance().releaseWakeLock();
            }
         }
         break;
      }
      case 274: {
         NovelSettings var20 = NovelSettings.getInstance();
         boolean sysStatusbar = NovelSettings.isSysStatusbar();
         return Boolean.valueOf(sysStatusbar);
      }
      case 275: {
         NovelSettings var15 = NovelSettings.getInstance();
         boolean sysNavibar = NovelSettings.isSysNavibar();
         return Boolean.valueOf(sysNavibar);
      }
      case 276: {
         NovelSettings var11 = NovelSettings.getInstance();
         boolean catalogPriority = NovelSettings.isCatalogPriority();
         return Boolean.valueOf(catalogPriority);
      }
      case 277: {
         NovelSettings var38 = NovelSettings.getInstance();
         int itemId = DataManager.getInstance().getItemId("data_novel_setting", 3);
         String orderValue = NovelSettings.getExtraValue("novel_catalog_order_key", itemId, "");
         boolean ascending;
         // An empty stored value means ascending. Otherwise the text is parsed with
         // Boolean.valueOf, so any text other than "true" (ignoring case) reads as false.
         if(!TextUtils.isEmpty(orderValue)) {
            ascending = Boolean.valueOf(orderValue).booleanValue();
         } else {
            ascending = true;
         }

         return Boolean.valueOf(ascending);
      }
      case 278: {
         if(arg instanceof Boolean) {
            NovelSettings var36 = NovelSettings.getInstance();
            // Stores "true" or "false". The write does not pass the item id that the read in
            // command 277 uses.
            String orderValue = Boolean.valueOf(((Boolean)arg).booleanValue()).toString();
            NovelSettings.putExtraValue("novel_catalog_order_key", orderValue);
         }
         break;
      }
      case 279: {
         BookshelfEntryBase entry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
         if(entry != null) {
            // The shelf status, or 0 when the book is not found.
            result = Integer.valueOf(entry.status);
         } else {
            result = Integer.valueOf(0);
         }
         break;
      }
      case 281: {
         NovelSettings var17 = NovelSettings.getInstance();
         int screenSleep = NovelSettings.getScreenSleep();
         return Integer.valueOf(screenSleep);
      }
      default:
         return null;
      }

      return result;
   }

   /**
    * Refreshes line spacing, then loads from the position's endOffset, or 0 for a null position.
    * Command 33 calls it directly when SystemUtil.isReady.
    */
   final void jumpToPage(ReadingPosition position) {
      ReaderConfig config = ReaderConfig.getInstance();
      config.updateLineSpacing();
      int offset = 0;
      if(position != null) {
         offset = position.endOffset;
      }

      this.loadPage(offset);
   }

   private void loadPage(int offset) {
      if(this.view != null) {
         this.view.clear();
      }

      // The bookmark refresh comes before goToChapter, so the view receives the chapter held
      // before the move.
      if(this.novelReader != null) {
         this.updateBookmark();
         this.novelReader.goToChapter(offset);
      }
   }

   private void syncProgress() {
      if(this.novelReader != null) {
         // Without a view the reader gets count -1 and page 0.
         int count = -1;
         int page = 0;
         if(this.view != null) {
            count = this.view.getCount();
            page = this.view.getPage();
         }

         this.novelReader.saveProgress(count, page);
      }
   }

   private void toggleScreenMode() {
      ResourceManager resources = ResourceManager.getInstance();
      ResourceStrings theme = resources.getTheme();
      // Sends message 1082 with 0 when the theme type is 1, and with 1 otherwise.
      if(theme.getType() == 1) {
         this.forwardMessage(1082, 0, null);
      } else {
         this.forwardMessage(1082, 1, null);
      }
   }

   @Override
   public final void onNovelUpdate(String novelName, String novelAuthor, int chapterCount) {
      // Only callbacks for the bound book are handled. With a non-offline reader nothing changes
      // at all, not even pageCount.
      if(novelName != null && novelAuthor != null && novelName.equals(this.bookName) && novelAuthor.equals(this.author)) {
         boolean offline = this.novelReader instanceof OfflineReader;
         boolean switched = false;
         // Switch from the offline reader to the online one at the current chapter
         if(offline) {
            this.syncProgress();
            // Progress is saved and the offline reader reset before the new reader is fetched. The
            // chapter index is then read from the old reader after that reset, defaulting to 0.
            this.novelReader.reset();
            BaseNovelReader reader = controller.getReader(0);
            if(reader != null && reader instanceof NovelReader) {
               int chapterIndex = 0;
               ChapterItem chapter = this.novelReader.getCurrentChapter();
               if(chapter != null) {
                  chapterIndex = chapter.itemIndex;
               }

               ((NovelReader)reader).setNovel(this.bookName, this.author, chapterIndex);
            }

            reader.setListener(this);
            this.novelReader = reader;
            switched = true;
         }

         if(switched) {
            // After switching, the entry's unreadCount is set to 0 and saved. The new chapter
            // count is pushed to the view only when it differs.
            BookshelfEntry entry = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(entry != null) {
               entry.unreadCount = 0;
               NovelManager.getInstance().updateNovel(entry);
            }

            if(this.pageCount != chapterCount) {
               this.pageCount = chapterCount;
               if(this.view != null) {
                  this.view.setRange(chapterCount, -1, -1);
               }
            }
         }

      }
   }

   @Override
   public final void onNovelUpdated(String novelName, String novelAuthor, int chapterCount) {
      // For the bound book only, a differing chapter count replaces pageCount and the view's
      // range.
      if(novelName != null && novelAuthor != null && novelName.equals(this.bookName) && novelAuthor.equals(this.author)) {
         if(this.pageCount <= 0) {
            System.currentTimeMillis();
            long var4 = this.startTime;
         }

         if(this.pageCount != chapterCount) {
            this.pageCount = chapterCount;
            if(this.view != null) {
               this.view.setRange(chapterCount, -1, -1);
            }

            System.currentTimeMillis();
            long var5 = this.startTime;
         }

      }
   }

   @Override
   protected final void setup() {
      // The contains check keeps the controller from being registered twice when setup runs again.
      UpdateService updateService = controller.getUpdateService();
      if(updateService != null && this != null && !updateService.listeners.contains(this)) {
         updateService.listeners.add(this);
      }

   }

   @Override
   public final void onChapterResult(int resultCode, String novelName, String novelAuthor, ChapterItem chapter, List chapters, int range, boolean hint) {
      if(StringUtils.isEqual(novelName, this.bookName) && StringUtils.isEqual(novelAuthor, this.author)) {
         // Report the first load time, bucketed by network type and duration
         if(this.loadTimingPending) {
            boolean loaded;
            if(chapters != null && chapters.size() > 0) {
               loaded = true;
            } else {
               loaded = false;
            }

            // Example: on Wi-Fi with chapters loaded after 1500 ms, the key is "ksb_yf_i32". A
            // network that matches none of the three checks gives an empty key, so no stat is
            // sent, but the flag is still cleared.
            long elapsed = System.currentTimeMillis() - this.startTime;
            NetworkHelper network = new NetworkHelper(AppContextHolder.context);
            String statKey;
            if(network.isSlowNetwork()) {
               if(loaded) {
                  if(elapsed <= 1000L) {
                     statKey = "ksb_yf_i6";
                  } else if(elapsed <= 2000L) {
                     statKey = "ksb_yf_i7";
                  } else if(elapsed <= 4000L) {
                     statKey = "ksb_yf_i8";
                  } else if(elapsed <= 8000L) {
                     statKey = "ksb_yf_i9";
                  } else {
                     statKey = "ksb_yf_i10";
                  }
               } else {
                  statKey = "ksb_yf_i17";
               }
            } else if(network.isMobileNetwork()) {
               if(loaded) {
                  if(elapsed <= 1000L) {
                     statKey = "ksb_yf_i11";
                  } else if(elapsed <= 2000L) {
                     statKey = "ksb_yf_i12";
                  } else if(elapsed <= 4000L) {
                     statKey = "ksb_yf_i13";
                  } else if(elapsed <= 8000L) {
                     statKey = "ksb_yf_i14";
                  } else {
                     statKey = "ksb_yf_i15";
                  }
               } else {
                  statKey = "ksb_yf_i18";
               }
            } else if(network.isWifi()) {
               if(loaded) {
                  if(elapsed <= 1000L) {
                     statKey = "ksb_yf_i31";
                  } else if(elapsed <= 2000L) {
                     statKey = "ksb_yf_i32";
                  } else if(elapsed <= 4000L) {
                     statKey = "ksb_yf_i33";
                  } else if(elapsed <= 8000L) {
                     statKey = "ksb_yf_i34";
                  } else {
                     statKey = "ksb_yf_i35";
                  }
               } else {
                  statKey = "ksb_yf_i16";
               }
            } else {
               statKey = "";
            }

            if(!StringUtils.isEmpty(statKey)) {
               StatsModel.addCustomStats(statKey);
            }

            this.loadTimingPending = false;
         }

         if(this.view != null) {
            // The result goes to the view only for the bound book and only when a view is bound.
            this.view.showPanel(resultCode, chapter, chapters, range, hint);
            return;
         }
      }

   }

   @Override
   public final void onPageProgress(int count, int cap, int range) {
      // A PreloadTask is posted whenever the count known before this report is 0 or less, which is
      // before the new count is stored.
      if(this.pageCount <= 0) {
         System.currentTimeMillis();
         long var4 = this.startTime;
         this.handler.postDelayed(new PreloadTask(this), 100L);
      }

      this.pageCount = count;
      if(this.view != null) {
         this.view.setRange(count, cap, range);
      }
   }

   /**
    * Pushes the reader's current chapter, which may be null, to the view. It needs both a reader
    * and a view.
    */
   final void updateBookmark() {
      if(this.novelReader != null) {
         ChapterItem chapter = this.novelReader.getCurrentChapter();
         if(this.view != null) {
            this.view.setBook(chapter);
         }
      }

   }

   @Override
   public final void onChapterReady(ChapterItem chapter) {
      // Shows the ready chapter's name as a view message; a null chapter or missing view is
      // ignored.
      if(this.view != null && chapter != null) {
         this.view.showMessage(chapter.chapterName);
      }
   }
}
