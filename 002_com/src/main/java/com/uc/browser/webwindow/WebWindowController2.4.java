package com.uc.browser.webwindow;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import com.MelvaLor.Public.Interface.StateChangeDispatcherLoader;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonWindowAdapter;
import com.uc.addon.engine.AddonInfo2;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.lookup.UrlLookup;
import com.uc.browser.search.engine.url.SearchUrlGenerator;
import com.uc.browser.webwindow.panel.ToolbarPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.PanelLayer;
import com.uc.framework.common.ResourceManager;
import com.uc.framework.common.ResourceStrings;
import com.uc.framework.common.UrlInputAnalyzer;
import com.uc.net.url.UrlParser;
import com.uc.util.anim.AnimationHelper;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.listener.StateChangeListener;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WebWindowController2 extends AbstractWindow
        implements WebWindowEventListener, WebWindowView, StateChangeListener {
    public static final int ID_CONST_A = ViewUtils.nextId();
    private static final int ID_CONST_UPPER_E = ViewUtils.nextId();
    private AddonWindowAdapter mAdapterB;
    private ToolbarPanel mDownloadPanel;
    private boolean isDestroyed = false;
    private IntentLoadRequest mHostCallback = null;
    private int activePanelIndex = 0;
    HashMap mExtras2 = new HashMap();
    boolean isIncognito = false;
    private FlyerOpenAnimation mAnimationListener = null;
    static int sRecordCounter;
    private WebWindowStore windowStore;
    String lastUrl;

    /**
     * Turns a load request into the URL to load. It returns null for a null request, a null URL or
     * whitespace-only input, and when the command handler consumes the input. Type 12 always
     * becomes a search. Type 29 passes mode 2 to the handler instead of 0. Otherwise the trimmed
     * input is kept as typed, completed, or turned into a search when it does not parse.
     */
    private static String resolveLoadUrl(LoadRequest pRequest) {
        int searchMode = 2;
        boolean searched = false;
        String resultUrl = null;
        if (pRequest != null && (pRequest.url != null)) {
            String input = pRequest.url.trim();
            if (input.length() != 0) {
                ExtCommandHandler handler = new ExtCommandHandler(pRequest);
                if (pRequest.type == 12) {
                    StatsModel.addCustomStats("ym_urlbox_10");
                    resultUrl = resolveInputUrl(input);
                    handler.handleUrl(null, resultUrl, mContext, 0);
                    searched = true;
                } else {
                    // A true result means the handler took the input itself. resultUrl is still
                    // null at this point, so the caller gets null and nothing is loaded.
                    if (handler.handleUrl(null, input, mContext,
                            pRequest.type == 29 ? 2 : 0)) {
                        return resultUrl;
                    }
                    UrlInputAnalyzer analyzer = new UrlInputAnalyzer(input);
                    String lookupResult = null;
                    // Lookup failures are swallowed, so a throwing lookup counts the same as "no
                    // match" (null).
                    try {
                        lookupResult = UrlLookup.getInstance().lookup(input);
                    } catch (Exception e) {
                    }
                    // Raw input is kept only when the analyzer type is not 4098 and the lookup
                    // found nothing. Either condition failing sends the input through completeUrl.
                    if ((analyzer.getInputType() != 4098) && (lookupResult == null)) {
                        resultUrl = input;
                    } else {
                        resultUrl = UrlInputAnalyzer.completeUrl(input);
                    }
                    // mailto: and command/command= URLs skip parse validation, so they are never
                    // turned into searches here.
                    if (!StringUtils.hasPrefix(resultUrl, "mailto:")
                            && !StringUtils.hasPrefix(resultUrl, "command/command=")) {
                        UrlParser parser = null;
                        try {
                            parser = new UrlParser(resultUrl);
                        } catch (Exception e) {
                        }
                        // A URL that throws in the parser or parses as invalid is replaced by a
                        // search URL for the same text.
                        if ((parser == null) || !parser.isValid()) {
                            StatsModel.addCustomStats("ym_urlbox_10");
                            resultUrl = resolveInputUrl(resultUrl);
                            handler.handleUrl(null, resultUrl, mContext,
                                    pRequest.type != 29 ? 0 : searchMode);
                            searched = true;
                        }
                    }
                }

                // The ym_urlbox_9 stat counts only type 11 requests that were not turned into a
                // search.
                if ((pRequest.type == 11) && !searched) {
                    StatsModel.addCustomStats("ym_urlbox_9");
                }
            }
        }

        return resultUrl;
    }

    /**
     * Stores the request on its target window, keyed by the request URL. Nothing happens for a
     * null object or a target that is not a WebWindow.
     */
    private static void dispatchToWindow(java.lang.Object pObject) {
        if (pObject != null) {
            LoadRequest request = ((LoadRequest) pObject);
            String url = request.url;
            WebWindow window = null;
            if ((request.target instanceof WebWindow)) {
                window = ((WebWindow) request.target);
            }

            if (window != null) {
                window.putStoredValue(url, request);
            }
        }
    }

    private void loadIntoWindow(LoadRequest pRequest) {
        WebWindow window = selectLoadWindow(pRequest);
        if (window != null) {
            window.load(pRequest.url, pRequest.data,
                    pRequest.mimeType, pRequest.encoding, pRequest.historyUrl);
        }
    }

    /**
     * Picks or opens the window a request loads into, and returns null when there is no active
     * window. Branch order matters. A foreground request from the current window wins first, then
     * reuse of a home page, then reuse of an existing window, then a plain new window.
     */
    private WebWindow selectLoadWindow(LoadRequest pRequest) {
        boolean needAnimate = false;
        WebWindow window = getActiveWindow();
        if (window == null) {
            window = null;
        } else {
            if (pRequest.newWindow) {
                // The new window goes at the end, with alive=false so the count badge does not
                // animate. With beforeLast the badge shows count - 1, and the flyer animation or
                // toast below makes up the last one.
                if (pRequest.foreground && getCurrentWindow() == window) {
                    // 新建 window 的地方
                    window = openWindowWith(pRequest.foreground,
                            mWindowMgr.getWindowCount(), false, true, true);
                    if (window != null) {
                        if (pRequest.beforeLast) {
                            getActiveWindow().setToolbarItemState(mWindowMgr
                                    .getWindowCount() - 1, false);
                            needAnimate = true;
                        } else {
                            getActiveWindow().setToolbarItemState(mWindowMgr
                                    .getWindowCount(), false);
                        }
                    }
                } else if (pRequest.reuseHome && ((window != null) && window
                        .isHomePage())) {
                    if (window != getCurrentWindow()) {
                        mWindowMgr.popToRootWindow(false);
                    }
                } else if (pRequest.reuseExisting) {
                    // At the window limit no window is opened. The stack returns to root and the
                    // active window is reused for the load.
                    if (!mWindowMgr.isWindowLimitReached()) {
                        window = openWindow(pRequest.foreground);
                    } else {
                        mWindowMgr.popToRootWindow(false);
                    }
                } else {
                    window = openWindow(pRequest.foreground);
                }
            } else if (window != getCurrentWindow()) {
                mWindowMgr.popToRootWindow(false);
            }

            if (needAnimate) {
                WebWindow activeWindow = getActiveWindow();
                if (activeWindow != null) {
                    PanelLayer panelLayer = mWindowMgr.getLayerContainer().getAnimationLayer();
                    if (panelLayer != null) {
                        // Any failure while animating is swallowed, so the window chosen above is
                        // still returned and loaded.
                        try {
                            ToolbarContainer bottomBar = activeWindow.getBottomToolbar();
                            ToolbarItem multiWindowItem = (ViewUtils.isLargeScreen
                                    ? activeWindow.mainLayout.toolbar : bottomBar)
                                    .getItemGroup().findItem(30039);
                            // With animations off, the badge is bumped by one directly and a toast
                            // is shown in place of the flyer.
                            if (!SettingModel
                                    .getBooleanValueByKey("AnimationIsOpen", false)) {
                                activeWindow.setToolbarItemState(multiWindowItem.badgeNumber + 1, true);
                                ToastManager toastManager = ToastManager.getInstance();
                                ResourceManager.getInstance().getTheme();
                                toastManager.show((byte) 0,
                                        ResourceStrings.getString(1191), 0);
                            } else {
                                // The flyer runs from the last context-menu touch point to the
                                // centre of the multi-window toolbar item. It is found on the main
                                // layout toolbar on large screens and on the bottom bar otherwise.
                                Point startPoint = getContextMenuManager().menuState.touchPoint;
                                Rect rect = new Rect();
                                multiWindowItem.getGlobalVisibleRect(rect);
                                Point endPoint = new Point(rect.centerX(),
                                        rect.centerY());
                                if (mAnimationListener == null) {
                                    mAnimationListener = new FlyerOpenAnimation();
                                }
                                AnimationHelper.getInstance();

                                mAnimationListener.startPoint.set(
                                        startPoint.x, startPoint.y);
                                mAnimationListener.endPoint.set(
                                        endPoint.x, endPoint.y);
                                if (mAnimationListener.startPoint == null
                                        || mAnimationListener.endPoint == null) {
                                    throw new IllegalStateException(
                                            "Please invoke from() and to() first before start open in background animation!");
                                }

                                if (activeWindow == null) {
                                    throw new IllegalArgumentException(
                                            "webWindow can't be null");
                                }

                                if (panelLayer == null) {
                                    throw new IllegalArgumentException(
                                            "animLayer can't be null");
                                }

                                mAnimationListener.webWindow = activeWindow;
                                // A full-screen page other than home has its toolbar forced
                                // visible, so the flyer's target item is on screen.
                                if (!(mAnimationListener.webWindow
                                        .isHomePage())
                                        && (mAnimationListener.webWindow
                                                .isFullScreen())) {
                                    activeWindow
                                            .setToolbarVisibleFlag(true);
                                }

                                panelLayer.startAnimation(mAnimationListener);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        return window;
    }

    /**
     * International builds use the default search URL. Other builds use the search engine
     * generator.
     */
    private static String resolveInputUrl(String pInput) {
        return (SettingModel.isInternationalVersion()) ? SmartUriModel.getDefaultSearchUrl(pInput)
                : SearchUrlGenerator.getInstance().buildSearchUrl(pInput);
    }

    /**
     * newWindow together with reuseHome lets the help page reuse an active home page window
     * instead of always opening a new one.
     */
    final void openHelpPage() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.mainLayout.updateState(10);
        }

        LoadRequest request = new LoadRequest();
        request.url = URLUtil.getCurHelpPageUrl();
        request.mimeType = "text/html";
        request.encoding = "utf-8";
        request.newWindow = true;
        request.reuseHome = true;
        handleLoadRequest(request);
    }

    /**
     * Shares message 1261 and arg1 = 1 with postFlagMessage. Only the obj type tells them apart
     * (HashMap here, Boolean there), so the receiver has to check it.
     */
    public static void postMapMessage(HashMap map) {
        Message message = new Message();
        message.what = 1261;
        message.obj = map;
        message.arg1 = 1;
        MessageDispatcher.sendMessage(message, 0L);
    }

    public static void postFlagMessage(boolean flag) {
        Message message = new Message();
        message.what = 1261;
        message.obj = Boolean.valueOf(flag);
        message.arg1 = 1;
        MessageDispatcher.sendMessage(message, 0L);
    }

    private WebWindow openWindow(boolean foreground) {
        return openWindowAt(foreground, mWindowMgr.getWindowCount());
    }

    private WebWindow openWindowAt(boolean foreground, int index) {
        return openWindowWith(foreground, index, true, true, true);
    }

    /**
     * Returns null after showing a toast when the window limit is reached, so every caller must
     * null-check the result. Foreground windows are added through addWindow. Background ones are
     * inserted at index. alive only controls whether the count badge animates.
     */
    final WebWindow openWindowWith(boolean foreground, int index, boolean alive, boolean forward, boolean startNow) {
        WebWindow window;
        if (mWindowMgr.isWindowLimitReached()) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().getTheme();
            toastManager.show((byte) 0, String.format(ResourceStrings.getString(10)), 0);
            window = null;
        } else {
            window = this.createWindow(index, forward, startNow);
            if (foreground) {
                mWindowMgr.addWindow(window);
            } else {
                // Before a background insert, the record counter is reset and any running
                // horizontal scroll is stopped when the window has a gesture helper.
                sRecordCounter = -1;
                if (window.gestureHelper != null) {
                    HorizonScroller.getInstance()
                            .stopScroll();
                }

                mWindowMgr.insertWindowAt(window, index);
            }

            // Foreground windows get alive=false and background windows alive=true. switchWindow
            // sets it to true when a window is shown.
            window.pageInfo.alive = !(foreground);
            WebWindow activeWindow = getActiveWindow();
            int windowCount = mWindowMgr.getWindowCount();
            boolean animate = alive;
            activeWindow.setToolbarItemState(windowCount, animate);
            mAdapterB.onWindowAdded(window.pageInfo.index, !foreground);
            StateChangeDispatcherLoader.getStateChangeDispatcher().onStateChanged(6, null);
        }
        return window;
    }

    /**
     * Builds a window, wires its three helpers back to it, and inserts its page item into the
     * store at the same index. The store must stay parallel to the window manager's order.
     * requireNonNull throws when no store is set. index must be between 0 and the current item
     * count, or List.add throws.
     */
    private WebWindow createWindow(int index, boolean forward, boolean startNow) {
        WebWindowEventHandler eventHandler = new WebWindowEventHandler(this);
        WebWindowCallbacks callbacks = new WebWindowCallbacks(this);
        WebWindowHandler windowHandler = new WebWindowHandler(this);
        WebWindow window = new WebWindow(mContext, this, eventHandler, callbacks, windowHandler);
        boolean showNewTip;
        if (!(WebWindowSettings.isDomesticVersion())) {
            showNewTip = SettingFlags.getFlag("flag_webwindow_toolbar_need_show_new_tip");
        } else {
            WebWindowSettings.getInstance();
            showNewTip = WebWindowSettings.hasAnyFlag();
        }

        if (showNewTip) {
            window.enableSkinMode();
        } else {
            window.disableSkinMode();
        }

        eventHandler.window = window;
        callbacks.window = window;
        windowHandler.tab = window;
        window.updateWebMode(forward, startNow);
        // pageInfo
        WebWindowItem item = new WebWindowItem(
                Objects.requireNonNull(this.windowStore));
        item.index = window.hashCode();
        item.title = window.getTitle();
        item.url = window.getCurrentUrl();
        item.index = ViewUtils.nextId();
        WebWindowStore store = this.windowStore;
        store.items.add(index, item);
        store.notifyChanged();
        // Change code 0 marks an insert. closeWindow sends 1 for a removal at the same index.
        store.dispatchChange(0, index, item);
        window.pageInfo = item;
        return window;
    }

    @java.lang.Override
    public final void refreshWindowCount() {
        // Assumes an active window exists. With none, this throws NullPointerException.
        getActiveWindow().setToolbarItemState(mWindowMgr.getWindowCount(), false);
    }

    /**
     * Message 1406 is sent with the page index before the close is attempted, so it goes out even
     * when closeWindowAt refuses.
     */
    public final void closeWindow(int index) {
        WebWindow activeWindow = getActiveWindow();
        if (activeWindow != null) {
            WebWindow window = (WebWindow) mWindowMgr.getWindowAt(index);
            if (window != null) {
                WebWindowItem tempPageInfo = window.pageInfo;
                Message message = new Message();
                message.what = 1406;
                message.arg1 = tempPageInfo.index;
                MessageDispatcher.sendMessage(message, 0L);
            }

            // On success the store item at the same index is removed, keeping it aligned with the
            // window manager.
            if (mWindowMgr.closeWindowAt(index)) {
                WebWindowStore store = this.windowStore;
                store.items.remove(index);
                store.notifyChanged();
                store.dispatchChange(1, index, null);
                activeWindow.setToolbarItemState(mWindowMgr.getWindowCount(), false);
                if (mDownloadPanel instanceof MultiWindowListView) {
                    ((MultiWindowListView) mDownloadPanel).refresh();
                }

                int pageIndex = window.pageInfo.index;
                window.getCurrentUrl();
                mAdapterB.onWindowRemoved(pageIndex);
            } else if (this.windowStore.items.size() == 1) {
                if (activeWindow.loadedPageCount != 0) {
                    openWindowWith(false, mWindowMgr.getWindowCount(), false, true, true);
                    this.closeWindow(index);
                }

                if (mDownloadPanel != null && mDownloadPanel.isShowing()) {
                    mDownloadPanel.hide(false);
                }
            }
        }
    }

    /**
     * Does nothing when index is already current. A WebWindow being shown is marked alive, and any
     * horizontal scroll is stopped first.
     */
    private void switchWindow(int index) {
        hideFindBar();
        if (mWindowMgr.getCurrentIndex() != index) {
            BaseWindow baseWindow = mWindowMgr.getWindowAt(index);
            if ((baseWindow != null) && (baseWindow instanceof WebWindow)) {
                WebWindow window = (WebWindow) baseWindow;
                window.pageInfo.alive = true;
                if (window.gestureHelper != null) {
                    HorizonScroller.getInstance().stopScroll();
                }
                sRecordCounter = -1;
            }

            mWindowMgr.switchTo(index);
            goForward();
        }
    }

    /**
     * Reuses the active window only when it is the sole window and sits at a blank home.
     * Otherwise, at the limit, the last window is closed to make room. The new window is appended
     * with no badge animation and startNow=false, and pTransient is passed as foreground.
     */
    private WebWindow getOrCreateWindow(boolean pTransient) {
        WebWindow window = getActiveWindow();
        if (window == null || !window.isAtBlankHome()
                || 1 != mWindowMgr.getWindowCount()) {
            if (mWindowMgr.isWindowLimitReached()) {
                closeWindow(mWindowMgr.getWindowCount() - 1);
                MessageDispatcher.sendEmptyMessage(1246, 0L);
                MessageDispatcher.sendEmptyMessage(1247, 0L);
            }

            window = openWindowWith(pTransient, mWindowMgr.getWindowCount(),
                    false, true, false);
        }

        return window;
    }

    private void closeCurrentWindow() {
        closeWindow(mWindowMgr.getCurrentIndex());
    }

    /**
     * Adds the two image items shared by the type 1, 7 and 20 menus. Each is gated on the image
     * being loaded or visible.
     */
    private static void addSharedMenuItems(HitTestData hitTestData, ContextMenu pMenu) {
        if (hitTestData.hasImage()) {
            if (hitTestData.isImageLoaded()) {
                ResourceManager.getInstance().getTheme();
                pMenu.addItem(ResourceStrings.getString(622), 20006, null);
            }

            if (hitTestData.isImageVisible()) {
                ResourceManager.getInstance().getTheme();
                pMenu.addItem(ResourceStrings.getString(625), 20009, null);
            }
        }
    }

    /**
     * The system clipboard is merged in before counting, so clipSize includes its data. The first
     * switch records stats and the second builds the menu. Invalid hit data yields no items at
     * all.
     */
    @java.lang.Override
    public final void showContextMenu(HitTestData pHitTestData, ContextMenu pMenu, String pUrl) {
        boolean isInternationVersion = SettingModel.isInternationalVersion();
        boolean isJs = matchesScheme(pUrl, "javascript");
        ClipboardModel.getInstance().addSystemClipboardDataToUcClipboard();
        int clipSize = ClipboardModel.getInstance().getItemCount();
        int type = pHitTestData.getType();
        if (pHitTestData.isValid()) {
            switch (type) {
                case 1: {
                    StatsModel.addCustomStats("menu_02");
                } break;
                case 5: {
                    StatsModel.addCustomStats("menu_04");
                } break;
                case 6: {
                    StatsModel.addCustomStats("menu_03");
                } break;
                case 7: {
                    StatsModel.addCustomStats("menu_02");
                } break;
                case 8: {
                    StatsModel.addCustomStats("menu_03");
                } break;
            case 20:
                    StatsModel.addCustomStats("menu_05");
                    break;
            default:
                    break;
            }

            switch (type) {
            case 1:
                case 7:
                    if (pHitTestData.canEnterPictureMode()) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(621), 20005, null);
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(618), 20002, null);
                    if (isInternationVersion == false) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(619), 20003, null);
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(626), 20011, null);
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(627), 20012, null);
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(624), 20008, null);
                    String menu = getCurrentUrl();
                    if (menu != null) {
                        // Pages whose URL starts with "ext:", in any case, do not get item 20013.
                        if (menu.toLowerCase().startsWith("ext:") == false) {
                            ResourceManager.getInstance().getTheme();
                            pMenu.addItem(ResourceStrings.getString(628), 20013, null);
                        }
                    }
                    addSharedMenuItems(pHitTestData, pMenu);
                    pMenu.addItem(mContext.getResources().getString(R.string.webview_context_fetion_share), R.string.webview_context_fetion_share, null);
                    break;
                case 5:
                case 6:
                case 8:
                    if ((pHitTestData.getUrl() != null) && (isJs == false)) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(618), 20002, null);
                    }
                    if (pHitTestData.isImageVisible()) {
                        if (pHitTestData.canEnterPictureMode()) {
                            ResourceManager.getInstance().getTheme();
                            pMenu.addItem(ResourceStrings.getString(621), 20005, null);
                        }
                    } else {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(620), 20004, null);
                    }
                    if (pHitTestData.isImageLoaded()) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(622), 20006, null);
                    }
                    if (pHitTestData.isImageVisible()) {
                        AddonInfo2 screenshotAddon = AddonManager.getInstance().getAddon("scsht");
                        if ((screenshotAddon != null) && (screenshotAddon.isEnabled())) {
                            ResourceManager.getInstance().getTheme();
                            pMenu.addItem(ResourceStrings.getString(623), 20007, null);
                        }
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(624), 20008, null);
                    if (pHitTestData.isImageVisible()) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(625), 20009, null);
                        pMenu.addItem(mContext.getResources().getString(R.string.webview_context_fetion_share),
                                R.string.webview_context_fetion_share, null);
                    }
                    break;
                case 9:
                    if (clipSize > 0) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(632), 20019, null);
                    }
                    if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(633), 20020, null);
                    }
                    menu = pHitTestData.getText();
                    if ((menu != null) && (menu.length() > 0)) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(634), 20021, null);
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(635), 20081, null);
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(636), 20022, null);
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(637), 20023, null);
                    break;
                case 20:
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(629), 20015, null);
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(627), 20012, null);
                    // ext:lp: and file: pages do not get items 20016 and 20017.
                    boolean isUcExtUrl = (pUrl != null) && (pUrl.startsWith("ext:lp:")
                            || matchesScheme(pUrl, "file"));
                    if (isUcExtUrl == false) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(630), 20016, null);
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(624), 20008, null);
                    if (isUcExtUrl == false) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(631), 20017, null);
                    }
                    addSharedMenuItems(pHitTestData, pMenu);
                    pMenu.addItem(mContext.getResources().getString(R.string.webview_context_fetion_share),
                            R.string.webview_context_fetion_share, null);
                    break;
                case 22:
                    if (clipSize > 0) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(632), 20019, null);
                    }
                    if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
                        ResourceManager.getInstance().getTheme();
                        pMenu.addItem(ResourceStrings.getString(633), 20020, null);
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(636), 20022, null);
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(637), 20023, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True when a starts with b, ignoring case, followed by ':' (char 58). For example,
     * "JavaScript:void(0)" matches "javascript", while "javascriptx:" does not.
     */
    private static boolean matchesScheme(String a, String b) {
        if ((a != null) && (a.length() >= b.length()) && (a.substring(0,
                b.length()).equalsIgnoreCase(b))
                && (a.charAt(b.length()) == 58)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The cast throws ClassCastException if the current window is not a WebWindow. A null current
     * window is returned as null.
     */
    public static WebWindow getActiveWindow() {
        BaseWindow current = mWindowMgr.getCurrentWebWindow();
        WebWindow window = (WebWindow) current;
        return window;
    }

    /**
     * Keeps window manager order and skips windows that are not WebWindows.
     */
    public static ArrayList listWindows() {
        int i;
        ArrayList windows = new ArrayList();
        i = 0;
        while (i < mWindowMgr.getWindowCount()) {
            BaseWindow baseWindow = mWindowMgr.getWindowAt(i);
            if ((baseWindow instanceof WebWindow)) {
                windows.add(((WebWindow) baseWindow));
            }

            ++i;
        }

        return windows;
    }

    /**
     * Returns the first WebWindow with the given id, or null when none matches.
     */
    public static WebWindow findWindowById(int pWindowId) {
        for(int i = 0; i < mWindowMgr.getWindowCount(); i++) {
            BaseWindow window= mWindowMgr.getWindowAt(i);
            if(window instanceof WebWindow) {
                WebWindow webWindow =(WebWindow) window;
                if(webWindow.getWindowId() == pWindowId) {
                    return webWindow;
                }
            }
        }
        return null;
    }

    /**
     * The loop ends with window set to the matching window, or to null when no page controller id
     * matches. Only a non-negative index from indexOf leads to a close.
     */
    public final void closeWindowForPage(WebWindowController controller) {
        BaseWindow baseWindow;
        WebWindow window = null;
        int i = 0;
        while (true) {
            if (i < mWindowMgr.getWindowCount()) {
                baseWindow = mWindowMgr.getWindowAt(i);
                if ((baseWindow instanceof WebWindow)) {
                    window = ((WebWindow) baseWindow);
                    if (window.getPageControllerId() == controller.getId()) {
                        break;
                    }
                }

                ++i;
            } else {
                window = null;
                break;
            }
        }

        i = mWindowMgr.indexOf(window);
        if (i >= 0) {
            this.closeWindow(i);
        }
    }

    @java.lang.Override
    public final void onContextMenuShow() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.onContextMenuShow();
        }
    }

    @java.lang.Override
    public final void onContextMenuHide() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.onContextMenuHide();
        }
    }
}
