package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.barcode.BarcodeResult;
import com.MelvaLor.webkit.HitTestResult;
import com.uc.browser.homepage.HomepageWrapper;
import com.uc.framework.DefaultWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.WindowListener;
import com.MelvaLor.webkit.FreeMenuPosition;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.titlebar.AddressBar;
import com.uc.widget.titlebar.QuickButtonView;
import com.uc.widget.titlebar.TitleBar;
import com.uc.widget.titlebar.TitleBarCallback;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * A browser tab: the window that holds one web page, its title bar and toolbar, and the three
 * helpers that WebWindowController2 wires back to it. Page questions (url, title, history) are
 * answered by the page's WebWindowController; the flags below are the tab's own state, which the
 * controller, the helpers and the gesture code read and set.
 */
public class WebWindow extends DefaultWindow implements TitleBarCallback {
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
    public WebWindowHost windowHost;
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

    /** Holds the tab's page: a page kept alive is not released when memory runs low. */
    public final class PageHolder {
        public boolean keepAlive;
        /** Set while the page itself handles the touch, so that it does not toggle the toolbar. */
        public boolean touchIntercepted;

        /** Lets the page go; destroy also ends its engine view. */
        public void release(boolean destroy) {
            if (webController != null) {
                if (destroy) {
                    webController.destroyView();
                }
                View view = webController.getWebView();
                if (view != null && view.getParent() == rootLayout) {
                    rootLayout.removeView(view);
                }
                webController = null;
                webView = null;
            }
        }
    }

    public final PageHolder mWebContainer = new PageHolder();
    /** The same holder, under the name the controller's touch handling reads. */
    public final PageHolder page = mWebContainer;
    /** Scrolls the page to a vertical offset, as when a remembered position is restored. */
    public final PageScroller pageScroller = new PageScroller();
    /** Whether the title bar and toolbar move with an animation. */
    public final ToolbarState toolbarState = new ToolbarState();
    /** Answers the engine's synchronous data requests for this tab; none answers -1. */
    public DataListener dataListener;
    /** Told how the page's share ends. */
    public com.MelvaLor.webkit.WebViewEventArgs shareCallback;

    public final class PageScroller {
        public void scrollTo(int y, boolean animate) {
            View view = webController == null ? null : webController.getWebView();
            if (view == null) {
                return;
            }
            if (animate) {
                android.animation.ObjectAnimator.ofInt(view, "scrollY", y).start();
            } else {
                view.scrollTo(view.getScrollX(), y);
            }
        }
    }

    /** The prompt id of the tab's download mode banner. */
    static final int BANNER_ID = View.generateViewId();

    public static final class ToolbarState {
        public boolean animate;
    }

    public interface DataListener {
        void onResult(com.MelvaLor.Public.Interface.IGenenalSyncResult result);
    }
    /** The page's view, once initWebView made it. */
    public RefreshWebView webView;
    /** The bottom toolbar; null on a tab that shows none. */
    public ToolbarContainer toolbar;
    /** The quick buttons at the side of the search bar. */
    public QuickButtonView searchBarView;
    /** The layer that holds the window's menu and download entry, a WebWindowView. */
    public View windowView;
    public WebWindowHost view;
    /** Follows the done button's slide: the button shows again when it ends. */
    public final android.view.animation.Animation.AnimationListener animationListener = new AnimationEndListener(this);
    /** The animator that fades the mask over the tab in or out. */
    public android.animation.ValueAnimator fadeAnimator;
    public View doneButton;
    public View doneButtonContainer;
    public View videoLoadingView;
    public boolean isFullScreen;
    public float[] touchPosition = new float[2];
    public HashMap mJsInterfaces = new HashMap();
    public int windowCount;
    public int titleBarStyle;
    public int navigationType;
    public int openMode;
    public int loadMode;
    public int touchMode;
    public int securityLevel;
    public int pageState;
    public byte displayMode;
    public boolean titleBarScrollable = true;
    public boolean bannerVisible;
    public boolean skinMode;
    public boolean skinVisible = true;
    public boolean multiWindowShown;
    public boolean refreshPending;
    public boolean orientationLocked;
    public boolean contextMenuShown;
    public boolean selectionActive;
    public boolean selectionExpanded;
    public Bitmap thumbnail;
    public HashMap pageAttributes;
    /** The views that callers attached over the page, one for each access key. */
    private final EnumMap<AccessKey, View> accessViews = new EnumMap<AccessKey, View>(AccessKey.class);
    private View externalView;
    /** The dialogs shown over the tab, by id. */
    private final HashMap dialogs = new HashMap();
    public FreeMenuPosition freeMenuPosition;
    public MainMenuWindow mainMenu;
    public ToolbarMenuPanel toolbarPanel;
    public boolean loadingShown;
    public boolean incognitoIcon;
    public boolean menuItemSelected;
    public String iconUrl;
    public String readModeUrl;
    /** A back step the tab owes once the page can take it. */
    public boolean pendingBack;
    public int launchCount;

    private static int sNextWindowId;
    /** Unique to this tab: page bridges and sniffers find their tab by it. */
    private final int windowId = ++sNextWindowId;
    /** Whether the tabs may take the orientation setting (the 1316 reply); free unless held. */
    private static boolean sOrientationUnlocked = true;
    private static boolean sWebAppModeEnabled;

    public WebWindow(Context context, WindowListener listener, WebWindowEventHandler eventHandler,
            WebWindowCallbacks callbacks, WebWindowHandler windowHandler) {
        super(context, listener);
        this.eventHandler = eventHandler;
        this.callbacks = callbacks;
        this.windowHandler = windowHandler;
        if (listener instanceof WebWindowHost) {
            windowHost = (WebWindowHost) listener;
        }
        rootLayout = new RelativeLayout(context);
        addView(rootLayout);
        // The title bar at the top, the toolbar at the bottom, the page (added by initWebView)
        // between them, and the prompts under the title bar.
        titleBar = new TitleBar(context);
        titleBar.setId(View.generateViewId());
        titleBar.setCallback(this);
        // A tap on the address bar (startInput taps it too) opens the input of the bar's mode:
        // 2 the search input, the others the address input.
        ((View) titleBar.getAddressBar()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View bar) {
                if (((AddressBar) bar).inputMode == 2) {
                    windowHost.onSecondaryPanelChanged(2, true);
                } else {
                    windowHost.onPrimaryPanelChanged(0, true);
                }
            }
        });
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleBar, titleParams);
        toolbar = new ToolbarContainer(context);
        toolbar.setId(View.generateViewId());
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(com.MelvaLor.cmcc.R.dimen.toolbar_height));
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(toolbar, toolbarParams);
        toolbar.setListener(new ToolbarClickListener(this));
        toolbar.setItemGroup(createToolbarItems(context));
        // The home page lies over the page, between the bars, while the tab is at home.
        homeContainer = new FrameLayout(context);
        RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        homeParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        homeParams.addRule(RelativeLayout.ABOVE, toolbar.getId());
        rootLayout.addView(homeContainer, homeParams);
        if (windowHost != null) {
            homepageWrapper = new HomepageWrapper(context);
            homepageWrapper.content = windowHost.getNavigationBar();
            // The host has one home page: a new tab takes it unless another tab shows it.
            if (homepageWrapper.getContentParent() == null) {
                showHomePage(true);
            }
        }
        overlayLayout = new RelativeLayout(context);
        rootLayout.addView(overlayLayout);
        promptContainer = new PromptContainer(context);
        RelativeLayout.LayoutParams promptParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        promptParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        rootLayout.addView(promptContainer, promptParams);
        windowView = new WebWindowView(context);
        addView(windowView);
        view = windowHost;
        // The host's first-frame routine (the startup's bit 1) runs when the first tab first draws.
        getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (!sFirstFrameDrawn && windowHost != null) {
                    sFirstFrameDrawn = true;
                    windowHost.onFirstFrameDrawn();
                }
                return true;
            }
        });
    }

    private static boolean sFirstFrameDrawn;

    /** The content layout is a PageContainer, which shows the page background. */
    @Override
    protected View createContentLayout() {
        PageContainer layout = new PageContainer(getContext());
        contentContainer.addView(layout, createContentParams());
        return layout;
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

    /** The download mode banner: its two buttons go to the listener, then the banner closes. */
    public void showBanner(final com.uc.widget.dialog.ChoiceListener listener) {
        DialogBuilder builder = getFreeMenu(BANNER_ID);
        builder.text = getContext().getString(com.MelvaLor.cmcc.R.string.download_mode_banner);
        builder.positiveText = getContext().getString(android.R.string.ok);
        builder.negativeText = getContext().getString(android.R.string.cancel);
        builder.listener = new com.uc.widget.prompt.PromptListener() {
            @Override
            public void onButtonClick(com.uc.widget.prompt.PromptContainer container, int id, int buttonId) {
                if (buttonId == Dialog2.positiveButtonId) {
                    listener.onPositive();
                } else if (buttonId == Dialog2.negativeButtonId) {
                    listener.onNegative();
                }
                container.dismiss(id, true, false);
            }
        };
        Dialog2 banner = builder.build();
        if (banner != null) {
            showBanner(banner);
        }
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

    /**
     * Has the engine save what url shows into directory under fileName: kinds 2 and 4 are a
     * picture, any other kind the page itself. Nothing is saved while the page has no engine.
     */
    public void saveResource(String directory, String fileName, String url, int kind) {
        View view = getWebView();
        com.MelvaLor.webkit.WebViewCore core = view instanceof com.MelvaLor.webkit.WebView
                ? ((com.MelvaLor.webkit.WebView) view).getWebViewCore() : null;
        if (core == null) {
            return;
        }
        if (kind == 2 || kind == 4) {
            com.MelvaLor.webkit.SavePictureArgs args = new com.MelvaLor.webkit.SavePictureArgs();
            args.url = url;
            args.directory = directory;
            args.fileName = fileName;
            args.overwrite = true;
            core.sendMessageWithObject(531, args);
        } else {
            com.MelvaLor.webkit.SavePageArgs args = new com.MelvaLor.webkit.SavePageArgs();
            args.url = url;
            args.directory = directory;
            args.fileName = fileName;
            args.overwrite = true;
            core.sendMessageWithObject(532, args);
        }
    }

    /** Saves the page that this tab shows into directory under fileName. */
    public void savePage(String directory, String fileName, int kind) {
        saveResource(directory, fileName, getCurrentUrl(), kind);
    }

    /** As savePage(directory, fileName, kind); requestId names the request to the one who asked. */
    public void savePage(String directory, String fileName, int kind, int requestId) {
        savePage(directory, fileName, kind);
    }

    /** Draws what the page shows into a bitmap and hands it to callback under url. */
    void requestThumbnail(String url, ImageCaptureCallback callback) {
        View view = getWebView();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Rect area = new Rect(0, 0, view.getWidth(), view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.RGB_565);
        if (capture(area, area, bitmap)) {
            callback.onImageCaptured(bitmap, url, 0);
        }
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
        if (webView != null) {
            webView.goBack();
        } else if (webController != null) {
            webController.goBack();
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public boolean isLoading() {
        return webController != null && webController.isLoading();
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        } else if (webController != null) {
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
        loadUrl(url, null);
    }

    /** Loads url in the tab's page, made first if need be; a request with data loads that data. */
    public void loadUrl(String url, LoadRequest request) {
        loadType = request;
        if (request != null && request.data != null) {
            load(url, request.data, request.mimeType, request.encoding, request.historyUrl);
            return;
        }
        initWebView();
        if (webController != null) {
            webController.loadUrlWithExtra(url, request == null ? 0 : request.flags, null);
        }
    }

    /** Posts a form to url: keys and values are the fields, in the given encoding. */
    public void postUrl(String url, String encoding, Vector keys, Vector values) {
        if (webController != null) {
            webController.postForm(url, encoding, keys, values);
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
        isLoadingUrl = false;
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

    // ---- toolbar ----

    public ToolbarContainer getToolbar() {
        return toolbar;
    }

    public ToolbarContainer getBottomBar() {
        return toolbar;
    }

    public ToolbarContainer getBottomToolbar() {
        return toolbar;
    }

    public ToolbarContainer getToolbarView() {
        return toolbar;
    }

    /** The safe icon's place: the tip about the page's safety points at it. */
    public void onRectChanged(Rect rect) {
        windowHost.layoutTo(rect, this);
    }

    /** The warning under the title bar was tapped: the appeal page for that safe state opens. */
    public void onSafeStateClicked(int state) {
        windowHost.attachWindowAt(this, state);
    }

    public void onShown() {
        titleBarHidden = false;
    }

    public void onHidden() {
        titleBarHidden = true;
    }

    /** The tab itself holds the toolbar. */
    public WebWindow getToolbarHost() {
        return this;
    }

    public boolean isToolbarShown() {
        return toolbar != null && toolbar.getVisibility() == View.VISIBLE;
    }

    public boolean isToolbarVisible() {
        return isToolbarShown() && !toolbarAnimating;
    }

    public boolean isToolbarLocked() {
        return toolbarPinned;
    }

    public void hideToolbar(boolean animate) {
        if (toolbar != null && !toolbarPinned) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setToolbarVisibleFlag(boolean visible) {
        pendingToolbar = false;
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the toolbar when hidden and hides it when shown; false when it is pinned. */
    public boolean tryToggleToolbar() {
        if (toolbar == null || toolbarPinned) {
            return false;
        }
        setToolbarVisibleFlag(!isToolbarShown());
        return true;
    }

    /** The ids of the toolbar's items: ToolbarClickListener sends each tap to its command. */
    static final int TOOLBAR_BACK = 30036;
    static final int TOOLBAR_FORWARD = 30037;
    static final int TOOLBAR_HOME = 30038;
    static final int TOOLBAR_WINDOWS = 30039;
    static final int TOOLBAR_MENU = 30029;

    /** The tab's items: back, forward, home, the window button with its count, the menu. */
    private static ToolbarItemList createToolbarItems(Context context) {
        ToolbarItemList items = new ToolbarItemList();
        items.addItem(new ToolbarItem(context, TOOLBAR_BACK, null, null,
                context.getString(com.MelvaLor.cmcc.R.string.toolbar_back)));
        items.addItem(new ToolbarItem(context, TOOLBAR_FORWARD, null, null,
                context.getString(com.MelvaLor.cmcc.R.string.toolbar_forward)));
        items.addItem(new ToolbarItem(context, TOOLBAR_HOME, null, null,
                context.getString(com.MelvaLor.cmcc.R.string.toolbar_home)));
        items.addItem(new ToolbarItem(context, TOOLBAR_WINDOWS, null, null,
                context.getString(com.MelvaLor.cmcc.R.string.toolbar_windows, 1)));
        items.addItem(new ToolbarItem(context, TOOLBAR_MENU, null, null,
                context.getString(com.MelvaLor.cmcc.R.string.toolbar_menu)));
        return items;
    }

    /** The window count on the toolbar's window button. */
    public void setToolbarItemState(int count, boolean animate) {
        windowCount = count;
        ToolbarItem item = toolbar == null || toolbar.getItemGroup() == null ? null
                : toolbar.getItemGroup().findItemById(TOOLBAR_WINDOWS);
        if (item != null) {
            item.state = count;
            item.badgeNumber = count;
            item.setLabel(getContext().getString(com.MelvaLor.cmcc.R.string.toolbar_windows, count));
        }
        refreshToolbarState();
    }

    public void setToolbarMode(int mode) {
        toolbarMode = mode;
        refreshToolbarState();
    }

    public void setToolbarState(int state) {
        setToolbarMode(state);
    }

    public void bindToolbarItems(ToolbarItemList items) {
        if (toolbar != null) {
            toolbar.setItemGroup(items);
        }
    }

    public void refreshToolbarState() {
        if (toolbar != null) {
            toolbar.rebuildItems(true);
        }
    }

    public void updateIncognitoToolbar() {
        refreshToolbarState();
    }

    public void showEditToolbar(boolean visible) {
        showEditToolbar = visible;
        editToolbarShown = visible;
        setToolbarVisibleFlag(!visible);
    }

    public void hideEditToolbar(boolean visible) {
        showEditToolbar = false;
        editToolbarShown = false;
        setToolbarVisibleFlag(true);
    }

    /** Draws the toolbar; withPatch draws it where it stands in the tab, else at the origin. */
    public void drawToolbarWithPatch(Canvas canvas, boolean withPatch) {
        if (toolbar == null) {
            return;
        }
        canvas.save();
        if (withPatch) {
            canvas.translate(toolbar.getLeft(), toolbar.getTop());
        }
        toolbar.draw(canvas);
        canvas.restore();
    }

    public void showDoneButton() {
        doneButtonVisible = true;
        if (doneButtonContainer != null) {
            doneButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideDoneButton() {
        doneButtonVisible = false;
        if (doneButtonContainer != null) {
            doneButtonContainer.setVisibility(View.GONE);
        }
    }

    // ---- title bar ----

    public int getTitleBarHeight() {
        return titleBar == null || titleBarHidden ? 0 : titleBar.getBarHeight();
    }

    public boolean isTitleBarShown() {
        return titleBar != null && !titleBarHidden && titleBar.getVisibility() == View.VISIBLE;
    }

    public boolean isTitleBarExpanded() {
        return isTitleBarShown() && isTitleBarAtTop;
    }

    /** True when the title bar floats over the page rather than scrolling with it. */
    public boolean isTitleBarFloating(AccessKey key) {
        return isTitleBarShown() && !titleBarScrollable && (key == null || accessViews.containsKey(key));
    }

    public void setTitleBarScrollable(boolean scrollable) {
        titleBarScrollable = scrollable;
    }

    public void setTitleBarStyle(int style) {
        titleBarStyle = style;
    }

    /** Hides the title bar once the page scrolls (true), or keeps it up (false). */
    public void scheduleTitleBarHide(boolean hide) {
        mHidePending = hide;
        if (!hide) {
            restoreTitleBar();
        }
    }

    public void resetTitleBarScroll() {
        if (titleBar != null) {
            titleBar.scrollTo(0, 0);
        }
        isTitleBarAtTop = true;
    }

    public void restoreTitleBar() {
        titleBarHidden = false;
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
        resetTitleBarScroll();
    }

    public void animateTitleBarBack() {
        restoreTitleBar();
    }

    public void drawTitleBar(Canvas canvas) {
        if (isTitleBarShown()) {
            titleBar.draw(canvas);
        }
    }

    public void drawTitleBarSnapshot(Canvas canvas) {
        drawTitleBar(canvas);
    }

    public void refreshTitle() {
        setTitleText(getDisplayTitle());
    }

    /** The page's title, or its url while it has none. */
    public String getDisplayTitle() {
        String title = getPageTitleOrNull();
        return title != null ? title : getCurrentUrl();
    }

    public String getPageTitleOrNull() {
        String title = getTitle();
        return title == null || title.length() == 0 ? null : title;
    }

    public QuickButtonView getSearchBarView() {
        return searchBarView;
    }

    // ---- page ----

    public int getWindowType() {
        return windowType;
    }

    public int getHomeSecurityLevel() {
        return windowId;
    }

    public float getScale() {
        return webController == null ? 1.0F : webController.getZoomScale();
    }

    /** Copies the part from of the page into the part to of bitmap. */
    public boolean capture(Rect to, Rect from, Bitmap bitmap) {
        return webController != null && webController.captureScreenRect(from, to, bitmap);
    }

    /** Draws the tab into bitmap; with the title bar left out unless withTitleBar. */
    public void captureToBitmap(Bitmap bitmap, boolean withTitleBar) {
        Canvas canvas = new Canvas(bitmap);
        if (withTitleBar) {
            draw(canvas);
        } else {
            drawContent(canvas);
        }
    }

    public void captureWithHomeLayer(Bitmap bitmap, boolean withTitleBar, boolean withToolbar, boolean withHome) {
        Canvas canvas = new Canvas(bitmap);
        if (withHome && homeContainer != null && isHomePageShown()) {
            homeContainer.draw(canvas);
        } else {
            drawContent(canvas);
        }
        if (withTitleBar) {
            drawTitleBar(canvas);
        }
        if (withToolbar) {
            drawToolbarWithPatch(canvas, true);
        }
    }

    public void drawContent(Canvas canvas) {
        View content = getCurrentView();
        if (content != null) {
            content.draw(canvas);
        }
    }

    public void drawBackground(Bitmap bitmap, boolean withTitleBar) {
        captureToBitmap(bitmap, withTitleBar);
    }

    /** The home page while it is up, else the page's view. */
    public View getCurrentView() {
        return isHomePageShown() ? homeContainer : getWebView();
    }

    public View getContentView() {
        return rootLayout;
    }

    public RelativeLayout getWebContainer() {
        return rootLayout;
    }

    /** The controller that hosts the tab. */
    public WebWindowHost getWebViewContainer() {
        return windowHost;
    }

    /** Shows or hides the layer of floating buttons over the tab. */
    public void setWebVisibility(int visibility) {
        windowView.setVisibility(visibility);
    }

    public View getVideoLoadingView() {
        return videoLoadingView;
    }

    public boolean isHomePageShown() {
        return isHomePage() && (homeContainer == null || homeContainer.getVisibility() == View.VISIBLE);
    }

    public String getOriginalUrl() {
        return webController == null ? null : webController.getOriginalUrl();
    }

    public void setCurrentUrl(String url) {
        pageUrl = url;
        if (pageInfo != null) {
            pageInfo.url = url;
        }
    }

    public void notifyLoadUrl(String url) {
        pendingUrl = url;
        isLoadingUrl = true;
    }

    public void onUrlChanged(String url) {
        setCurrentUrl(url);
        refreshTitle();
    }

    public void prepareLoad(String url) {
        pendingUrl = url;
        prepareLoad(1);
    }

    /** Readies the tab for a load: the home page makes way for the page. */
    public void prepareLoad(int mode) {
        loadMode = mode;
        pendingLoad = true;
        if (homeContainer != null) {
            homeContainer.setVisibility(View.GONE);
        }
    }

    public boolean hasPendingLoad() {
        return pendingLoad;
    }

    public void load(String url, String data, String mimeType, String encoding, String historyUrl) {
        if (data == null) {
            loadUrl(url);
        } else {
            loadDataWithBaseUrl(url, data, mimeType, encoding, historyUrl);
        }
    }

    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        initWebView();
        if (webController != null) {
            webController.saveDataWithEncoding(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public void setLoadMode(int mode) {
        loadMode = mode;
    }

    public void setLoadState(int state, boolean notify) {
        pageLoadState = state;
        notifyProgress = notify;
    }

    public void setPageState(int state) {
        pageState = state;
    }

    public void setOpenMode(int mode) {
        openMode = mode;
    }

    public void setSecurityLevel(int level) {
        securityLevel = level;
        titleBar.showSafeState(level);
    }

    public void setNavigationType(int type) {
        navigationType = type;
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public void setDisplayMode(byte mode) {
        displayMode = mode;
    }

    public void setPageAttributes(HashMap attributes) {
        pageAttributes = attributes;
    }

    public void setThumbnail(Bitmap bitmap) {
        thumbnail = bitmap;
    }

    public void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    public void setMenuShown(boolean shown) {
        menuOpen = shown;
    }

    public void setMultiWindowShown(boolean shown) {
        multiWindowShown = shown;
    }

    public void setSkinVisible(boolean visible) {
        skinVisible = visible;
    }

    public void enableSkinMode() {
        skinMode = true;
    }

    public void disableSkinMode() {
        skinMode = false;
    }

    public void onContextMenuShow() {
        contextMenuShown = true;
    }

    public void onContextMenuHide() {
        contextMenuShown = false;
    }

    public void onResumeWindow() {
        setForeground(true);
    }

    public void onWindowActivated() {
        active = true;
        refreshToolbarState();
    }

    public void pause() {
        setForeground(false);
    }

    public void resume() {
        setForeground(true);
    }

    public void resumePage() {
        resume();
    }

    /** Scrolls the title bar back into place after delay milliseconds; the tab stays on its page. */
    public void scrollToHome(long delay) {
        homeRequested = true;
        postDelayed(new Runnable() {
            public void run() {
                homeRequested = false;
                restoreTitleBar();
            }
        }, delay);
    }

    /** The tab shows its home page; a tab on a page loads the home url. */
    public void resetToHome() {
        homeRequested = false;
        if (!isHomePage()) {
            loadUrl(HOME_URL);
        }
        showHomePage(true);
        restoreTitleBar();
    }

    /**
     * Shows the home page over the tab's page, taking the host's one home page into this tab, or
     * takes it away when a page loads.
     */
    public void showHomePage(boolean shown) {
        if (shown && homepageWrapper != null) {
            homepageWrapper.attachContent(View.VISIBLE, (android.view.ViewGroup) homeContainer);
        }
        if (homeContainer != null) {
            homeContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** A tab that comes to the front at home takes the home page back from the tab it left. */
    @Override
    protected void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        if (state == 8 && homeContainer != null && homeContainer.getVisibility() == View.VISIBLE) {
            showHomePage(true);
        }
    }

    public void ensureHomePage() {
        if (isHomePage()) {
            resetToHome();
        }
    }

    public boolean isPageAddonReady() {
        return pageReady && !isHomePage();
    }

    // ---- full screen ----

    public void enterFullScreen() {
        enterFullScreen(true);
    }

    public void enterFullScreen(boolean animate) {
        setFullScreenFlag(true);
    }

    public void exitFullScreen(boolean animate) {
        setFullScreenFlag(false);
    }

    public void setFullScreenFlag(boolean enabled) {
        isFullScreen = enabled;
        setFullScreen(enabled);
        titleBarHidden = enabled;
        if (titleBar != null) {
            titleBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        setToolbarVisibleFlag(!enabled);
    }

    /** 1 enters full screen, 0 leaves it. */
    public void setFullScreenMode(byte mode) {
        setFullScreenFlag(mode == 1);
    }

    public boolean isFullScreenMode() {
        return isFullScreen;
    }

    public boolean isFullScreenEnabled() {
        return isFullScreen;
    }

    public static boolean isOrientationUnlocked() {
        return sOrientationUnlocked;
    }

    public static void setOrientationUnlocked(boolean unlocked) {
        sOrientationUnlocked = unlocked;
    }

    public static boolean isWebAppModeEnabled() {
        return sWebAppModeEnabled;
    }

    public void lockOrientation(boolean locked) {
        orientationLocked = locked;
    }

    public void restoreLayout() {
        orientationLocked = false;
        requestLayout();
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void resetLayout() {
        restoreTitleBar();
        setToolbarVisibleFlag(true);
    }

    // ---- attached views ----

    /** Shows view over the page under key; onShown runs once it stands. */
    public void attachContentView(View view, FrameLayout.LayoutParams params, AccessKey key, boolean front,
            Runnable onShown) {
        removeAccessKey(key);
        accessViews.put(key, view);
        if (params != null) {
            addView(view, params);
        } else {
            addView(view);
        }
        if (onShown != null) {
            post(onShown);
        }
    }

    public void removeAccessKey(AccessKey key) {
        View view = accessViews.remove(key);
        if (view != null) {
            removeView(view);
        }
    }

    /** True when a view stands for key and took the request. */
    public boolean handleAccessKey(AccessKey key) {
        View view = accessViews.get(key);
        if (view == null) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        return true;
    }

    /** Shows view at index among the tab's views, in place of one shown before. */
    public void showExternalViewAt(View view, int index) {
        hideExternalView();
        externalView = view;
        addView(view, Math.min(Math.max(index, 0), getChildCount()));
        externalViewVisible = true;
    }

    public void hideExternalView() {
        if (externalView != null) {
            removeView(externalView);
            externalView = null;
        }
        externalViewVisible = false;
    }

    public void closePlayerView() {
        playerVisible = false;
        hideExternalView();
    }

    // ---- selection ----

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public boolean isSelectionExpanded() {
        return selectionExpanded;
    }

    public void expandSelection() {
        selectionExpanded = true;
    }

    public void clearSelection() {
        selectionActive = false;
        selectionExpanded = false;
    }

    public boolean canOpenSelection() {
        String text = webController == null ? null : webController.getSelectedText();
        return text != null && text.trim().length() > 0;
    }

    public void openSelection() {
        if (canOpenSelection()) {
            loadUrl(webController.getSelectedText().trim());
        }
        clearSelection();
    }

    public void enterEditMode() {
        inEditMode = true;
    }

    public void exitEditMode() {
        inEditMode = false;
    }

    public void refreshContent() {
        if (webController != null) {
            webController.invalidateView();
        }
        invalidate();
    }

    // ---- touch ----

    /** Keeps the point last touched, where downloads and menus start their animations. */
    static void recordTouchPoint(WebWindow window, float x, float y) {
        window.lastTouchPoint[0] = x;
        window.lastTouchPoint[1] = y;
        window.touchPosition[0] = x;
        window.touchPosition[1] = y;
    }

    /** A gesture of more than one finger on the page: the title bar comes back. */
    static void onMultiTouch(WebWindow window, MotionEvent event) {
        window.restoreTitleBar();
    }

    static void finishRemoveView(WebWindow window) {
        window.floatingView = null;
        window.pendingDetach = false;
    }

    static void onSwitchAnimationStart(WebWindow window) {
        window.animating = true;
    }

    // ---- dialogs, banners, menus ----

    public DialogBuilder createDialogBuilder(int id) {
        return getFreeMenu(id);
    }

    public void showDialog(BaseAlertDialog dialog) {
        if (dialog != null) {
            dialogs.put(Integer.valueOf(System.identityHashCode(dialog)), dialog);
            dialog.show();
        }
    }

    /** A prompt built by createDialogBuilder shows in the tab's prompt strip. */
    public void showDialog(Dialog2 prompt) {
        addFreeMenuItem(prompt);
    }

    /** Closes the prompt or dialog shown under id. */
    public void dismissDialog(int id) {
        promptContainer.dismiss(id, false, false);
        Object dialog = dialogs.remove(Integer.valueOf(id));
        if (dialog instanceof BaseAlertDialog) {
            ((BaseAlertDialog) dialog).dismiss();
        }
    }

    public boolean isBannerShown() {
        return bannerVisible && promptContainer.getChildCount() > 0;
    }

    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        promptContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideBanner() {
        setBannerVisible(false);
    }

    public void showFreeMenu() {
        menuOpen = true;
        promptContainer.setVisibility(View.VISIBLE);
    }

    public void updateFreeMenuPosition(FreeMenuPosition position) {
        freeMenuPosition = position;
        promptContainer.requestLayout();
    }

    /** Shows view, the page's full-screen view (a video, say), over the tab in place of the page. */
    public void showPopup(View view, TwoStepCallback callback, int orientation) {
        View page = getWebView();
        if (page != null) {
            page.setVisibility(View.INVISIBLE);
        }
        showExternalViewAt(view, getChildCount());
    }

    public void attachMainMenu(MainMenuWindow menu) {
        mainMenu = menu;
    }

    public void attachPanel(ToolbarMenuPanel panel) {
        toolbarPanel = panel;
    }

    /** The window list opens only while no page dialog or menu is up. */
    public boolean canShowWindowList() {
        return !menuOpen && !contextMenuShown;
    }

    public void showSearchMenu() {
        inSearchMode = true;
        showFreeMenu();
    }

    public void onDrawerClosed() {
        menuOpen = false;
    }

    public void updateMenuItemSelection(boolean selected) {
        menuItemSelected = selected;
    }

    // ---- progress and state ----

    public void toggleLoadingState(boolean loading) {
        loadingShown = loading;
        if (titleBar != null) {
            titleBar.setLoading(loading);
        }
    }

    public void startProgress(long delay) {
        pageProgress = 0;
        if (titleBar != null) {
            titleBar.setProgressVisible(true);
        }
    }

    public void hideProgressDelayed(long delay) {
        postDelayed(new Runnable() {
            public void run() {
                pageProgress = -1;
                if (titleBar != null) {
                    titleBar.setProgressVisible(false);
                }
            }
        }, delay);
    }

    public void refreshPageLoad() {
        toggleLoadingState(isLoading());
    }

    public void updateState(boolean loading) {
        toggleLoadingState(loading);
        refreshToolbarState();
    }

    public void updateIcon(String url) {
        iconUrl = url;
        if (webController != null && url != null) {
            webController.loadFavicon(url);
        }
    }

    public void updateIncognitoIcon(boolean shown) {
        incognitoIcon = shown;
    }

    public void updateReadModeUrl(String url) {
        readModeUrl = url;
    }

    public void updateWebMode(boolean forward, boolean startNow) {
        forwardPending = forward;
        if (startNow) {
            webShown = true;
        }
    }

    public void updateZoomWidget() {
        if (webController != null) {
            webController.setZoomControls(!isHomePage());
        }
    }

    public void refreshZoomWidget() {
        updateZoomWidget();
    }

    public void reloadHomeSkin() {
        if (homeContainer != null) {
            homeContainer.invalidate();
        }
    }

    public void onWebViewRefresh() {
        reload();
    }

    /** Opens the pasted text: a url as it is, anything else as a search. */
    public void pasteAndGo(String text) {
        if (text != null && text.trim().length() > 0) {
            loadUrl(text.trim());
        }
    }

    public void prepareReadMode() {
        readModePending = true;
    }

    public void prepareSnapshot() {
        resetTitleBarScroll();
    }

    public void applySettings() {
        if (webController != null) {
            webController.setLoadImages(!imageDocumentMode);
        }
    }

    public void resetOptions() {
        readModeEnabled = false;
        preReadEnabled = false;
    }

    public void resetPage() {
        pageLoaded = false;
        pageReady = false;
        pageProgress = -1;
    }

    public void resetPageState() {
        resetPage();
        pageState = 0;
    }

    public void countLaunches() {
        launchCount++;
    }

    public void handleStop() {
        if (webController != null) {
            webController.onStop();
        }
        toggleLoadingState(false);
    }

    public boolean hasPendingBackAction() {
        return pendingBack;
    }

    public void handlePendingBackAction() {
        pendingBack = false;
        goBack();
    }

    public void notifyVideoLaunched() {
        playerVisible = true;
    }

    /** The history entry named name among the depth entries up to the current one; null if none. */
    public HistoryItemWrapper findPage(String name, int depth) {
        int index = webController == null ? -1 : webController.findPageIndex(name);
        BackForwardListWrapper list = webController == null ? null : webController.getCurrentSnapshot();
        if (index < 0 || list == null || list.getCurrentIndex() - index >= depth) {
            return null;
        }
        return historyItem(index - list.getCurrentIndex());
    }

    /** The page's title and url for a share; the url alone without a title, "" without either. */
    public String getShareText() {
        String title = getPageTitleOrNull();
        String url = getUrl() == null ? "" : getUrl();
        return title == null ? url : title + " " + url;
    }

    /** A file name made from the page title: characters a path cannot hold become _. */
    public String getFileBaseName() {
        String name = getPageTitleOrNull();
        if (name == null) {
            name = "page";
        }
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public String getPageKeywords() {
        Object keywords = pageAttributes == null ? null : pageAttributes.get("keywords");
        return keywords == null ? getPageTitleOrNull() : keywords.toString();
    }

    /** Where a download started: the page's url and title. */
    public Object getSourceInfo() {
        return new String[] {getUrl(), getTitle()};
    }

    public WebWindowItem getVisitInfo() {
        return pageInfo;
    }

    /**
     * The page bridge under key (JsBridgeBase.buildKey), made the first time it is asked for and
     * then handed to the engine under its name, where the page's script reaches it.
     */
    public JsBridgeBase getJsBridge(String key) {
        Object bridge = mJsInterfaces.get(key);
        String suffix = String.valueOf(windowId);
        if (bridge == null && key != null && key.endsWith(suffix)) {
            String name = key.substring(0, key.length() - suffix.length());
            JsBridgeBase created = JsBridgeBase.createBridge(name);
            if (created != null) {
                created.setOwner(this);
                mJsInterfaces.put(key, created);
                if (webController != null) {
                    webController.addJavascriptInterface(created, name);
                }
            }
            bridge = created;
        }
        return bridge instanceof JsBridgeBase ? (JsBridgeBase) bridge : null;
    }

    public JsBridgeBase getWebController(String key) {
        return getJsBridge(key);
    }

    // ---- the page ----

    /**
     * Makes the page for this tab (once): the engine's view through WebWindowFactory, wired to the
     * tab's callbacks, event handler and history client, and laid under the title bar. A saved
     * state left pending (a tab restored behind the others) is restored here, when it is shown.
     */
    public void initWebView() {
        if (webController != null) {
            restorePendingState();
            return;
        }
        webController = new WebWindowFactory(getContext()).createView();
        webController.setTabListener(callbacks);
        webController.setTouchListener(eventHandler);
        webController.setBackForwardListClient(windowHandler);
        String suffix = String.valueOf(windowId);
        for (Object key : mJsInterfaces.keySet()) {
            String bridgeKey = (String) key;
            webController.addJavascriptInterface((JsBridgeBase) mJsInterfaces.get(key),
                    bridgeKey.substring(0, bridgeKey.length() - suffix.length()));
        }
        gestureHelper = new HorizonScroller(getContext(), this, webController);
        View view = webController.getWebView();
        webView = view instanceof RefreshWebView ? (RefreshWebView) view : null;
        if (view != null) {
            // A long press on the page: the host shows the menu for what the page hit there.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    HitTestData hit = getHitTestResult();
                    if (hit == null || windowHost == null) {
                        return false;
                    }
                    barcodeResult = null;
                    if (hit.getType() == 5 || hit.getType() == 8) {
                        // The engine hands the pressed picture to onThumbEvent under its URL: a code in it is decoded.
                        windowHost.addCaptureCallback(hit.getExtra(), new ThumbnailCallback(WebWindow.this, hit.getExtra()));
                    }
                    windowHost.showContextMenu(hit, windowHost, getUrl());
                    return true;
                }
            });
        }
        if (webView != null) {
            webView.setDownloadListener(new WindowDownloadListener(this));
        }
        if (view != null && view.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, titleBar.getId());
            params.addRule(RelativeLayout.ABOVE, toolbar.getId());
            rootLayout.addView(view, 0, params);
        }
        restorePendingState();
    }

    private void restorePendingState() {
        if (pendingState != null) {
            webController.restoreState(pendingState);
            pendingState = null;
        }
    }

    /** Makes the page if the tab has none yet; show brings it to the front. */
    public void ensureWebViewCreated(boolean show) {
        initWebView();
        if (show && getWebView() != null) {
            getWebView().setVisibility(View.VISIBLE);
        }
    }

    /** The engine thread that runs the tab's page: it runs low while a panel covers the page. */
    public static final class EngineThread {
        static final EngineThread INSTANCE = new EngineThread();

        /** "LOW" lets the engine thread yield to the panel; anything else puts it back. */
        public void setPriority(String priority) {
            if (!com.MelvaLor.webkit.WebSettings.canChangeWebCoreThreadPriority()) {
                return;
            }
            if ("LOW".equals(priority)) {
                android.os.Process.setThreadPriority(com.MelvaLor.webkit.WebSettings.sWebCoreThreadId,
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } else {
                com.MelvaLor.webkit.WebViewCore.resumePriority();
            }
        }

        public void setState(String state) {
            setPriority(state);
        }
    }

    /** The engine thread of the page; null before the page exists. */
    public EngineThread getWebViewHolder() {
        return webController == null ? null : EngineThread.INSTANCE;
    }

    public EngineThread getWebCore() {
        return getWebViewHolder();
    }
}
