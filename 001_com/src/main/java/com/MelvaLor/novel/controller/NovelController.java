/*
 * Acts as the hub of the novel feature: it turns framework messages and notifications into
 * commands or messages for numbered novel window types, and pushes and pops novel windows on the
 * shared window manager. Messages for windows are repacked by postWindowMessage onto a main-looper
 * handler, while sendWindowCommand and queryWindowValue call a window's handler directly. Windows,
 * loaders and helpers are created lazily and kept in the NovelInstanceCache singleton, so every
 * caller sees the same instances until clearWindow drops a window. Two flags, windowShowing and
 * orientationLocked, track whether the novel windows have been entered and whether the reader's
 * orientation and status-bar settings are applied; showWindow, refreshDisplay, closeNovelWindows
 * and the APP_EXITING notification keep them in step.
 */
package com.MelvaLor.novel.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.bean.ChapterInfo;
import com.MelvaLor.novel.bean.TaskQueue;
import com.MelvaLor.novel.bean.cache.ChapterCache;
import com.MelvaLor.novel.core.LocalFileLoader;
import com.MelvaLor.novel.core.NovelDownloader;
import com.MelvaLor.novel.core.NovelLoader;
import com.MelvaLor.novel.core.NovelMenuHelper;
import com.MelvaLor.novel.core.NovelTaskHelper;
import com.MelvaLor.novel.core.StandardLoader;
import com.MelvaLor.novel.core.online.OnlineLoader;
import com.MelvaLor.novel.core.online.OnlineReader;
import com.MelvaLor.novel.core.page.NovelPageHelper;
import com.MelvaLor.novel.data.BookStore;
import com.MelvaLor.novel.data.NovelConfig;
import com.MelvaLor.novel.data.model.BookInfo;
import com.MelvaLor.novel.data.model.BookItem;
import com.MelvaLor.novel.layout.ReaderSettings;
import com.MelvaLor.novel.settings.SettingsStore;
import com.MelvaLor.novel.text.TextHelper;
import com.MelvaLor.novel.views.AbstractNovelWindow;
import com.MelvaLor.novel.views.NovelBrowserWindow;
import com.MelvaLor.novel.views.NovelCatalogWindow;
import com.MelvaLor.novel.views.NovelDetailWindow;
import com.MelvaLor.novel.views.NovelRequest;
import com.MelvaLor.novel.views.NovelSearchWindow;
import com.MelvaLor.novel.views.NovelSettingWindow;
import com.MelvaLor.novel.views.NovelStoreWindow;
import com.MelvaLor.novel.views.ReaderWindow;
import com.MelvaLor.novel.views.ViewStateHelper;
import com.MelvaLor.novel.views.extra.ExtraListWindow;
import com.MelvaLor.novel.views.extra.ExtraPageWindow;
import com.MelvaLor.novel.bookshelf.BookshelfWindow;
import com.uc.browser.UcParamManager;
import com.uc.browser.support.EnterNotifier;
import com.uc.browser.webwindow.NetworkEvent;
import com.uc.browser.webwindow.WebFeature;
import com.uc.browser.webwindow.WebFeatureChecker;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DeviceManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Message2;
import com.uc.framework.Observer;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.codec.HashUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.file.StorageInfo;
import com.uc.util.perf.PerfTracer;
import com.uc.util.system.SystemUtils;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Controller for all novel windows; it implements the callback and provider interfaces the windows
 * and helpers are built with, since each of them is constructed with this.
 */
public class NovelController extends AbstractWindow implements NovelWindowCallback, NovelScreenCallback,
        NovelComponentProvider, Observer {
    /**
     * True from the first showWindow after entering the novel windows until refreshDisplay,
     * APP_EXITING or a stale-state check in showWindow clears it; it gates the one-time enter work
     * at the end of showWindow.
     */
    boolean windowShowing = false;
    /**
     * True while the reader's orientation and status-bar settings are applied;
     * lockScreenOrientation sets it and does nothing if it is already set, unlockScreenOrientation
     * clears it.
     */
    private boolean orientationLocked = false;
    /**
     * Runs on the main looper, so everything posted through postWindowMessage and both window
     * tasks runs on the UI thread after the current call returns.
     */
    private Handler uiHandler = new NovelUiHandler(this, NovelController.class.getSimpleName(),
            Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can cancel an exit task queued by an earlier pop
     * before it runs.
     */
    private Runnable pendingExitTask = new WindowExitTask(this);

    /**
     * Registers for the five notification ids that notify() handles and for message 1537, which
     * handleMessage forwards to window type 6.
     */
    public NovelController() {
        NotificationCenter.getInstance().register(this, NotificationCenter.NETWORK_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationCenter.RESET_SETTINGS);
        NotificationCenter.getInstance().register(this, NotificationCenter.ENABLE_STATE_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationCenter.APP_EXITING);
        NotificationCenter.getInstance().register(this, NotificationCenter.COLLECT_DEBUG_INFO);
        registerMessage(1537);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1534) {
            // The launcher_bookicon parameter picks the path: 0 opens a web page (message 4 to
            // window type 3) titled from a theme string and pointed at another parameter's URL;
            // any other value sends a forced update (message 35) to window type 1 and records a
            // stat.
            if (UcParamManager.getParamInt("launcher_bookicon") == 0) {
                Message openMsg = Message.obtain();
                openMsg.what = 4;
                Bundle bundle = new Bundle();
                ThemeManager.getInstance().getTheme();
                bundle.putString("title", Theme.getString(165));
                bundle.putInt("webType", 0);
                bundle.putBoolean("forceOpen", false);
                bundle.putString("url", UcParamManager.getParamString("book_hotsearch_01"));
                openMsg.setData(bundle);
                postWindowMessage(3, openMsg);
            } else {
                Message updateMsg = Message.obtain();
                updateMsg.what = 35;
                Bundle bundle = new Bundle();
                bundle.putBoolean("force_update", true);
                updateMsg.setData(bundle);
                postWindowMessage(1, updateMsg);
                StatsModel.addCustomStats("ksb_o_1");
            }
        } else if (msg.what == 1533) {
            PerfTracer.trace();
            // Same forced update as the non-zero launcher_bookicon path, without the stat, wrapped
            // in two trace calls.
            Message updateMsg = Message.obtain();
            updateMsg.what = 35;
            Bundle bundle = new Bundle();
            bundle.putBoolean("force_update", true);
            updateMsg.setData(bundle);
            postWindowMessage(1, updateMsg);
            PerfTracer.trace();
        } else if (msg.what == 1530) {
            sendWindowCommand(1, 1009, null);
        } else if (msg.what == 1536) {
            // Only objects whose string form is longer than 19 characters are used; the URL passed
            // on is what follows the first 19 characters, so a 25-character string yields a
            // 6-character url.
            if (msg.obj != null) {
                String url = msg.obj.toString();
                if (url.length() > 19) {
                    StatsModel.addCustomStats("ksb_y_2");
                    Message onlineMsg = Message.obtain();
                    onlineMsg.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url.substring(19));
                    onlineMsg.setData(bundle);
                    postWindowMessage(3, onlineMsg);
                }
            }
        } else if (msg.what == 1532) {
            returnToShelf();
        } else if (msg.what == 1535) {
            // Messages 1535, 1537 and 1538 each forward their whole Bundle unchanged to window
            // type 6 as messages 23, 37 and 36; a message without data is dropped.
            Bundle data = msg.getData();
            if (data != null) {
                Message forwardMsg = Message.obtain();
                forwardMsg.what = 23;
                forwardMsg.setData(data);
                postWindowMessage(6, forwardMsg);
            }
        } else if (msg.what == 1537) {
            Bundle data = msg.getData();
            if (data != null) {
                Message forwardMsg = Message.obtain();
                forwardMsg.what = 37;
                forwardMsg.setData(data);
                postWindowMessage(6, forwardMsg);
            }
        } else if (msg.what == 1538) {
            Bundle data = msg.getData();
            if (data != null) {
                Message forwardMsg = Message.obtain();
                forwardMsg.what = 36;
                forwardMsg.setData(data);
                postWindowMessage(6, forwardMsg);
            }
        } else if (msg.what == 1539) {
            // Opens a local file as a book; the id is a hash of the path bytes, so the same path
            // always maps to the same book and it is added to the store only once.
            String novelId = "";
            if (msg.obj instanceof String) {
                String filePath = msg.obj.toString();
                File novelFile = new File(filePath);
                // When the file is missing a toast is shown, but the read message below is still
                // posted, with novelId left at its initial value.
                if (!novelFile.exists()) {
                    ThemeManager.getInstance().getTheme();
                    ToastManager.getInstance().show((byte) 0, Theme.getString(577), 0);
                } else {
                    novelId = HashUtils.hash(filePath.getBytes());
                    if (BookStore.getInstance().getBook(novelId) == null) {
                        BookItem item = new BookItem();
                        item.filePath = filePath;
                        // Local books get type 3, which getNovelLoader maps to the local file
                        // loader; fileSize holds the byte count as a decimal string.
                        item.storageType = 3;
                        item.type = 3;
                        String bookName = FileUtils.getFileName(filePath);
                        item.bookId = novelId;
                        item.name = bookName;
                        item.fileSize = String.valueOf(novelFile.length());
                        item.lastUpdateTime = novelFile.lastModified();
                        BookStore.getInstance().addLocalBook(item);
                    }
                }
                Message read_msg = Message.obtain();
                read_msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("novelId", novelId);
                // fromWindow is -1 here, in contrast to the 257 used by the online-book sample
                // below.
                bundle.putInt("fromWindow", -1);
                read_msg.setData(bundle);
                postWindowMessage(4, read_msg);
            }
        } else if (msg.what == 1529) {
            // Expects a JSONObject carrying function, args and windowId; args must hold a String[]
            // or the cast on the next lines throws ClassCastException.
            if (!(msg == null || msg.obj == null || !(msg.obj instanceof JSONObject))) {
                JSONObject param = (JSONObject) msg.obj;
                // The function name is mapped to a command id by the store window, and the args
                // are processed before the request is sent synchronously to window type 3 with
                // needResult set to false.
                int commandId = NovelStoreWindow.getCommandId(param.optString("function"));
                StatsModel.addCustomStats("ksb_y_7");
                NovelRequest command_request = new NovelRequest();
                command_request.args = (String[]) param.opt("args");
                command_request.needResult = false;
                command_request.windowId = param.optInt("windowId");
                NovelStoreWindow.processArgs(command_request.args);
                sendWindowCommand(3, commandId, command_request);
            }
        } else if (msg != null && this != null) {
            if (msg.what == 1525) {
                sendWindowCommand(2, 85, null);
            } else if (msg.what == 1527) {
                // Seeds sample books into the store and opens one of them at random
                BookItem book1 = new BookItem();
                book1.author = "鱼人二代";
                book1.name = "校花的贴身高手";
                book1.coverUrl = "http://cover-images.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci84OC8wMy8yMDE0MDQwMjExNDc0MDE1MDQ1OC5qcGc=&sign=yx:SUUrMHm0HKlvJaPS4g9PZkdDIKM=&tv=120_160&x.jpg";
                book1.downloadUrl = "http://novel-download.example/download%2F%E9%B1%BC%E4%BA%BA%E4%BA%8C%E4%BB%A3%2F%E6%A0%A1%E8%8A%B1%E7%9A%84%E8%B4%B4%E8%BA%AB%E9%AB%98%E6%89%8B%2F1400012786.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=XPH7H2aq6wpyC4TsmAMhS%2BGrtvk%3D&Expires=1400920522";
                book1.fileSize = "7.7MB";
                book1.sourceSite = "qidian.com";
                BookStore.getInstance().addBook(book1);
                BookItem book2 = new BookItem();
                book2.author = "辰东";
                book2.name = "遮天";
                book2.downloadUrl = "http://novel-download.example/download%2F%E8%BE%B0%E4%B8%9C%2F%E9%81%AE%E5%A4%A9%2F1400012483.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=9E22mTkdC5iRMnS0N5koG%2F32Djg%3D&Expires=1400922604";
                book2.coverUrl = "http://cover-images.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci8zMy8xNS8yMDEwMTIwNjExMTMwMjYwLmpwZw==&sign=yx:WmZAO1Vl1-mxJkkPwp-4x16yabQ=&tv=120_160&x.jpg";
                book2.fileSize = "7.77MB";
                book2.sourceSite = "qidian.com";
                BookStore.getInstance().addBook(book2);
                BookItem book3 = new BookItem();
                book3.author = "风青阳";
                book3.name = "龙血战神";
                book3.downloadUrl = "http://novel-download.example/download%2F%E9%A3%8E%E9%9D%92%E9%98%B3%2F%E9%BE%99%E8%A1%80%E6%88%98%E7%A5%9E%2F1400012478.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=DDrJv12W4TrQBRdN9EEklIQVdBs%3D&Expires=1400922020";
                book3.coverUrl = "http://cover-images.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci8wMy83Ni8yMDEyMTAxMDE0MzI0OTE1LmpwZw==&sign=yx:OSTFs0DwpWz9qdHNSmZ7tV2HLac=&tv=120_160&x.jpg";
                book3.fileSize = "7.24MB";
                book3.sourceSite = "17k.com";
                BookStore.getInstance().addBook(book3);
                BookItem book4 = new BookItem();
                book4.author = "鹅是老五";
                book4.name = "最强弃少";
                book4.downloadUrl = "http://novel-download.example/download%2F%E9%B9%85%E6%98%AF%E8%80%81%E4%BA%94%2F%E6%9C%80%E5%BC%BA%E5%BC%83%E5%B0%91%2F1400012388.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=Lk8AE6AHAIwuf5jLzFdTseqDTCg%3D&Expires=1400920409";
                book4.coverUrl = "http://cover-images.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci84Mi82NS8yMDEyMDQwOTE1NTI0OTE2LmpwZw==&sign=yx:DgGsfYMSg29aSYoG13aLoKcK7zg=&tv=120_160&x.jpg";
                book4.fileSize = "7.54MB";
                book4.sourceSite = "qidian.com";
                BookStore.getInstance().addBook(book4);
                BookItem book5 = new BookItem();
                book5.author = "天蚕土豆";
                book5.name = "斗破苍穹";
                book5.downloadUrl = "http://novel-download.example/download%2F%E5%A4%A9%E8%9A%95%E5%9C%9F%E8%B1%86%2F%E6%96%97%E7%A0%B4%E8%8B%8D%E7%A9%B9%2F1399925346.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=AnadfBXiU0OwMxkHZCNq6VXys4I%3D&Expires=1400922381";
                book5.coverUrl = "http://cover-images.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci81OC8zMi8yMDE0MDQwMTExMDI0NDQyNzA5OC5qcGc=&sign=yx:vlUDC13BHU-w1r1wE179RIKt-Ns=&tv=120_160&x.jpg";
                book5.fileSize = "5.88MB";
                book5.sourceSite = "qidian.com";
                BookItem book6 = new BookItem();
                // Online sample books use type 2 and a hash of their catalog URL as id, so
                // repeated runs produce the same ids; each one gets a current chapter and is
                // passed to updateBook before addBook.
                book6.bookId = HashUtils.hash("http://mm.17k.com/list/871093.html".getBytes());
                book6.type = 2;
                book6.catalogUrl = "http://mm.17k.com/list/871093.html";
                ChapterInfo chapter6 = new ChapterInfo();
                chapter6.url = "http://mm.17k.com/chapter/871093/16802866.html";
                book6.setCurrentChapter(chapter6);
                BookStore.getInstance().updateBook(book6);
                BookStore.getInstance().addBook(book6);
                BookItem book7 = new BookItem();
                book7.bookId = HashUtils.hash("http://www.17k.com/list/922606.html".getBytes());
                book7.type = 2;
                book7.catalogUrl = "http://www.17k.com/list/922606.html";
                ChapterInfo chapter7 = new ChapterInfo();
                chapter7.url = "http://www.17k.com/chapter/922606/17596105.html";
                book7.setCurrentChapter(chapter7);
                BookStore.getInstance().updateBook(book7);
                BookStore.getInstance().addBook(book7);
                BookItem book8 = new BookItem();
                book8.bookId = HashUtils.hash("http://www.69zw.com/xiaoshuo/4/4737/index.html".getBytes());
                book8.type = 2;
                book8.catalogUrl = "http://www.69zw.com/xiaoshuo/4/4737/index.html";
                ChapterInfo chapter8 = new ChapterInfo();
                chapter8.url = "http://www.69zw.com/xiaoshuo/4/4737/1259043.html";
                book8.setCurrentChapter(chapter8);
                BookStore.getInstance().updateBook(book8);
                BookStore.getInstance().addBook(book8);
                BookItem book9 = new BookItem();
                book9.bookId = HashUtils.hash("http://www.dhzw.com/book/1/1542/".getBytes());
                book9.type = 2;
                book9.catalogUrl = "http://www.dhzw.com/book/1/1542/";
                ChapterInfo chapter9 = new ChapterInfo();
                chapter9.url = "http://www.dhzw.com/book/1/1542/749587.html";
                book9.setCurrentChapter(chapter9);
                BookStore.getInstance().updateBook(book9);
                BookStore.getInstance().addBook(book9);
                BookItem book10 = new BookItem();
                book10.bookId = HashUtils.hash("http://www.123yq.com/read/26/26576/".getBytes());
                book10.type = 2;
                book10.catalogUrl = "http://www.123yq.com/read/26/26576/";
                ChapterInfo chapter10 = new ChapterInfo();
                chapter10.url = "http://www.123yq.com/read/26/26576/4053442.shtml";
                book10.setCurrentChapter(chapter10);
                BookStore.getInstance().updateBook(book10);
                BookStore.getInstance().addBook(book10);
                // A random entry from the array is opened with read message 2 to window type 4,
                // the same message the local-file path sends.
                BookItem[] temp = {book1, book2, book3, book4, book5, book6, book7, book8, book9, book10};
                int ran = (int) (Math.random() * 9.0);
                Message readMsg = Message.obtain();
                readMsg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("novelId", temp[ran].getBookId());
                readMsg.setData(bundle);
                postWindowMessage(4, readMsg);
            } else if (msg.what == 1528) {
                sendWindowCommand(8, 1048, null);
            } else if (msg.what == 1526) {
                // Opens one of several sample online books at random
                BookItem book1 = new BookItem();
                // Online sample entries carry only an id, type 2 and a catalog URL and are not
                // added to the store here; the chosen one is opened through message 1 to window
                // type 8 with fromWindow 257.
                book1.bookId = HashUtils.hash("http://www.bxwx.cc/46/46669/index.html".getBytes());
                book1.type = 2;
                book1.catalogUrl = "http://www.bxwx.cc/46/46669/index.html";
                BookItem book2 = new BookItem();
                book2.bookId = HashUtils.hash("http://www.yankuai.com/files/article/html/22/22062/".getBytes());
                book2.type = 2;
                book2.catalogUrl = "http://www.yankuai.com/files/article/html/22/22062/";
                BookItem book3 = new BookItem();
                book3.bookId = HashUtils.hash("http://www.xs52.com/xiaoshuo/20/20516/".getBytes());
                book3.type = 2;
                book3.catalogUrl = "http://www.xs52.com/xiaoshuo/20/20516/";
                BookItem book4 = new BookItem();
                book4.bookId = HashUtils.hash("http://www.du7.com/html/27/27652/".getBytes());
                book4.type = 2;
                book4.catalogUrl = "http://www.du7.com/html/27/27652/";
                BookItem[] books = new BookItem[5];
                books[0] = book1;
                books[1] = book2;
                books[2] = book3;
                books[3] = book4;
                BookItem book = books[(int) (Math.random() * 3.0)];
                Message openMsg = Message.obtain();
                openMsg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("novelId", book.getBookId());
                bundle.putInt("fromWindow", 257);
                openMsg.setData(bundle);
                postWindowMessage(8, openMsg);
            }
        }
        super.handleMessage(msg);
    }

    /**
     * Posts message 25 to window type 4 and then sends command 1017 to window type 1 directly;
     * because the post goes through the handler queue, the command runs before the message is
     * handled.
     */
    private void returnToShelf() {
        Message msg = Message.obtain();
        msg.what = 25;
        postWindowMessage(4, msg);
        sendWindowCommand(1, 1017, null);
    }

    @Override
    public final void postWindowMessage(int windowType, Message message) {
        if (message != null) {
            message.arg1 = message.what;
            message.arg2 = windowType;
            message.what = 1;
            this.uiHandler.sendMessage(message);
        }
    }

    /**
     * Called when returning from the novel windows, for example by restoreState; clears
     * windowShowing so the next showWindow repeats the enter work.
     */
    final void refreshDisplay() {
        this.windowShowing = false;
        // A locked reader orientation is undone through unlockScreenOrientation; otherwise the
        // user's ScreenSensorMode setting is applied, with -1 when it is unset.
        if (this.orientationLocked) {
            unlockScreenOrientation();
        } else {
            int orientation = SettingModel.getIntValueByKey("ScreenSensorMode", -1);
            this.mDeviceMgr.setScreenOrientation(orientation);
        }
        // A pending view-state update is only sent, as message 33 with an empty Bundle to window
        // type 6, while the NOVEL web feature is enabled.
        if (ViewStateHelper.hasPendingUpdate() && WebFeatureChecker.isEnabled(WebFeature.NOVEL)) {
            Message msg = Message.obtain();
            msg.what = 33;
            msg.setData(new Bundle());
            postWindowMessage(6, msg);
        }
        NovelMenuHelper menuHelper = getNovelMenuHelper();
        if (menuHelper != null) {
            menuHelper.refresh();
        }
        // Reads the cache field instead of calling getNovelReader first, so an online reader is
        // resumed only when one already exists and none is created here.
        if (NovelInstanceCache.getInstance().onlineReader != null) {
            getNovelReader().resume();
        }
    }

    @Override
    public final void lockScreenOrientation() {
        if (!this.orientationLocked) {
            this.orientationLocked = true;
            int orientation = NovelConfig.getInstance().readerSettings.orientation;
            this.mDeviceMgr.setScreenOrientation(orientation);
            if (NovelConfig.getInstance().readerSettings.showStatusBar) {
                this.mDeviceMgr.showStatusBar();
            } else {
                this.mDeviceMgr.hideStatusBar();
            }
        }
    }

    @Override
    public final void unlockScreenOrientation() {
        // The flag is cleared even when no lock was active, so this can be called unconditionally.
        this.orientationLocked = false;
        // Above a WebWindow the user's ScreenSensorMode setting is restored; over any other window
        // orientation 1 is forced.
        if ((Object) this.mWindowMgr.getCurrentWindow() instanceof WebWindow) {
            int orientation = SettingModel.getIntValueByKey("ScreenSensorMode", -1);
            this.mDeviceMgr.setScreenOrientation(orientation);
        } else {
            this.mDeviceMgr.setScreenOrientation(1);
        }
        // The status bar is shown unless full-screen mode is on without the
        // ShowStatusBarOnFullScreen option.
        if (!SettingModel.isFullScreenMode() || SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen")) {
            this.mDeviceMgr.showStatusBar();
        } else {
            this.mDeviceMgr.hideStatusBar();
        }
    }

    @Override
    public final void sendWindowCommand(int windowType, int commandId, NovelCommand command) {
        ShellHandlerBase pluginEntity = NovelInstanceCache.getInstance().getWindowHandler(windowType, this);
        if (pluginEntity != null) {
            pluginEntity.commandReceived = true;
            pluginEntity.handleCommand(commandId, command);
        }
    }

    @Override
    public final Object queryWindowValue(int windowType, int key, Object command) {
        ShellHandlerBase pluginEntity = NovelInstanceCache.getInstance().getWindowHandler(windowType, this);
        if (pluginEntity != null) {
            return pluginEntity.queryValue(key, command);
        }
        return null;
    }

    @Override
    public final void showWindow(int windowType, boolean needSave) {
        // If the novel windows were left without refreshDisplay running, the current window is no
        // longer a novel window, so both flags are reset and this call is treated as a fresh
        // entry.
        if (this.windowShowing && !(this.mWindowMgr.getCurrentWindow() instanceof AbstractNovelWindow)) {
            this.windowShowing = false;
            this.orientationLocked = false;
        }
        // Opening the reader (259) locks its orientation, while opening the store (257) releases a
        // lock left by the reader.
        if (windowType == 259) {
            lockScreenOrientation();
        } else if (windowType == 257 && this.orientationLocked) {
            unlockScreenOrientation();
        }
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        Context mContext = NovelController.mContext;
        AbstractNovelWindow window = null;
        switch (windowType) {
            case 256:
                if (cacheDelegate.bookshelfWindow == null) {
                    cacheDelegate.bookshelfWindow = new BookshelfWindow(mContext, this);
                }
                window = cacheDelegate.bookshelfWindow;
                break;
            case 257:
                if (cacheDelegate.storeWindow == null) {
                    cacheDelegate.storeWindow = new NovelStoreWindow(mContext, this);
                }
                window = cacheDelegate.storeWindow;
                break;
            case 258:
                if (cacheDelegate.detailWindow == null) {
                    cacheDelegate.detailWindow = new NovelDetailWindow(mContext, this);
                }
                window = cacheDelegate.detailWindow;
                break;
            case 259:
                // A new reader window gets the configured page style once at creation; a cached
                // one keeps whatever style it already has.
                if (cacheDelegate.readerWindow == null) {
                    cacheDelegate.readerWindow = new ReaderWindow(mContext, this);
                    ReaderSettings settings = NovelConfig.getInstance().readerSettings;
                    cacheDelegate.readerWindow.applyPageStyle(settings.pageStyle);
                }
                window = cacheDelegate.readerWindow;
                break;
            case 260:
                if (cacheDelegate.browserWindow == null) {
                    cacheDelegate.browserWindow = new NovelBrowserWindow(mContext, this);
                }
                window = cacheDelegate.browserWindow;
                break;
            case 261:
                if (cacheDelegate.settingWindow == null) {
                    cacheDelegate.settingWindow = new NovelSettingWindow(mContext, this);
                }
                window = cacheDelegate.settingWindow;
                break;
            case 262:
                if (cacheDelegate.searchWindow == null) {
                    cacheDelegate.searchWindow = new NovelSearchWindow(mContext, this);
                }
                window = cacheDelegate.searchWindow;
                break;
            case 263:
                if (cacheDelegate.catalogWindow == null) {
                    cacheDelegate.catalogWindow = new NovelCatalogWindow(mContext, this);
                }
                window = cacheDelegate.catalogWindow;
                break;
            case 264:
                if (cacheDelegate.secondaryBrowserWindow == null) {
                    cacheDelegate.secondaryBrowserWindow = new NovelBrowserWindow(mContext, this);
                }
                window = cacheDelegate.secondaryBrowserWindow;
                break;
            case 265:
                if (cacheDelegate.extraPageWindow == null) {
                    cacheDelegate.extraPageWindow = new ExtraPageWindow(mContext, this);
                }
                window = cacheDelegate.extraPageWindow;
                break;
            case 272:
                if (cacheDelegate.extraListWindow == null) {
                    cacheDelegate.extraListWindow = new ExtraListWindow(mContext, this);
                }
                window = cacheDelegate.extraListWindow;
                break;
            default:
                break;
        }
        if (window != null) {
            // The id is stored on the window so isWindowActive can compare against it later.
            window.setWindowId(windowType);
        }
        if (window != null) {
            // The two browser-type windows, 260 and 264, use a different set of background, title
            // background and shadow resources from every other window type.
            if (windowType != 260 && windowType != 264) {
                window.setBackgroundResId(2130968603);
                window.setTitleBackgroundResId(2130968602);
                window.setShadowHeightResId(2131492897);
            } else {
                window.setBackgroundResId(2130968601);
                window.setTitleBackgroundResId(2130968600);
                window.setShadowHeightResId(2131492898);
            }
        }
        this.mWindowMgr.pushWindow(window, needSave);
        // Pushing a window cancels any exit task queued by an earlier pop that has not run yet.
        this.uiHandler.removeCallbacks(this.pendingExitTask);
        // Runs once per entry into the novel windows: records a stat, sets orientation (the
        // reader's setting for 259, otherwise 1), dismisses any toast, notifies entry and posts an
        // enter task to run after the push.
        if (!this.windowShowing) {
            this.windowShowing = true;
            StatsModel.addCustomStats("ksb_y");
            if (windowType == 259) {
                int orientation = NovelConfig.getInstance().readerSettings.orientation;
                this.mDeviceMgr.setScreenOrientation(orientation);
            } else {
                this.mDeviceMgr.setScreenOrientation(1);
            }
            ToastManager.getInstance().dismiss();
            EnterNotifier.notifyEnter();
            this.uiHandler.post(new WindowEnterTask(this));
        }
    }

    @Override
    public final void handleWindowExit(boolean forward) {
        onWindowExitEvent(forward);
    }

    /**
     * Pops the current window and requeues the shared exit task; removing it first keeps at most
     * one copy pending, and a showWindow before it runs cancels it.
     */
    public void onWindowExitEvent(boolean forward) {
        this.mWindowMgr.popWindow(forward);
        this.uiHandler.removeCallbacks(this.pendingExitTask);
        this.uiHandler.post(this.pendingExitTask);
    }

    @Override
    public final DeviceManager getDeviceManager() {
        return this.mDeviceMgr;
    }

    @Override
    public final void sendGlobalMessage(int category, int gesture, int event, Object message) {
        MessageDispatcher.sendMessage(category, gesture, event, message);
    }

    @Override
    public final Object dispatchWindowMessage(Message msg) {
        // Sends the message through the dispatcher synchronously and hands back its result to the
        // caller.
        return this.mDispatcher.sendMessageSync(msg);
    }

    @Override
    public final void restoreState() {
        this.mWindowMgr.restoreWindowStack(true);
        refreshDisplay();
    }

    @Override
    public final void closeNovelWindows() {
        if (this.orientationLocked) {
            unlockScreenOrientation();
        }
        while (true) {
            if ((Object) this.mWindowMgr.getCurrentWindow() instanceof WebWindow) {
                break;
            }
            // With a stack of web, shelf, reader, catalog, two pops reach the shelf and the loop
            // returns; with web, store, reader, two pops reach the web window and the bookshelf is
            // pushed with needSave true.
            this.mWindowMgr.popWindow(true);
            if (this.mWindowMgr.getCurrentWindow() instanceof BookshelfWindow) {
                return;
            }
            if ((Object) this.mWindowMgr.getCurrentWindow() instanceof WebWindow) {
                showWindow(256, true);
                return;
            }
        }
    }

    @Override
    public void notify(Message2 notification) {
        boolean wifiConnected = false;
        if (notification.id == NotificationCenter.NETWORK_CHANGED) {
            if (notification.data != null && notification.data instanceof NetworkEvent) {
                NetworkEvent event = (NetworkEvent) notification.data;
                if (event != null) {
                    switch (event.type) {
                        case 0:
                            new StringBuilder("Alex_Notification NET_CONNECTION_CHANGE: ")
                                    .append(event.value == null ? false : ((Boolean) event.value).booleanValue());
                            break;
                        case 1:
                            new StringBuilder("Alex_Notification NET_WIFI_CONNECT, Wifi connect: ")
                                    .append(event.value == null ? false : ((Boolean) event.value).booleanValue());
                            // The Wi-Fi change is acted on only while the bookshelf or store
                            // window exists; a null event value counts as not connected.
                            NovelInstanceCache cache = NovelInstanceCache.getInstance();
                            if (cache.bookshelfWindow != null || cache.storeWindow != null) {
                                if (event.value != null) {
                                    wifiConnected = (Boolean) event.value;
                                }
                                // Queued tasks resume only when Wi-Fi is connected and auto
                                // download on Wi-Fi is enabled, but the page helper hears every
                                // change, connected or not.
                                if (wifiConnected && NovelConfig.getInstance().autoDownloadOnWifi) {
                                    getNovelTaskHelper().resumeTasks();
                                }
                                getNovelPageHelper().onWifiStateChanged(wifiConnected);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (notification.id == NotificationCenter.RESET_SETTINGS) {
            // Restores the reader defaults one setter at a time and then reloads the settings
            // store so it reads the new values.
            NovelConfig config = NovelConfig.getInstance();
            config.setVolumeKeyTurnPage(false);
            config.setShowClock(true);
            config.setNightMode(false);
            config.setFontSizeLevel(2);
            config.setLineSpacingLevel(1);
            config.setShowBattery(true);
            config.setFullScreen(false);
            config.setAutoScroll(false);
            // The navigation-bar option is a plain field, so it is also saved directly under its
            // key.
            config.readerSettings.showSystemNaviBar = false;
            NovelConfig.saveValue("novel_sys_navibar_key", Boolean.valueOf(false).toString());
            config.setTurnPageMode(1);
            config.setThemeIndex(2);
            config.setBrightness(0);
            config.setScreenOffTimeout(5);
            SettingsStore.getInstance().reload();
        } else if (notification.id == NotificationCenter.ENABLE_STATE_CHANGED) {
            // The data must be a Boolean; a false value sends the user back to the shelf through
            // returnToShelf.
            if (!((Boolean) notification.data).booleanValue()) {
                returnToShelf();
            }
        } else if (notification.id == NotificationCenter.APP_EXITING) {
            // Sends command 1018 to window type 1, zeroes the task helper's two static timestamps
            // and clears windowShowing so the next entry is treated as fresh.
            sendWindowCommand(1, 1018, null);
            NovelTaskHelper.lastCheckTime = 0L;
            NovelTaskHelper.lastUpdateTime = 0L;
            this.windowShowing = false;
            // getNovelBookManager creates a downloader if none exists, so the null check passes;
            // the chapter cache is cleared, the worker thread is quit and its handler reference is
            // dropped.
            NovelDownloader manager = getNovelBookManager();
            if (manager != null) {
                TaskQueue taskQueue = manager.taskQueue;
                ChapterCache.clear();
                if (manager.workerThread != null) {
                    manager.workerThread.quit();
                }
                manager.workerHandler = null;
            }
        } else if (notification.id == NotificationCenter.COLLECT_DEBUG_INFO && (notification.data instanceof Map)) {
            ((Map) notification.data).put("novel", buildStatsParams());
        }
    }

    /**
     * Collects the current book's reading state; the source and book id come from window type 4
     * (keys 19 and 513), and if no book matches that id the map holds only source.
     */
    private Map buildStatsParams() {
        // A LinkedHashMap keeps the keys in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("source", (String) queryWindowValue(4, 19, null));
        String bookId = (String) queryWindowValue(4, 513, null);
        BookInfo book = BookStore.getInstance().getBook(bookId);
        if (book != null) {
            int bookType = book.type;
            params.put("novel_type", String.valueOf(bookType));
            params.put("novel_name", book.name);
            params.put("novel_author", book.author);
            params.put("last_update_time", String.valueOf(book.lastUpdateTime));
            NovelLoader loader = getNovelLoader(bookType);
            if (loader != null) {
                ChapterInfo chapter = loader.getCurrentChapter();
                if (chapter != null) {
                    params.put("chapter_name", chapter.name);
                    params.put("cdn_url", chapter.url);
                    params.put("offline_path", chapter.offlinePath);
                    // Previous and next chapter URLs are recorded only for online books, type 2.
                    if (bookType == 2) {
                        params.put("pre_url", chapter.prevUrl);
                        params.put("next_url", chapter.nextUrl);
                    }
                }
            }
            NovelDownloader downloader = getNovelBookManager();
            // Recent chapter keys are listed only for books that are not type 2, joined with a
            // trailing comma each, so keys a and b become "a,b,".
            if (!(downloader == null || bookType == 2)) {
                StringBuilder sb = new StringBuilder();
                for (ChapterInfo ci : (List<ChapterInfo>) downloader.getRecentChapters(bookId)) {
                    sb.append(ci.chapterKey).append(",");
                }
                params.put("last_5_ckey", sb.toString());
            }
            params.put("network_type", String.valueOf(SystemUtils.getNetworkType()));
            params.put("bookshelf_size", String.valueOf(BookStore.getInstance().getShelfBooks().size()));
            StorageInfo storageInfo = FileUtils.getSdcardInfo();
            // Storage is written as free size, a slash, then total size.
            params.put("sdcard_info", storageInfo.freeSize + " / " + storageInfo.totalSize);
        }
        return params;
    }

    @Override
    public final void clearWindow(int pageId) {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        switch (pageId) {
            case 256:
                cacheDelegate.bookshelfWindow = null;
                break;
            case 257:
                cacheDelegate.storeWindow = null;
                break;
            case 258:
                cacheDelegate.detailWindow = null;
                break;
            case 259:
                cacheDelegate.readerWindow = null;
                break;
            case 260:
                cacheDelegate.browserWindow = null;
                break;
            case 261:
                cacheDelegate.settingWindow = null;
                break;
            case 263:
                cacheDelegate.catalogWindow = null;
                break;
            case 264:
                cacheDelegate.secondaryBrowserWindow = null;
                break;
            case 265:
                cacheDelegate.extraPageWindow = null;
                break;
            case 272:
                cacheDelegate.extraListWindow = null;
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean isWindowActive(int pageId) {
        // True only when the top window is a novel window whose stored id equals pageId.
        AbstractWindow currentWindow = this.mWindowMgr.getCurrentWindow();
        if ((currentWindow instanceof AbstractNovelWindow) && ((AbstractNovelWindow) currentWindow).getWindowId() == pageId) {
            return true;
        }
        return false;
    }

    @Override
    public final NovelMenuHelper getNovelMenuHelper() {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        if (cacheDelegate.menuHelper == null) {
            cacheDelegate.menuHelper = new NovelMenuHelper(this);
        }
        return cacheDelegate.menuHelper;
    }

    @Override
    public final NovelPageHelper getNovelPageHelper() {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        if (cacheDelegate.pageHelper == null) {
            cacheDelegate.pageHelper = new NovelPageHelper(this);
        }
        return cacheDelegate.pageHelper;
    }

    @Override
    public final NovelTaskHelper getNovelTaskHelper() {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        if (cacheDelegate.taskHelper == null) {
            cacheDelegate.taskHelper = new NovelTaskHelper(this);
        }
        return cacheDelegate.taskHelper;
    }

    @Override
    public final NovelLoader getNovelLoader(int bookType) {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        NovelLoader loader = null;
        switch (bookType) {
            case 0:
                if (cacheDelegate.standardLoader == null) {
                    cacheDelegate.standardLoader = new StandardLoader(this);
                }
                loader = cacheDelegate.standardLoader;
                break;
            case 1:
            case 3:
                if (cacheDelegate.localFileLoader == null) {
                    cacheDelegate.localFileLoader = new LocalFileLoader(this);
                }
                loader = cacheDelegate.localFileLoader;
                break;
            case 2:
                if (cacheDelegate.onlineLoader == null) {
                    cacheDelegate.onlineLoader = new OnlineLoader(this);
                }
                loader = cacheDelegate.onlineLoader;
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public final NovelDownloader getNovelBookManager() {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        if (cacheDelegate.bookManager == null) {
            cacheDelegate.bookManager = new NovelDownloader(this);
        }
        return cacheDelegate.bookManager;
    }

    @Override
    public final OnlineReader getNovelReader() {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        if (cacheDelegate.onlineReader == null) {
            cacheDelegate.onlineReader = new OnlineReader(this);
        }
        return cacheDelegate.onlineReader;
    }

    @Override
    public final TextHelper getNovelTextHelper() {
        NovelInstanceCache cacheDelegate = NovelInstanceCache.getInstance();
        if (cacheDelegate.textHelper == null) {
            cacheDelegate.textHelper = new TextHelper(this);
        }
        return cacheDelegate.textHelper;
    }

    @Override
    public final boolean isReaderWindowActive() {
        return (Object) this.mWindowMgr.getPreviousWindow(this.mWindowMgr.getCurrentWindow()) instanceof WebWindow;
    }
}
