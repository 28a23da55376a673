package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.UserAgentLoader;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UrlSafeModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.UcParamManager;
import com.uc.browser.BrowserApp;
import com.uc.browser.MimeTypeParser;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.history.HistoryRecorder;
import com.uc.framework.LoadRequest;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.PlayOrDownloadListener;
import com.uc.browser.mediaplayer.VideoDownloadHandler;
import com.uc.browser.ui.UiResetHelper;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.StartupHelper;
import com.uc.framework.UrlLoadParams;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.common.MimeTypeHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.timing.StartupTimer;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.state.StateChangeListener;
import com.uc.widget.titlebar.AddressBarInterface;
import com.uc.widget.titlebar.SearchInputView;
import com.uc.widget.titlebar.UrlInputWindow;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public final class WebWindowController2 extends AbstractWindow implements WebWindowEventListener, WebWindowCallback, StateChangeListener {

    public static final int ID_CONST_A = ViewUtils.nextId();
    public static final int CLOSE_WINDOW_ID = ViewUtils.nextId();
    static final int ID_CONST_UPPER_D = ViewUtils.nextId();
    private static final int ID_CONST_UPPER_E = ViewUtils.nextId();
    private boolean hasPendingRestore;
    private Handler delayedHandler; // 延迟消息处理
    WebWindowMenuController animController;

    private boolean mEnabled = true;

    private LoadRequest mRequestHost = null;

    WindowStateManager mDispatchHelper = null;

    /**
     * 是否激活窗口当做当前窗口设值
     */
    private boolean isActive = false;

    HashMap mExtras2 = new HashMap();

    String lastTitle;

    String lastUrl;
    private WebWindowStore windowStore;

    final void restoreWindows(Bundle bundle) {
        boolean hasNewWindow = false;
        Bundle savedBundle;
        WebWindowState state = null;
        if (bundle != null) {
            try {
                long[] positions = bundle.getLongArray("positions");
                int i = positions == null ? 0 : positions.length;
                int i2 = 0;
                while (i2 < i) {
                    savedBundle = bundle.getBundle(Long.toString(positions[i2]));
                    if (savedBundle != null && !savedBundle.isEmpty()) {
                        boolean z = savedBundle.getBoolean("invisible");
                        if (i2 == 0) {
                            state = obtainWindow(z);
                        } else if (mWindowMgr.isFull()) {
                            break;
                        } else {
                            state = createWindow(z);
                        }
                        if (!z) {
                            hasNewWindow = true;
                        }

                        int index = mWindowMgr.indexOf(state);
                        WebWindowItem window = windowStore.getWindow(index);
                        String title = savedBundle.getString("title");
                        String currentUrl = savedBundle.getString("url");
                        if (window != null && title != null && currentUrl != null) {
                            window.title = title;
                            window.url = currentUrl;
                            window.remove();
                        }

                        if (!savedBundle.getBoolean("inHomePage")) {
                            state.needsReload = true;
                            state.setLoadState(1, false);
                            if (state.webController != null && state.isTitleBarAtTop) {
                                if (savedBundle.getBoolean("invisible")) {
                                    state.pendingState = savedBundle; // 延迟初始化
                                } else {
                                    WindowStateManager.discardClosedState(savedBundle);
                                    state.webController.restoreState(savedBundle);
                                }
                            } else {
                                state.initWebView();
                                state.pendingState = savedBundle;
                            }
                        }

                        state.restoredFromState = true;
                    }
                    i2++;
                }
                boolean isUseDefaultWindow = bundle.getBoolean("isUseDefaultWindow");
                if (!hasNewWindow && state != null && !isUseDefaultWindow) {
                    activateWindow(mWindowMgr.indexOf(state));
                }
            } catch (Exception e) {
            }
        }
    }

    public static void uploadCdParams(HashMap paramMap) {
        ServiceModel.setUploadCDParamData(paramMap);
    }

    public static void saveFoxyParams(Vector vector) {
        ServiceModel.saveParamFromFoxyServer(vector);
    }

    public static void postStringPair(String param1, String param2) {
        Message msg = new Message();
        msg.what = 1043;
        msg.obj = new String[]{param1, param2};
        MessageDispatcher.sendMessage(msg, 0L);
    }

    static void loadBaiduVideoJs(WebWindowController ap_param, String param2) {
        if (ap_param != null && !ap_param.isIncognito()) {
            if (AccessControlMgr.getAccessible("ResBaiduVideoList",
                    URLUtil.getHostFromUrl(param2)) == 0) {
                String videoJS = PluginModel.getBaiduVideoJS(param2);
                if (videoJS != null && videoJS.trim().length() > 0) {
                    ap_param.setPageTitle("javascript:" + videoJS);
                }
            }
        }
    }

    public static void postStringTriple(String param1, String param2, String param3) {
        Message msg = new Message();
        msg.what = 1042;
        msg.obj = new String[]{param1, param2, param3};
        MessageDispatcher.sendMessage(msg, 0L);
    }

    public static void postStringTripleAlt(String url, String value2, String value3) {
        Message msg = new Message();
        msg.what = 1043;
        msg.obj = new String[]{url, value2, value3};
        MessageDispatcher.sendMessage(msg, 0L);
    }

    @Override
    public final void setFullScreen(boolean z) {
        WebWindowState wbs = getCurrentWebWindow();
        if (wbs != null) {
            if (z) {
                wbs.enterFullScreen(false);
            } else {
                wbs.exitFullScreen(false);
            }
        }
    }

    @Override
    public final void scrollTo(int i, int i2) {
        MessageDispatcher.sendMessage(1061, i, i2, 0L);
    }

    @Override
    public final void showDownloads() {
        StartupTimer.stop();
        ViewUtils.isLauncherEnabled();
        boolean z = mRequestHost != null;
        boolean hasPendingTask = mDispatchHelper != null && mDispatchHelper.pendingData != null;
        boolean startupOpenPage = SettingModel.getBooleanValueByKey("StartupOpenPage");
        if (z || hasPendingTask || startupOpenPage) {
            BrowserApp.getInstance().onStartupFinished();
        } else {
            getDelayedHandler().post(new CacheCleanupTask(this));
        }
        LoadRequest pendingRequest = mRequestHost;
        FirstActionStatistics.markTimeStampOfFirstFrame();
        mDispatcher.sendMessageSync(1466);
        StartupHelper.onFirstFrame();
    }

    final Handler getDelayedHandler() {
        if (delayedHandler == null) {
            delayedHandler = new NamedHandler(getClass().getName() + "7102");
        }
        return delayedHandler;
    }

    @Override
    public final void showBookmarkPage() {
        mDispatcher.sendMessageSync(1468);
    }

    private WebWindowState resolveWindow(LoadRequest request) {
        WebWindowState wbState = null;
        WebWindowState tmp;
        if (request.loadType == 0) {
            if (request.hasFlag(2)) {
                // reuse a window that already shows this url
                String url = request.url;
                int windowCount = mWindowMgr.getWindowCount();
                tmp = null;
                for (int index = 0; index < windowCount; index++) {
                    tmp = (WebWindowState) mWindowMgr.getWindowAt(index);
                    if (tmp != null) {
                        if (url.equalsIgnoreCase(tmp.getCurrentUrl())) {
                            break;
                        }
                        tmp = null;
                    }
                }
            } else if (request.hasFlag(32)) {
                tmp = getCurrentWebWindow();
            } else {
                tmp = null;
            }
        } else {
            tmp = null;
        }
        if (tmp == null) {
            if (!request.hasFlag(4) && request.hasFlag(1)) {
                tmp = obtainWindow(false);
            } else {
                tmp = getCurrentWebWindow();
                int windowCount = mWindowMgr.getWindowCount();
                if (tmp == null || windowCount != 1 || !tmp.isAtBlankHome()) {
                    // look for a window previously opened for an external request
                    for (int i = 0; i < windowCount; i++) {
                        WebWindowState curWinState = (WebWindowState) mWindowMgr.getWindowAt(i);
                        if (curWinState != null && curWinState.openedForIntent) {
                            wbState = curWinState;
                            break;
                        }
                    }
                    if (wbState == null) {
                        tmp = obtainWindow(false);
                    } else {
                        boolean switchWinSize = mWindowMgr.getWindowCount() > 1;
                        int index = mWindowMgr.indexOf(wbState);
                        closeWindowAt(index);
                        if (switchWinSize) {
                            tmp = createWindowAt(false, index, false, true, false);
                        } else {
                            tmp = getCurrentWebWindow();
                        }
                    }
                }
            }
        }

        if (tmp != getCurrentWebWindow()) {
            int index = mWindowMgr.indexOf(tmp);
            mWindowMgr.showWindow(index);
        }
        if (!request.hasFlag(8)) {
            tmp.setOpenMode(1);
            tmp.loadedFromIntent = true;
        }
        tmp.openedForIntent = true;
        return tmp;
    }

    private void handleCommand(LoadRequest request) {
        if (request.loadType == 7) {
            BaseWindow window = mWindowMgr.getCurrentWindow();
            if (window != null && window instanceof DownloadWindow) {
                return;
            }
        }
        if (request.loadType != 4 && request.loadType != 5) {
            mWindowMgr.popToRootWindow(false);
            if (mDeviceMgr != null) {
                int sensorMode = SettingModel.getIntValueByKey("ScreenSensorMode", -1);
                mDeviceMgr.setScreenSensorMode(sensorMode);
            }
        }
        UiResetHelper.reset();
        mPanelManager.hideAllPanels(false);
        WebWindowState resWindow = null;
        switch (request.loadType) {
            case 0: {
                if (request.url == null || request.url.length() <= 0) {
                    break;
                }
                UrlLoadParams loadParams = new UrlLoadParams();
                loadParams.url = request.url;
                switch (request.requestSource) {
                    case 1:
                        loadParams.source = 11;
                        loadParams.isExternal = true;
                        break;
                    case 2:
                        loadParams.source = 11;
                        break;
                    default:
                        break;
                }
                String str = resolveUrl(loadParams);
                boolean z = false;
                if (StringUtils.startsWithIgnoreCase(str, "file://") || StringUtils.startsWithIgnoreCase(str, "file%3a%2f%2f")) {
                    int fileStart = -1;
                    if (StringUtils.startsWithIgnoreCase(str, "file://")) {
                        fileStart = 7;
                    } else if (StringUtils.startsWithIgnoreCase(str, "file%3a%2f%2f")) {
                        fileStart = 13;
                    }
                    if (fileStart >= 0) {
                        StatsModel.addCustomStats("call_lc");
                        z = new File(str.substring(fileStart)).exists();
                        if (z) {
                            MessageDispatcher.sendMessage(1268, 0, 0, str);
                        }
                    }
                }
                if (!TextUtils.isEmpty(str) && !z) {
                    WebWindowState target = resolveWindow(request);
                    if (target != null) {
                        StatsModel.addCustomStats("call_url");
                        target.prepareLoad(str);
                        target.loadUrl(str, loadParams);
                    }
                }
                break;
            }
            case 1:
                if (request.url != null && request.url.length() > 0) {
                    openAddonPage(request);
                    break;
                }
                break;
            case 2: {
                String serviceUrl = UcParamManager.getInstance().getServiceUrl();
                if (serviceUrl != null && serviceUrl.length() > 0) {
                    resWindow = resolveWindow(request);
                    resWindow.postUrl(serviceUrl, "UTF-8",
                            new Vector(request.entries),
                            new Vector(request.records));
                    break;
                }
                break;
            }
            case 3:
                if (request.url != null && request.url.length() > 0) {
                    resWindow = resolveWindow(request);
                    resWindow.loadDataWithBaseUrl("", request.url, "text/html", "utf-8", "");
                    break;
                }
                break;
            case 4: {
                HashMap map = request.headers;
                String openType = (String) map.get("openType");
                map.get("bookid");
                if (openType.equals("0")) {
                    MessageDispatcher.sendMessage(1506, 0L);
                }
                break;
            }
            case 5: {
                String windowType = (String) request.headers.get("windowType");
                if (windowType == null) {
                    windowType = "input_url";
                }
                BaseWindow window = mWindowMgr.getCurrentWindow();
                if (window != null) {
                    if (windowType.equals("input_url")) {
                        if (!(window instanceof UrlInputWindow)) {
                            mWindowMgr.popToRootWindow(false);
                            WebWindowState currentWb2 = getCurrentWebWindow();
                            if (currentWb2 != null) {
                                AddressBarInterface addInterface = currentWb2.titleBar.getAddressBar();
                                addInterface.resetInput();
                                addInterface.startInput(0, false);
                            }
                        }
                        StatsModel.addCustomStats("bl_4");
                        break;
                    }
                    if (windowType.equals("search")) {
                        if (!(window instanceof SearchInputView)) {
                            mWindowMgr.popToRootWindow(false);
                            WebWindowState currentWb = getCurrentWebWindow();
                            if (currentWb != null) {
                                AddressBarInterface addressInterface = currentWb.titleBar.getAddressBar();
                                addressInterface.resetInput();
                                addressInterface.startInput(2, false);
                            }
                        }
                        StatsModel.addCustomStats("bl_5");
                        break;
                    }
                }
                break;
            }
            case 6:
                MessageDispatcher.sendMessage(1530, 0L);
                break;
            case 7:
                MessageDispatcher.sendMessage(1113, 0L);
                break;
            case 8: {
                ResourceManager.getInstance().ensureLoaded();
                String title = ResourceStrings.getString(1636);
                ResourceManager.getInstance().ensureLoaded();
                String message = ResourceStrings.getString(1637);
                ResourceManager.getInstance().ensureLoaded();
                String positiveText = ResourceStrings.getString(1638);
                ResourceManager.getInstance().ensureLoaded();
                String negativeText = ResourceStrings.getString(261);
                BaseAlertDialog alertDialog = DialogFactory.create(mContext, message);
                alertDialog.setTitle(title);
                alertDialog.setButtons(positiveText, negativeText);
                alertDialog.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
                alertDialog.setOnClickListener(new AddonMenuListener(this));
                alertDialog.show();
                break;
            }
            case 9: {
                WebWindowState wbState = getCurrentWebWindow();
                if (wbState != null && !wbState.isHomePage()) {
                    createWindow(false);
                    break;
                }
                break;
            }
            case 10: {
                HashMap map = request.headers;
                String title2 = (String) map.get("title");
                String videoId = (String) map.get("video_id");
                String pageUrl = (String) map.get("page_url");
                String episodeId = (String) map.get("index");
                String type = (String) map.get("src");
                MediaItemInfo mediaInfo = new MediaItemInfo();
                mediaInfo.fromExternal = true;
                HashMap extra = request.extras;
                if (!(extra == null || extra.isEmpty())) {
                    List uriList = (List) extra.get("uri_list");
                    if (uriList != null) {
                        for (String str2 : (List<String>) uriList) {
                            if (!StringUtils.isEmpty(str2)) {
                                mediaInfo.addUri(str2);
                            }
                        }
                    }
                }
                mediaInfo.title = title2;
                if (!StringUtils.isEmpty(pageUrl)) {
                    mediaInfo.pageUrl = pageUrl;
                }
                int vid = 0;
                try {
                    vid = Integer.parseInt(videoId);
                    mediaInfo.videoId = vid;
                } catch (NumberFormatException e9) {
                }
                int index = 0;
                try {
                    index = Integer.parseInt(episodeId);
                    mediaInfo.episodeIndex = index;
                } catch (NumberFormatException e10) {
                }
                try {
                    int srcType = Integer.parseInt(type);
                    EpisodeDescribeID episodeID = new EpisodeDescribeID();
                    episodeID.index = index;
                    episodeID.source = srcType;
                    episodeID.videoId = vid;
                    mediaInfo.episodeId = episodeID;
                } catch (NumberFormatException e11) {
                }
                MessageDispatcher.sendMessage(1545, 0, 0, new Object[]{null, mediaInfo});
                break;
            }
            case 11:
                break;
            case 12: {
                String url = request.url;
                if (!StringUtils.isEmpty(url)) {
                    MediaItemInfo info = new MediaItemInfo();
                    String title0 = URLDecoder.decode(FileUtils.getFileName(url));
                    info.addUri(url);
                    info.title = title0;
                    MessageDispatcher.sendMessage(1545, 0, 0, new Object[]{null, info});

                    WebWindowState currentWb3 = getCurrentWebWindow();
                    if (currentWb3 != null) {
                        currentWb3.notifyVideoLaunched();
                    }
                }
                break;
            }
            default:
                break;
        }

        if (resWindow != null && !isActive) {
            resWindow.setLoadState(1, true);
        }
        WebWindowState wb = (WebWindowState) mWindowMgr.getCurrentRootWindow();
        if (resWindow != null && wb != resWindow) {
            int index2 = mWindowMgr.indexOf(resWindow);
            mWindowMgr.showWindow(index2);
        }
        mDispatchHelper.setReady(true);
    }

    public static void startDownload(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo != null) {
            Message msg = Message.obtain();
            msg.what = 1159;
            if (downloadTaskInfo.window != null && downloadTaskInfo.window == getCurrentWebWindow()) {
                float[] fArr = downloadTaskInfo.window.touchPosition;
                if (fArr != null) {
                    downloadTaskInfo.touchPoint = new Point((int) fArr[0], (int) fArr[1]);
                }
            }
            msg.obj = downloadTaskInfo;
            MessageDispatcher.sendMessage(msg, 0L);
            WebWindowState webWindowState = downloadTaskInfo.window;
            if (webWindowState != null && webWindowState == getCurrentWebWindow()) {
                webWindowState.lastDownloadMark = webWindowState.downloadMark;
            }
        }
    }

    @Override
    public final void onDownloadRequest(String url, String refer, String mimetype, String fileName, long size, boolean hasRep, boolean query_flag, String pagetype, WebWindowState wbs) {
        if (url != null) {
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(url);
            downloadTaskInfo.hasRep = hasRep;
            downloadTaskInfo.queryFlag = query_flag;
            downloadTaskInfo.pageType = pagetype;
            downloadTaskInfo.mimeType = MimeTypeParser.normalize(mimetype);
            downloadTaskInfo.contentLength = size;
            downloadTaskInfo.fileName = fileName;
            downloadTaskInfo.window = wbs;
            downloadTaskInfo.sourceInfo = wbs.getSourceInfo();
            applyReferer(refer, downloadTaskInfo);
            downloadTaskInfo.fromWebPage = true;
            if (StringUtils.isEmpty(downloadTaskInfo.fileName)) {
                String extension = MimeTypeHelper.getExtension(downloadTaskInfo.mimeType);
                downloadTaskInfo.fileName = MimeTypeHelper.getInstance().createFileName(extension);
            }
            downloadTaskInfo.callback = new DownloadTaskCallback(this);
            if (MimeTypeHelper.isVideo(mContext, downloadTaskInfo.fileName, url)) {
                VideoDownloadHandler.getInstance().init(mDispatcher, mContext);
                VideoDownloadHandler instance = VideoDownloadHandler.getInstance();
                StatsModel.addCustomStats("wkspft_22");
                Context context = instance.context;
                if (MimeTypeHelper.canPlayDirectly(downloadTaskInfo.fileName, downloadTaskInfo.url)) {
                    instance.play(downloadTaskInfo);
                    return;
                }
                ResourceManager.getInstance().ensureLoaded();
                ResourceStrings.getString(272);
                if (VideoDownloadHandler.firstButtonId == 0) {
                    VideoDownloadHandler.firstButtonId = ViewUtils.nextId();
                }
                if (VideoDownloadHandler.secondButtonId == 0) {
                    VideoDownloadHandler.secondButtonId = ViewUtils.nextId();
                }
                Context dialogContext = VideoDownloadHandler.getDialogContext();
                ResourceManager.getInstance().ensureLoaded();
                DialogFactory dialogFactory = DialogFactory.create(dialogContext, ResourceStrings.getString(461));
                ResourceManager.getInstance().ensureLoaded();
                BaseAlertDialog aDialog = dialogFactory.addButton(ResourceStrings.getString(383), VideoDownloadHandler.firstButtonId);
                ResourceManager.getInstance().ensureLoaded();
                aDialog.addSecondaryButton(ResourceStrings.getString(384), VideoDownloadHandler.secondButtonId);
                dialogFactory.config.highlightedButtonId = -1;
                dialogFactory.config.highlightedButtonId = -1;
                dialogFactory.setOnClickListener(new PlayOrDownloadListener(instance,
                        downloadTaskInfo, dialogFactory));
                dialogFactory.show();
                return;
            }
            MessageDispatcher.sendMessage(1067, 0, 0, downloadTaskInfo);
        }
    }

    private static void applyReferer(String url, DownloadTaskInfo downloadTaskInfo) {
        if (AccessControlMgr.isHostInHUCDomain(url)) {
            IUserAgent userAgent = UserAgentLoader.getUserAgent();
            String hucStringValue = userAgent.getHUCStringValue("RefererList");
            if (!StringUtils.isEmpty(hucStringValue)) {
                downloadTaskInfo.referer = hucStringValue;
            }
            if (!StringUtils.isEmpty(userAgent.getUserAgent(url))) {
                downloadTaskInfo.userAgent = userAgent.getUserAgent(url);
            }
            return;
        }
        downloadTaskInfo.referer = url;
    }

    public static void addHistoryRecord(String s1, String s2, UrlLoadParams req) {
        if (req != null) {
            switch (req.source) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                    HistoryRecorder.getInstance();
                    HistoryRecorder.add(s2, s1);
                    break;
                default:
                    break;
            }
        }
    }

    public static void handleFavoRec(String headerName, String content) {
        if (headerName.equalsIgnoreCase("favorec")) {
            BookmarkModel.dealFavoRec(content);
        }
    }

    public static void addHttpsSafeType(String url, int newSafeType) {
        if (url != null && url.length() != 0 && url.toLowerCase().startsWith("https://")) {
            UrlSafeModel.addHttpsUrlSafeType(url, newSafeType);
        }
    }

    /**
     * 用户针对当前安全域误判系统的申诉
     *
     * @param newSafeType
     *            欲更改的新安全域
     */
    @Override
    public final void attachWindowAt(WebWindowState wbs, int newSafeType) {
        if (wbs != null) {
            String str = UrlSafeModel
                    .getAppealUrl(wbs.getCurrentUrl(),
                            newSafeType);
            UrlLoadParams loadParams = new UrlLoadParams();
            loadParams.url = str;
            handleLoadRequest(loadParams);
        }
    }

    @Override
    public final void layoutTo(Rect rect, WebWindowState wbs) {
        if (mWindowMgr.getCurrentWindow() instanceof WebWindowState && mWindowMgr.getCurrentWindow() == wbs
                && !getCurrentWebWindow().isLayoutLocked
                && !SettingFlags.getFlag("97C9E90F260438961B830448F5945D39")) {
            Object[] args = {this, rect};
            mDispatcher.sendMessageSync(1285, -1, -1, args);
        }
    }
}
