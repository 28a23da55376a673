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

/**
 * Routes book messages, UI actions and commands for the open book, and receives reader, chapter
 * and update callbacks. The open book is the pair bookName/author; both empty means no book is
 * bound.
 */
public final class ReaderController extends AbstractNovelController implements NovelCallback, UpdateListener, UpdateFinishListener {
   /**
    * Holds the pageIndex from message 0; action 118 checks it against 257.
    */
   private int pendingState = -1;
   /**
    * Only ever 256 or 257 (from message 1) or -1; action 102 resets it after sending the close
    * request, so that happens once.
    */
   private int pendingMode = -1;
   /**
    * Takes every pageIndex from message 1; command 38 reports whether it is 256.
    */
   private int eventType = -1;
   ReadingView view;
   String bookName = "";
   String author = "";
   BaseNovelReader pageView = null;
   private long startTime = 0L;
   /**
    * Set when message 0 binds a book; cleared by the first matching onChapterResult, so only the
    * first load is timed.
    */
   private boolean loadTimingPending = false;
   private Handler handler = new Handler();
   /**
    * Volume-key flips closer than flipInterval ms to the last one are skipped but still reported
    * as handled.
    */
   private long lastFlipTime = 0L;
   private int flipInterval = 500;
   public int selectedIndex = -1;
   /**
    * Stays 0 until the reader reports a count; command 6 refuses jumps while it is 0.
    */
   private int pageCount = 0;
   java.lang.Runnable updateTask = new UpdateTask(this);

   public ReaderController(ControllerHost var1) {
      super(var1);
   }

   @Override
   public final void onMessage(NovelMessage var1) {
      if(var1 instanceof BookMessage) {
         switch(var1.what) {
         case 0:
            BookMessage var2 = (BookMessage)var1;
            // Binds only when no book is open; a second open while one is bound falls through and
            // does nothing.
            if(TextUtils.isEmpty(this.bookName) && TextUtils.isEmpty(this.author)) {
               this.pendingState = var2.pageIndex;
               this.bookName = var2.title;
               this.author = var2.url;
               this.loadTimingPending = true;
               this.startTime = System.currentTimeMillis();
               this.sendEmptyMessage(259);
               return;
            }
            break;
         case 1:
            if(!(var1 instanceof BookMessage)) {
               return;
            }

            BookMessage var3 = (BookMessage)var1;
            // eventType records every pageIndex, while pendingMode keeps only 256 and 257.
            this.eventType = var3.pageIndex;
            if(var3.pageIndex == 256) {
               this.pendingMode = ((BookMessage)var1).pageIndex;
            } else if(var3.pageIndex == 257) {
               this.pendingMode = ((BookMessage)var1).pageIndex;
            }

            if(256 == var3.pageIndex) {
               // A book that is already bound keeps its name; only an empty pair is filled from
               // the message.
               if(TextUtils.isEmpty(this.bookName) && TextUtils.isEmpty(this.author)) {
                  this.bookName = var3.title;
                  this.author = var3.url;
               }

               ChapterItem var11 = var3.book;
               BookshelfEntry var12 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
               if(var12 != null && var11 != null) {
                  ChapterItem var13 = var12.getReadingInfo();
                  // Writes reading info only when the stored chapter is missing or has a different
                  // key, so repeating the same chapter causes no write.
                  if(var13 == null || !StringUtils.isEqual(var13.contentKey, var11.contentKey)) {
                     var12.updateReadingInfo(var11);
                  }
               }

               this.sendEmptyMessage(259);
               return;
            }

            if(257 == var3.pageIndex) {
               // For 257 with a book already bound, nothing is updated and 259 is not sent.
               if(TextUtils.isEmpty(this.bookName) && TextUtils.isEmpty(this.author)) {
                  this.bookName = var3.title;
                  this.author = var3.url;
                  ChapterItem var4 = var3.book;
                  BookshelfEntry var5 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
                  if(var5 != null) {
                     var5.updateReadingInfo(var4);
                  }

                  this.sendEmptyMessage(259);
                  return;
               }
               break;
            }

            // Any other pageIndex uses flags as both the view mode and the reader position; a
            // refused position refreshes the bookmark.
            if(this.view != null) {
               this.view.setMode(var3.flags);
            }

            boolean var7;
            if(this.pageView != null) {
               var7 = this.pageView.setPosition(var3.flags, 0);
            } else {
               var7 = false;
            }

            if(!var7) {
               this.updateBookmark();
               return;
            }
            break;
         case 2:
            if(this.view != null) {
               BookMessage var6 = (BookMessage)var1;
               this.view.setMode(var6.flags);
            }

            this.onPageEnd();
            return;
         case 17:
            this.syncProgress();
            return;
         case 32:
            // data must be an Integer page style, or the cast throws.
            int var8 = ((Integer)((BookMessage)var1).data).intValue();
            ReaderConfig var9 = ReaderConfig.getInstance();
            boolean var10;
            if(var9.settings.pageTurnMode == var8) {
               var10 = false;
            } else {
               var9.settings.pageTurnMode = var8;
               var10 = true;
            }

            if(var10 && this.view != null && this.pageView != null) {
               // Count and page are read before setPage so the reader can be put back at the same
               // spot under the new style.
               int var16 = this.view.getCount();
               int var17 = this.view.getPage();
               this.view.setPage(var8);
               if(!this.view.isEnabled(var16)) {
                  this.updateBookmark();
               }

               this.pageView.setPosition(var16, var17);
               return;
            }
            break;
         case 34:
            // Removing before posting collapses a burst of 34 messages into one run, 80 ms after
            // the last.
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
    * Moves the reader one page and refreshes the bookmark; does nothing without a reader.
    */
   private void onPageEnd() {
      if(this.pageView != null) {
         this.pageView.nextPage();
         this.updateBookmark();
      }
   }

   @Override
   public final void onAction(int var1, MessageCallback var2) {
      // Defaults to true: for 103 and 120 without a reader, nothing is refreshed, and 108 passes
      // it to setHasNewInBs.
      boolean var18 = true;
      switch(var1) {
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
         // Fills the URL template from the bookshelf_fburl parameter; with no current chapter,
         // {chapter} and {cid} become empty. An empty parameter sets no URL.
         if(var2 instanceof NovelWebUrlListener && this.pageView != null) {
            String var28 = UcParamManager.getParamString("bookshelf_fburl");
            if(!TextUtils.isEmpty(var28)) {
               String var29 = var28.replace("{bookname}", this.bookName).replace("{author}", this.author);
               ChapterItem var30 = this.pageView.getCurrentChapter();
               String var32;
               if(var30 != null) {
                  var32 = var29.replace("{chapter}", var30.chapterName).replace("{cid}", var30.chapterId);
               } else {
                  var32 = var29.replace("{chapter}", "").replace("{cid}", "");
               }

               ((NovelWebUrlListener)var2).loadUrl(var32);
               return;
            }
            break;
         }

         return;
      case 39:
         this.sendEventFlagged(262);
         return;
      case 101:
         // Binds the view, reports five settings as on/off stats, and picks a reader by the
         // entry's unreadCount. If the book is not found, pageView keeps its previous value.
         if(var2 instanceof ReadingView) {
            this.view = (ReadingView)var2;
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

            BookshelfEntryBase var6 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(var6 != null) {
               this.pageView = controller.getView(var6.unreadCount);
               this.pageView.setListener(this);
               // The offline reader also gets this controller as its callback, so chapter results
               // arrive here.
               if(this.pageView instanceof OfflineReader) {
                  ((OfflineReader)this.pageView).callback = this;
               }
            }

            // Cleared so command 6 refuses jumps until the new reader reports its count.
            this.pageCount = 0;
            if(this.pageView != null) {
               this.pageView.hasNoChapters(this.bookName, this.author);
            }

            BookshelfEntry var7 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(var7 != null && var7.verifyLocalFile()) {
               ReadingView var8 = this.view;
               ResourceManager var9 = ResourceManager.getInstance();
               ResourceStrings var10 = var9.getTheme();
               var8.showMessage(var10.getString(1948));
            }

            this.updateBookmark();
            return;
         }
         break;
      case 102:
         this.sendEventFlagged(259);
         // Only after message 1 with 256 or 257 does this action also send a close request.
         if(257 == this.pendingMode || 256 == this.pendingMode) {
            this.pendingMode = -1;
            this.sendCloseRequest();
            return;
         }
         break;
      case 103:
         if(this.pageView != null) {
            // Refreshes the bookmark only when the reader reports no previous page.
            var18 = this.pageView.hasPrevious();
         }

         if(!var18) {
            this.updateBookmark();
            return;
         }
         break;
      case 104:
         if(this.pageView != null) {
            this.pageView.previousPage();
            return;
         }
         break;
      case 106:
         this.toggleScreenMode();
         return;
      case 108:
         BookshelfEntry var31 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
         // Adds the book only if it is not yet on the shelf, so repeated actions add it once.
         if(var31 != null && !NovelManager.getInstance().isOnShelf(var31)) {
            NovelManager.getInstance().addToShelf(var31);
            NovelSettings var33 = NovelSettings.getInstance();
            NovelSettings.setHasNewInBs(var18);
            BookshelfTask var35 = new BookshelfTask(0);
            var35.book = var31;
            this.sendMessage(3, var35);
            return;
         }
         break;
      case 111:
         this.sendEmptyMessage(262);
         return;
      case 112:
         this.hideView();
         NovelManager.getInstance().notifyObservers();
         return;
      case 113:
         OpenNovelTask var27 = new OpenNovelTask(this.bookName, this.author);
         var27.type = 259;
         this.sendMessage(8, var27);
         return;
      case 114:
         BookMessage var26 = new BookMessage(3, this.bookName, this.author);
         if(this.pageView != null) {
            var26.book = this.pageView.getCurrentChapter();
         }

         this.sendMessage(9, var26);
         return;
      case 116:
         this.sendEmptyMessage(263);
         return;
      case 117:
         NovelSettings var22 = NovelSettings.getInstance();
         int var24 = NovelSettings.getOrientation();
         DeviceManager var25 = this.getWindow();
         if(var25 != null) {
            // Toggles between 0 and 1, keeping the saved setting and the window in step; without a
            // window, the setting is left as it is.
            if(var24 == 0) {
               NovelSettings var40 = NovelSettings.getInstance();
               NovelSettings.setOrientation(1);
               var25.setScreenOrientation(1);
               return;
            }

            NovelSettings var36 = NovelSettings.getInstance();
            NovelSettings.setOrientation(0);
            var25.setScreenOrientation(0);
            return;
         }
         break;
      case 118:
         if(this.pageView != null) {
            this.pageView.reset();
         }

         // The lookup and the stat below need the names, so the names are cleared last; the
         // cleared pair lets the next message 0 bind a new book.
         if(this.pendingState == 257) {
            BookshelfEntry var16 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(var16 != null) {
               BookshelfTask var20 = new BookshelfTask(1);
               var20.book = var16;
               this.sendMessage(3, var20);
            }
         }

         this.cancelEvent(260);
         BookApi.reportStat(this.bookName, this.author, 1);
         this.bookName = "";
         this.author = "";
         return;
      case 119:
         if(this.view != null) {
            BrightnessData var15 = ReaderConfig.getInstance().getSettings().brightness;
            this.view.setBrightness(var15);
            return;
         }
         break;
      case 120:
         if(this.pageView != null) {
            var18 = this.pageView.hasNext();
         }

         if(!var18) {
            this.updateBookmark();
            return;
         }
      }

   }

   @Override
   public final Object handleCommand(int var1, Object var2) {
      Object var3 = null;
      Object var19 = null;
      ChapterItem var40;
      switch(var1) {
      case 1: {
         int var37 = ((Integer)var2).intValue();
         ReaderConfig var38 = ReaderConfig.getInstance();
         boolean var39 = false;
         // The level must be inside textSizes and differ from the current one; anything else is
         // ignored with no reload.
         if(var37 >= 0) {
            if(var37 < var38.textSizes.length) {
               if(var37 != var38.settings.fontSizeLevel) {
                  var38.setTextSizeLevel(var37);
                  var39 = true;
               } else {
                  var39 = false;
               }
            }
         }

         if(var39) {
            NovelSettings var42 = NovelSettings.getInstance();
            NovelSettings.setFontSize(var37);
            int var44 = 0;
            if(this.view != null) {
               ReadingView var45 = this.view;
               // Reloads at the view's current page, or page 0 without a view.
               var44 = var45.getPage();
            }

            this.loadPage(var44);
            return null;
         }
         break;
      }
      case 2: {
         int var32 = ((Integer)var2).intValue();
         ReaderConfig var33 = ReaderConfig.getInstance();
         // The config clamps negative values to 0, but the saved theme gets the argument exactly
         // as passed.
         if(var32 < 0) {
            var32 = 0;
         }

         boolean var34 = false;
         if(var33.settings.themeIndex != var32) {
            var33.setColorScheme(var32);
            var34 = true;
         }

         if(var34) {
            NovelSettings var35 = NovelSettings.getInstance();
            NovelSettings.setReaderTheme(((Integer)var2).intValue());
            // With theme type 1 the screen mode is toggled as well.
            if(ResourceManager.getInstance().getTheme().getType() == 1) {
               this.toggleScreenMode();
               return null;
            }
         }
         break;
      }
      case 3: {
         // A null argument changes nothing.
         if(var2 == null) {
            return null;
         } else {
            BrightnessData var28 = (BrightnessData)var2;
            ResourceStrings var29 = ResourceManager.getInstance().getTheme();
            int var30 = var29.getType();
            int var31 = var28.getBrightness(var30);
            // -1 lets the system pick the brightness
            if(var28.getAutoFlag(var30)) {
               var31 = -1;
            }

            SettingModel.setBrightnessData(var28);
            forwardMessage(1062, var31, (Object)null);
            return null;
         }
      }
      case 4: {
         int var26 = ((Integer)var2).intValue();
         ReaderConfig var27 = ReaderConfig.getInstance();
         // The old count is kept so the reader is released only when the count grows: 2 to 3
         // releases it, 3 to 2 does not.
         int var28 = var27.settings.spacingLevel;
         int var29 = 0;
         if(var26 != var27.settings.spacingLevel) {
            var27.settings.spacingLevel = var26;
            var29 = 1;
         }

         if(var29 != 0) {
            NovelSettings var31 = NovelSettings.getInstance();
            NovelSettings.setPrereadChapterCount(var26);
         }

         if(this.pageView != null && var26 > var28) {
            this.pageView.release();
            return null;
         }
         break;
      }
      case 6: {
         int var25 = ((Integer)var2).intValue();
         // Results: 4097 for a negative page, 4099 for no reader or unknown count, 4098 for page
         // >= pageCount, and 4100 when the jump is posted 100 ms later. With pageCount 10, page 10
         // gives 4098 and page 9 gives 4100.
         if(var25 >= 0) {
            if(this.pageView != null && this.pageCount > 0) {
               if(var25 >= this.pageCount) {
                  return Integer.valueOf(4098);
               } else {
                  Handler var36 = this.handler;
                  DelayedPageJump var18 = new DelayedPageJump(this, var25);
                  var36.postDelayed(var18, 100L);
                  return Integer.valueOf(4100);
               }
            }

            return Integer.valueOf(4099);
         } else {
            return Integer.valueOf(4097);
         }
      }
      case 7: {
         var19 = "";
         if(this.pageView != null) {
            // Returns "" without a reader.
            int var13 = ((Integer)var2).intValue();
            var19 = this.pageView.getChapterTitle(var13);
         }
         break;
      }
      case 8:
         return NovelManager.getInstance().containsNovel(this.bookName, this.author);
      case 9: {
         String var12 = var2.toString();
         // The view is shown before the load request 1141 is dispatched; an empty URL returns
         // null.
         if(!StringUtils.isEmpty(var12)) {
            this.showView();
            LoadRequest var13 = new LoadRequest();
            var13.url = var12;
            Message var14 = Message.obtain();
            var14.obj = var13;
            var14.what = 1141;
            this.dispatchMessage(var14);
            return null;
         }
         break;
      }
      case 18: {
         int var10 = 0;
         // A non-Integer argument counts as offset 0.
         if(var2 instanceof Integer) {
            var10 = ((Integer)var2).intValue();
         }

         // The page view reports its first chapter while action 101 shows it, before the reader
         // is bound.
         if(this.pageView != null) {
            this.pageView.setPageOffset(var10);
         }
         return null;
      }
      case 19:
         var19 = "";
         if(this.pageView != null) {
            var40 = this.pageView.getCurrentChapter();
            if(var40 != null) {
               // The content path of the current chapter's URL; "" without a reader or chapter.
               return UrlContentMatcher.extractContentPath(var40.cdnUrl);
            }
         }
         break;
      case 20:
         this.onPageEnd();
         return null;
      case 22: {
         // Handled as long as volume paging is on, even when throttled. With lastFlipTime 0,
         // presses at 1000, 1300 and 1600 ms flip at 1000 and 1600 only.
         if(var2 instanceof ReadingView && NovelSettings.getInstance().volumePageEnabled) {
            long var6 = System.currentTimeMillis();
            if(var6 - this.lastFlipTime > (long)this.flipInterval) {
               this.lastFlipTime = var6;
               ((ReadingView)var2).onShow();
               StatsModel.addCustomStats("ksb_g_4");
            }

            return Boolean.valueOf(true);
         }
         break;
      }
      case 23:
         if(NovelSettings.getInstance().volumePageEnabled) {
            // Resets the throttle so the next 22 or 24 flips at once.
            this.lastFlipTime = 0L;
            return Boolean.valueOf(true);
         }
         break;
      case 24: {
         if(var2 instanceof ReadingView && NovelSettings.getInstance().volumePageEnabled) {
            long var5 = System.currentTimeMillis();
            if(var5 - this.lastFlipTime > (long)this.flipInterval) {
               this.lastFlipTime = var5;
               ((ReadingView)var2).onHide();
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
         ReadingPosition var4 = (ReadingPosition)var2;
         // If the system is not ready, the jump is handed to a ChapterLoadTask posted 50 ms later.
         if(SystemUtil.isReady()) {
            this.jumpToPage(var4);
            return null;
         } else {
            ChapterLoadTask var5 = new ChapterLoadTask(this, var4);
            this.handler.postDelayed(var5, 50L);
            return null;
         }
      }
      case 34:
         return Boolean.valueOf(NovelSettings.getInstance().fullscreenPageEnabled);
      case 35:
         if(this.pageView != null) {
            var19 = this.pageView.getPageCount();
         } else {
            var19 = var3;
         }
         break;
      case 37:
         return controller.hasEvent(259);
      case 38: {
         boolean var24 = false;
         if(this.eventType == 256) {
            var24 = true;
         }

         return Boolean.valueOf(var24);
      }
      case 120: {
         if(var2 instanceof Boolean) {
            if(((Boolean)var2).booleanValue()) {
               NovelSettings var7 = NovelSettings.getInstance();
               // Screen-sleep setting index to minutes; -1 keeps the lock until released
               int var8 = -1;
               switch(NovelSettings.getScreenSleep()) {
                  case 0:
                     var8 = 2;
                     break;
                  case 1:
                     var8 = 5;
                     break;
                  case 2:
                     var8 = 10;
                     break;
                  default:
                     break;
               }

               WakeLockManager var9 = WakeLockManager.getInstance();
               // The pending release is cancelled and the lock re-acquired, so the timeout
               // restarts from now. This only happens when a wake lock exists.
               if(var9.wakeLock != null) {
                  BackgroundExecutor.removeWork(var9.releaseTask);
                  var9.releaseWakeLock();
                  var9.wakeLock.acquire();
                  if(var8 > 0) {
                     // Minutes to ms: setting 1 gives 5 * 60 * 1000 = 300000.
                     BackgroundExecutor.postWorkDelayed(var9.releaseTask, 60 * var8 * 1000);
                  }

                  String var10 = WakeLockManager.logTag;
               }
            } else {
               // false releases the lock at once; a non-Boolean argument does nothing.
               WakeLockManager.getInstance().releaseWakeLock();
            }
         }
         break;
      }
      case 274: {
         NovelSettings var20 = NovelSettings.getInstance();
         boolean var21 = NovelSettings.isSysStatusbar();
         return Boolean.valueOf(var21);
      }
      case 275: {
         NovelSettings var15 = NovelSettings.getInstance();
         boolean var16 = NovelSettings.isSysNavibar();
         return Boolean.valueOf(var16);
      }
      case 276: {
         NovelSettings var11 = NovelSettings.getInstance();
         boolean var17 = NovelSettings.isCatalogPriority();
         return Boolean.valueOf(var17);
      }
      case 277: {
         NovelSettings var38 = NovelSettings.getInstance();
         int var39 = DataManager.getInstance().getItemId("data_novel_setting", 3);
         String var46 = NovelSettings.getExtraValue("novel_catalog_order_key", var39, "");
         boolean var48;
         // Boolean.valueOf treats only "true" (any case) as true; an empty or missing value
         // defaults to true.
         if(!TextUtils.isEmpty(var46)) {
            var48 = Boolean.valueOf(var46).booleanValue();
         } else {
            var48 = true;
         }

         return Boolean.valueOf(var48);
      }
      case 278: {
         if(var2 instanceof Boolean) {
            NovelSettings var36 = NovelSettings.getInstance();
            String var38 = Boolean.valueOf(((Boolean)var2).booleanValue()).toString();
            NovelSettings.putExtraValue("novel_catalog_order_key", var38);
         }
         break;
      }
      case 279: {
         BookshelfEntryBase var22 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
         if(var22 != null) {
            // Status of the bound book, or 0 when it is not found.
            var19 = Integer.valueOf(var22.status);
         } else {
            var19 = Integer.valueOf(0);
         }
         break;
      }
      case 281: {
         NovelSettings var17 = NovelSettings.getInstance();
         int var18 = NovelSettings.getScreenSleep();
         return Integer.valueOf(var18);
      }
      default:
         return null;
      }

      return var19;
   }

   /**
    * Line spacing is updated before the load; a null position loads from offset 0.
    */
   final void jumpToPage(ReadingPosition var1) {
      ReaderConfig var2 = ReaderConfig.getInstance();
      var2.updateLineSpacing();
      int var3 = 0;
      if(var1 != null) {
         var3 = var1.endOffset;
      }

      this.loadPage(var3);
   }

   private void loadPage(int var1) {
      // The view is cleared first, and the bookmark takes the chapter that is current before
      // goToChapter.
      if(this.view != null) {
         this.view.clear();
      }

      if(this.pageView != null) {
         this.updateBookmark();
         this.pageView.goToChapter(var1);
      }
   }

   private void syncProgress() {
      if(this.pageView != null) {
         int var1 = -1;
         int var2 = 0;
         // Without a view, the progress is saved as count -1 and page 0.
         if(this.view != null) {
            var1 = this.view.getCount();
            var2 = this.view.getPage();
         }

         this.pageView.saveProgress(var1, var2);
      }
   }

   private void toggleScreenMode() {
      ResourceManager var1 = ResourceManager.getInstance();
      ResourceStrings var2 = var1.getTheme();
      // Theme type 1 sends 0, any other type sends 1.
      if(var2.getType() == 1) {
         this.forwardMessage(1082, 0, (Object)null);
      } else {
         this.forwardMessage(1082, 1, (Object)null);
      }
   }

   @Override
   public final void onNovelUpdate(String var1, String var2, int var3) {
      if(var1 != null && var2 != null && var1.equals(this.bookName) && var2.equals(this.author)) {
         boolean var4 = this.pageView instanceof OfflineReader;
         boolean var5 = false;
         // Switch from the offline reader to the online one at the current chapter
         if(var4) {
            this.syncProgress();
            this.pageView.reset();
            BaseNovelReader var6 = controller.getView(0);
            if(var6 != null && var6 instanceof NovelReader) {
               int var7 = 0;
               ChapterItem var8 = this.pageView.getCurrentChapter();
               if(var8 != null) {
                  var7 = var8.itemIndex;
               }

               ((NovelReader)var6).setNovel(this.bookName, this.author, var7);
            }

            var6.setListener(this);
            this.pageView = var6;
            var5 = true;
         }

         if(var5) {
            BookshelfEntry var9 = NovelManager.getInstance().findNovelByName(this.bookName, this.author);
            if(var9 != null) {
               // After the swap, the unread count is cleared and stored.
               var9.unreadCount = 0;
               NovelManager.getInstance().updateNovel(var9);
            }

            // The range is pushed only when the count changes.
            if(this.pageCount != var3) {
               this.pageCount = var3;
               if(this.view != null) {
                  this.view.setRange(var3, -1, -1);
               }
            }
         }

      }
   }

   @Override
   public final void onNovelUpdated(String var1, String var2, int var3) {
      if(var1 != null && var2 != null && var1.equals(this.bookName) && var2.equals(this.author)) {
         if(this.pageCount <= 0) {
            System.currentTimeMillis();
            long var4 = this.startTime;
         }

         if(this.pageCount != var3) {
            this.pageCount = var3;
            if(this.view != null) {
               this.view.setRange(var3, -1, -1);
            }

            System.currentTimeMillis();
            long var5 = this.startTime;
         }

      }
   }

   @Override
   protected final void setup() {
      UpdateService var1 = controller.getTaskManager();
      // The contains check keeps the listener from being registered twice.
      if(var1 != null && this != null && !var1.listeners.contains(this)) {
         var1.listeners.add(this);
      }

   }

   @Override
   public final void onChapterResult(int var1, String var2, String var3, ChapterItem var4, List var5, int var6, boolean var7) {
      if(StringUtils.isEqual(var2, this.bookName) && StringUtils.isEqual(var3, this.author)) {
         // Report the first load time, bucketed by network type and duration
         if(this.loadTimingPending) {
            boolean var10;
            // Counts as a successful load only when the chapter list is non-empty.
            if(var5 != null && var5.size() > 0) {
               var10 = true;
            } else {
               var10 = false;
            }

            // Example: a slow network with chapters and 1500 ms elapsed falls in the <= 2000
            // bucket, ksb_yf_i7.
            long var11 = System.currentTimeMillis() - this.startTime;
            NetworkHelper var13 = new NetworkHelper(AppContextHolder.context);
            String var14;
            if(var13.isSlowNetwork()) {
               if(var10) {
                  if(var11 <= 1000L) {
                     var14 = "ksb_yf_i6";
                  } else if(var11 <= 2000L) {
                     var14 = "ksb_yf_i7";
                  } else if(var11 <= 4000L) {
                     var14 = "ksb_yf_i8";
                  } else if(var11 <= 8000L) {
                     var14 = "ksb_yf_i9";
                  } else {
                     var14 = "ksb_yf_i10";
                  }
               } else {
                  var14 = "ksb_yf_i17";
               }
            } else if(var13.isMobileNetwork()) {
               if(var10) {
                  if(var11 <= 1000L) {
                     var14 = "ksb_yf_i11";
                  } else if(var11 <= 2000L) {
                     var14 = "ksb_yf_i12";
                  } else if(var11 <= 4000L) {
                     var14 = "ksb_yf_i13";
                  } else if(var11 <= 8000L) {
                     var14 = "ksb_yf_i14";
                  } else {
                     var14 = "ksb_yf_i15";
                  }
               } else {
                  var14 = "ksb_yf_i18";
               }
            } else if(var13.isWifi()) {
               if(var10) {
                  if(var11 <= 1000L) {
                     var14 = "ksb_yf_i31";
                  } else if(var11 <= 2000L) {
                     var14 = "ksb_yf_i32";
                  } else if(var11 <= 4000L) {
                     var14 = "ksb_yf_i33";
                  } else if(var11 <= 8000L) {
                     var14 = "ksb_yf_i34";
                  } else {
                     var14 = "ksb_yf_i35";
                  }
               } else {
                  var14 = "ksb_yf_i16";
               }
            } else {
               // With an unknown network, nothing is reported, but the flag is still cleared.
               var14 = "";
            }

            if(!StringUtils.isEmpty(var14)) {
               StatsModel.addCustomStats(var14);
            }

            this.loadTimingPending = false;
         }

         if(this.view != null) {
            this.view.showPanel(var1, var4, var5, var6, var7);
            return;
         }
      }

   }

   @Override
   public final void onPageProgress(int var1, int var2, int var3) {
      // The first report after pageCount is 0 posts a PreloadTask 100 ms later; later reports only
      // update the count.
      if(this.pageCount <= 0) {
         System.currentTimeMillis();
         long var4 = this.startTime;
         this.handler.postDelayed(new PreloadTask(this), 100L);
      }

      this.pageCount = var1;
      if(this.view != null) {
         this.view.setRange(var1, var2, var3);
      }
   }

   /**
    * The view shows the reader's current chapter; nothing happens without a reader.
    */
   final void updateBookmark() {
      if(this.pageView != null) {
         ChapterItem var1 = this.pageView.getCurrentChapter();
         if(this.view != null) {
            this.view.setBook(var1);
         }
      }

   }

   @Override
   public final void onChapterReady(ChapterItem var1) {
      // Shows the chapter title as a message; a null chapter is ignored.
      if(this.view != null && var1 != null) {
         this.view.showMessage(var1.chapterName);
      }
   }
}
