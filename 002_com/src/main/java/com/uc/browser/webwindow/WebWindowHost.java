package com.uc.browser.webwindow;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.uc.browser.launcher.view.LauncherView;
import com.uc.browser.webwindow.WindowCallback;
import com.uc.framework.PanelManager;
import com.uc.framework.WindowListener;
import com.uc.widget.ViewStateListener;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.mainmenu.MenuItemListener;
import com.uc.widget.titlebar.TitleBarListener;

/**
 * Host side of a web window, combining window, page-state, event, panel, title-bar and view-state
 * callbacks in one type. The controller is the host; WebWindowView is the tab's layer of floating
 * buttons.
 */
public interface WebWindowHost extends WindowCallback, PageStateListener, WindowListener, MenuItemListener,
        TitleBarListener, ViewStateListener {
    LauncherView getNavigationBar();

    /** Dims the active tab while a window is laid over it, or ends the dimming. */
    void setDimmed(boolean dimmed);

    /** The active tab is being restored from the last session (true) or is done (false). */
    void setRestoring(boolean restoring);

    /** The page can go back and forward as given: the toolbar follows. */
    void setNavigationState(boolean canGoBack, boolean canGoForward);

    PanelManager getPanelManager();

    boolean isBookmarked();

    boolean isFullScreen();

    boolean isLoading();

    boolean isNightModeOn();

    boolean isPrivateMode();

    /**
     * Redeclared from a superinterface.
     */
    @Override
    void refreshWindow();

    void attachWindow(WebWindow window);

    void attachWindowAt(WebWindow window, int index);

    void addCaptureCallback(String url, ImageCaptureCallback callback);

    void enterImmersiveMode();

    void clearHistory();

    void savePanelStates();

    /**
     * The barcode decode thread calls this after a successful decode, so it can run off the UI
     * thread.
     */
    void detachWindow(WebWindow window);

    void refreshDownloadUi();

    boolean hidePanelsOnTouch(MotionEvent event);

    boolean dispatchPageTouch(MotionEvent event);

    void drawOverlay(Canvas canvas);

    void enterReadMode();

    void exitReadMode();

    int countPageWindows();

    /**
     * ToolbarRefreshTask reads this to set the toolbar selection state.
     */
    int getCurrentWindowIndex();

    void goBack();

    void goForward();

    void hideFindBar();

    void hideToolbar();

    void layoutTo(Rect rect, WebWindow window);

    void loadTab(WebWindowController controller, String url);

    void onDestroy();

    /**
     * WindowDownloadListener forwards downloads here, passing the originating window as the last
     * argument.
     */
    void onDownloadRequest(String url, String referer, String mimetype, String fileName, long size, boolean hasRep, boolean queryFlag, String pageType, WebWindow window);

    void onPause();

    void onResume();

    void openWindowListPanel();

    void closeAllPanels();

    void onWindowShown();

    void refreshPage();

    void reloadPage();

    void markReady();

    void markNotReady();

    void scrollTo(int x, int y);

    void setBookmarked(boolean bookmarked);

    void setFullScreen(boolean fullScreen);

    void setDragging(boolean dragging);

    void setNightMode(boolean nightMode);

    void setProgress(int progress);

    void setSystemUiLayoutFlags(boolean visible);

    /** A tap on the address bar: tabId 0 opens the address input, 1 closes it. */
    void onPrimaryPanelChanged(int tabId, boolean activated);

    /** A tap on the address bar in search mode: type 2 opens the search input, the others close it. */
    void onSecondaryPanelChanged(int type, boolean activated);

    void onScreenSwitched(int index);

    void setToolbarVisible(boolean visible);

    void registerMessageGroups();

    void showContextMenu(HitTestData hitTestData, ContextMenuListener listener, String url);

    void onFirstFrameDrawn();

    void showFindBar();

    void showHistoryPage();

    void showMenu();

    void showSettings();

    void showTabs();

    void stopLoading();

    void updateTitle();
}
