/*
 * Routes the novel feature's windows, messages and services through one host object. Window ids
 * (256 to 263) and controller ids go to the shared ControllerFactory singleton, which also holds
 * the lazily built readers, services and managers; this class creates those services on first
 * access and keeps them in the factory's fields. Incoming framework messages are turned into
 * NovelMessage objects, actions or commands for numbered controllers. Global notifications
 * (network, settings reset, state change, app exit) are registered in the constructor and handled
 * in notify, which also closes the catalog store and stops the book store's worker on exit.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;
import android.view.KeyEvent;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.catalog3.ChapterParams;
import com.MelvaLor.novel.catalog3.NovelBaseWindow;
import com.MelvaLor.novel.catalog3.NovelExtensionWebWindow;
import com.MelvaLor.novel.bookshelf.BookshelfWindow;
import com.MelvaLor.novel.textmessage.TextMessage;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.reader.BaseNovelReader;
import com.MelvaLor.novel.reader.NovelManager;
import com.MelvaLor.novel.reader.NovelReader;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.reader.OfflineReader;
import com.MelvaLor.novel.reader.UpdateService;
import com.MelvaLor.novel.download.noop.NoopDownloader;
import com.MelvaLor.novel.download.task.DownloadManager;
import com.uc.browser.UcParamManager;
import com.uc.browser.webwindow.TypedValue2;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DeviceManager;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceUtils;
import com.uc.util.perf.PerfTracer;

import org.json.JSONObject;

public final class NovelController extends AbstractWindow implements ControllerHost, DataProvider, NovelHost, Observer {
    /**
     * Static, so it is shared by every instance; in this class it is only written, to 0 on
     * APP_EXIT.
     */
    public static long lastActiveTime = 0L;

    @Override
    public final void pushWindow(int windowId) {
        // The factory builds or supplies the window for the id, passing this object as its host;
        // it is pushed with animation.
        NovelBaseWindow novelBaseWindow = ControllerFactory.getInstance().createWindow(this.mContext, windowId, this);
        this.mWindowMgr.pushWindow(novelBaseWindow, true);
    }

    @Override
    public final void releaseWindow(int windowId) {
        // Clears the factory's field held for the given window id; ids without a case, such as
        // 262, are ignored.
        ControllerFactory instance = ControllerFactory.getInstance();
        switch (windowId) {
            case 256:
                instance.mainWindow = null;
                return;
            case 257:
                instance.readerWindow = null;
                return;
            case 258:
                instance.bookShelfWindow = null;
                return;
            case 259:
                instance.searchWindow = null;
                return;
            case 260:
                instance.catalogWindow = null;
                return;
            case 261:
                instance.downloadWindow = null;
                return;
            case 263:
                instance.settingWindow = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean isWindowOnTop(int windowId) {
        // Identity comparison between the current top window and the window the factory returns
        // for the id, so the result depends on the factory handing back the same instance it
        // pushed.
        return this.mWindowMgr.getCurrentWindow() == ControllerFactory.getInstance().createWindow(this.mContext, windowId, this);
    }

    @Override
    public final void popWindow(int windowId, boolean animated) {
        // Pops whatever window is on top; windowId does not choose the window, it only affects the
        // orientation branch below.
        this.mWindowMgr.popWindow(animated);
        if (this.mWindowMgr.getCurrentWindow() instanceof WebWindow) {
            // With a web window exposed again, the user's saved sensor mode is restored; -1 is the
            // fallback when the key is unset.
            this.mDeviceMgr.setScreenOrientation(SettingModel.getIntValueByKey("ScreenSensorMode", -1));
        } else if (windowId == 259) {
            // Only reached when the exposed window is not a web window and the caller passed 259;
            // orientation is then forced to value 1.
            this.mDeviceMgr.setScreenOrientation(1);
        }
    }

    @Override
    public final boolean onWindowKeyEvent(int i, KeyEvent keyEvent) {
        // Only key release is handled here, so a press and its repeats go straight to the
        // superclass.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (i) {
                case KeyEvent.KEYCODE_BACK:
                    // When the reader window (257) is on top, controller 3 gets command 15; a true
                    // result consumes the back key, while null or false lets the superclass handle
                    // it. A non-null result must be a Boolean or the cast throws.
                    if (isWindowOnTop(257)) {
                        Object request = request(3, 15, null);
                        if (request != null && ((Boolean) request).booleanValue()) {
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onWindowKeyEvent(i, keyEvent);
    }

    @Override
    public final DeviceManager getDeviceManager() {
        return this.mDeviceMgr;
    }

    @Override
    public final void forwardMessage(int what, int arg1, Object obj) {
        // Posts through the static dispatcher with arg2 fixed at 0, unlike dispatchMessage, which
        // sends synchronously and returns the handler's result.
        MessageDispatcher.dispatch(what, arg1, 0, obj);
    }

    @Override
    public final Object dispatchMessage(Message message) {
        return this.mDispatcher.sendMessageSync(message);
    }

    @Override
    public final void showView() {
        // Resets the window stack with animation, then applies the saved sensor mode (-1 when
        // unset).
        this.mWindowMgr.resetWindowStack(true);
        this.mDeviceMgr.setScreenOrientation(SettingModel.getIntValueByKey("ScreenSensorMode", -1));
    }

    @Override
    public final void hideView() {
        // Orientation type 2 is switched back to orientation 1 before windows are popped; the null
        // check covers a missing device manager.
        if (2 == DeviceUtils.getOrientationType() && this.mDeviceMgr != null) {
            this.mDeviceMgr.setScreenOrientation(1);
        }
        // Pop windows until a web window or the bookshelf is on top.
        while (!(this.mWindowMgr.getCurrentWindow() instanceof WebWindow)) {
            this.mWindowMgr.popWindow(true);
            if (this.mWindowMgr.getCurrentWindow() instanceof BookshelfWindow) {
                break;
            }
            if (this.mWindowMgr.getCurrentWindow() instanceof WebWindow) {
                // A pop that exposes a web window pushes the main window (256) back, so the novel
                // main view stays above it.
                pushWindow(256);
                break;
            }
        }
    }

    @Override
    public final void sendMessage(int controllerId, NovelMessage novelMessage) {
        // Messages for an id the factory cannot resolve are dropped without error.
        AbstractNovelController target = ControllerFactory.getInstance().createController(controllerId, this);
        if (target != null) {
            target.onMessage(novelMessage);
        }
    }

    @Override
    public final void forward(int controllerId, int actionId, MessageCallback messageCallback) {
        AbstractNovelController target = ControllerFactory.getInstance().createController(controllerId, this);
        if (target != null) {
            // The target is marked busy before onAction runs, so the flag is already set when the
            // action starts.
            target.busy = true;
            target.onAction(actionId, messageCallback);
        }
    }

    @Override
    public final Object request(int controllerId, int commandId, Object arg) {
        AbstractNovelController target = ControllerFactory.getInstance().createController(controllerId, this);
        // Returns null both for an unknown controller id and when the command itself yields null,
        // so callers cannot tell the two apart.
        return target == null ? null : target.handleCommand(commandId, arg);
    }

    @Override
    public final UpdateService getUpdateService() {
        ControllerFactory instance = ControllerFactory.getInstance();
        // Created on first use and kept in the factory, so later calls from any host see the same
        // instance.
        if (instance.updateService == null) {
            instance.updateService = new UpdateService(this);
        }
        return instance.updateService;
    }

    @Override
    public final BaseNovelReader getReader(int readerType) {
        BaseNovelReader reader;
        ControllerFactory instance = ControllerFactory.getInstance();
        // Type 0 is the online reader, 1 the offline reader and 2 the downloader; each is created
        // once and cached in the factory, and any other type returns null.
        switch (readerType) {
            case 0:
                if (instance.novelReader == null) {
                    instance.novelReader = new NovelReader(this);
                }
                reader = instance.novelReader;
                break;
            case 1:
                if (instance.offlineReader == null) {
                    instance.offlineReader = new OfflineReader(this);
                }
                reader = instance.offlineReader;
                break;
            case 2:
                if (instance.noopDownloader == null) {
                    instance.noopDownloader = new NoopDownloader(this);
                }
                reader = instance.noopDownloader;
                break;
            default:
                reader = null;
                break;
        }
        return reader;
    }

    @Override
    public final NovelService getBookStore() {
        ControllerFactory instance = ControllerFactory.getInstance();
        if (instance.novelService == null) {
            instance.novelService = new NovelService(this);
        }
        return instance.novelService;
    }

    @Override
    public final DownloadManager getDownloadManager() {
        ControllerFactory instance = ControllerFactory.getInstance();
        if (instance.downloadManager == null) {
            instance.downloadManager = new DownloadManager(this);
        }
        return instance.downloadManager;
    }

    @Override
    public final NovelManager getDataModel() {
        ControllerFactory instance = ControllerFactory.getInstance();
        if (instance.novelManager == null) {
            instance.novelManager = new NovelManager(this);
        }
        return instance.novelManager;
    }

    public NovelController() {
        // Registers for the four notification types handled in notify; each registration passes
        // this object as the listener.
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NETWORK_STATE_CHANGED);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.SETTINGS_RESET);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.STATE_CHANGED);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.APP_EXIT);
    }

    @Override
    public final void notify(Message2 message2) {
        if (message2.type == NotificationCenter.NETWORK_STATE_CHANGED) {
            // Anything other than a TypedValue2 payload, including null, is ignored.
            if (message2.data == null || !(message2.data instanceof TypedValue2)) {
                return;
            }
            TypedValue2 typedValue2 = (TypedValue2) message2.data;
            if (typedValue2 != null) {
                boolean connected;
                switch (typedValue2.type) {
                    // Type 0 (general connection change) builds a log string and takes no further
                    // action.
                    case 0:
                        new StringBuilder("Novel_Notification NET_CONNECTION_CHANGE: ").append(typedValue2.value == null ? false : ((Boolean) typedValue2.value).booleanValue());
                        return;
                    case 1:
                        new StringBuilder("Novel_Notification NET_WIFI_CONNECT, Wifi connect: ").append(typedValue2.value == null ? false : ((Boolean) typedValue2.value).booleanValue());
                        ControllerFactory instance = ControllerFactory.getInstance();
                        // Update and download checks run only while the main or reader window
                        // exists in the factory.
                        if (!(instance.mainWindow == null && instance.readerWindow == null)) {
                            if (typedValue2.value != null) {
                                // A null value counts as disconnected; a non-null value must be a
                                // Boolean.
                                connected = ((Boolean) typedValue2.value).booleanValue();
                            } else {
                                connected = false;
                            }
                            // The delayed update check needs both a connection and attrSwitchTwo;
                            // the download manager is told the state either way, so it also learns
                            // of a disconnect.
                            if (connected && NovelSettings.getInstance().attrSwitchTwo) {
                                getUpdateService().scheduleDelayedCheck();
                            }
                            getDownloadManager().scheduleStateCheck(connected);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } else if (message2.type == NotificationCenter.SETTINGS_RESET) {
            NovelSettings instance2 = NovelSettings.getInstance();
            // Restores every reader setting to its default, for example page style 2, font size 2,
            // theme 0 and five chapters read ahead, then resets the layout config.
            NovelSettings.setCatalogPriority(false);
            instance2.setVolumePageEnabled(true);
            instance2.setFullscreenPage(false);
            NovelSettings.setPageStyle(2);
            NovelSettings.setScreenSleep(1);
            instance2.setSwitchTwo(true);
            instance2.setSwitchOne(false);
            NovelSettings.setSysStatusbar(false);
            NovelSettings.putExtraValue("novel_sys_navibar_key", Boolean.valueOf(false).toString());
            NovelSettings.setOrientation(1);
            NovelSettings.setFontSize(2);
            NovelSettings.setReaderTheme(0);
            NovelSettings.setPrereadChapterCount(5);
            ReaderConfig.getInstance();
            ReaderConfig.reset();
        } else if (message2.type == NotificationCenter.STATE_CHANGED) {
            // data must be a Boolean; only false opens the book store.
            if (!((Boolean) message2.data).booleanValue()) {
                openBookStore();
            }
        } else if (message2.type == NotificationCenter.APP_EXIT) {
            // On exit, controller 1 gets action 1018, then the catalog store is closed and the
            // book store's worker thread is stopped.
            forward(1, 1018, null);
            lastActiveTime = 0L;
            NovelService bookStore = getBookStore();
            if (bookStore != null) {
                CatalogManager catalogManager = bookStore.dataStore;
                CatalogStore catalogStore = catalogManager.store;
                CatalogStore.close();
                // The handler is cleared after quit so the book store no longer holds it.
                if (bookStore.workThread != null) {
                    bookStore.workThread.quit();
                }
                bookStore.workHandler = null;
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Only message 1501 is handled; every other id, 1504 included, returns null.
        if (message.what != 1504 && message.what == 1501) {
            if (message == null || message.obj == null || !(message.obj instanceof JSONObject)) {
                // A missing or non-JSON payload yields an empty string rather than null.
                return "";
            }
            JSONObject jSONObject = (JSONObject) message.obj;
            // The JSON "function" name is mapped to a command id that is later sent to controller
            // 3.
            int actionId = NovelExtensionWebWindow.getActionId(jSONObject.optString("function"));
            // Action ids 5 and 7 record a stat and start a batch update before the command runs.
            if (actionId == 5 || actionId == 7) {
                StatsModel.addCustomStats("ksb_y");
                getUpdateService().startBatchUpdate();
            }
            ChapterParams chapterParams = new ChapterParams();
            // The "args" value must be stored as a String[] or the cast throws; an absent key
            // gives null tags.
            chapterParams.tags = (String[]) jSONObject.opt("args");
            NovelExtensionWebWindow.reportStats(chapterParams.tags);
            // The caller receives controller 3's result for the mapped command, or null if that
            // controller is missing.
            return request(3, actionId, chapterParams);
        }
        return null;
    }

    @Override
    public final void handleMessage(Message message) {
        String substring;
        TextMessage textMessage;
        if (message.what == 1507) {
            StatsModel.addCustomStats("ksb_y");
            // A launcher_bookicon value of 0 starts a type 2 page message with the hot search
            // word; any other value opens the main window instead.
            if (UcParamManager.getParamInt("launcher_bookicon") == 0) {
                PageMessage pageMessage = new PageMessage(2);
                pageMessage.searchWord = UcParamManager.getParamString("book_hotsearch_01");
                pageMessage.autoSearch = false;
                // Resources are loaded before string 165 is read for the page text.
                ResourceManager.getInstance().ensureLoaded();
                pageMessage.text = ResourceStrings.getString(165);
                pageMessage.count = 0;
                sendMessage(3, pageMessage);
            } else {
                pushWindow(256);
                StatsModel.addCustomStats("ksb_o_1");
            }
        } else if (message.what == 1506) {
            // The two marks bracket the main window push so its cost can be measured.
            PerfTracer.mark();
            pushWindow(256);
            PerfTracer.mark();
        } else if (message.what == 1502) {
            forward(1, 1009, null);
        } else if (message.what == 1509) {
            if (message.obj != null) {
                substring = message.obj.toString();
                // Text longer than 19 characters yields a search word made of everything after the
                // first 19. A 25-character string, for example, gives the last 6 characters;
                // strings of 19 characters or fewer are ignored.
                if (substring.length() > 19) {
                    StatsModel.addCustomStats("ksb_y");
                    StatsModel.addCustomStats("ksb_y_2");
                    PageMessage pageMessage2 = new PageMessage(4);
                    pageMessage2.searchWord = substring.substring(19);
                    sendMessage(3, pageMessage2);
                }
            }
        } else if (message.what == 1505) {
            openBookStore();
        } else if (message.what == 1508) {
            // Only String payloads are forwarded to controller 6 as text.
            if (message.obj != null && (message.obj instanceof String)) {
                String obj = (String) message.obj;
                textMessage = new TextMessage();
                textMessage.text = obj;
                sendMessage(6, textMessage);
            }
        } else if (message != null && this != null) {
            if (message.what == 1497) {
                forward(2, 85, null);
            } else if (message.what == 1499) {
                // Adds sample books to the shelf and opens one of them.
                pushWindow(259);
                BookshelfEntry bookshelfEntry = new BookshelfEntry();
                bookshelfEntry.setAuthor("\u9c7c\u4eba\u4e8c\u4ee3");
                bookshelfEntry.setName("\u6821\u82b1\u7684\u8d34\u8eab\u9ad8\u624b");
                bookshelfEntry.setCoverUrl("http://img.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci84OC8wMy8yMDE0MDQwMjExNDc0MDE1MDQ1OC5qcGc=&sign=YOUR_SIGNATURE&tv=120_160&x.jpg");
                bookshelfEntry.setBookUrl("http://download.example/download%2F%E9%B1%BC%E4%BA%BA%E4%BA%8C%E4%BB%A3%2F%E6%A0%A1%E8%8A%B1%E7%9A%84%E8%B4%B4%E8%BA%AB%E9%AB%98%E6%89%8B%2F1400012786.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&Expires=1400920522");
                bookshelfEntry.setLastChapter("7.7MB");
                bookshelfEntry.setSource("qidian.com");
                com.MelvaLor.novel.cache2.NovelManager.getInstance().addToShelf(bookshelfEntry);
                BookshelfEntry bookshelfEntry2 = new BookshelfEntry();
                bookshelfEntry2.setAuthor("\u8fb0\u4e1c");
                bookshelfEntry2.setName("\u906e\u5929");
                bookshelfEntry2.setBookUrl("http://download.example/download%2F%E8%BE%B0%E4%B8%9C%2F%E9%81%AE%E5%A4%A9%2F1400012483.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&Expires=1400922604");
                bookshelfEntry2.setCoverUrl("http://img.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci8zMy8xNS8yMDEwMTIwNjExMTMwMjYwLmpwZw==&sign=YOUR_SIGNATURE&tv=120_160&x.jpg");
                bookshelfEntry2.setLastChapter("7.77MB");
                bookshelfEntry2.setSource("qidian.com");
                com.MelvaLor.novel.cache2.NovelManager.getInstance().addToShelf(bookshelfEntry2);
                BookshelfEntry bookshelfEntry3 = new BookshelfEntry();
                bookshelfEntry3.setAuthor("\u98ce\u9752\u9633");
                bookshelfEntry3.setName("\u9f99\u8840\u6218\u795e");
                bookshelfEntry3.setBookUrl("http://download.example/download%2F%E9%A3%8E%E9%9D%92%E9%98%B3%2F%E9%BE%99%E8%A1%80%E6%88%98%E7%A5%9E%2F1400012478.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&Expires=1400922020");
                bookshelfEntry3.setCoverUrl("http://img.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci8wMy83Ni8yMDEyMTAxMDE0MzI0OTE1LmpwZw==&sign=YOUR_SIGNATURE&tv=120_160&x.jpg");
                bookshelfEntry3.setLastChapter("7.24MB");
                bookshelfEntry3.setSource("17k.com");
                com.MelvaLor.novel.cache2.NovelManager.getInstance().addToShelf(bookshelfEntry3);
                BookshelfEntry bookshelfEntry4 = new BookshelfEntry();
                bookshelfEntry4.setAuthor("\u9e45\u662f\u8001\u4e94");
                bookshelfEntry4.setName("\u6700\u5f3a\u5f03\u5c11");
                bookshelfEntry4.setBookUrl("http://download.example/download%2F%E9%B9%85%E6%98%AF%E8%80%81%E4%BA%94%2F%E6%9C%80%E5%BC%BA%E5%BC%83%E5%B0%91%2F1400012388.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&Expires=1400920409");
                bookshelfEntry4.setCoverUrl("http://img.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci84Mi82NS8yMDEyMDQwOTE1NTI0OTE2LmpwZw==&sign=YOUR_SIGNATURE&tv=120_160&x.jpg");
                bookshelfEntry4.setLastChapter("7.54MB");
                bookshelfEntry4.setSource("qidian.com");
                com.MelvaLor.novel.cache2.NovelManager.getInstance().addToShelf(bookshelfEntry4);
                BookshelfEntry bookshelfEntry5 = new BookshelfEntry();
                bookshelfEntry5.setAuthor("\u5929\u8695\u571f\u8c46");
                bookshelfEntry5.setName("\u6597\u7834\u82cd\u7a79");
                bookshelfEntry5.setBookUrl("http://download.example/download%2F%E5%A4%A9%E8%9A%95%E5%9C%9F%E8%B1%86%2F%E6%96%97%E7%A0%B4%E8%8B%8D%E7%A9%B9%2F1399925346.ucbook?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&Expires=1400922381");
                bookshelfEntry5.setCoverUrl("http://img.example/ims?kt=url&at=novel&key=aHR0cDovL3IzLjExMjIyLmNuL3Jlc291cmNlL3NlYXJjaC9jb3Zlci81OC8zMi8yMDE0MDQwMTExMDI0NDQyNzA5OC5qcGc=&sign=YOUR_SIGNATURE&tv=120_160&x.jpg");
                bookshelfEntry5.setLastChapter("5.88MB");
                bookshelfEntry5.setSource("qidian.com");
                com.MelvaLor.novel.cache2.NovelManager.getInstance().addToShelf(bookshelfEntry5);
                // The random draw picks the entry index; a draw of 0.9, for example, gives 3.6,
                // which truncates to index 3, the fourth entry.
                BookshelfEntry randomEntry = new BookshelfEntry[]{bookshelfEntry, bookshelfEntry2, bookshelfEntry3, bookshelfEntry4, bookshelfEntry5}[(int) (Math.random() * 4.0d)];
                BookMessage bookMessage = new BookMessage(0, randomEntry.getName(), randomEntry.getAuthor());
                // Page index 259 tells controller 4 that the request comes from the window pushed
                // above.
                bookMessage.pageIndex = 259;
                sendMessage(4, bookMessage);
            } else if (message.what == 1500) {
                forward(8, 1048, null);
            } else if (message.what == 1498) {
                pushWindow(257);
            }
        }
        // Runs after every branch, handled or not, so the superclass always sees the message.
        super.handleMessage(message);
    }

    private void openBookStore() {
        // Controller 4 first gets a type 17 book message, then controller 1 runs action 1017; this
        // is shared by message 1505 and a false state-change notification.
        sendMessage(4, new BookMessage(17));
        forward(1, 1017, null);
    }
}
