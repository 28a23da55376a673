package com.uc.browser.webwindow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.browser.BrowserApp;
import com.uc.browser.download.DownloadConfig;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.ac.defaultbrowser.LocaleTipsManager;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.skinmgmt.SkinBackgroundDrawer;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.framework.ToolbarPanel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.perf.PerfTracker;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.MimeTypes;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.gesture.GestureIndicator;
import com.uc.widget.gesture.MultiWindowGestureView;
import com.uc.widget.gesture.StateChangeListener;
import com.uc.widget.menupanel.view.MainMenuPanel;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class WebWindowController2 extends AbstractWindow implements WebWindowEventListener, WebWindowCallback, StateChangeListener {
    public static final int ID_CONST_A = ViewUtils.nextId();
    public static final int CLOSE_WINDOW_ID = ViewUtils.nextId();

    private static final int menuWindowId = ViewUtils.nextId();
    private boolean isDestroyed = false;
    private boolean hasPendingRestore;
    private boolean mEnabled = true;
    private IntentLoadRequest mHostCallback = null;
    WindowStateManager mDispatchHelper = null;
    private boolean isReady = false;
    private boolean isDragging;
    private MultiWindowGestureView gestureHelper;
    private boolean isGestureActive;
    int mHidePanelThreshold = 0;
    private int activePanelIndex = 0;
    private LocaleTipsManager mScrollHelper = null;
    private boolean mFlagX = false;

    private final int mContextId;
    private boolean isActive = false;
    private boolean isPaused = false;
    String lastUrl;
    final AddonAdapter addonAdapter = new AddonAdapter();
    WebWindowMenuController animController;
    private WebWindowStore windowStore;
    HashMap extras = new HashMap<>();
    private int mPendingIndex;

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        
        // Only key-up events are handled here (ACTION_UP is 1): back (4) dismisses panels and menu
        // (82) toggles the menu. Key-down events and all other keys fall through to the base
        // class.
        if (event.getAction() == 1 && event.getKeyCode() == 4) {
            dismissPanels(true);
            handled = true;
        } else if (event.getKeyCode() == 82 && event.getAction() == 1) {
            toggleMenu(true);
            handled = true;
        }

        if (!handled) {
            handled = super.onWindowKeyEvent(keyCode, event);
        }

        return handled;
    }

    @Override
    public final void onHideWindow() {
        dismissPanels(true);
        WebWindowState window = getCurrentWindow();
        if (window != null) {
            window.titleBar.collapse();
        }
    }

    @Override
    public final void onStopWindow() {
        dismissPanels(true);
        WebWindowState window = getCurrentWindow();
        if (window != null) {
            window.titleBar.collapse();
        }
    }

    @Override
    public final void onResumeWindow() {
        WebWindowState window = getCurrentWindow();
        if (window != null) {
            // The flag is set just before the check, so resuming always shows the title bar again.
            window.titleBar.pendingShow = true;
            if (window.titleBar.pendingShow) {
                window.titleBar.show((Runnable) null);
            }
        }
    }

    @Override
    public final void onDestroyWindow() {
        isDestroyed = true;
        createNewWindow(false);
        StatsModel.addCustomStats("a08");
        PerfTracker.mark();
        MessageDispatcher.sendEmptyMessage(1247, 0L);
        mDispatchHelper.notifyWindowsChanged();
    }

    @Override
    public final void onSwitchWindow(int index) {
        // The index is read before switching, so "currentIndex" in the report is the window being
        // left and "targetIndex" is the new one.
        int currentIndex = mWindowMgr.getCurrentIndex();
        switchToWindow(index);
        MessageDispatcher.sendEmptyMessage(1246, 0L);
        MessageDispatcher.sendEmptyMessage(1247, 0L);
        MessageDispatcher.sendEmptyMessage(1355, 0L);
        Map params = new HashMap<>();
        params.put("currentIndex", currentIndex);
        params.put("targetIndex", index);
        WebWindowState state = getCurrentWindow();
        // With no current window, url and title are reported as empty strings rather than null.
        if (state == null) {
            params.put("url", "");
            params.put("title", "");
        } else {
            params.put("url", state.getUrl());
            params.put("title", state.getTitle());
        }
        sendMessage(1573, 0, 0, params);
        
        mDispatchHelper.notifyWindowsChanged();
    }

    @Override
    public final void onCloseWindow(int index) {
        // The index is read before closing, so "currentIndex" is the one shown before the close,
        // not the one selected afterwards.
        int currentIndex = mWindowMgr.getCurrentIndex();

        closeWindow(index);
        MessageDispatcher.sendEmptyMessage(1246, 0L);

        MessageDispatcher.sendEmptyMessage(1247, 0L);

        Map params = new HashMap<>();
        params.put("currentIndex", currentIndex);
        params.put("deletedIndex", index);
        WebWindowState state = getCurrentWindow();
        if (state == null) {
            params.put("url", "");
            params.put("title", "");
        } else {
            params.put("url", state.getUrl());
            params.put("title", state.getTitle());
        }
        sendMessage(1574, 0, 0, params);

        mDispatchHelper.notifyWindowsChanged();
    }

    @Override
    public final void onWindowAttached(Panel panel) {
        WebWindowState window = getCurrentWindow();
        if (window != null) {
            // The web core runs at low priority while a panel covers the window. Download tips
            // show only for the window list and main menu panels.
            if (window.getWebCore() != null) {
                window.getWebCore().setPriority("LOW");
            }
            if (panel instanceof MultiWindowListPanel) {
                window.setMultiWindowShown(true);
                updateDownloadUi();
            } else if ((panel instanceof MainMenuPanel)) {
                window.setMenuShown(true);
                updateDownloadUi();
            }

            // resume current window
            activateCurrentWindow();
        }
    }

    private void updateDownloadUi() {
        if (DownloadConfig.isDownloadTipsEnabled()) {
            getDownloadTipsController().show();
        }
    }

    @Override
    public final void onPanelDismissed(Panel panel) {
        // Only toolbar dismissals matter here. Clearing the guide flag is posted to the guide's
        // own handler instead of being done inline.
        if ((panel instanceof ToolbarPanel)) {
            WindowGuideManager guideManager = WindowGuideManager.getInstance();
            if ((WindowGuideManager.isEnabled()) && (WindowGuideManager.isPending())) {
                guideManager.getHandler().post(new ClearPrimaryFlagTask(guideManager));
            }
        }
    }

    /**
     * The other web windows are activated without animation first. The current window is activated
     * last, animated only if the system allows animations.
     */
    private static void activateCurrentWindow() {
        WebWindowState current = getCurrentWindow();
        if (current != null) {
            int count = mWindowMgr.getWindowCount();
            for (int i = 0; i < count; i++) {
                AbstractWindow window = mWindowMgr.getWindow(i);
                if ((window instanceof WebWindowState) && (window != current)) {
                    ((WebWindowState) window).setActive(true, false);
                }
            }

            current.setActive(true, SystemUtil.isAnimationEnabled());
        }
    }

    /**
     * Mirrors activateCurrentWindow: the others are deactivated silently, and the current window
     * last, with animation.
     */
    private static void deactivateAllWindows() {
        WebWindowState current = getCurrentWindow();
        if (current != null) {
            // deactivate all windows
            int count = mWindowMgr.getWindowCount();
            for (int i = 0; i < count; i++) {
                AbstractWindow window = mWindowMgr.getWindow(i);
                if ((window instanceof WebWindowState) && (window != current)) {
                    ((WebWindowState) window).setActive(false, false);
                }
            }

            current.setActive(false, true);
        }
    }

    /**
     * Commands below 100 are progress updates and 100 means loading finished. Progress starts only
     * outside full screen, and then only if the title bar is visible or the command is 0.
     */
    public static void handleWindowCommand(int command, WebWindowState window) {
        if (command < 100) {
            if ((!window.isFullScreen()) && ((window.titleBar.isVisible()) || (command == 0))) {
                window.startProgress(200L);
            }

            if (window.notifyProgress)
                MessageDispatcher.sendMessageWithArgs(1666, command, 0, 0L);

        } else if (command == 100) {
            window.onLoadFinished();
            // In full screen, the panel at index 0 is hidden once loading finishes, so it does not
            // stay over the page.
            if ((window.isFullScreen()) && (mPanelManager != null)) {
                Panel addressPanel = mPanelManager.getPanel(0);
                if ((addressPanel != null) && (addressPanel.isShowing)) {
                    addressPanel.hide(true);
                }
            }
        }
    }

    @Override
    public final void setLocked(boolean isDragging) {
        this.isDragging = isDragging;
    }

    /**
     * Gestures are considered only while setLocked(true) is in effect and the window is not
     * touch-locked. A multi-touch move (ACTION_MOVE is 2) goes to the gesture view only on the
     * home page, with no web view, or on a page that cannot zoom.
     */
    @Override
    public final boolean onWindowTouchEvent(MotionEvent event) {
        boolean isGestureEvent = false;
        
        WebWindowState window = getCurrentWindow();
        // a multi-touch move over a zoomable page is left to the page
        if ((isDragging) && (((window == null) || (!window.isTouchLocked)))
                && ((event.getAction() != 2) || (event.getPointerCount() <= 1) || (window == null)
                        || ((!window.isHomePage()) && (window.webView != null) ? !window.webView.canZoom() : true))) {
            // The active flag resets on every down or up, so a long press is cancelled at most
            // once per gesture.
            if ((event.getAction() == 0) || (event.getAction() == 1)) {
                isGestureActive = false;
            }
            // The gesture view is created lazily on the first multi-pointer event and added as a
            // hidden (GONE) overlay.
            if ((gestureHelper == null) && (event.getPointerCount() > 1)) {
                gestureHelper = new MultiWindowGestureView(mContext, this);
                mWindowMgr.addOverlay(gestureHelper);
                gestureHelper.setVisibility(8);
            }

            if (gestureHelper != null) {
                isGestureEvent = gestureHelper.onTouchEvent(event);
                if ((isGestureEvent) && (!isGestureActive)) {
                    if ((window != null) && (window.webView != null)) {
                        window.webView.cancelLongPress();
                    }

                    isGestureActive = true;
                }

            }
        }

        return isGestureEvent;
    }

    public final void loadUrl(String url, boolean isReload, boolean from_key, boolean skipReferer, boolean isNotifyIcon) {
        // The window-count stat is recorded only for a non-empty URL that is not the home marker
        // and not from the notification icon, and only for 1 to 10 windows. For example, 3 windows
        // gives "simein_3".
        if ((url != null) && (url.length() != 0) && (!"ext:lp:home".equalsIgnoreCase(url))
                && (!isNotifyIcon)) {
            int count = mWindowMgr.getWindowCount();
            if ((count > 0) && (count <= 10)) {
                StatsModel.addCustomStats("simein_" + count);
            }
        }
        boolean isEnableSmartReader;
        isEnableSmartReader = SettingModel.getBooleanValueByKey("EnableSmartReader", false);
        ViewUtils.postUITask(new StatsReportTask2(this, url, isReload, from_key, skipReferer, isNotifyIcon,
                isEnableSmartReader));

        // Reloads and the home marker are left out of the speed stats.
        if ((!isReload) && (!"ext:lp:home".equalsIgnoreCase(url))) {
            StatsModel.addCustomCloudSpeedStats(url, SettingModel.getBooleanValueByKey("NetworkCanConnectFoxy", false),
                    SystemHelper.getInstance().getCurNetworkType(mContext),
                    SettingModel.getBooleanValueByKey("UCProxyMobileNetwork", false),
                    SettingModel.getBooleanValueByKey("UCProxyWifi", false),
                    AccessControlMgr.getAccessible("ResWebAcList", url),
                    AccessControlMgr.getAccessible("ResDirectWap", url));
        }
    }

    public static void resetState() {
    }

    /**
     * Expects the gesture view created in onWindowTouchEvent. Panels are hidden without animation
     * before the switch starts, and the indicator is refreshed with the current count and index.
     */
    @Override
    public final void onGestureEnd() {
        mPanelManager.hidePanels(false);
        mWindowMgr.startWindowSwitch();

        MultiWindowGestureView gesture = gestureHelper;
        int count = mWindowMgr.getWindowCount();
        int index = mWindowMgr.getCurrentIndex();
        GestureIndicator helper = gesture.indicator;
        helper.windowCount = count;
        helper.refresh();
        gesture.currentIndex = index;
        StatsModel.addFunStateStats("ges_0");
    }

    @Override
    public final void onSwitchTo(int index) {
        mWindowMgr.finishWindowSwitch();
        switchToWindow(index);
    }

    @Override
    public final void onWindowRestored(int index) {
        restoreWindow(false, index);
    }

    @Override
    public final void onWindowRemoved(int index) {
        closeWindow(index);
    }

    @Override
    public final int getCurrentIndex() {
        return mWindowMgr.getCurrentIndex();
    }

    @Override
    public final void setWindowSnapshot(int index, Bitmap bitmap) {
        // Snapshots for windows that are not web windows are dropped.
        if ((mWindowMgr.getWindow(index) instanceof WebWindowState)) {
            ((WebWindowState) mWindowMgr.getWindow(index)).setThumbnail(bitmap);
        }
    }

    @Override
    public final void drawSnapshot(Bitmap bitmap) {
        // Layers are drawn back to front: skin background, window background, page content, then
        // the title bar. Each layer overdraws the one before. The title bar is left out on large
        // screens. A current window must exist.
        if (bitmap != null) {
            if (SkinBackgroundDrawer.hasCustomBackground()) {
                Canvas canvas = new Canvas(bitmap);
                Rect bounds = new Rect();
                bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                SkinBackgroundDrawer.drawBackground(canvas, bounds, 0);
            }

        }

        if (bitmap != null) {
            getCurrentWindow().drawBackground(bitmap, false);

            Canvas canvas = new Canvas(bitmap);
            getCurrentWindow().prepareSnapshot();

            // draw webview
            getCurrentWindow().drawContent(canvas);

            if (!ViewUtils.isLargeScreen) {
                getCurrentWindow().drawTitleBar(canvas);
            }
        }
    }

    @Override
    public final void onIdle() {
        SystemUtil.vibrate(0L);
    }

    @Override
    public final void onWindowPreview(int index) {
    }

    @Override
    public final void setNightMode(boolean isNightMode) {
        applyNightMode(isNightMode);
    }

    @Override
    public final void saveState() {
        isReady = false;
    }

    private static String getCurrentUrl() {
        WebWindowState window = getCurrentWindow();
        // Returns the window's original URL, or an empty string when there is no current window.
        return window == null ? "" : window.getOriginalUrl();
    }

    /**
     * Returns null if either argument is null or the URL is not valid. Titles over 15 characters
     * are cut to 12 plus "...": a 20-character title becomes 15 characters, while a 15-character
     * title is kept. The encoded URL is sent in both b and b2.
     */
    public static String buildFetionShareUrl(String title, String url) {
        String shareUrl = null;
        if ((title != null) && (url != null)) {
            url = URLUtil.getValidUrl(url);
            if (url != null) {
                String t = title;
                if (title.length() > 15) {
                    t = title.substring(0, 12) + "...";
                }
                shareUrl = "http://f.10086.cn/dxbdtr/toTr.do?b=" + URLEncoder.encode(url);

                shareUrl += "&b2=" + URLEncoder.encode(url);
                shareUrl += "&c=" + URLEncoder.encode(t);
                shareUrl += "&tp=wap.ucweb2&nb=1";

                // The built link is wrapped in an ext: prefix before it is returned.
                shareUrl = "ext:as:lp_navi_awap-652*0*0-U79794:" + shareUrl;
            }
        }

        return shareUrl;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem paramContextMenuItem, Object paramObject) {
        HitTestData hitData = (HitTestData) paramObject;
        Message msg;
        switch (paramContextMenuItem.getItemId()) {
        case 20005:
            MessageDispatcher.sendMessageWithObject(1225, 0, 0, "pic_enter2");
            break;

        case 20004: {
            WebWindowState window = getCurrentWindow();
            String url = hitData.getImageUrl(); // image url
            if (window.webView != null) window.webView.reloadImage(url);
            if (SettingModel.isImageMode()) {
                StatsModel.addCustomStats("pic_reload");
            }
            break;
        }

        case 20006:
            downloadImage(null);
            StatsModel.addMenuStats("c29");
            break;

        case 20002: {
            String paramContextMenuItemIntent = hitData.getLinkUrl();
            String windowUrl = getCurrentWindow().getUrl();
            
            // ext: and file: links may only be opened from pages allowed to use them
            if ((paramContextMenuItemIntent != null) && (!getCurrentWindow().isHomePage())
                && (((URLUtil.isExtURI(paramContextMenuItemIntent))
                && (!URLUtil.isLocalFileURI(windowUrl))
                && (!URLUtil.isUrlHasPrefix(windowUrl, "file:///android_asset/"))
                && (!AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(windowUrl))))
                || ((URLUtil.isFileUrl(paramContextMenuItemIntent)) && (!URLUtil.isFileUrl(windowUrl))))
            ) {
                break;
            }
            if (paramContextMenuItemIntent != null) {
                LoadRequest request = new LoadRequest();
                
                request.openInNewWindow = true;
                request.inBackground = true;
                request.fromContextMenu = true;
                request.url = paramContextMenuItemIntent;
                msg = new Message();
                msg.what = 1142;
                msg.obj = request;
                mDispatcher.sendMessageSync(msg);
            }
            
            StatsModel.addMenuStats("c10");
            break;
        }

        case 20003: {
            String paramContextMenuItemIntent = hitData.getLinkUrl();
            String currentWindowUrl = getCurrentWindow().getUrl();
            
            // Same access rule as above: ext: links only from local-file, asset or internal-domain
            // pages, and file: links only from file pages; the home page is exempt. Here the new
            // window opens in the foreground through a posted message.
            if ((paramContextMenuItemIntent != null) && (!getCurrentWindow().isHomePage()) &&
                (((URLUtil.isExtURI(paramContextMenuItemIntent))
                    && (!URLUtil.isLocalFileURI(currentWindowUrl))
                    && (!URLUtil.isUrlHasPrefix(currentWindowUrl, "file:///android_asset/"))
                    && (!AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(currentWindowUrl))))
                || ((URLUtil.isFileUrl(paramContextMenuItemIntent)) && (!URLUtil.isFileUrl(currentWindowUrl)))
            )) {
                break;
            }
            if (paramContextMenuItemIntent != null) {
                LoadRequest request = new LoadRequest();
                request.openInNewWindow = true;
                request.url = paramContextMenuItemIntent;
                request.fromContextMenu = true;
                msg = new Message();
                msg.what = 1142;
                msg.obj = request;
                
                MessageDispatcher.sendMessageDelayed(msg, 0L);
            }
            
            StatsModel.addMenuStats("c09");
            break;
        }

        case 20007: {
            String savePath = StoragePaths.getSavePath();
            // Resources are made loaded before each string lookup. The page is saved under the
            // save path plus string 1050.
            ResourceManager.getInstance().ensureLoaded();
            String url1 = savePath + ResourceStrings.getString(1050);
            ResourceManager.getInstance().ensureLoaded();
            String url2 = ResourceStrings.getString(1051);
            getCurrentWindow().savePage(url1, url2, 3);
            StatsModel.addMenuStats("c165");
            break;
        }

        case 20009:
            saveImage(hitData.getImageUrl());
            break;

        case 20008:
            handleSaveThis(hitData.getType());
            
            // Types without a matching case record only the "c24" stat.
            switch (hitData.getType()) {
                case 1:
                case 7:
                    StatsModel.addCustomStats("moon_06");
                    break;
    
                case 8:
                case 6:
                    StatsModel.addCustomStats("moon_07");
                    break;
    
                case 5:
                    StatsModel.addCustomStats("moon_08");
                    break;
    
                case 20:
                    StatsModel.addCustomStats("moon_09");
                    break;
            }
            StatsModel.addMenuStats("c24");
            break;

        case 20011: {
            String url = URLUtil.checkUrlFromSpecialProtocol(
                    URLUtil.getValidUrl(getCurrentUrl()));
            DownloadTaskInfo dti = new DownloadTaskInfo(url);
            
            // The touch point is truncated from floats to ints. APK downloads also carry the
            // source window.
            float[] e = getCurrentWindow().lastTouchPoint;
            dti.touchPoint = new Point((int) e[0], (int) e[1]);
            
            if (MimeTypes.getInstance().getMimeTypeFromUrl(url)
                .equalsIgnoreCase("application/vnd.android.package-archive")) {
                dti.sourceWindow = getCurrentWindow();
                dti.isApk = true;
            }
            
            applyReferer(getCurrentWindow().getUrl(), dti);
            startDownload(dti);
            StatsModel.addCustomStats("moon_03");
            break;
        }

        case 20013: {
            String shareText;
            
            ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
            ResourceManager.getInstance().ensureLoaded();
            
            WebWindowState currentWindow = getCurrentWindow();
            String selectedText = (currentWindow != null) && (currentWindow.webView != null) ?
                    currentWindow.webView.getSelectedText() : "";
            
            // With no selected text, the subject becomes the share template with its placeholder
            // removed. Otherwise the selected text is both the subject and the fill-in.
            shareIntentBuilder.subject = selectedText;
            
            if (StringUtils.isEmpty(selectedText)) {
                shareText = ResourceStrings.getString(2180).replace("#link_text#", "");
                shareIntentBuilder.subject = shareText;
            } else {
                shareText = ResourceStrings.getString(2180).replace("#link_text#", selectedText);
            }
            shareIntentBuilder.text = shareText;
            shareIntentBuilder.mimeType = "text/plain";
            shareIntentBuilder.pageUrl = (getCurrentUrl());
            shareIntentBuilder.url = (getCurrentUrl());
            shareIntentBuilder.sourceType = 1;
            shareIntentBuilder.chooserTitle = ResourceStrings.getString(1591);
            BrowserApp.getInstance();
            String imgPath = SystemUtil.captureScreenToFile(BrowserApp.getMainActivity());
            // A screenshot is attached only if capture returned a path. The MIME type stays
            // text/plain here, unlike in shareCurrentPage.
            if (imgPath != null) {
                shareIntentBuilder.imagePath = imgPath;
            }
            Intent intent = shareIntentBuilder.build();
            int msgId = 1127;

            Message message = Message.obtain();
            message.what = msgId;
            message.obj = intent;
            MessageDispatcher.sendMessageDelayed(message, 0L);

            StatsModel.addMenuStats("c25");
            StatsModel.addCustomStats("lfz_004");
            break;
        }

        // Falls through on purpose: "c20" is recorded, then selection mode starts the same way as
        // for 20021.
        case 20012:
            StatsModel.addMenuStats("c20");
        case 20021: {
            WebWindowState window = getCurrentWindow();
            if (window.webView != null) window.webView.enterSelectionMode();
            break;
        }

        case 20015:
            MessageDispatcher.sendEmptyMessage(1151, 0L);
            StatsModel.addCustomStats("moon_04");
            break;

        case 20016:
            handleAddPage(true);
            StatsModel.addCustomStats("moon_05");
            break;

        case 20017:
            StatsModel.addCustomStats("lfz_008");
            shareCurrentPage();
            break;

        case 20019: {
            String data = ClipboardModel.getInstance().getFirstClipboardData();
            getCurrentWindow().pasteAndGo(data);
            StatsModel.addMenuStats("a71");
            break;
        }

        case 20023: {
            WebWindowState window = getCurrentWindow();
            if (window.webView != null) window.webView.searchSelection();
            StatsModel.addCustomStats("moon_02");
            break;
        }

        case 20022: {
            WebWindowState window = getCurrentWindow();
            if (window.webView != null) window.webView.copySelection();
            StatsModel.addCustomStats("moon_01");
            break;
        }

        case 20081: {
            WebWindowState window = getCurrentWindow();
            if (window.webView != null) window.webView.translateSelection();
            break;
        }

        case 20082: {
            WebWindowState window = getCurrentWindow();
            if (window != null) {
                // A new window opens only if a QR result URL exists. The stat is recorded whenever
                // there is a current window.
                String codeUrl = window.qrCodeResult != null ? window.qrCodeResult.url : null;
                if (codeUrl != null) {
                    LoadRequest request = new LoadRequest();
                    request.openInNewWindow = true;
                    request.url = codeUrl;
                    request.fromContextMenu = true;
                    msg = new Message();
                    msg.what = 1142;
                    msg.obj = request;
                    MessageDispatcher.sendMessageDelayed(msg, 0L);
                }
     
                StatsModel.addCustomStats("erwm_13");
            }
            break;
        }

        case 20020: {
            Message msg3 = new Message();
            msg3.what = 1094;
            msg3.arg1 = 1097;
            MessageDispatcher.sendMessageDelayed(msg3, 0L);
            StatsModel.addCustomStats("c22");
            break;
        }

        case R.string.webview_context_fetion_share: { // fetion
            WebWindowState fWindow = getCurrentWindow();
            if (fWindow != null) {
                String title = "";
                String url1 = "";
                if (fWindow != null) {
                    title = fWindow.getTitle();
                    url1 = fWindow.getUrl();
                }
                String link = buildFetionShareUrl(title, url1);
                // Nothing is loaded when the link builder returns null or an empty string. The
                // stat is recorded in every case.
                if (!TextUtils.isEmpty(link)) {
                    LoadRequest loadRequest = new LoadRequest();
                    loadRequest.url = link;
                    msg = new Message();
                    msg.what = 1141;
                    msg.obj = loadRequest;
                    mDispatcher.sendMessageSync(msg);
                }
            }
            StatsModel.addCustomStats("feixinshare_1");
            break;
        }
        }
    }

    private static void showShareFailedToast() {
        ToastManager toastManager = ToastManager.getInstance();
        ResourceManager.getInstance().ensureLoaded();
        toastManager.showToast((byte) 0, ResourceStrings.getString(1577), 1);
    }

    private static void shareCurrentPage() {
        ResourceManager.getInstance().ensureLoaded();
        WebWindowState window = getCurrentWindow();
        if (window == null) {
            showShareFailedToast();
        } else {
            String url = window.getUrl();
            if (url != null && url.startsWith("file://")) {
                showShareFailedToast();
            } else {
                ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
                String shareText = ResourceStrings.getString(2180).replace("#link_text#", window.getShareText());
                // The home-page branch runs before the ext check, so the home page is shared even
                // if its URL starts with "ext". Other ext pages fail.
                if (window.isHomePage()) {
                    // the home page shares the browser's own download link
                    shareText = ResourceStrings.getString(1589).replaceAll("#downloadurl#", ShareIntentBuilder.getDownloadUrl());
                    url = ShareIntentBuilder.getDownloadUrl();
                    StatsModel.addCustomStats("lfz_005");
                } else if (url != null && url.startsWith("ext")) {
                    showShareFailedToast();
                    return;
                }
                shareIntentBuilder.text = shareText;
                shareIntentBuilder.mimeType = "text/plain";
                shareIntentBuilder.url = url;
                shareIntentBuilder.pageUrl = url;
                shareIntentBuilder.subject = window.getShareText();
                shareIntentBuilder.sourceType = 0;
                shareIntentBuilder.chooserTitle = ResourceStrings.getString(1591);
                BrowserApp.getInstance();
                String imgPath = SystemUtil.captureScreenToFile(BrowserApp.getMainActivity());
                if (imgPath != null) {
                    shareIntentBuilder.imagePath = imgPath;
                    shareIntentBuilder.mimeType = "image/*";
                }
                Intent intent = shareIntentBuilder.build();
                Message message = Message.obtain();
                message.what = 1127;
                message.obj = intent;
                MessageDispatcher.sendMessageDelayed(message, 0L);
            }
        }
    }

    private static void saveImage(String imageUrl) {
        // A null image URL shows a toast. Otherwise the save file is prepared and its path is
        // split into folder and file name for saveResource.
        if (imageUrl == null) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().ensureLoaded();
            toastManager.showToast((byte) 0, ResourceStrings.getString(8), 0);
        } else {
            String savePath = SystemUtil.getImageSavePath();
            SystemUtil.prepareFile(savePath);
            File file = new File(savePath);
            String parent = file.getParent();
            String name = file.getName();
            getCurrentWindow().saveResource(parent, name, imageUrl, 2);
        }
    }

}
