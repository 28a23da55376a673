/*
 * Hands out the novel screens and controllers from one shared factory, creating each object the
 * first time its code is requested and returning that same object afterwards. createWindow turns a
 * window code from 256 to 263 into a window and then applies push, pop and window animations, with
 * a separate animation set for the catalog code 260. The catalog window is the one exception to
 * caching: only the first one is kept, and later calls build a new one each time. createController
 * turns a code from 1 to 9 into a controller in the same lazy way. Codes outside these ranges give
 * null, and a cached object keeps the context and host it was first built with.
 */
package com.MelvaLor.novel.controller;

import android.content.Context;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.catalog3.CatalogPanel;
import com.MelvaLor.novel.catalog3.NovelBaseWindow;
import com.MelvaLor.novel.catalog3.NovelExtensionWebWindow;
import com.MelvaLor.novel.catalog3.NovelReaderView;
import com.MelvaLor.novel.catalog3.NovelReportWindow;
import com.MelvaLor.novel.catalog3.NovelSearchView;
import com.MelvaLor.novel.catalog3.ReaderSettingsView;
import com.MelvaLor.novel.catalog3.SourceSelectView;
import com.MelvaLor.novel.bookshelf.BookshelfWindow;
import com.MelvaLor.novel.textmessage.TextMessageHandler;
import com.MelvaLor.novel.reader.BaseNovelReader;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.reader.NovelManager;
import com.MelvaLor.novel.reader.UpdateService;
import com.MelvaLor.novel.download.task.DownloadManager;

public final class ControllerFactory {
    /**
     * Window cache, filled lazily by createWindow. Each field holds the type declared here,
     * whatever its name suggests; the switch cases give the real mapping, for example code 258
     * stores a NovelSearchView in bookShelfWindow.
     */
    BookshelfWindow mainWindow;
    NovelSearchView bookShelfWindow;
    NovelReaderView searchWindow;
    CatalogPanel catalogWindow;
    SourceSelectView downloadWindow;
    ReaderSettingsView settingWindow;
    NovelExtensionWebWindow readerWindow;
    private NovelReportWindow reportWindow;
    /**
     * Controller cache for createController codes 1 to 9; each field is set once, on the first
     * request for its code, and is never cleared in this class.
     */
    private BookshelfController readerController;
    private NovelSearchController shelfController;
    private SearchController searchController;
    private ReaderController bookController;
    private NovelDownloader downloadController;
    private TextMessageHandler cacheController;
    private SettingsController historyController;
    private ReaderTask catalogController;
    private DownloadController settingController;
    NovelManager novelManager;
    DownloadManager downloadManager;
    UpdateService updateService;
    NovelService novelService;
    BaseNovelReader novelReader;
    BaseNovelReader offlineReader;
    BaseNovelReader noopDownloader;
    /**
     * Set lazily by getInstance and never reset, so the window and controller caches live as long
     * as this class stays loaded.
     */
    private static ControllerFactory instance;

    private ControllerFactory() {
    }

    /**
     * Returns the one shared factory, creating it on the first call; every later call gets the
     * same object and therefore the same caches.
     */
    public static ControllerFactory getInstance() {
        if (instance == null) {
            instance = new ControllerFactory();
        }

        return instance;
    }

    /**
     * Returns a window for windowCode, or null for any code other than 256 to 263, in which case
     * no animation is set. For a cached window the given context and host are ignored, so a caller
     * that passes a new host still gets the window bound to the first one.
     */
    public final NovelBaseWindow createWindow(Context context, int windowCode, NovelHost host) {
        NovelBaseWindow baseWindow = null;
        switch(windowCode) {
            case 256:
                if (mainWindow == null) {
                    mainWindow = new BookshelfWindow(context, host);
                }

                baseWindow = mainWindow;
                break;
            case 257:
                if (readerWindow == null) {
                    readerWindow = new NovelExtensionWebWindow(context, host);
                }

                baseWindow = readerWindow;
                break;
            case 258:
                if (bookShelfWindow == null) {
                    bookShelfWindow = new NovelSearchView(context, host);
                }

                baseWindow = bookShelfWindow;
                break;
            case 259:
                if (searchWindow == null) {
                    searchWindow = new NovelReaderView(context, host);
                    // initViews runs only when the view is first built; later calls return the
                    // cached view without running it again.
                    searchWindow.initViews();
                }

                baseWindow = searchWindow;
                break;
            case 260:
                // the first catalog window is cached, later requests get a fresh one
                if (catalogWindow == null) {
                    catalogWindow = new CatalogPanel(context, host);
                    baseWindow = catalogWindow;
                } else {
                    // This instance is not stored, but it still receives the catalog animations
                    // below.
                    baseWindow = new CatalogPanel(context, host);
                }
                break;
            case 261:
                if (downloadWindow == null) {
                    downloadWindow = new SourceSelectView(context, host);
                }

                baseWindow = downloadWindow;
                break;
            case 262:
                if (reportWindow == null) {
                    reportWindow = new NovelReportWindow(context, host);
                }

                baseWindow = reportWindow;
                break;
            case 263:
                if (settingWindow == null) {
                    settingWindow = new ReaderSettingsView(context, host);
                }

                baseWindow = settingWindow;
        }

        // Animations are applied on every call, cached windows included, so each request sets them
        // again: code 260 gets the catalog push, pop and window styles, and all other codes get
        // the general ones.
        if (baseWindow != null) {
            if (windowCode == 260) {
                baseWindow.setPushAnimation(R.anim.novel_window_catalog_push);
                baseWindow.setPopAnimation(R.anim.novel_window_catalog_pop);
                baseWindow.setWindowAnimation(R.style.WindowAnim_novel_catalog);
            } else {
                baseWindow.setPushAnimation(R.anim.novel_window_push);
                baseWindow.setPopAnimation(R.anim.novel_window_pop);
                baseWindow.setWindowAnimation(R.style.WindowAnim_novel);
            }
        }

        return baseWindow;
    }

    /**
     * Although the parameter is called windowCode, it takes controller codes 1 to 9 and returns
     * null for any other value. As with windows, the host is used only when a controller is first
     * built, and repeated calls return that same controller.
     */
    public final AbstractNovelController createController(int windowCode, ControllerHost host) {
        AbstractNovelController baseController = null;
        switch(windowCode) {
            case 1:
                if (readerController == null) {
                    readerController = new BookshelfController(host);
                }
                baseController = readerController;
                break;
            case 2:
                if (shelfController == null) {
                    shelfController = new NovelSearchController(host);
                }
                baseController = shelfController;
                break;
            case 3:
                if (searchController == null) {
                    searchController = new SearchController(host);
                }
                baseController = searchController;
                break;
            case 4:
                if (bookController == null) {
                    bookController = new ReaderController(host);
                }
                baseController = bookController;
                break;
            case 5:
                if (downloadController == null) {
                    downloadController = new NovelDownloader(host);
                }

                baseController = downloadController;
                break;
            case 6:
                if (cacheController == null) {
                    cacheController = new TextMessageHandler(host);
                }

                baseController = cacheController;
                break;
            case 7:
                if (historyController == null) {
                    historyController = new SettingsController(host);
                }
                baseController = historyController;
                break;
            case 8:
                if (catalogController == null) {
                    catalogController = new ReaderTask(host);
                }

                baseController = catalogController;
                break;
            case 9:
                if (settingController == null) {
                    settingController = new DownloadController(host);
                }

                baseController = settingController;
        }

        return baseController;
    }
}
