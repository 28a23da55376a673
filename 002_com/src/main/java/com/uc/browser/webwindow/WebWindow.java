package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.barcode.BarcodeResult;
import com.MelvaLor.webkit.HitTestResult;
import com.uc.browser.homepage.HomepageWrapper;
import com.uc.framework.DefaultWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.WindowListener;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.titlebar.TitleBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * A browser tab: the window that holds one web page, its title bar and toolbar, and the three
 * helpers that WebWindowController2 wires back to it. Page questions (url, title, history) are
 * answered by the page's WebWindowController; the flags below are the tab's own state, which the
 * controller, the helpers and the gesture code read and set.
 */
public class WebWindow extends DefaultWindow {
    /** The url the home page is shown under. */
    static final String HOME_URL = "ext:lp:home";

    final WebWindowEventHandler eventHandler;
    final WebWindowCallbacks callbacks;
    final WebWindowHandler windowHandler;

    /** The page's web view wrapper; null until the page is created. */
    public WebWindowController webController;
    public TitleBar titleBar;
    public HorizonScroller gestureHelper;
    /** The controller that hosts the tab and hears its events. */
    public WebWindowView windowHost;
    /** This tab's entry in the window list. */
    public WebWindowItem pageInfo;

    /** The home page shown while the tab has no page. */
    public HomepageWrapper homepageWrapper;
    /** The strip under the title bar that holds the tab's prompts ("free menu" items, banners). */
    public final PromptContainer promptContainer;

    public RelativeLayout rootLayout;
    public RelativeLayout overlayLayout;
    public View homeContainer;
    public View floatingView;
    public Drawable maskDrawable;
    public boolean maskShown;
    public boolean maskRequested;
    public boolean overlayShown;

    public String referer;
    public String pendingUrl;
    public String pendingTitle;
    public String lastLoadedUrl;
    public String alternateTitle;
    public String alternateUrl;
    public Bundle pendingBundle;
    public Bundle savedState;
    public HitTestResult pendingHitTest;
    /** The code read from the picture last long-pressed, if it held one. */
    public BarcodeResult barcodeResult;
    public float[] lastTouchPoint = new float[2];

    public int pageProgress = -1;
    public int toolbarMode;
    public int lastQuotaId;
    public int pendingOffset;

    public boolean skipNextDialog;
    public boolean finishRequested;
    public boolean pageLoading;
    public boolean ignoreNextHistory;
    public boolean homeFlag;
    public boolean pendingToolbar;
    public boolean restoring;
    public boolean readModeFlag;
    public boolean suppressNextToast;
    public boolean imageDocumentMode;
    public boolean homeResetPending;
    public boolean pendingLoad;
    public boolean showEditToolbar;
    public boolean editToolbarShown;
    public boolean playerVisible;
    public boolean externalViewVisible;
    public boolean isTitleBarPendingShow;
    public boolean isTitleBarAtTop;
    public boolean isLoadingUrl;
    public boolean needsReload;
    public boolean isBlank;
    public boolean mainWindow;
    public boolean isTouchLocked;
    public boolean loadedFromIntent;
    public boolean mHidePending;
    public boolean menuOpen;
    public boolean titleBarHidden;
    public boolean homeRequested;
    public boolean doneButtonVisible;
    public boolean isReused;
    public boolean needsRelayout;
    public boolean notifyProgress;
    public boolean inAlternateMode;
    public boolean isWebAppPage;
    public boolean inEditMode;
    public boolean inSearchMode;
    public boolean inReadMode;
    public boolean restoredFromState;
    public boolean isLayoutLocked;
    public boolean toolbarAnimating;
    public boolean toolbarPinned;
    public boolean webShown;
    public boolean pendingDetach;
    public boolean reloadPending;
    public boolean pageReady;
    public boolean navigating;
    public boolean readModePending;
    public boolean forwardPending;
    public boolean active;
    public boolean needsRefresh;
    public boolean isOrientationUnlocked;
    public boolean isMediaPage;
    public boolean titleReceived;
    public boolean backPending;
    public boolean pageLoaded;
    public boolean fullscreenReady;
    public boolean pictureViewerActive;
    public boolean openedForIntent;
    public boolean animating;
    public int loadedPageCount;
    public int pageLoadState;
    public int downloadMark;
    public int lastDownloadMark;
    public int viewState;
    public String pendingCurrentUrl;
    public String pageUrl;
    public Bundle pendingState;
    public LoadRequest loadType;

    private boolean readModeEnabled;
    private boolean preReadEnabled;

    public WebWindow(Context context, WindowListener listener, WebWindowEventHandler eventHandler,
            WebWindowCallbacks callbacks, WebWindowHandler windowHandler) {
        super(context, listener);
        this.eventHandler = eventHandler;
        this.callbacks = callbacks;
        this.windowHandler = windowHandler;
        if (listener instanceof WebWindowView) {
            windowHost = (WebWindowView) listener;
        }
        rootLayout = new RelativeLayout(context);
        addView(rootLayout);
        overlayLayout = new RelativeLayout(context);
        rootLayout.addView(overlayLayout);
        promptContainer = new PromptContainer(context);
        rootLayout.addView(promptContainer);
    }

    /** A builder for a prompt of this tab under the given id. */
    public DialogBuilder getFreeMenu(int id) {
        return new DialogBuilder(getContext(), id);
    }

    public DialogBuilder createFreeMenuBuilder(int id) {
        return getFreeMenu(id);
    }

    public DialogBuilder createBannerBuilder(int id) {
        return getFreeMenu(id);
    }

    public DialogBuilder obtainBannerBuilder(int id) {
        return getFreeMenu(id);
    }

    /** Shows the prompt; one already shown under its id is replaced. */
    public void addFreeMenuItem(Dialog2 prompt) {
        promptContainer.addPrompt(prompt);
    }

    public void showBanner(Dialog2 banner) {
        addFreeMenuItem(banner);
    }

    /** Closes every prompt of the tab. */
    public void dismissFreeMenuItem() {
        promptContainer.dismiss();
    }

    public void hideFreeMenu() {
        dismissFreeMenuItem();
    }

    /** The page's url, or null before a page exists. */
    public String getUrl() {
        return webController == null ? null : webController.getUrl();
    }

    /** The url the tab shows: the home url while the home page is up, the page's url otherwise. */
    public String getCurrentUrl() {
        String url = getUrl();
        return url == null || url.length() == 0 ? HOME_URL : url;
    }

    public String getTitle() {
        return webController == null ? null : webController.getTitle();
    }

    public String getPageTitle() {
        return webController == null ? null : webController.getPageTitle();
    }

    /** True while no page is loaded, or the page loaded is the home page. */
    public boolean isHomePage() {
        return HOME_URL.equalsIgnoreCase(getCurrentUrl());
    }

    public boolean isHomeUrl() {
        return isHomePage();
    }

    public View getWebView() {
        return webController == null ? null : webController.getWebView();
    }

    public boolean canGoBack() {
        return webController != null && webController.canGoBack();
    }

    public boolean canBack() {
        return canGoBack();
    }

    public boolean canForward() {
        return webController != null && webController.canGoForward();
    }

    public void goBack() {
        if (webController != null) {
            webController.goBack();
        }
    }

    public boolean isLoading() {
        return webController != null && webController.isLoading();
    }

    public void reload() {
        if (webController != null) {
            webController.reload();
        }
    }

    public void reloadCurrentPage() {
        reload();
    }

    public HitTestData getHitTestResult() {
        return webController == null ? null : webController.getHitTestData();
    }

    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    public void setReadModeEnabled(boolean enabled) {
        readModeEnabled = enabled;
    }

    public boolean isReadModeActive() {
        return readModeEnabled && webController != null && webController.isInReadMode();
    }

    public void setPreReadEnabled(boolean enabled) {
        preReadEnabled = enabled;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleText(String text) {
        if (titleBar != null) {
            titleBar.setTitle(text, false);
        }
    }

    public void loadUrl(String url) {
        if (webController != null) {
            webController.loadUrlWithFlag(url, 0);
        }
    }

    /** Posts a form to url: keys and values are the fields, in the given encoding. */
    public void postUrl(String url, String encoding, Vector keys, Vector values) {
        if (webController != null) {
            webController.setBookmarkEntries(url, encoding, keys, values);
        }
    }

    public void postData(String url, String encoding, Vector keys, Vector values) {
        postUrl(url, encoding, keys, values);
    }

    /** The home page of a fresh tab: nothing to go back to. */
    public boolean isAtBlankHome() {
        return isHomePage() && !canGoBack();
    }

    public String getPageUrlText() {
        return getUrl();
    }

    public void setActive(boolean active, boolean animate) {
        this.active = active;
    }

    public void onLoadFinished() {
        pageLoading = false;
        pageLoaded = true;
    }

    /**
     * A value kept with an entry of the page's history under key: delta 0 is the current entry,
     * -1 the one back and 1 the one forward. Null when there is no such entry or value.
     */
    public Object getStoredValue(String key, int delta) {
        HistoryItemWrapper item = historyItem(delta);
        Object data = item == null ? null : item.getCustomData();
        return data instanceof HashMap ? ((HashMap) data).get(key) : null;
    }

    /** Keeps value under key with the current history entry. */
    public void putStoredValue(String key, Object value) {
        HistoryItemWrapper item = historyItem(0);
        if (item != null) {
            Object data = item.getCustomData();
            HashMap values = data instanceof HashMap ? (HashMap) data : new HashMap();
            values.put(key, value);
            item.setCustomData(values);
        }
    }

    private HistoryItemWrapper historyItem(int delta) {
        BackForwardListWrapper list = webController == null ? null : webController.getCurrentSnapshot();
        if (list == null) {
            return null;
        }
        int index = list.getCurrentIndex() + delta;
        return index < 0 || index >= list.getSize() ? null : list.getItemAt(index);
    }

    /** The browser went to the background (false) or came back (true); the page follows. */
    public void setForeground(boolean foreground) {
        if (webController != null) {
            if (foreground) {
                webController.onResume();
            } else {
                webController.onPause();
            }
        }
    }

    /** Sizes in the quota prompt: one decimal, with the dot whatever the locale. */
    public static String formatSize(float size) {
        return String.format(Locale.US, "%.1f", size);
    }
}
