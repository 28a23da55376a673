package com.uc.browser.webwindow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalState;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.addon.adapter.AddonBridge;
import com.uc.addon.adapter.AddonBridgeImpl;
import com.uc.addon.adapter.AddonCallback;
import com.uc.addon.adapter.AddonLoader;
import com.uc.addon.adapter.DefaultAddonCallback;
import com.uc.addon.adapter.DefaultAddonLoader;
import com.uc.addon.sdk.AddonListener;
import com.uc.browser.UcParamManager;
import com.uc.browser.addon.bridge.AddonManager;
import com.uc.browser.addon.context.AddonContext;
import com.uc.browser.bookmark.BookmarkListener;
import com.uc.browser.capture.core.CaptureSession;
import com.uc.browser.history.HistoryHelper;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.launcher.LauncherController;
import com.uc.browser.mediaplayer.MediaPlayerCallback;
import com.uc.browser.mediaplayer.MediaPlayerPresenter;
import com.uc.browser.prompt.PromptParams;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.splash.SnapshotCache;
import com.uc.browser.webwindow.toolbar.ToolbarController;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.codec.ByteEncoder;
import com.uc.util.common.CommonUtils;
import com.uc.util.system.SystemHelper;
import com.uc.util.async.DelayedTimer;
import com.uc.util.trace.Tracer;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;
import com.uc.framework.PanelListener;
import com.uc.widget.panel.PanelView;
import com.uc.widget.toast.ToastManager;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebWindowController2 extends AbstractWindow
        implements
            WebWindowEventListener,
            WebWindowCallback,
            PanelListener {

    private static boolean promptShown;
    static int sRecordCounter;
    /**
     * These ids are assigned by generateId when the class initializes; compare against these
     * fields, never against a literal.
     */
    public static final int CLOSE_WINDOW_ID = CommonUtils.generateId();
    public static final int ID_CONFIRM_DIALOG = CommonUtils.generateId();
    private static final int ID_CONST_A = CommonUtils.generateId();
    private static final int ID_CONST_UPPER_B = CommonUtils.generateId();
    private static final int ID_CONST_UPPER_C = CommonUtils.generateId();
    static final int ID_CONST_UPPER_D = CommonUtils.generateId();
    private static final int ID_CONST_UPPER_E = CommonUtils.generateId();
    private static final int ID_CONST_UPPER_F = CommonUtils.generateId();
    private static final int ID_ASK_DIALOG = CommonUtils.generateId();
    public static boolean sDebugEnabled = false;
    public static final int ID_CONST_R = CommonUtils.generateId();
    public static final String[] FILE_EXTENSIONS = { "html", "txt", "html",
            "mht" };
    private PanelView mPanelView;
    private WindowHelper mWindowHelper;
    private boolean isPaused;
    private ToolbarController mToolbarController;
    private ShellWindowHolder mShellWindowHolder;
    private LauncherController mLauncherController;
    WindowMenuHelper mWindowMenuHelper;
    private Runnable mPendingAction;
    private List mPendingItems;
    private WebWindow mMainWindow;
    private boolean mAnimating;
    private Handler delayedHandler;
    PageLoadListener mPageLoadListener;
    public AddonManager mAddonManager;
    private boolean isDestroyed = false;
    int mActiveIndex = 0;
    boolean mFirstLoad = true;
    private boolean isForeground = true;
    private IntentLoadRequest mHostCallback = null;
    WindowStateManager mDispatchHelper = null;
    private boolean mAllowZoom = false;
    private int mCurrentMode = 0;
    private int mPendingCount = 0;
    private WindowState mWindowState = null;
    private CaptureSession mCaptureSession = null;
    List mPendingList = null;
    private boolean mHasShownTip = false;
    boolean forceLoad = false;
    private boolean isActive = false;
    private boolean initialized = false;
    HashMap mExtraMap = new HashMap<>();
    boolean isIncognito = false;
    int mDelayMillis = 3000;
    final AddonAdapter addonAdapter = new AddonAdapter();
    Map mExtras = new HashMap<>();
    private WindowTaskHelper mTaskHelper = null;
    private boolean isDragging = false;
    private boolean isGestureActive = false;
    boolean mLocked = false;
    private final int mKindZero;
    private final int mKindOne;
    private final int mKindTwo;
    private final int mKindThree;
    String mRetryUrl;
    String mRetryTitle;
    String mRetryReferrer;
    String mRetryExtra;
    int mRequestType;
    final Handler mHandler;
    final Runnable mRefreshTask;
    private final String mCancelTimeKey;
    private final String mCancelCountKey;
    private final int mMaxCancelCount;
    private final long mCancelInterval;
    private boolean mShowPrompt;
    boolean mTracking;
    private DelayedTimer mTimer;
    private int mTimerCount;
    private DelayedTimer mCaptureTimer;
    private boolean mCaptureEnabled;
    AddonLoader mAddonLoader;
    public boolean mVisible;
    private BookmarkListener mBookmarkListener;
    private AddonCallback mAddonCallback;
    public AddonListener mAddonListener;
    public boolean mAddonActive;
    private HistoryHelper mHistoryHelper;
    private WebWindowStore mWebWindowStore;
    private int mHidePanelThreshold;
    AddonBridge mAddonBridge;

    static MediaPlayerCallback createMediaPlayerCallback(WebWindowController2 controller) {
        return new MediaPlayerCallbackImpl(controller);
    }

    static void handleVideoAction(View view, int action) {
        View target;
        // A null view falls back to the current window's current view. Views that are not
        // VideoHostView are ignored, and the statistic is counted only when the action is
        // delivered.
        if (view == null) {
            target = getCurrentWebWindow().getCurrentView();
        } else {
            target = view;
        }
        if (target != null && target instanceof VideoHostView) {
            StatsModel.addCustomStats("video_dy18");
            ((VideoHostView) target).onVideoAction(action, -1);
        }
    }

    /** Offers the flash plugin install banner once per run and at most three times overall. */
    static void showFlashPluginBanner(WebWindowController2 controller, WebWindowController page, String url) {
        long shownCount = 0L;
        // The once-per-run flag is set before the stored count is checked. After the first call in
        // a process, every later call returns at once, even when the limit is already reached.
        if (!GlobalState.flashBannerShown) {
            GlobalState.flashBannerShown = true;
            long storedCount = SettingFlags.getLongValue("flag_install_flash_plugin_banner_tip");
            // A negative stored value is treated as zero.
            if (storedCount >= 0L) {
                shownCount = storedCount;
            }
            // Counts 0, 1 and 2 pass, which gives three showings in total. For example, a stored 2
            // shows the banner and writes 3, after which the banner is never offered again.
            if (shownCount <= 2L) {
                WebWindow window = getCurrentWebWindow();
                // Resources are ensured loaded before any string lookup, here and in the other
                // methods.
                ResourceManager.getInstance().ensureLoaded();
                String message = ResourceStrings.getString(1878);
                DialogBuilder builder = getCurrentWebWindow().createBannerBuilder(111);
                builder.positiveText = ResourceStrings.getString(418);
                builder.negativeText = ResourceStrings.getString(647);
                builder.autoDismiss = true;
                builder.message = message;
                builder.listener = new FlashBannerListener(controller, page, url);
                Dialog2 banner = builder.build();
                if (banner != null && window != null) {
                    window.showBanner(banner);
                    StatsModel.addCustomStats("Fls_bann");
                }
                // The count is written whether or not the banner could be shown, so a null banner
                // or window still uses up one of the three showings.
                SettingFlags.setLongValue("flag_install_flash_plugin_banner_tip", shownCount + 1L);
            }
        }
    }

    static void sendCurrentPageInfo() {
        // Element 0 is the title and element 1 the url. With no current page info, nothing is sent
        // and no toast appears.
        String[] titleAndUrl = getCurrentTitleAndUrl();
        if (titleAndUrl != null) {
            String title = titleAndUrl[0];
            String url = titleAndUrl[1];
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            MessageDispatcher.sendMessage(1347, 0, 0, bundle);
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().ensureLoaded();
            toastManager.show((byte) 0, ResourceStrings.getString(1118), 0);
            // 1337 is also registered by this class, so this controller may be among the receivers
            // of its own message.
            MessageDispatcher.sendMessage(1337, 0L);
        }
    }

    static void checkOffNetSwitch() {
        if (SettingModel.isCdOffNetSwitchOpen() && !SystemHelper.isRunnningInBackgroundOrScreenLock()
                && StateStore.getInstance().getBoolean("OFFNET_ON")) {
            // Clearing the flag makes this one-shot: the statistic is recorded once each time the
            // flag is set. It is recorded only while the app is in the foreground with the screen
            // unlocked.
            StateStore.getInstance().setBoolean("OFFNET_ON", false);
            StatsModel.addCustomStats("h_155");
        }
    }

    static void hideToolbarIfNeeded() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            // The pending-hide flag is cleared even when the toolbar is already hidden.
            window.mHidePending = false;
            if (window.isToolbarShown()) {
                window.setToolbarState(4);
            }
        }
    }

    static void shareAppText() {
        ResourceManager.getInstance().ensureLoaded();
        // The two strings are joined with no separator between them.
        String text = ResourceStrings.getString(1578) + ResourceStrings.getString(2170);
        ShareIntentBuilder builder = new ShareIntentBuilder();
        builder.text = text;
        builder.mimeType = "text/plain";
        builder.sourceType = 3;
        Intent intent = builder.build();
        Message message = Message.obtain();
        message.what = 1127;
        message.obj = intent;
        MessageDispatcher.sendMessage(message, 0L);
    }

    /** Shows the recommend prompt at most twice, at least a week apart. */
    static void showRecommendPrompt(WebWindowController2 controller) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("pref_rec_count", 0);
        // These literals match mCancelCountKey, mCancelTimeKey, mMaxCancelCount and
        // mCancelInterval set in the constructor; change both places together.
        int cancelCount = sharedPreferences.getInt("cancle_count", 0);
        long cancelTime = sharedPreferences.getLong("cancle_time", 0L);
        // The prompt appears only while fewer than two showings are recorded and more than
        // 604800000 ms (7 × 24 × 60 × 60 × 1000, one week) have passed since the last one. With
        // nothing stored, cancelTime is 0, so the first call always passes the time test. If the
        // clock is set back before the stored time, the difference goes negative and the prompt
        // stays suppressed until a week past that stored time.
        if (cancelCount < 2 && System.currentTimeMillis() - cancelTime > 604800000L) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            ResourceManager.getInstance().ensureLoaded();
            PromptParams params = createPrompt();
            params.message = ResourceStrings.getString(1635);
            controller.showPrompt(params);
            // Time and count are written when the prompt is shown, whatever the user then answers.
            // The count goes from 0 to 1, then from 1 to 2, after which the check above never
            // passes again. Keep the keys exactly as spelled, because existing stored values live
            // under them.
            editor.putLong("cancle_time", System.currentTimeMillis());
            cancelCount++;
            editor.putInt("cancle_count", cancelCount);
            CommonUtils.commitEditor(editor);
        }
    }

    static void openDownloadMode(String url) {
        String serverUrl = UcParamManager.getParamString("downloadmodeurl");
        // A null, empty or whitespace-only server address disables this feature silently.
        if (serverUrl != null && serverUrl.trim().length() != 0) {
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android. A
            // null result from the native encoder, here or for the cp value, drops the request
            // without any feedback.
            byte[] encodedUrl = SystemHelper.getInstance().nativeM9Encode(url.getBytes());
            if (encodedUrl != null) {
                // The configured value is used as a prefix: the encoded url is appended directly,
                // so the value must end where that parameter's value starts. The full shape is
                // prefix + url + "&la=" + language + "&cp=" + encoded cp.
                String requestUrl = serverUrl + URLEncoder.encode(ByteEncoder.encode(encodedUrl));
                String withLanguage = requestUrl + "&la=" + SettingModel.getValueByKey("UBISiLang");
                byte[] encodedCp = SystemHelper.getInstance()
                        .nativeM9Encode(SettingModel.getValueByKey("UBICpParam").getBytes());
                if (encodedCp != null) {
                    String fullUrl = withLanguage + "&cp=" + URLEncoder.encode(ByteEncoder.encode(encodedCp));
                    LoadRequest request = new LoadRequest();
                    request.url = fullUrl;
                    request.openType = 40;
                    // 1141 is registered by this class and routed to handleLoadRequest. The
                    // request is therefore handled synchronously before the statistic below is
                    // recorded.
                    mDispatcher.sendMessageSync(1141, 0, 0, request);
                    StatsModel.addCustomStats("udm02");
                }
            }
        }
    }

    static void addWebAppDownload(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            // Builds a pipe-separated command. For appId "42" it reads "ext:app_dl_id:42|",
            // followed by the configured server url and "|newItem|". Null or empty ids send
            // nothing.
            String command = "ext:app_dl_id:" + appId + "|" + UcParamManager.getParamString("webapp_server_url") + "|newItem|";
            MessageDispatcher.sendMessage(1252, 0, 0, command);
        }
    }

    static void showPromptBanner(WebWindowController2 controller) {
        ResourceManager.getInstance().ensureLoaded();
        String message = ResourceStrings.getString(2150);
        String positiveText = ResourceStrings.getString(2151);
        String negativeText = ResourceStrings.getString(2152);
        // Each call gets a fresh id, so repeated calls create separate banners rather than reusing
        // one.
        DialogBuilder builder = getCurrentWebWindow().createBannerBuilder(CommonUtils.generateId());
        builder.message = message;
        builder.positiveText = positiveText;
        builder.negativeText = negativeText;
        builder.listener = new PromptBannerListener(controller);
        getCurrentWebWindow().showBanner(builder.build());
        StatsModel.addCustomStats("rdmd_03");
    }

    static WindowMenuHelper getWindowMenuHelper(WebWindowController2 controller) {
        // Created on first use and then reused for the life of the controller.
        if (controller.mWindowMenuHelper == null) {
            controller.mWindowMenuHelper = new WindowMenuHelper(mContext, controller);
        }
        return controller.mWindowMenuHelper;
    }

    public WebWindowController2() {
        mKindZero = 0;
        mKindOne = 1;
        mKindTwo = 2;
        mKindThree = 3;
        mRetryUrl = null;
        mRetryTitle = null;
        mRetryReferrer = null;
        mRetryExtra = null;
        mRequestType = 0;
        mHandler = new NamedHandler(getClass().getName() + "1672");
        mRefreshTask = new RefreshRunnable(this);
        mCancelTimeKey = "cancle_time";
        mCancelCountKey = "cancle_count";
        mMaxCancelCount = 2;
        mCancelInterval = 604800000L;
        mShowPrompt = true;
        mTracking = false;
        mTimer = null;
        mTimerCount = 0;
        mCaptureTimer = new DelayedTimer(new CaptureDoneListener(this));
        mCaptureEnabled = true;
        mAddonLoader = new DefaultAddonLoader();
        mVisible = false;
        mBookmarkListener = new BookmarkCallback(this);
        mAddonCallback = new DefaultAddonCallback();
        mAddonListener = new AddonListenerImpl(this);
        mAddonActive = false;
        mHistoryHelper = new HistoryHelper();
        // Every message id branched on in handleMessageSync appears in this list; keep the two in
        // step when adding a branch.
        registerMessage(1547);
        registerMessage(1589);
        registerMessage(1590);
        registerMessage(1027);
        registerMessage(1028);
        registerMessage(1034);
        registerMessage(1035);
        registerMessage(1141);
        registerMessage(1146);
        registerMessage(1188);
        registerMessage(1189);
        registerMessage(1106);
        registerMessage(1201);
        registerMessage(1142);
        registerMessage(1148);
        registerMessage(1151);
        registerMessage(1097);
        registerMessage(1246);
        registerMessage(1247);
        registerMessage(1219);
        registerMessage(1220);
        registerMessage(1221);
        registerMessage(1222);
        registerMessage(1223);
        registerMessage(1224);
        registerMessage(1234);
        registerMessage(1228);
        registerMessage(1229);
        registerMessage(1231);
        registerMessage(1230);
        registerMessage(1235);
        registerMessage(1236);
        registerMessage(1238);
        registerMessage(1239);
        registerMessage(1240);
        registerMessage(1241);
        registerMessage(1245);
        registerMessage(1242);
        registerMessage(1243);
        registerMessage(1244);
        registerMessage(1212);
        registerMessage(1115);
        registerMessage(1117);
        registerMessage(1281);
        registerMessage(1262);
        registerMessage(1233);
        registerMessage(1250);
        registerMessage(1048);
        registerMessage(1292);
        registerMessage(1053);
        registerMessage(1054);
        registerMessage(1055);
        registerMessage(1056);
        registerMessage(1057);
        registerMessage(1059);
        registerMessage(1293);
        registerMessage(1294);
        registerMessage(1295);
        registerMessage(1296);
        registerMessage(1186);
        registerMessage(1187);
        registerMessage(1297);
        registerMessage(1147);
        registerMessage(1149);
        registerMessage(1298);
        registerMessage(1299);
        registerMessage(1305);
        registerMessage(1288);
        registerMessage(1314);
        registerMessage(1315);
        registerMessage(1289);
        registerMessage(1277);
        registerMessage(1290);
        registerMessage(1291);
        registerMessage(1026);
        registerMessage(1316);
        registerMessage(1317);
        registerMessage(1332);
        registerMessage(1333);
        registerMessage(1319);
        registerMessage(1337);
        registerMessage(1359);
        registerMessage(1360);
        registerMessage(1362);
        registerMessage(1363);
        registerMessage(1364);
        registerMessage(1373);
        registerMessage(1255);
        registerMessage(1378);
        registerMessage(1409);
        registerMessage(1385);
        registerMessage(1391);
        registerMessage(1180);
        registerMessage(1398);
        registerMessage(1382);
        registerMessage(1453);
        registerMessage(1454);
        registerMessage(1472);
        registerMessage(1418);
        registerMessage(1318);
        registerMessage(1421);
        registerMessage(1490);
        registerMessage(1491);
        registerMessage(1496);
        registerMessage(1510);
        registerMessage(1086);
        registerMessage(1517);
        registerMessage(1519);
        registerMessage(1523);
        registerMessage(1524);
        registerMessage(1525);
        registerMessage(1528);
        registerMessage(1529);
        registerMessage(1116);
        registerMessage(1518);
        registerMessage(1541);
        registerMessage(1542);
        registerMessage(1550);
        registerMessage(1535);
        registerMessage(1536);
        registerMessage(1551);
        registerMessage(1556);
        registerMessage(1565);
        registerMessage(1562);
        registerMessage(1579);
        registerMessage(1580);
        registerMessage(1575);
        registerMessage(1577);
        registerMessage(1576);
        registerMessage(1602);
        registerMessage(1343);
        registerMessage(1344);
        registerMessage(1190);
        registerMessage(1194);
        registerMessage(1196);
        registerMessage(1195);
        registerMessage(1197);
        registerMessage(1200);
        registerMessage(1198);
        registerMessage(1199);
        registerMessage(1191);
        registerMessage(1192);
        registerMessage(1193);
        registerMessage(1394);
        registerMessage(1599);
        registerMessage(1600);
        registerMessage(1601);
        registerMessage(1627);
        registerMessage(1629);
        registerMessage(1630);
        registerMessage(1610);
        registerMessage(1592);
        registerMessage(1593);
        registerMessage(1621);
        registerMessage(1591);
        registerMessage(1643);
        registerMessage(1597);
        registerMessage(1598);
        registerMessage(1566);
        registerMessage(1631);
        registerMessage(1632);
        registerMessage(1640);
        registerMessage(1667);
        registerMessage(1668);
        registerMessage(1419);
        registerMessage(1696);
        registerMessage(1695);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_01);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_02);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_03);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_04);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_05);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_06);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_07);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_08);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_09);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_10);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_11);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_12);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_13);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_14);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_15);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_ID_16);
        mDispatchHelper = WindowStateManager.create(this);
        mWebWindowStore = new WebWindowStore();
        ResourceManager.getInstance().ensureLoaded();
        // The dimension is truncated to an int, so 12.7 px becomes 12.
        mHidePanelThreshold = (int) ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.search_and_url_bar_hidepanel_threshold);
        AddonContext addonContext = new AddonContext();
        addonContext.dispatcher = mDispatcher;
        mAddonBridge = new AddonBridgeImpl(addonContext);
    }

    private void ensureMainWindow() {
        if (mMainWindow == null) {
            // The default config is applied only when the main window is first created; later
            // calls leave the existing window and config untouched.
            mDispatchHelper.config = WindowStateManager.getDefaultConfig();
            // Opens in the foreground unless a held intent request asked otherwise.
            mMainWindow = createWebWindow(0, true, mHostCallback == null || mHostCallback.openInForeground);
            mMainWindow.mWebContainer.keepAlive = true;
            // Full-screen mode is read once, at creation; a later change of the setting is not
            // applied here.
            if (SettingModel.isFullScreenMode()) {
                mWindowMgr.setFullScreen(true);
                mMainWindow.setDisplayMode((byte) 1);
                addQrCodeMenuItem();
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == 1027) {
            Tracer.mark();
            ensureMainWindow();
            Tracer.mark();
        } else if (message.what == 1028) {
            // Runs when slot 0 holds something other than a WebWindow, including nothing.
            // ensureMainWindow may build the main window here only for it to be removed and
            // released straight away. mMainWindow is left null, so the next 1027 builds a fresh
            // one.
            if (!(mWindowMgr.getWindow(0) instanceof WebWindow)) {
                ensureMainWindow();
                mWindowMgr.removeWindow(mMainWindow);
                mMainWindow.mWebContainer.release(true);
                mMainWindow = null;
            }
        } else if (message.what == 1106) {
            IntentLoadRequest callback = (IntentLoadRequest) message.obj;
            if (callback != null) {
                // Before activation only the latest request is kept, overwriting any earlier one.
                // ensureMainWindow reads it to decide whether the first window opens in the
                // foreground.
                if (!isActive) {
                    mHostCallback = callback;
                } else {
                    handleCommand(callback);
                }
            }
        } else {
            if (message.what == 1288) {
                return getActiveUrl();
            }
            if (message.what == 1316) {
                // Returns false when there is no current window; otherwise returns the static
                // orientation state.
                return getCurrentWebWindow() != null ? Boolean.valueOf(WebWindow.isOrientationUnlocked())
                        : Boolean.valueOf(false);
            }
            if (message.what == 1148) {
                int cacheOption = message.arg1;
                WebWindow window = getCurrentWebWindow();
                if (window != null && window.webController != null) {
                    // A positive arg1 clears form data; zero and negative values both pause the
                    // page.
                    if (cacheOption > 0) {
                        window.webController.clearFormData();
                    } else {
                        window.webController.onPause();
                    }
                }
            } else if (message.what == 1034) {
                WebWindow window = getCurrentWebWindow();
                if (window != null) {
                    window.mContainer.getPageView().refresh();
                }
            } else {
                if (message.what == 1373) {
                    WebWindow window = getCurrentWebWindow();
                    // Only View.VISIBLE counts; INVISIBLE and GONE both report false.
                    return window != null
                            ? Boolean.valueOf(window.mContainer.mTitleBar.getVisibility() == View.VISIBLE)
                            : Boolean.valueOf(false);
                }
                if (message.what == 1453) {
                    WebWindow window = getCurrentWebWindow();
                    if (window != null) {
                        window.mContainer.invalidate();
                        window.getToolbarView().invalidate();
                    }
                } else if (message.what == 1454) {
                    WebWindow window = getCurrentWebWindow();
                    if (window != null) {
                        window.invalidate();
                    }
                } else if (message.what == 1409) {
                    toggleSmartReader();
                } else if (message.what == 1142) {
                    handleLoadRequest((LoadRequest) message.obj);
                } else if (message.what == 1141) {
                    // 1141 and 1142 take the same path.
                    handleLoadRequest((LoadRequest) message.obj);
                } else if (message.what == 1146) {
                    handleNewWindow(message.obj);
                } else if (message.what == 1147) {
                    handleBackgroundRequest((LoadRequest) message.obj);
                } else if (message.what == 1523) {
                    getCurrentWebWindow().resetLayout();
                } else if (message.what == 1541) {
                    mDeviceMgr.updateState();
                } else if (message.what == 1542) {
                    refreshDeviceState();
                } else if (message.what == 1565) {
                    getCurrentWebWindow().setRefreshPending(true);
                    // The window is marked refresh-pending at once; TimestampRequest runs 5000 ms
                    // later on the delayed handler.
                    getDelayedHandler().postDelayed(new TimestampRequest(this), 5000L);
                } else if (message.what == 1579) {
                    WebWindow window = getCurrentWebWindow();
                    if (window != null) {
                        window.mContainer.mTitleBar.setActive(true);
                    }
                } else if (message.what == 1580) {
                    WebWindow window = getCurrentWebWindow();
                    if (window != null) {
                        window.mContainer.mTitleBar.setActive(false);
                    }
                } else if (message.what == 1599) {
                    clearCache();
                } else if (message.what == 1600) {
                    setSearchVisible(false);
                } else if (message.what == 1601) {
                    setSearchVisible(true);
                } else if (message.what == 1577) {
                    if (message.obj != null) {
                        JsBridgeBase bridge = (JsBridgeBase) message.obj;
                        if (bridge != null) {
                            WebWindow window = getCurrentWebWindow();
                            if (window != null) {
                                WebWindowController windowCtrl = window.webController;
                                if (windowCtrl != null) {
                                    // The same name "sniffer" is used for the window's own map and
                                    // for the controller registration; keep the two matching.
                                    if (bridge != null && window.mJsInterfaces != null) {
                                        window.mJsInterfaces.put("sniffer", bridge);
                                    }
                                    windowCtrl.addNamedJavascriptInterface(bridge, "sniffer");
                                }
                            }
                        }
                    }
                } else if (message.what == 1592) {
                    onPanelShown();
                } else if (message.what == 1593) {
                    onPanelHidden();
                } else if (message.what == 1621) {
                    SnapshotCache.saveSnapshot(getCurrentWebWindow(), this);
                } else {
                    if (message.what == 1591) {
                        Map map = (Map) message.obj;
                        // A missing map is answered with false, not null.
                        if (map == null) {
                            return false;
                        }
                        // Any exception from the lookup, including one caused by a missing current
                        // window, is swallowed and reported as false.
                        boolean handled = false;
                        try {
                            handled = getCurrentWebWindow().handleAccessKey((AccessKey) map.get("ACCESS_KEY"));
                        } catch (Exception e) {
                        }
                        return handled;
                    }
                    if (1547 == message.what) {
                        MediaPlayerPresenter player = getMediaPlayer();
                        // Only a playing player is paused; a missing player is ignored.
                        if (player != null && player.isPlaying()) {
                            player.pause();
                        }
                    } else if (1696 == message.what && message.obj instanceof String) {
                        return createThumbnail((String) message.obj);
                    }
                }
            }
        }
        // Handled messages that have no result also return null, so callers cannot tell them apart
        // from unhandled ones.
        return null;
    }
}
