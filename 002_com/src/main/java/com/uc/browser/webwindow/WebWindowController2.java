package com.uc.browser.webwindow;

import com.uc.browser.mediaplayer.VideoInfoCallback;
import android.view.WindowManager;
import android.app.Activity;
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
import com.uc.browser.addon.context.AddonContext;
import com.uc.browser.bookmark.BookmarkListener;
import com.uc.browser.capture.core.CaptureSession;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.launcher.LauncherController;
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
import com.uc.framework.PanelManager;
import com.uc.framework.MenuPanelListener;
import com.uc.framework.WindowHelper;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.uc.widget.panel.PanelView;
import com.uc.widget.toast.ToastManager;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.WebView;
import com.uc.addon.adapter.AddonEventAdapter;
import com.uc.addon.adapter.AddonWindowAdapter;
import com.uc.browser.WebKitProvider;
import com.uc.browser.addon.request.AddonRequest;
import com.uc.browser.download.DownloadConfig;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.file.FileSendTask;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.browser.homepage.HomepageWrapper;
import com.uc.browser.picturemode.BitmapRequest;
import com.uc.browser.picturemode.PictureViewWindow;
import com.uc.browser.ac.defaultbrowser.LocaleTipsManager;
import com.uc.browser.traffic.TrafficStatManager;
import com.uc.browser.webwindow.toolbar.ToolbarManager;
import com.uc.framework.BaseWindow;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.util.MemoryUtil;
import com.uc.util.anim.AnimationHelper;
import com.uc.util.anim.AnimationManager;
import com.uc.util.device.DeviceUtils;
import com.uc.util.system.StoragePaths;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.scroll.HorizonScroller;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Vector;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;
import android.widget.RelativeLayout;
import com.MelvaLor.debug.DebugManager;
import com.MelvaLor.debug.DebugWindowHelper;
import com.MelvaLor.debug.WindowMode;
import com.MelvaLor.desktopwidget.FloatAddonUtils;
import com.uc.GlobalConst;
import com.uc.addon.engine.AddonInfo;
import com.uc.browser.appstore.AppItem;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.traffic.TrafficQuery;
import com.uc.browser.traffic.TrafficType;
import com.uc.util.build.BuildInfo;
import com.uc.framework.Controller;
import com.uc.framework.PanelLayer;
import com.uc.framework.SubWindow;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.device.DeviceInfo;
import com.uc.util.stat.StatRecorder;
import com.MelvaLor.utils.StatTimer;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.UiUtils;
import com.uc.widget.dialog.AlertDialogBuilder;
import com.uc.widget.dialog.DialogStyle;
import com.uc.widget.dialog.InfoDialog;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.MenuPanel;
import com.uc.widget.titlebar.ToolbarTitleBar;
import java.util.ArrayList;
import java.util.Iterator;
import com.MelvaLor.Public.Interface.StateChangeDispatcherLoader;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SmartUriModel;
import com.uc.addon.engine.AddonInfo2;
import com.uc.browser.lookup.UrlLookup;
import com.uc.browser.search.engine.url.SearchUrlGenerator;
import com.uc.framework.AddonManager;
import com.uc.framework.common.UrlInputAnalyzer;
import com.MelvaLor.Network.UrlParser;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import java.util.Objects;
import android.widget.Toast;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SmartNoImageModel;
import com.uc.util.common.ActionHelper;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toolbar.TipTextView;
import android.view.KeyEvent;
import com.MelvaLor.model.BarcodeActionStatistics;
import com.MelvaLor.webkit.HitTestResult;
import com.uc.browser.reader.NovelReaderDialog;
import com.uc.framework.BookmarkMenuPanel;
import com.uc.framework.Panel;
import com.uc.util.device.DeviceType;
import com.uc.util.exit.ExitHelper;
import com.uc.util.ui.ShortcutHelper;
import com.uc.widget.titlebar.AddressBarLayout;
import android.graphics.Canvas;
import com.MelvaLor.model.AccessControlMgr;
import com.uc.browser.BrowserApp;
import com.uc.browser.skinmgmt.SkinBackground;
import com.uc.framework.ToolbarPanel;
import com.uc.util.perf.PerfTracker;
import com.uc.util.ui.MimeTypes;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.gesture.GestureIndicator;
import com.uc.widget.gesture.MultiWindowGestureView;
import com.MelvaLor.injection.JavascriptInjection;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.SuperSearchModel;
import com.uc.AppFlags;
import com.uc.browser.search.history.manager.SearchHistory;
import com.uc.browser.search.history.model.SearchRecord;
import com.uc.browser.download.service.FileTypeDetector;
import com.uc.browser.filesave.FileSaveTask;
import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.launcher.view.LauncherView;
import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.browser.webwindow.panel.WindowPanelProvider;
import com.uc.util.common.UiState;
import com.uc.widget.listview.manipulable.adapter.ManipulableListAdapter;
import com.uc.widget.multiwindowlist.ItemRemovalListener;
import com.uc.widget.multiwindowlist.MultiWindowListAdapter;
import java.net.URLDecoder;
import java.util.Calendar;
import com.MelvaLor.Public.Interface.CoreStatus;
import com.MelvaLor.model.UrlSafeModel;
import com.uc.browser.bookmark.BookmarkStats;
import com.uc.browser.cloudsync.ThumbnailStore;
import com.uc.browser.ac.defaultbrowser.DefaultBrowserManager;
import com.uc.browser.skinmgmt.WallpaperStore;
import com.uc.framework.Message2;
import com.uc.framework.resources.CacheCleaner;
import com.uc.util.ui.PrefsHelper;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.multiwindowlist.MultiWindowListItem;
import com.uc.widget.titlebar.TitleBar;
import java.io.Serializable;
import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.UserAgentLoader;
import com.MelvaLor.model.ServiceModel;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.MimeTypeParser;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.PlayOrDownloadListener;
import com.uc.browser.mediaplayer.VideoDownloadHandler;

import com.uc.framework.StartupHelper;
import com.uc.util.common.MimeTypeHelper;
import com.uc.util.file.FileUtils;
import com.uc.util.perf.StartupTimer;
import com.uc.widget.titlebar.AddressBarInterface;
import com.uc.widget.titlebar.SearchInputView;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.widget.TextView;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.addon.floatview.FloatViewManager;
import com.uc.browser.footmark.FootmarkDialogBuilder;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.browser.traffic.TrafficData;
import com.uc.util.ui.ShellCommandHandler;
import com.uc.widget.layer.FloatingLayer;
import java.util.Collection;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.uc.browser.adblock.BlockedUrlRecorder;
import com.uc.browser.mediaplayer.ControlAction;
import com.uc.browser.ac.settings2.ReadModeGuideDialog;
import com.uc.browser.dialog.BaseActivityDialog;
import com.uc.framework.DeviceManager;
import com.uc.util.file.FileIconLoader;
import com.uc.util.reflect.ReflectionHelper;
import com.uc.widget.ToggleButton;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.titlebar.QuickButtonView;
import com.uc.widget.titlebar.TitleBarAnimator;
import com.uc.widget.titlebar.TitleBarIndicator;
import com.uc.widget.inputenhance.InputEnhancer;
import java.util.Set;
import com.uc.util.common.IdGenerator;
import com.uc.util.common.ShortcutChecker;
import com.uc.util.reflect.ReflectUtil;
import com.uc.util.assistant.ThreadManager;

/**
 * Routes framework messages to the active web window, its bars, panels, dialogs and downloads.
 */
/**
 * WebWindow 的控制器。
 */
// Handles a web window's menu actions, privacy mode, image mode, layout style and upgrade tips.
// This file is one part of a larger class. It holds the window handlers for
// sharing and saving pictures and pages, plugin requests, the menu, and the
// multi-window panel. The members below are declared in other parts and are
// used here:
//   private void updatePanelVisibility(boolean visible)
//   public static WebWindow getActiveWindow()
//   public static ArrayList listWindows()
//   final ShellWindowHolder getPreloadController()
//   final void resetPendingState()
//   private static void clearNewTipFlag()
//   private void updateDownloadUi()
/**
 * Window controller that reacts to framework notifications for all web windows. Until a
 * NOTIFY_APP_READY notification sets isActive, notify handles only NOTIFY_ORIENTATION_CHANGED and ignores every
 * other notification.
 */
/**
 * Reacts to web window callbacks by posting dispatcher messages, showing banners, bubbles and
 * dialogs on the active window, and applying read mode settings.
 */
public final class WebWindowController2 extends AbstractWindow
        implements
            WebWindowListener,
            WebWindowHost,
            ModelAgentListener {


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
    public static final int ADD_APP_PROMPT_ID = CommonUtils.generateId();
    /** The prompt that offers the last session back. */
    public static final int RESTORE_DIALOG_ID = CommonUtils.generateId();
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
    boolean isForeground = true;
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
    boolean startupMessageSent = false;
    int mDelayMillis = 3000;
    final AddonAdapter addonAdapter = new AddonAdapter();
    Map mCaptureCallbacks = new HashMap<>();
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
    private WebWindowList mWebWindowStore;
    private int mHidePanelThreshold;
    AddonBridge mAddonBridge;

    static VideoInfoCallback createMediaPlayerCallback(WebWindowController2 controller) {
        return new VideoDispatchListener(controller);
    }

    static void handleVideoAction(View view, int action) {
        View target;
        // A null view falls back to the current window's current view. Views that are not
        // VideoHostView are ignored, and the statistic is counted only when the action is
        // delivered.
        if (view == null) {
            target = getActiveWindow().getCurrentView();
        } else {
            target = view;
        }
        if (target != null && target instanceof VideoHostView) {
            StatsModel.addCustomStats("video_dy18");
            ((VideoHostView) target).onVideoAction(action, -1);
        }
    }

    /** Offers the flash plugin install banner once per run and at most three times overall. */
    static void showFlashPluginBanner(WebWindowController2 controller, WebWindowController page, String mimeType) {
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
                WebWindow window = getActiveWindow();
                // Resources are ensured loaded before any string lookup, here and in the other
                // methods.
                ResourceManager.getInstance().ensureLoaded();
                String message = ResourceStrings.getString(1878);
                DialogBuilder builder = getActiveWindow().createBannerBuilder(111);
                builder.positiveText = ResourceStrings.getString(418);
                builder.negativeText = ResourceStrings.getString(647);
                builder.autoDismiss = true;
                builder.message = message;
                builder.listener = new FlashPluginMenuListener(controller, page, mimeType);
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
        String[] titleAndUrl = findPageTitleAndUrl();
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
                && SettingFlags.getFlag("OFFNET_ON")) {
            // Clearing the flag makes this one-shot: the statistic is recorded once each time the
            // flag is set. It is recorded only while the app is in the foreground with the screen
            // unlocked.
            SettingFlags.setFlag("OFFNET_ON", false);
            StatsModel.addCustomStats("h_155");
        }
    }

    static void hideToolbarIfNeeded() {
        WebWindow window = getActiveWindow();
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
        builder.content = text;
        builder.mimeType = "text/plain";
        builder.sourceType = 3;
        Intent intent = builder.toIntent();
        Message message = Message.obtain();
        message.what = 1127;
        message.obj = intent;
        MessageDispatcher.sendMessage(message, 0L);
    }

    /** Shows the recommend prompt at most twice, at least a week apart. */
    static void showRecommendPrompt(WebWindowController2 controller) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("pref_rec_count", Context.MODE_PRIVATE);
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
        DialogBuilder builder = getActiveWindow().createBannerBuilder(CommonUtils.generateId());
        builder.message = message;
        builder.positiveText = positiveText;
        builder.negativeText = negativeText;
        builder.listener = new RdmdDialogListener(controller);
        getActiveWindow().showBanner(builder.build());
        StatsModel.addCustomStats("rdmd_03");
    }

    static WindowMenuHelper getWindowMenuHelper(WebWindowController2 controller) {
        // Created on first use and then reused for the life of the controller.
        if (controller.mWindowMenuHelper == null) {
            controller.mWindowMenuHelper = new WindowMenuHelper(mContext, controller);
        }
        return controller.mWindowMenuHelper;
    }

    /** The user declined the package the addon asked for: the addon goes. */
    static void removeAddon(WebWindowController2 controller, String pluginKey) {
        AddonManager.getInstance().uninstallAddon(pluginKey);
    }

    /** The addon prompt's box was checked: the addon listeners hear the addons again. */
    static void refreshAddonState(WebWindowController2 controller) {
        AddonManager.getInstance().notifyAddonsLoaded();
    }

    /** The add-app prompt (ADD_APP_PROMPT_ID) is up: resetPendingState closes it from now on. */
    static void onCaisPrompted(WebWindowController2 controller) {
        controller.mAppType = 3;
    }

    /** The process-wide state that the script dialogs' choices are kept in. */
    static GlobalState getGlobalState() {
        return GlobalState.INSTANCE;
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
        // The exit hint's two seconds: when they pass, the next Back starts the exit over.
        idleTimer = new DelayedTimer(timer -> mActiveIndex = 0);
        mCaptureEnabled = true;
        mAddonLoader = new DefaultAddonLoader();
        mVisible = false;
        mBookmarkListener = new BookmarkCallback(this);
        mAddonCallback = new DefaultAddonCallback();
        mAddonListener = new AddonListenerImpl(this);
        mAddonActive = false;
        mHistoryHelper = new BlockedUrlRecorder();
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
        registerMessage(1338);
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
        mDispatchHelper = WindowStateManager.getInstance(this);
        mWebWindowStore = new WebWindowList();
        ResourceManager.getInstance().ensureLoaded();
        // The dimension is truncated to an int, so 12.7 px becomes 12.
        mHidePanelThreshold = (int) ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.search_and_url_bar_hidepanel_threshold);
        AddonContext addonContext = new AddonContext();
        addonContext.dispatcher = mDispatcher;
        mAddonBridge = new AddonBridgeImpl(addonContext);
        mAdapterB = mAddonWindowAdapter = (AddonBridgeImpl) mAddonBridge;
    }

    private void ensureMainWindow() {
        if (mMainWindow == null) {
            // The default config is applied only when the main window is first created; later
            // calls leave the existing window and config untouched.
            mDispatchHelper.config = WindowStateManager.getDefaultConfig();
            // Opens in the foreground unless a held intent request asked otherwise.
            mMainWindow = openWindowWith(mHostCallback == null || mHostCallback.openInForeground, 0, true, true, true);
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
                return getCurrentUrl();
            }
            if (message.what == 1316) {
                // Returns false when there is no current window; otherwise returns the static
                // orientation state.
                return getActiveWindow() != null ? Boolean.valueOf(WebWindow.isOrientationUnlocked())
                        : Boolean.valueOf(false);
            }
            if (message.what == 1148) {
                int cacheOption = message.arg1;
                WebWindow window = getActiveWindow();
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
                WebWindow window = getActiveWindow();
                if (window != null) {
                    window.refreshContent();
                }
            } else {
                if (message.what == 1373) {
                    WebWindow window = getActiveWindow();
                    // Only View.VISIBLE counts; INVISIBLE and GONE both report false.
                    return window != null
                            ? Boolean.valueOf(window.titleBar.getVisibility() == View.VISIBLE)
                            : Boolean.valueOf(false);
                }
                if (message.what == 1453) {
                    WebWindow window = getActiveWindow();
                    if (window != null) {
                        window.rootLayout.invalidate();
                        window.getToolbarView().invalidate();
                    }
                } else if (message.what == 1454) {
                    WebWindow window = getActiveWindow();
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
                    dispatchToWindow(message.obj);
                } else if (message.what == 1147) {
                    loadIntoWindow((LoadRequest) message.obj);
                } else if (message.what == 1523) {
                    getActiveWindow().resetLayout();
                } else if (message.what == 1541) {
                    mDeviceMgr.updateState();
                } else if (message.what == 1542) {
                    refreshDeviceState();
                } else if (message.what == 1565) {
                    getActiveWindow().setRefreshPending(true);
                    // The window is marked refresh-pending at once; WindowStateResetTask runs 5000 ms
                    // later on the delayed handler.
                    getDelayedHandler().postDelayed(new WindowStateResetTask(this), 5000L);
                } else if (message.what == 1579) {
                    WebWindow window = getActiveWindow();
                    if (window != null) {
                        window.titleBar.setActive(true);
                    }
                } else if (message.what == 1580) {
                    WebWindow window = getActiveWindow();
                    if (window != null) {
                        window.titleBar.setActive(false);
                    }
                } else if (message.what == 1599) {
                    enterImmersiveMode();
                } else if (message.what == 1600) {
                    setSystemUiLayoutFlags(false);
                } else if (message.what == 1601) {
                    setSystemUiLayoutFlags(true);
                } else if (message.what == 1577) {
                    if (message.obj != null) {
                        JsBridgeBase bridge = (JsBridgeBase) message.obj;
                        if (bridge != null) {
                            WebWindow window = getActiveWindow();
                            if (window != null) {
                                WebWindowController windowCtrl = window.webController;
                                if (windowCtrl != null) {
                                    // The same name "sniffer" is used for the window's own map and
                                    // for the controller registration; keep the two matching.
                                    if (bridge != null && window.mJsInterfaces != null) {
                                        window.mJsInterfaces.put("sniffer", bridge);
                                    }
                                    windowCtrl.addJavascriptInterface(bridge, "sniffer");
                                }
                            }
                        }
                    }
                } else if (message.what == 1592) {
                    onPanelShown((Panel) message.obj);
                } else if (message.what == 1593) {
                    onPanelHidden((Panel) message.obj);
                } else if (message.what == 1621) {
                    SnapshotCache.saveSnapshot(getActiveWindow(), this);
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
                            handled = getActiveWindow().handleAccessKey((AccessKey) map.get("ACCESS_KEY"));
                        } catch (Exception e) {
                        }
                        return handled;
                    }
                    if (1547 == message.what) {
                        MediaPlayerPresenter player = findMediaPlayer();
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


	public static final int ID_WINDOW = ViewUtils.nextId();
	private static final int ID_SAVE_DIALOG = ViewUtils.nextId();
	private static final int ID_MESSAGE_DIALOG = ViewUtils.nextId();
	static final int ID_DOWNLOAD_PATH_DIALOG = ViewUtils.nextId();
	private static final int ID_PROMPT_DIALOG = ViewUtils.nextId();

	/**
	 * This is indexed by the save code, 0 to 3, when a default file name is built.
	 */

	private WindowSwitcher mWindowSwitcher;

	private boolean mHasPendingUpdate;

	private ToolbarManager mToolbarManager;

	private ShellWindowHolder mShellHolder;

	private LauncherController mLauncherHelper;

	/**
	 * Set by message 1418 while inactive, and run once the controller is active.
	 */

	private List mObservers;

	AddressBarController mAddressBarController;


	private boolean mEnabled = true;


	private boolean isReady = false;

	private int mRestoreState = 0;

	private RatingPrompt mRatingPrompt = null;

	private LocaleTipsManager mScrollHelper = null;

	List mPendingCallbacks = null;

	private boolean mStarted = false;



	/**
	 * Records ResourceInfo objects already saved, keyed by their hashCode.
	 */
	HashMap mPendingResources = new HashMap();


	final AddonEventAdapter mAddonEventAdapter = new AddonEventAdapter();

	private FlyerOpenAnimation mAnimationListener = null;



	private int mContextId;
	private int mHomeId;

	String mAppUrl;
	String mAppIcon;
	String mAppId;
	String mAppName;
	int mAppType;
	boolean mForceReload;

	private AnimationHelper mAnimationHelper;

	private AddonWindowAdapter mAddonWindowAdapter;

	final PageLoadTracker mPageLoadTracker = new PageLoadTracker();

	private int mLaunchCount;

	/**
	 * Captures the page area given as "left,top,width,height", scaled by the
	 * current zoom.
	 */
	private static Bitmap createThumbnail(String url) {
		Bitmap targetBitmap = null;
		WebWindow windowState = getActiveWindow();
		// Returns null when there is no active window, the spec is null or empty, or the window
		// has no controller.
		if (windowState == null || url == null || url.length() == 0) {
			return targetBitmap;
		}
		WebWindowController windowController = windowState.webController;
		if (windowController == null) {
			return targetBitmap;
		}
		String[] strs = url.split(",");
		if (strs == null) {
			return targetBitmap;
		}

		try {
			// Only exactly four comma-separated integers are accepted. Any other count, or a part
			// that fails to parse, returns null, because parsing finishes before any bitmap is
			// created.
			if (strs.length == 4) {
				int left = Integer.parseInt(strs[0]);
				int top = Integer.parseInt(strs[1]);
				int width = Integer.parseInt(strs[2]);
				int height = Integer.parseInt(strs[3]);
				// Rect takes right and bottom, so width and height are added to left and top. For
				// "10,20,100,50" the source is (10,20)-(110,70), and at zoom 1.5 the target is
				// 150x75.
				Rect sourceRect = new Rect(left, top, width + left, height + top);
				float zoomScale = windowController.getZoomScale();
				Rect targetRect = new Rect(0, 0, (int) (width * zoomScale),
						(int) (height * zoomScale));
				// The bitmap size uses the same truncated zoomed size as targetRect, so the
				// capture fills it exactly. RGB_565 has no alpha and uses 2 bytes per pixel, so
				// 150x75 takes 22,500 bytes.
				targetBitmap = MemoryUtil
						.createBitmap((int) (width * zoomScale), (int) (height
								* zoomScale), Bitmap.Config.RGB_565);
				windowController.captureThumbnail(targetRect, sourceRect,
						targetBitmap);
			}
		} catch (NumberFormatException e) {
		}

		return targetBitmap;
	}

	@Override
	public final void handleMessage(Message message) {
		// This stays true unless message 1228 clears it.
		boolean useImageMode = true;
		if (message.what == 1034) {
			getActiveWindow().getTitleBar().getAddressBar().expand();
		} else if (message.what == 1035) {
			getOrCreateWindow(false);
		} else if (message.what == 1142) {
			handleLoadRequest((LoadRequest) message.obj);
		} else if (message.what == 1338) {
			// A page for the home grid (title, url, id...): kept, and saved, as a home record.
			LauncherAppCenterModel.addHomeRecord((Bundle) message.obj, message.arg1);
		} else if (message.what == 1141) {
			handleLoadRequest((LoadRequest) message.obj);
		} else if (message.what == 1146) {
			dispatchToWindow(message.obj);
		} else if (message.what == 1147) {
			loadIntoWindow((LoadRequest) message.obj);
		} else if (message.what == 1149) {
			clearHistory();
			getActiveWindow().setSkinVisible(false);
		} else if (message.what == 1151) {
			closeCurrentWindow();
		} else if (message.what == 1097) {
			String url = (String) message.obj;
			if (url != null) {
				getActiveWindow().loadUrl(url);
			}
		} else if (message.what == 1188) {
			boolean busy = false;

			if (getActiveWindow() != null) {
				busy = getActiveWindow().menuOpen
						|| getActiveWindow().titleBarHidden;
			}

			// Nothing is animated unless the active web window is on top and neither its menu nor
			// a hidden title bar is in the way.
			if (mWindowMgr.getTopWindow() != mWindowMgr.getCurrentWindow() || busy) {
				return;
			}

			if (SettingModel.getBooleanValueByKey(
					"AnimationIsOpen", false)) {
				Object startPoint = message.obj;

				// With the download panel, startPoint is passed on only if it is a Point; otherwise the
				// animation gets null.
				if (DownloadConfig.useDownloadPanel()) {
					if (startPoint instanceof Point) {
						startDownloadAnimation((Point) startPoint, 0);
					} else {
						startDownloadAnimation((Point) null, 0);
					}
				} else if (startPoint != null) {
					AnimationManager.getInstance();
					startDownloadThrowAnimation((Point) startPoint);
				} else {
					// With no point given, the throw starts from the centre of the active window.
					// For example, left 0 and width 720 give x = 360.
					WebWindow windowState = getActiveWindow();
					if (windowState != null) {
						int centerX = windowState.getLeft()
								+ windowState.getWidth() / 2;
						int top = windowState.getTop();
						int centerY = windowState.getHeight() / 2 + top;
						startDownloadThrowAnimation(new Point(centerX, centerY));
					}
				}
			} else if (DownloadConfig.useDownloadPanel()) {
				showPanelWithoutAnimation(0);
			} else {
				WebWindow windowState = getActiveWindow();
				if (windowState != null) {
					((WebWindowHost) windowState.getWebViewContainer())
							.setDimmed(true);
					WebWindow activeWindow = getActiveWindow();
					if (activeWindow != null) {
						activeWindow.homeRequested = true;
						activeWindow.setPageState(0);
					}
				}

				// This handler is named from the class name plus "914". It dismisses the dimmed
				// window after 10000 ms (10 s).
				String handlerName = getClass().getName() + "914";
				(new NamedHandler(handlerName)).postDelayed(new WindowDismissTask(
						this, windowState), 10000L);
			}
		} else if (message.what == 1189) {
			getActiveWindow().restoreTitleBar();
		} else if (message.what == 1190) {
			refreshUpgradeTip();
		} else if (message.what == 1194) {
			clearUpgradeTip();
		} else if (message.what == 1196) {
			showUpdateTip(10041);
		} else if (message.what == 1195) {
			hideUpdateTip(10041);
		} else if (message.what == 1197) {
			showUpdateTip(10045);
		} else if (message.what == 1200) {
			hideUpdateTip(10045);
		} else if (message.what == 1198) {
			if (mPanelManager != null) {
				ToolbarMenuPanel menuPanel = mPanelManager.getMenuPanel(this);

				if (menuPanel != null && menuPanel.getPageManager() != null) {
					MenuItemView menuItemView = menuPanel.getPageManager().findItemById(10011);
					if (menuItemView != null) {

						Drawable drawable = ResourceManager
								.getInstance()
								.getResources()
								.getDrawable("setting_item_tip.png");

						if (drawable != null) {
							menuItemView.setTipSize(
									drawable.getIntrinsicWidth(), drawable
											.getIntrinsicHeight());

							// The offsets are set only for a loaded drawable, but the background
							// is assigned even when it is null.
							menuItemView.rightOffset = (int) ResourceStrings
									.getDimension(com.MelvaLor.cmcc.R.dimen.update_tip_margin_right_of_settingitem);
							menuItemView.topOffset = (int) ResourceStrings
									.getDimension(com.MelvaLor.cmcc.R.dimen.update_tip_margin_top_of_settingitem);
						}

						menuItemView.background = drawable;
						menuItemView.updateTip();
					}
				}
			}
		} else if (message.what == 1199) {
			hideUpdateTip(10011);

		} else if (message.what == 1191) {
			showUpdateTip(10042);

		} else if (message.what == 1192) {
			hideUpdateTip(10042);

		} else if (message.what == 1193) {
			hideUpdateTip(10012);

		} else if (message.what == 1201) {
			HorizonScroller horizonScroller = getActiveWindow().gestureHelper;

			// This toggles between 32 and 16. Any other current value becomes 32.
			if (horizonScroller.scrollerType == 32) {
				horizonScroller.scrollerType = 16;
			} else {
				horizonScroller.scrollerType = 32;
			}

			horizonScroller.applyScrollerType(horizonScroller.scrollerType);
		} else if (message.what == 1220) {
			WebWindow windowState = getActiveWindow();
			if (windowState.isSelectionActive()) {
				// An already expanded selection returns early, so the device state is not
				// refreshed a second time.
				if (windowState.isSelectionExpanded()) {
					return;
				}
				windowState.expandSelection();
				mDeviceMgr.refreshDeviceState();
			}
		} else if (message.what == 1219) {
			// ext:back from a page.
			goBack();
		} else if (message.what == 1221) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null) {
				windowState.resetToHome();
			}
		} else if (message.what == 1222) {
			refreshPage();
		} else if (message.what == 1223) {
			// ext:forward from a page.
			goForward();
		} else if (message.what == 1224) {
			sendContextInfo(20);
		} else if (message.what == 1228) {
			// Image mode is on only when arg1 is exactly 1.
			if (message.arg1 != 1) {
				useImageMode = false;
			}

			WebWindow windowState = getActiveWindow();
			if (windowState.webController != null) {
				windowState.webController.setImageLoadingEnabled(useImageMode);
			}

		} else if (message.what == 1229) {
			WebWindow windowState = getActiveWindow();
			if (windowState.webController != null) {
				windowState.webController.forceUpdateImageMode();
			}
		} else if (message.what == 1115) {
			// Only a Boolean stored under 1676 selects the document path; a missing or other value
			// falls back to false.
			Object saveFlag = mDispatcher.getValue(1676);
			boolean saveToDocument;
			if (saveFlag != null && saveFlag instanceof Boolean) {
				saveToDocument = ((Boolean) saveFlag).booleanValue();
			} else {
				saveToDocument = false;
			}

			if (saveToDocument) {
				Object documentPath = mDispatcher.getValue(1677);
				Bundle bundle = (Bundle) message.obj;

				// A value stored under 1677 overwrites the bundle's temp picture path before it is
				// read back.
				if (documentPath != null) {
					bundle.putString("bundle_save_picview_image_document_tmp", (String) documentPath);
				}

				ShellWindowHolder preloadController = getPreloadController();
				String picPath = bundle.getString("bundle_save_picview_image_document_tmp");
				String path = ShellWindowHolder.getChosenFilePath(bundle);

				// The save dialog opens only when both the picture path and the chosen path are
				// present.
				if (picPath != null && path != null) {
					preloadController.showSaveDialog(picPath, path);
				}
			} else {
				ShellWindowHolder preloadController = getPreloadController();
				Bundle bundle = (Bundle) message.obj;
				Context context = preloadController.context;
				ResourceManager.getInstance().getResources();
				String title = ResourceStrings.getString(638);

				new FileSaveTask(context, title)
						.setFileInfo(ShellWindowHolder.getFirstNameFilter(bundle),
								ShellWindowHolder.getChosenFilePath(bundle))
						.setCallback(preloadController.createShareCallback()).show();
			}
		} else if (message.what == 1116) {
			ShellWindowHolder preloadController = getPreloadController();
			Bundle bundle = (Bundle) message.obj;
			Context context = preloadController.context;
			ResourceManager.getInstance().getResources();
			String title = ResourceStrings.getString(1541);
			ResourceManager.getInstance().getResources();
			String summary = ResourceStrings.getString(1542);
			FileSaveTask task = new FileSaveTask(context, title, summary);
			task.setFileInfo(ShellWindowHolder.getFirstNameFilter(bundle),
					ShellWindowHolder.getChosenFilePath(bundle));
			task.setCallback(preloadController.createTextCallback());
			task.show();
		} else if (message.what == 1117) {
			ShellWindowHolder preloadController = getPreloadController();
			Bundle bundle = (Bundle) message.obj;
			Context context = preloadController.context;
			ResourceManager.getInstance().getResources();
			String title = ResourceStrings.getString(639);
			byte type = ShellWindowHolder.getSavePageType(bundle);

			new FileSendTask(context, title, type)
					.setFileInfo(ShellWindowHolder.getFirstNameFilter(bundle),
							ShellWindowHolder.getChosenFilePath(bundle))
					.setCallback(preloadController.createFileChooseCallback()).show();
		} else if (message.what == 1230) {
			BitmapRequest bitmapRequest = (BitmapRequest) message.obj;
			saveImage(bitmapRequest == null ? null : bitmapRequest.url);
		} else if (message.what == 1231) {
			BitmapRequest bitmapRequest = (BitmapRequest) message.obj;
			SparseArray details = new SparseArray();
			WebWindow windowState = getActiveWindow();

			float scale;
			int width;
			int height;

			if (bitmapRequest != null) {
				scale = bitmapRequest.scale;

				if (bitmapRequest.bitmap != null) {
					width = bitmapRequest.bitmap.getWidth();
					height = bitmapRequest.bitmap.getHeight();
				} else {
					width = 0;
					height = 0;
				}
			} else {
				scale = 0.0F;
				height = 0;
				width = 0;
			}

			// Key 2 holds the path, or the page keywords when there is no request. Key 6 holds
			// scale/1024 with one decimal, so 2048 gives "2.0KB" (the decimal separator follows
			// the default locale). Key 7 holds the size, which is "0x0" without a bitmap.
			details.append(2, bitmapRequest != null ? bitmapRequest.path
					: windowState.getPageKeywords());
			details.append(6, String.format("%.1f", Float.valueOf(scale / 1024.0F)) + "KB");
			details.append(7, width + "x" + height);
			Message detailMessage = Message.obtain();
			detailMessage.what = 1152;
			detailMessage.obj = details;
			MessageDispatcher.post(detailMessage);
		} else if (message.what == 1234) {
			MessageDispatcher.clearQueue();
		} else if (message.what == 1235) {
			WebWindow windowState = getActiveWindow();
			windowState.resetToHome();
			HomepageWrapper holder = windowState.homepageWrapper;
			if (holder.content != null) {
				holder.content.navigationView.setMode(1, true);
			}
		} else if (message.what == 1236) {
			BaseWindow window = mWindowMgr.getCurrentWindow();

			if (window instanceof WebWindow) {
				// A web window is dismissed only when it is the one named in obj, or when obj is
				// null. Any other window type is popped unconditionally.
				if (window == message.obj || message.obj == null) {
					closeCurrentWindow();
				}
			} else {
				mWindowMgr.popWindow(false);
			}
		} else if (message.what == 1238) {
			mPanelManager.hideAllPanels(false);
		} else if (message.what == 1239) {
			// nothing to do
		} else if (message.what == 1240) {
			// The upload data must hold at least four entries: 0 and 2 become keys, and 1 and 3
			// become their values, in that order.
			Vector allBookmarks = BookmarkModel.getUploadBookmarkData();
			Vector keys = new Vector(2);
			keys.add(allBookmarks.get(0));
			keys.add(allBookmarks.get(2));
			Vector values = new Vector(2);
			values.add(allBookmarks.get(1));
			values.add(allBookmarks.get(3));
			WebWindow windowState = getActiveWindow();
			windowState.prepareLoad(1);
			String url = BookmarkModel.getUploadBookmarkSynUrl();
			if (url != null && !url.startsWith("ext:e:")) {
				if (!url.startsWith("http://")) {
					url = "ext:e:http://" + url;
				} else {
					url = "ext:e:" + url;
				}
			}

			windowState.postUrl(url, "UTF-8", keys, values);
		} else if (message.what == 1241) {
			postPageMessageWithArg(0);
		} else if (message.what == 1242) {
			postPageMessageWithArg(1);
		} else if (message.what == 1243) {
			Message historyMessage = new Message();
			historyMessage.what = 1113;
			historyMessage.arg1 = 2;
			MessageDispatcher.post(historyMessage);
		} else if (message.what == 1244) {
			// nothing to do
		} else if (message.what == 1246) {
			if (!isPaused) {
				mDispatchHelper.scheduleShowPages();
			}
		} else if (message.what == 1247) {
			if (!isPaused) {
				WindowStateManager dispatchHelper = mDispatchHelper;
				dispatchHelper.mainHandler.postDelayed(dispatchHelper.restoreTask, 0L);
			}
		} else if (message.what == 1212) {
			Object[] args = (Object[]) message.obj;
			String iconUrl = (String) args[0];
			byte[] bdata = (byte[]) args[1];
			WebWindow windowState = (WebWindow) mWindowMgr.getActiveWindow();

			if (windowState != null) {
				if (windowState.isHomePage()) {
					windowState.showEditToolbar = true;
				}

				if (iconUrl != null && iconUrl.trim().length() > 0) {
					windowState.updateIcon(iconUrl);
				}

				if (windowState.webController != null) {
					windowState.webController.writeDataBytes(iconUrl, bdata);
				}
			}
		} else if (message.what == 1262) {
			HashMap form = (HashMap) message.obj;
			// At the window limit the active window is reused instead of opening a new one.
			// pendingLoad is set only on a newly created window; if creation returns null, the
			// active window is used.
			WebWindow windowState = mWindowMgr.isWindowLimitReached() ? getActiveWindow()
					: getOrCreateWindow(false);
			if (windowState == null) {
				windowState = getActiveWindow();
			} else {
				windowState.pendingLoad = true;
			}
			windowState.prepareLoad(1);

			windowState.postUrl((String) form.get("url"),
					(String) form.get("font_format"),
					(Vector) form.get("key"), (Vector) form.get("value"));
		} else if (message.what == 1233) {
			if (message.obj == mWindowMgr.getCurrentWindow()) {
				int progress = message.arg1;
				// Progress 0 closes the drawer. The title bar shows progress only above 40, scaled
				// to 0..1, so 75 becomes 0.75.
				if (progress == 0) {
					getActiveWindow().onDrawerClosed();
				}

				if (progress > 40) {
					getActiveWindow().getTitleBar().setProgress(
							progress / 100.0F);
				}
			}
		} else if (message.what == 1277) {
			String content = (String) message.obj;
			DialogBuilder builder = getActiveWindow().createDialogBuilder(ID_MESSAGE_DIALOG);
			builder.setMessage((CharSequence) content);
			ResourceManager.getInstance().getResources();
			builder.setTitle(ResourceStrings.getString(672));
			builder.setListener(new ShareDialogListener(this));
			Dialog2 dialog = builder.build();
			if (dialog != null) {
				WebWindow windowState = getActiveWindow();
				if (windowState != null) {
					windowState.showDialog(dialog);
				}
			}
		} else if (message.what == 1394) {
			DialogBuilder builder = getActiveWindow().createDialogBuilder(ID_DOWNLOAD_PATH_DIALOG);
			builder.type = 0;
			ResourceManager.getInstance().getResources();
			builder.setTitle(ResourceStrings.getString(1883));
			builder.subtitle = ResourceStrings.getString(1884);
			builder.setMessage((CharSequence) ResourceStrings.getString(1885));
			builder.setListener(new SaveDialogListener(this));
			Dialog2 dialog = builder.build();

			if (dialog != null) {
				getActiveWindow().showDialog(dialog);
			}
		} else if (message.what == 1250) {
			Object payload = message.obj;
			if (payload != null) {
				Object[] params = (Object[]) payload;
				// This needs at least two params: [0] null or a WebWindow, and [1] a String.
				// Anything else is ignored, and the download is always forced.
				if (params.length > 1
						&& (params[0] == null || params[0] instanceof WebWindow)
						&& params[1] instanceof String) {
					WebWindow windowState = (WebWindow) params[0];
					String content = (String) params[1];

					if (content != null) {
						DownloadTaskInfo item = new DownloadTaskInfo(content);
						item.sourceWindow = windowState;
						item.forceDownload = true;
						startDownload(item);
					}
				}
			}
		} else if (message.what == 1048) {
			LoadRequest request = new LoadRequest();

			String url = UcParamManager.getInstance().getParam("passport");
			// uc_param_str is added only once, when the passport address is non-empty and does not
			// already carry it.
			if (StringUtils.isNotEmpty(url) && url.indexOf("uc_param_str=") < 0) {
				url = URLUtil.addParamsToUrl(url, "uc_param_str",
						"frpfvesscpmilaprnisieint");
			}

			request.url = url;
			request.loadMode = 17;
			request.newWindow = true;
			// The request goes through send as 1141, which this same method routes to
			// handleLoadRequest in a new window.
			Message loadMessage = new Message();
			loadMessage.what = 1141;
			loadMessage.obj = request;
			mDispatcher.send(loadMessage);
		} else if (message.what == 1292) {
			String encoding = (String) message.obj;
			buildNetErrorInfo(encoding);
		} else if (message.what == 1053) {
			// Modes 0 and 1 switch only when their setting is not already on. Mode 2 always
			// switches and refreshes the menu item.
			if (message.arg1 == 0 && !SettingModel.isZoomModel()
					|| message.arg1 == 1 && !SettingModel.isAdaptedScreen()
					|| message.arg1 == 2) {
				MainMenuWindow mainMenu = mPanelManager.getMenuPanel(this);
				if (mainMenu.pageManager != null) {
					MenuItemView layoutItem = mainMenu.pageManager.findItemById(10013);
					if (layoutItem != null) {
						layoutItem.refresh();
					}
				}
				switchLayoutStyle();
			}
		} else if (message.what == 1054) {
			setNoImageMode(message.arg1 != 0);
		} else if (message.what == 1055) {
			if (message.obj != null && (message.obj instanceof Boolean)) {
				((Boolean) message.obj).booleanValue();
			}

			getPreloadController().openImageViewer();
		} else if (message.what == 1056) {
			// Each of arg1, arg2 and obj is stored only when it is 0 or 1, as the string "0" or
			// "1". obj must be an Integer, because a null obj fails the unboxing.
			if (message.arg1 == 0 || message.arg1 == 1) {
				SettingModel.setValueByKey("IsReadMode", ""
						+ message.arg1);
			}

			if (message.arg2 == 0 || message.arg2 == 1) {
				SettingModel.setValueByKey("TouchScrollMode", ""
						+ message.arg2);
			}

			if (((Integer) message.obj).intValue() == 0
					|| ((Integer) message.obj).intValue() == 1) {
				SettingModel.setValueByKey("VolumeKeyScrollMode",
						((Integer) message.obj).toString());
			}

			getActiveWindow().onWebViewRefresh();
		} else if (message.what == 1057) {
			WebWindow windowState = getActiveWindow();

			if (windowState != null) {
				if (windowState.isHomePage()) {
					ResourceManager.getInstance().getResources();
					String title = ResourceStrings.getString(617);

					ToastManager.getInstance().show(title);
				} else if (message.obj instanceof ResourceInfo) {
					// Each ResourceInfo is handled once, keyed by its hashCode in mPendingResources, so a
					// repeated message for the same object does nothing. info.code indexes
					// FILE_EXTENSIONS and must be 0 to 3.
					if (!mPendingResources.containsKey(message.obj.hashCode())) {
						ResourceInfo info = (ResourceInfo) message.obj;
						mPendingResources.put(message.obj.hashCode(), info);
						String url = info.message;
						int code = info.code;
						WebWindow activeWindow = getActiveWindow();
						if (activeWindow != null) {
							// A null or blank path falls back to the save directory plus the
							// page's base name and the extension for the code. The resolved path
							// is written back into info.message.
							if (url == null
									|| url.trim().equalsIgnoreCase("")) {
								url = StoragePaths.getSavePath() + File.separator
										+ activeWindow.getFileBaseName() + "."
										+ FILE_EXTENSIONS[code];
							}
							File file = new File(url);
							activeWindow.savePage(file.getParent(), file
									.getName(), code, info.hashCode());
						}
						info.message = url;
					}
				} else {
					String path = StoragePaths.getSavePath();
					String baseFileName = getActiveWindow()
							.getFileBaseName();

					ShellWindowHolder preloadController = getPreloadController();
					Context context = preloadController.context;
					ResourceManager.getInstance().getResources();
					String title = ResourceStrings.getString(640);

					new FileSendTask(context, title, (byte) 1)
							.setFileInfo(baseFileName, path)
							.setCallback(preloadController.createFileChooseCallback()).show();
				}
			}
		} else if (message.what == 1059) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null && !windowState.isHomePage()) {
				getPreloadController().sharePage();
				StatsModel.addCustomStats("a23");
			} else {
				ToastManager toast = ToastManager.getInstance();

				ResourceManager.getInstance().getResources();
				String tip = ResourceStrings.getString(1972);
				toast.show(tip);
			}
		} else if (message.what == 1293) {
			BaseWindow window = mWindowMgr.getCurrentWindow();

			if (window instanceof WebWindow) {
				WebWindow windowState = (WebWindow) window;

				if (windowState == mWindowMgr.getCurrentWindow()
						&& !windowState.isHomePage()
						&& windowState.webController != null) {
					// A centred tap is injected before stopFling, so the page stops scrolling
					// under the touch.
					long now = SystemClock.uptimeMillis();
					int centerX = windowState.getWidth() / 2;
					int centerY = windowState.getHeight() / 2;
					MotionEvent downEvent = MotionEvent.obtain(now, now, 0,
							centerX, centerY, 0);
					MotionEvent upEvent = MotionEvent.obtain(now, now, 0,
							centerX, centerY, 0);
					windowState.dispatchTouchEvent(downEvent);
					windowState.dispatchTouchEvent(upEvent);
					windowState.webController.stopFling();
				}
			}
		} else if (message.what == 1294) {
			setKeepScreenOn(false);
		} else if (message.what == 1295) {
			setKeepScreenOn(true);
		} else if (message.what == 1296) {
			reportCurrentUrl();
		} else if (message.what == 1186) {
			if (message.obj != null && (message.obj instanceof Bundle)) {
				Bundle bundle = (Bundle) message.obj;

				String url = bundle.getString("bundle_download_safe_url");
				String localpath = bundle
						.getString("bundle_download_safe_file_path");
				String md5 = bundle.getString("bundle_download_safe_file_md5");

				WebWindow windowState = getOrCreateWindow(false);
				if (windowState == null) {
					windowState = getActiveWindow();
				} else {
					windowState.pendingLoad = true;
				}

				windowState.prepareLoad(1);

				Vector keys = new Vector();
				Vector values = new Vector();

				// The posted fields go in a fixed order. A missing setting is sent as an empty
				// string, and resource_md5 is sent as read from the bundle.
				String temp = SettingModel.getValueByKey("UBISiPlatform");
				keys.add("ucparam_fr");
				values.add(temp == null ? "" : temp);

				temp = SettingModel.getValueByKey("UBISiPrd");
				keys.add("ucparam_pf");
				values.add(temp == null ? "" : temp);

				temp = SettingModel.getValueByKey("UBISiVersion");
				keys.add("ucparam_ve");
				values.add(temp == null ? "" : temp);

				keys.add("caller");
				values.add("ucm-android");

				keys.add("request_id");
				values.add("0");

				keys.add("request_type");
				values.add("2");

				// If encoding fails the branch returns without posting. UTF-8 is required on every
				// Java platform, so these catches are not expected to run.
				try {
					String filename = URLEncoder.encode(url, "utf-8");
					keys.add("resource_name");
					values.add(filename);
				} catch (final UnsupportedEncodingException e) {
					return;
				}

				try {
					String filepath = URLEncoder.encode(localpath, "utf-8");
					keys.add("resource_url");
					values.add(filepath);
				} catch (final UnsupportedEncodingException e) {
					return;
				}

				keys.add("resource_md5");
				values.add(md5);

				String scanUrl = UcParamManager.getInstance().getParam(
						"downsafe_server_post_scan_addr");

				// The scan is posted only when the server address is set and not blank; otherwise
				// the prepared window is left loading nothing.
				if ((scanUrl != null) && (scanUrl.trim().length() != 0))
					windowState.postUrl(scanUrl, "utf-8", keys, values);
			}
		} else if (message.what == 1187) {
			if (message.obj != null && (message.obj instanceof Bundle)) {
				Bundle bundle = (Bundle) message.obj;

				String url = bundle.getString("bundle_download_safe_url");
				String fileName = bundle
						.getString("bundle_download_safe_file_name");
				shareDownloadedFile(fileName, url);
			}
		} else if (message.what == 1297) {
			Context context = mContext;
			sendTextIntent((String) message.obj);
		} else if (message.what == 1298) {
			MainMenuWindow mainMenu = mPanelManager.getMenuPanel(this);
			if (mainMenu != null && !mainMenu.isShowing()) {
				showMainMenu(false);
			}
		} else if (message.what == 1299) {
			showMultiWindowPanel();
		} else if (message.what == 1305) {
			getPreloadController().captureScreenshot();
		} else if (message.what == 1314) {
			shareCurrentPage();
		} else if (message.what == 1315) {
			refreshMenu();
		} else if (message.what == 1289) {
			// arg1 201 passes false; every other value passes true.
			if (message.arg1 == 201) {
				handleAddPage(false);
			} else {
				handleAddPage(true);
			}
		} else if (message.what == 1290) {
			updateTitleBarAnimation(true, true);
		} else if (message.what == 1291) {
			updateTitleBarAnimation(false, true);
		} else if (message.what == 1026) {
			WebWindow windowState = getActiveWindow();

			if (windowState != null) {
				windowState.getBottomBar().invalidate();
			}
		} else if (message.what == 1317) {
			if (message.obj != null) {
				String title;
				if (WebKitProvider.getWebKit().installAmusePlugin(
						(String) message.obj)) {
					ResourceManager.getInstance().getResources();
					title = ResourceStrings.getString(1011);
				} else {
					ResourceManager.getInstance().getResources();
					title = ResourceStrings.getString(1012);
				}
				ToastManager.getInstance().show(title);
			}
		} else if (message.what == 1332) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null) {
				IGenenalSyncResult result = (IGenenalSyncResult) message.obj;
				if (windowState.dataListener != null) {
					windowState.dataListener.onResult(result);
				} else {
					result.setIntResult(-1);
					result.wakeUp();
				}
			}
		} else if (message.what == 1333) {
			Bundle valuesBundle = (Bundle) message.obj;
			WebWindow windowState = getActiveWindow();
			String targetUrl = valuesBundle.getString("url");
			String targetTitle = valuesBundle.getString("title");
			windowState.pendingUrl = targetUrl;
			windowState.pendingTitle = targetTitle;
			windowState.pendingCurrentUrl = windowState.getCurrentUrl();
		} else if (message.what == 1319) {
			if (!SettingFlags.getFlag("F7D816C00C05960DDACDDD36F410B4D7")) {
				TrafficStatManager stat = TrafficStatManager.getInstance();
				stat.flushIfDue();
				long now = System.currentTimeMillis();
				// Prompt only when no prompt has been recorded (a time of 0 or less) or at least
				// 604800000 ms (7 days) have passed, and at least 10485760 bytes (10 MiB) have
				// been counted since promptedBytes. The statistics are saved on both the prompt
				// path and the fall-through path.
				if ((stat.getLastPromptTime() <= 0L || now - stat.getLastPromptTime() >= 604800000L)
						&& stat.totalTraffic - stat.promptedBytes >= 10485760L) {
					showTrafficDialog();
					TrafficStatManager.getInstance().save();
					return;
				}
			}
			TrafficStatManager.getInstance().save();
		} else if (message.what == 1359) {
			getActiveWindow().getTitleBar().setTouchEnabled(false);
			getActiveWindow().getBottomBar().setInteractive(false);
			setDragging(false);
			ShellWindowHolder shellHolder = getPreloadController();
			WebWindowController2 window = shellHolder.windowController;
			WebWindow windowState = getActiveWindow();
			if (windowState != null && windowState.isHomePage()) {
				if (1 == ViewUtils.orientationType()) {
					windowState.lockOrientation(true);
				} else {
					windowState.restoreLayout();
				}
			}

			mEnabled = false;
		} else if (message.what == 1360) {
			WebWindow windowState = getActiveWindow();

			if (windowState != null) {
				windowState.getTitleBar().setTouchEnabled(true);
				windowState.getBottomBar().setInteractive(true);

				setDragging(true);

				if (windowState.doneButtonContainer != null
						&& windowState.doneButton != null
						&& windowState.doneButtonVisible) {
					// Type 1 is Animation.RELATIVE_TO_SELF, so the done button slides down by its
					// own full height. The 230 ms duration matches the delay of ShowBarTask below,
					// so the bar shows as the slide ends.
					Animation animation = new TranslateAnimation(1,
							0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
					animation.setDuration(230L);
					animation
							.setAnimationListener(windowState.animationListener);
					windowState.doneButton.startAnimation(animation);
					windowState.animating = true;
					windowState.postDelayed(new ShowBarTask(windowState),
							230L);
				}

				mEnabled = true;
			}
		} else if (message.what == 1362) {
			getActiveWindow().getTitleBar().setTouchEnabled(false);
			getActiveWindow().getBottomBar().setInteractive(false);
			setDragging(false);
			mEnabled = false;
		} else if (message.what == 1363) {
			getActiveWindow().getTitleBar().setTouchEnabled(true);
			// mEnabled follows the bar touch state: 1359 and 1362 clear it, and 1360 and 1363 set
			// it. 1360 changes it only when an active window exists.
			getActiveWindow().getBottomBar().setInteractive(true);
			setDragging(true);
			mEnabled = true;
		} else if (message.what == 1364) {
			// Only a positive arg1 is taken as a color. Any ARGB value whose alpha byte is 0x80 or
			// more is a negative int and clears the background instead.
			if (message.arg1 > 0) {
				getActiveWindow().getWebContainer().setBackgroundColor(
						message.arg1);
			} else {
				getActiveWindow().getWebContainer().setBackgroundDrawable(
						null);
			}
		} else if (message.what == 1255) {
			getActiveWindow().getTitleBar().setItemVisible(10, false);
		} else if (message.what == 1378) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null && message.obj instanceof View) {
				windowState.showExternalViewAt((View) message.obj,
						message.arg1);
			}
		} else if (message.what == 1385) {
			DeviceUtils.refreshDevice();
		} else if (message.what == 1398) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null) {
				WebWindowItem pageInfo = getActiveWindow().pageInfo;
				boolean flagRestoring;

				// Restoring is flagged only when arg1 matches the active window's
				// pageInfo.windowId.
				if (message.arg1 != pageInfo.windowId) {
					flagRestoring = false;
				} else {
					flagRestoring = true;
				}

				((WebWindowHost) windowState.getWebViewContainer())
						.setRestoring(flagRestoring);
			}
		} else if (message.what == 1382) {
			// nothing to do
		} else if (message.what == 1391) {
			if (isReadWindowVisible()) {
				if (message.obj != null) {
					showDownloadResult((Bundle) message.obj);
				}
			}
		} else if (message.what == 1180) {
			if (isReadWindowVisible()) {
				android.app.Dialog dialog = DownloadConfig.createFileActionDialog(DialogBuilder2.create(mContext));
				dialog.show();
			}
		} else if (message.what == 1472) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null && windowState.homeResetPending) {
				windowState.resetToHome();
				windowState.homeResetPending = false;
			}
		} else if (message.what == 1418) {
			boolean isMobilePage = message.arg1 == 1;

			String url = null;
			if (message.obj instanceof String) {
				url = (String) message.obj;
			}

			// The action is always stored. It runs at once only while isActive, and otherwise
			// stays in mPendingAction to run later.
			mPendingAction = new DeferredAction(this, isMobilePage, url);
			if (isActive) {
				mPendingAction.run();
				mPendingAction = null;
			}
		} else if (message.what == 1419) {
			String url = null;

			if (message.obj instanceof String) {
				url = (String) message.obj;
			}

			runOrDeferAction(url, message.arg1);
		} else if (message.what == 1695) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null) {
				ResourceManager.getInstance().getResources();
				String text = ResourceStrings.getString(2169);
				DialogBuilder builder = windowState.createDialogBuilder(ViewUtils.nextId());
				builder.content = text;
				builder.positiveText = ResourceStrings.getString(942);
				builder.listener = new RetryDialogListener(this);
				windowState.showDialog(builder.build());
			}
		} else if (message.what == 1318) {
			WebWindow window = (WebWindow) message.obj;
			// A code was decoded from the pressed picture: while the window in obj is still the
			// active one and its menu shows, the menu shows again with the code's item (20082).
			if (mWindowMgr.getCurrentWindow() == window && window != null && mContextMenuManager.isShowing()) {
				showContextMenu(window.getHitTestResult(), this, window.getUrl());
			}
		} else if (message.what == 1421) {
			boolean enable = message.arg1 == 1;
			boolean force = message.arg2 == 1;

			updateMobileMode(enable, force);
		} else if (message.what == 1343) {
			Object guideInfo = message.obj;
			if (guideInfo instanceof BubbleGuideInfo) {
				showBubbleGuide((BubbleGuideInfo) guideInfo);
			}
		} else if (message.what == 1344) {
			Object animateValue = message.obj;
			if (animateValue instanceof Boolean) {
				boolean animateRequested = ((Boolean) animateValue).booleanValue();
				boolean showAnimation = false;

				// The panel animates only when the animation setting is on and animateValue is true.
				boolean anim = SettingModel.getBooleanValueByKey("AnimationIsOpen",
						false);
				if (anim) {
					showAnimation = animateRequested;
				} else {
					showAnimation = false;
				}

				mPanelManager.showPanel(13, showAnimation);
			}
		} else if (message.what == 1490) {
			switchNightMode();
		} else if (message.what == 1491) {
			String color = (String) message.obj;

			String pageTheme = SettingModel.getValueByKey("PageColorTheme");

			BaseWindow baseWindow = mWindowMgr.getTopWindow();
			// The theme is reapplied only when the stored theme differs from the given color and
			// the top window is a web page other than home. In every other case the flag is
			// cleared.
			if (pageTheme != null && !pageTheme.equals(color) && baseWindow != null
					&& baseWindow instanceof WebWindow
					&& !((WebWindow) baseWindow).isHomePage()) {
				applyPageColorTheme();
			} else {
				SettingFlags.setBoolean("196BD0BADCF1D6A50A48612FD02513FD", false);
			}
		} else if (message.what == 1496) {
			if (mPageInfo != null) {
				RatingPrompt ratingPrompt = mPageInfo;
				ratingPrompt.prompted = true;
				ratingPrompt.showRatingIfEligible();
			}
		} else if (message.what == 1597) {
			registerMessageGroups();
		} else if (message.what == 1598) {
			getPreloadController().openImageViewer();
		} else if (message.what == 1510) {
			applyPreloadReadMode();
		} else if (message.what == 1086) {
			mForceReload = true;
			scheduleTimerTask();
		} else if (message.what == 1517) {
			showGuideStepOne();
		} else if (message.what == 1518) {
			showGuideStepTwo();
		} else if (message.what == 1519) {
			showGuideStepThree();
		} else if (message.what == 1524) {
			String url = (String) message.obj;
			if (!TextUtils.isEmpty(url)) {
				downloadImage(url);
			}
		} else if (message.what == 1525) {
			String url = (String) message.obj;
			if (!TextUtils.isEmpty(url)) {
				String bookmarkPath = StoragePaths.getSavePath();

				ResourceManager.getInstance().getResources();
				String fullFilename = bookmarkPath + ResourceStrings.getString(1050);

				ResourceManager.getInstance().getResources();
				String encoding = ResourceStrings.getString(1051);
				getActiveWindow().saveResource(fullFilename, encoding, url, 3);
			}
		} else if (message.what == 1528) {
			String title = (String) message.obj;
			getActiveWindow().requestThumbnail(title, new ThumbnailRelay(this));
		} else if (message.what == 1550) {
			if (message.obj != null
					&& (message.obj instanceof DownloadTaskInfo)) {
				DownloadTaskInfo item = (DownloadTaskInfo) message.obj;
				startDownload(item);
			}
		} else if (message.what == 1529) {
			saveCurrentPicture();
		} else if (message.what == 1575) {
			if (message.obj != null) {
				Map data = (Map) message.obj;

				executeScript((String) data.get("js"),
						((Integer) data.get("windowID")).intValue());
			}
		} else if (message.what == 1576) {
			if (message.obj != null) {
				Map data = (Map) message.obj;
				String js = (String) data.get("js");
				int nWebwindowId = ((Integer) data.get("windowID")).intValue();
				String strUrl = (String) data.get("url");

				executeScript(js, strUrl, nWebwindowId);
			}
		} else if (message.what == 1566) {
			if (message.obj != null) {
				String filepath = (String) message.obj;
				WebWindow windowState = getActiveWindow();

				if (windowState != null) {
					WebView web = (WebView) windowState.getWebView();
					if (web != null) {
						web.loadFile(filepath);
					}
				}
			}
		} else if (message.what == 1535) {
			if (message.obj != null) {
				openAddonPage((AddonRequest) message.obj);
			}
		} else if (message.what == 1536) {
			if (message.obj != null) {
				resolveWindow((AddonRequest) message.obj);
			}
		} else if (message.what == 1556) {
			WebWindow activeWindow = getActiveWindow();

			if (activeWindow != null) {
				activeWindow.resetOptions();
				activeWindow.applySettings();
			}
		} else if (message.what == 1551) {
			WebWindow activeWindow = getActiveWindow();

			if (activeWindow != null) {
				activeWindow.resetPage();
				activeWindow.refreshLayout();
			}
		} else if (message.what == 1562) {
			Bundle valuesBundle = (Bundle) message.obj;

			String addUrl = valuesBundle.getString("url");
			String addIcon = valuesBundle.getString("icon");
			String addAppId = valuesBundle.getString("appid");
			String addName = valuesBundle.getString("appname");

			// url, appid and appname are required, but icon may be empty. prepareAppLaunch runs
			// before the canAddApp check, and the app fields change only when that check passes.
			if (TextUtils.isEmpty(addUrl) || TextUtils.isEmpty(addAppId)
					|| TextUtils.isEmpty(addName)) {
				return;
			}

			prepareAppLaunch(addUrl);

			if (isSdClickEnabled(addUrl)) {
				mAppType = 1;
				mAppUrl = addUrl;
				mAppIcon = addIcon;
				mAppId = addAppId;
				mAppName = addName;
			}
		} else if (message.what == 1602) {
			// 1602 can only set these flags to true; a value other than 1 leaves them as they
			// were.
			if (message.arg1 == 1) {
				mAllowZoom = true;
			}
			if (message.arg2 == 1) {
				initialized = true;
			}
		} else if (1589 == message.what) {
			// A missing key or a value of the wrong type is swallowed, so a malformed map is
			// ignored.
			try {
				WebWindow windowState = getActiveWindow();
				Map map = (Map) message.obj;
				windowState.attachContentView((View) map.get("CONTENT_VIEW"),
						(FrameLayout.LayoutParams) map.get("LAYOUT_PARAMS"),
						(AccessKey) map.get("ACCESS_KEY"), ((Boolean) map.get(
								"ANIMATED")).booleanValue(),
						(Runnable) map.get("CALLBACK"));
			} catch (Exception e) {
			}

		} else if (1590 == message.what) {
			try {
				Map map = (Map) message.obj;
				getActiveWindow().removeAccessKey((AccessKey) map
						.get("ACCESS_KEY"));
			} catch (Exception e) {
			}

		} else if (message.what == 1610) {
			// obj must be a WeakReference. The controller may already be collected or destroyed,
			// and then no stats are logged.
			WebWindowController controller = (WebWindowController) ((WeakReference) message.obj)
					.get();
			if (controller != null && !controller.isDestroyed()) {
				StatsModel.addCustomStats("h_237");
				controller.onAlarm();
			}
		} else if (message.what == 1627) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null) {
				String fileName = (String) message.obj;
				postFileEvent(PictureViewWindow.getTempDir() + File.separator + fileName);
				windowState.saveResource(PictureViewWindow.getTempDir(),
						fileName, windowState.getCurrentUrl(), 4);
			}
		} else if (message.what == 1629) {
			String filePath = (String) message.obj;
			File file = new File(filePath);
			boolean shouldCapture = false;

			// A screenshot is captured only when the file does not exist yet.
			if (!file.exists()) {
				shouldCapture = true;
			} else {
				shouldCapture = false;
			}

			shareImage(shouldCapture, filePath, null);
		} else if (message.what == 1630) {
			String filePath = (String) message.obj;
			ShellWindowHolder shellHolder = getPreloadController();
			shellHolder.showSaveDialog(filePath, StoragePaths.getSavePath());
		} else if (message.what == 1631) {
			getPreloadController().openImageViewer();
			StatsModel.addMenuStats("a97");
		} else if (message.what == 1632) {
			getPreloadController().openFileBrowser();
		} else if (message.what == 1640) {
			ToolbarMenuPanel optionmenu = mPanelManager.getMenuPanel(this);
			if (optionmenu != null && optionmenu.isShowing()) {
				optionmenu.hide(true);
				// The menu is hidden first; HideMenuTask follows after 1000 ms.
				optionmenu.postDelayed(new HideMenuTask(this), 1000L);
			}
		} else if (message.what == 1667) {
			showFirstRunDialog();
		} else if (message.what == 1668) {
			WebWindow windowState = getActiveWindow();
			if (windowState != null && windowState.getTitleBar() != null
					&& windowState.getTitleBar().getAddressBar() != null) {
				windowState.getTitleBar().getAddressBar().clearInput();
			}
		}

	}




	private NewTaskAnimView mCardController;

	private boolean hasPendingRestore;

	private ToolbarPanel mDownloadPanel;

	WebWindowMenuController animController;

	private int activePanelIndex = 0;

	private RatingPrompt mPageInfo = null;

	HashMap extras = new HashMap();

	String lastTitle;
	String lastUrl;

	Runnable mTimeoutTask;

	private boolean mEnabled2;


	private void showUpdateTip(int position) {
		if (mPanelManager != null) {
			ToolbarMenuPanel menuPanel = mPanelManager.getMenuPanel(this);
			if (menuPanel != null && menuPanel.getPageManager() != null) {
				MenuItemView view = menuPanel.getPageManager().findItemById(position);
				if (view != null) {
					Theme theme = ThemeManager.getInstance().getTheme();
					// High-resolution screens get the 720p drawable.
					view.tipDrawable = UiUtils.isHighResolution() ? theme
					 .getHighResDrawable("update_tip.720p.png") : theme.getDrawable("update_tip.png");
					view.showNewTip();
				}
			}
		}
	}

	private void hideUpdateTip(int position) {
		if (mPanelManager != null) {
			ToolbarMenuPanel menuPanel = mPanelManager.getMenuPanel(this);
			if (menuPanel != null && menuPanel.getPageManager() != null) {
				MenuItemView view = menuPanel.getPageManager().findItemById(position);
				if (view != null) {
					view.hideNewTip();
				}
			}
		}
	}

	/**
	 * 暂停所有已经打开的webWindow。
	 */
	private static void pauseAllWindows() {
		// Null entries are skipped. Any exception ends the loop silently, leaving the remaining
		// windows unpaused.
		try {
			ArrayList windows = listWindows();
			for (Object item : windows) {
				WebWindow win = (WebWindow) item;
				if (win != null) {
					win.pause();
				}
			}
		} catch (Exception e) {
			// IGNORE
		}
	}

	/**
	 * 激活所有被暂停的webWindow。
	 */
	private static void resumeAllWindows() {
		// Null entries are skipped. Any exception ends the loop silently, leaving the remaining
		// windows paused.
		try {
			ArrayList windows = listWindows();
			WebWindow win;
			for (Object item : windows) {
				win = (WebWindow) item;
				if (win != null) {
					win.resume();
				}
			}
		} catch (Exception e) {
			// IGNORE
		}
	}

	private void hideToolbarPanel() {
		animatePanel(2);
	}

	private void showToolbarPanel() {
		animatePanel(1);
	}

	/**
	 * Mode 1 shows the toolbar panel and mode 2 hides it. The animation runs only when the setting
	 * is on and none is already running. Otherwise the panel is shown directly.
	 */
	private void animatePanel(int mode) {
		if (getActiveWindow() != null) {
			float[] touchPoint = getActiveWindow().lastTouchPoint;
			Point clickPoint = new Point();
			if (touchPoint != null) {
				clickPoint.x = (int) touchPoint[0];
				clickPoint.y = (int) touchPoint[1];
			}

			if (SettingModel
					.getBooleanValueByKey("AnimationIsOpen")
					&& !getAnimController().inMenuAnimation) {
				startDownloadAnimation(clickPoint, mode);
			} else {
				showPanelWithoutAnimation(mode);
			}
		}
	}

	private void startDownloadAnimation(Point mClickPoint, int mode) {
		long mDuration = 200;
		WebWindowMenuController controller = getAnimController();
		Controller mWindowMgr = WebWindowController2.mWindowMgr;
		if (this == null || mWindowMgr == null
				|| mWindowMgr.getLayerContainer() == null) {
			return;
		}

		PanelLayer animLayer = mWindowMgr.getLayerContainer().getPanelLayer();
		if (animLayer == null) {
			return;
		}

		WebWindow mWebWindow = getActiveWindow();
		if (mWebWindow == null) {
			return;
		}

		ToolbarContainer toolbar = mWebWindow.getToolbar();
		View textView = null;
		if (toolbar == null) {
			return;
		}

		// When the toolbar lives in the title bar, the menu item is looked up on that toolbar
		// instead.
		if (UiUtils.toolbarInTitleBar
				&& mWebWindow.titleBar instanceof ToolbarTitleBar) {
			toolbar = mWebWindow.titleBar.toolbar;
			if (toolbar == null) {
				return;
			}
		}

		// Animates only when the menu bar holds item 30029. Otherwise nothing is shown at all.
		if (toolbar.getItemGroup() != null && toolbar.getItemGroup().findItemById(30029) != null) {
			if (mWebWindow.windowView instanceof WebWindowView) {
				((WebWindowView) mWebWindow.windowView).preparePanel(mode);
			}

			if (mWebWindow.windowView instanceof WebWindowView) {
				textView = ((WebWindowView) mWebWindow.windowView).menuEntryView;
			} else {
				textView = null;
			}
			if (textView != null) {
				// 截获菜单点击，然后播放动画
				textView.setOnClickListener(new MenuItemClickListener(
						controller));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView
						.getLayoutParams();
				if (layoutParams != null) {
					int leftMargin = layoutParams.leftMargin;
					int topMargin = layoutParams.topMargin;
					Point mEndPoint = new Point(leftMargin, topMargin);
					FloatDownloadButton mFloatButton = new FloatDownloadButton();
					AnimationCallback menuListener = controller.animationListener;
					if (mWebWindow != null && animLayer != null) {
						mFloatButton.callback = menuListener;
						mFloatButton.container = mWebWindow;
						mFloatButton.hostView = animLayer;
						// Only one float button runs at a time. The previous one is cancelled
						// before this one becomes current.
						FloatDownloadButton.finishInstance();
						FloatDownloadButton.sInstance = mFloatButton;
						mFloatButton.reset();
						if (!mFloatButton.dimensionsLoaded) {
							mFloatButton.dimensionsLoaded = true;
							ThemeManager.getInstance().getTheme();
							mFloatButton.extraOffset = (int) Theme.getDimension(com.MelvaLor.cmcc.R.dimen.float_download_button_animation_overshoot_distance);
							mFloatButton.buttonSize = (int) Theme.getDimension(com.MelvaLor.cmcc.R.dimen.float_download_button_size);
							mFloatButton.minDistanceY = (int) Theme.getDimension(com.MelvaLor.cmcc.R.dimen.float_download_button_min_animation_distance_y);
						}
						mFloatButton.sequence.frameCount = 0;
						// animatePanel always passes a non-null point, so the window-centre
						// fallback is taken only by other callers. A missing touch point reaches
						// here as (0, 0).
						if (mClickPoint != null) {
							mFloatButton.originPoint.set(mClickPoint.x, mClickPoint.y);
						} else {
							mFloatButton.originPoint.x = mWebWindow.getWidth() / 2;
							mFloatButton.originPoint.y = mWebWindow.getHeight() / 2;
						}
						// The end point is the centre of the menu entry: its layout margins plus
						// half the button size.
						mFloatButton.finalPoint.x = mEndPoint.x + mFloatButton.buttonSize / 2;
						mFloatButton.finalPoint.y = mEndPoint.y + mFloatButton.buttonSize / 2;
						// Keeps the start at least minDistanceY above the end by moving the start
						// point up, so a tap near the menu entry still gives a visible flight.
						if (mFloatButton.finalPoint.y - mFloatButton.originPoint.y < mFloatButton.minDistanceY) {
							mFloatButton.originPoint.y = mFloatButton.finalPoint.y - mFloatButton.minDistanceY;
						}
						mFloatButton.hiddenPoint.x = mFloatButton.finalPoint.x;
						mFloatButton.hiddenPoint.y = mFloatButton.finalPoint.y + mFloatButton.extraOffset;
						Point startPoint = mFloatButton.originPoint;
						Point endPoint = mFloatButton.finalPoint;
						if (startPoint != null && endPoint != null) {
							// 飞行时间随纵向距离变化，限制在 200 到 600 毫秒之间
							long flyTime = (long) ((long) Math.abs(startPoint.y - endPoint.y) / 390.0 * 580.0);
							if (flyTime < 200L) {
								flyTime = 200L;
							} else if (flyTime > 600L) {
								flyTime = 600L;
							}
							// A fixed 420 ms follows the flight. flyRatio is the flight's share of
							// the whole run, e.g. 580 / 1000 = 0.58. It ranges from 200/620 (about
							// 0.32) to 600/1020 (about 0.59).
							mDuration = flyTime + 420L;
							mFloatButton.switchProgress = (float) (mDuration - 420L) / mDuration;
						}
						mFloatButton.duration = mDuration;
						mFloatButton.mode = mode;
						if (mFloatButton.debug) {
							new StringBuilder("startpoint:").append(mFloatButton.originPoint.x).append(", ").append(mFloatButton.originPoint.y)
									.append("  endpoint:").append(mFloatButton.finalPoint.x).append(", ").append(mFloatButton.finalPoint.y)
									.append(" duration:").append(mFloatButton.duration);
						}
						mFloatButton.startTime = System.currentTimeMillis();
						mFloatButton.prepare();
						mFloatButton.setPath(mFloatButton.createPath());
						mFloatButton.hostView.addAnimation(mFloatButton);
						if (mFloatButton.callback != null) {
							AnimationCallback panelListener = mFloatButton.callback;
							int floatMode = mFloatButton.mode;
							panelListener.onStart();
						}
						mFloatButton.schedule(mFloatButton.animationTask);
					}
				}
			}
		}
	}

	/**
	 * 直接弹出菜单面板。
	 */
	private void showPanelWithoutAnimation(int mode) {
		WebWindowMenuController controller = getAnimController();
		if (this == null) {
			return;
		}

		// The listener is told the panel is shown before the top window is checked, so it fires
		// even if no panel appears.
		if (controller.animationListener != null) {
			controller.animationListener.onStart();
		}
		WebWindow mWebWindow = getActiveWindow();
		if (mWebWindow == null) {
			return;
		}

		if (mWebWindow.windowView instanceof WebWindowView) {
			((WebWindowView) mWebWindow.windowView).showPanel(
					mode);
			View cancelButton = ((WebWindowView) mWebWindow.windowView).menuEntryView;
			if (cancelButton != null) {
				cancelButton.setOnClickListener(new MenuItemClickDismissListener(
						controller, mWebWindow));
			}

			// Only one delayed menu task is pending at a time. The old one is removed before the
			// new one is posted for 3000 ms.
			if (controller.pendingHideTask != null) {
				controller.getHandler().removeCallbacks(
						controller.pendingHideTask);
			}
			controller.pendingHideTask = new DelayedMenuTask(
					controller, mWebWindow, mode);
			controller.getHandler().postDelayed(
					controller.pendingHideTask, 3000);
		}
	}

	private WebWindowMenuController getAnimController() {
		// Created lazily on first use and then reused.
		if (animController == null) {
			animController = new WebWindowMenuController();
		}
		return animController;
	}

	private static boolean isSdClickEnabled(String url) {
		boolean isEnabled = false;

		boolean hasInternationalDownloadEntry = SettingModel.isInternationalVersion();
		if (!hasInternationalDownloadEntry) {
			return false;
		}

		boolean isServerClose = UcParamManager.getParamInt("webapp_sdclick") == 0;
		if (isServerClose) {
			return false;
		}

		if (!TextUtils.isEmpty(url)) {
			String domain = extractDomain(url);
			ArrayList<AppItem> appRecords = LauncherAppCenterModel.getAllRecords();
			ArrayList<String> appDomains = new ArrayList<String>();
			for (AppItem record : appRecords) {
				String appDomain = extractDomain(record.url);
				if (!TextUtils.isEmpty(appDomain)) {
					appDomains.add(appDomain);
				}
			}

			Iterator iterator = appDomains.iterator();
			while (iterator.hasNext()) {
				if (domain.equals((String) iterator.next())) {
					isEnabled = true;
					break;
				}
			}
		}

		// Returns true when the URL's domain matches no app record. It also returns true for an
		// empty URL. It returns false outright for non-international builds or when
		// "webapp_sdclick" is 0.
		return !isEnabled;
	}

	/** Has the device manager refresh the window's device state (status bar, screen flags). */
	private void refreshDeviceState() {
		mDeviceMgr.refreshDeviceState();
	}

	/** A fresh, empty prompt for the caller to fill in. */
	private static PromptParams createPrompt() {
		return new PromptParams();
	}

	/** Shows the prompt's message as a banner on the active window. */
	private void showPrompt(PromptParams params) {
		WebWindow window = getActiveWindow();
		if (window == null || params == null) {
			return;
		}
		DialogBuilder builder = window.createBannerBuilder(CommonUtils.generateId());
		builder.message = params.message;
		window.showBanner(builder.build());
	}

	/** Loads an addon's page (the request's url) in the window the request resolves to. */
	private void openAddonPage(LoadRequest request) {
		WebWindow target = resolveWindow(request);
		if (target == null) {
			target = getActiveWindow();
		}
		if (target != null && !TextUtils.isEmpty(request.url)) {
			target.loadUrl(request.url);
		}
	}

	/**
	 * 重置 pending 状态
	 */
	void resetPendingState() {
		mAppUrl = null;
		lastTitle = null;
		lastUrl = null;
		mAppName = null;
		// mAppType picks the cleanup and must be read before it is reset below. Type 2 cancels the
		// timeout task, and type 3 closes the ADD_APP_PROMPT_ID dialog on the top window.
		if (mAppType == 2) {
			mHandler.removeCallbacks(mTimeoutTask);
		} else if (mAppType == 3) {
			getActiveWindow().dismissDialog(ADD_APP_PROMPT_ID);
		}
		mAppType = 0;
	}

	/**
	 * 提取最后3级域名
	 */
	private static String extractDomain(String url) {
		String ret = url;
		if (!TextUtils.isEmpty(url)) {
			String validUrl = URLUtil.getValidUrl(url);
			String host = Uri.parse(validUrl).getHost();
			if (!TextUtils.isEmpty(host)) {
				String[] items = TextUtils.split(host, "\\.");
				if (items != null && items.length != 0) {
					if (items.length > 3) {
						String temp = null;
						// Builds the result from the right: "com", then "example.com", then
						// "b.example.com".
						for (int i = 0; i < 3; i++) {
							String item = items[items.length - i - 1];
							if (temp != null) {
								item += "." + temp;
							}
							temp = item;
						}
						ret = temp;
					} else {
						ret = host;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 弹出确认提示
	 */
	private void showSizeConfirm(AddonInfo addonInfo) {
		ThemeManager.getInstance().getTheme();
		DialogBuilder builder = getActiveWindow().createDialogBuilder(UiUtils.generateId());
		builder.style = 2;
		builder.title = addonInfo.name;
		builder.detail = Theme.getString(1633)
				+ Formatter.formatFileSize(mContext, addonInfo.size);
		builder.message = Theme.getString(418);
		builder.positiveText = Theme.getString(1632);
		builder.listener = new AddonSpacDialogListener(this, addonInfo);
		getActiveWindow().showDialog(builder.build());
	}

	private void showLinkConfirm(AddonInfo resList) {
		ThemeManager.getInstance().getTheme();
		DialogBuilder builder = getActiveWindow().createDialogBuilder(UiUtils.generateId());
		builder.title = resList.url;
		builder.message = Theme.getString(1634);
		builder.listener = new WifiAddonDialogListener(this, resList);
		getActiveWindow().showDialog(builder.build());
	}

	private void showFeedbackDialog() {
		DialogBuilder builder;
		// A dialog is shown only over a WebWindow or SubWindow. Any other current window returns
		// without one.
		BaseWindow win = this.getCurrentWindow();
		if (win != null) {
			if (win instanceof WebWindow) {
				builder = ((WebWindow) win)
						.createDialogBuilder(UiUtils.generateId());
			} else if (win instanceof SubWindow) {
				builder = ((SubWindow) win)
						.createDialogBuilder(UiUtils.generateId());
			} else {
				return;
			}
			ThemeManager.getInstance().getTheme();
			String msg = Theme.getString(1629);
			String detail = Theme.getString(1630);
			builder.title = msg;
			builder.message = detail;
			builder.listener = new PanelEventListener(this);
			if (win instanceof WebWindow) {
				((WebWindow) win).showDialog(builder.build());
			} else if (win instanceof SubWindow) {
				((SubWindow) win).showDialog(builder.build());
			}
		}
	}

	/**
	 * 触发新建抛物线动画
	 */
	private void startDownloadThrowAnimation(Point startPoint) {
		AnimationHelper.prepare();
		WebWindow activeWin = getActiveWindow();
		if (activeWin == null) {
			return;
		}
		PanelLayer layer = mWindowMgr.getLayerContainer().getPanelLayer();
		if (layer == null) {
			return;
		}
		View titleBar = null;
		if (activeWin.windowView instanceof WebWindowView) {
			titleBar = ((WebWindowView) activeWin.windowView).getDownloadEntryView();
		}

		if (titleBar != null) {
			Point endPoint = null;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
			// The end point comes from the download entry's margins, which assumes RelativeLayout
			// params.
			endPoint = new Point(layoutParams.leftMargin, layoutParams.topMargin);

			if (mCardController == null) {
				mCardController = new NewTaskAnimView();
			}

			// Any running throw animation is cancelled before the view is reused for the new one.
			mCardController.cancel();

			StatTimer.start();
			NewTaskAnimView animView = mCardController;
			animView.startPoint = startPoint;
			animView.endPoint = endPoint;
			animView.removeTask(animView.delayedTask);
			if (animView.startPoint == null || animView.endPoint == null) {
				throw new IllegalStateException("Please invoke from() and to() first before start download throw animation!");
			}
			if (activeWin == null) {
				throw new IllegalArgumentException("webWindow can't be null");
			}
			if (layer == null) {
				throw new IllegalArgumentException("animLayer can't be null");
			}
			animView.removeTask(animView.endTask);
			// When the start is at or below the target, the target is raised by OFFSET_Y so the
			// path still arcs upward.
			if (animView.startPoint.y >= animView.endPoint.y) {
				animView.endPoint.y = animView.endPoint.y - NewTaskAnimView.startPointY;
			}
			animView.contentView = (WebWindowView) activeWin.windowView;
			animView.hostView = activeWin;
			layer.addAnimation(animView);
		}
	}

	/**
	 * 上报当前的Url
	 */
	private static void reportCurrentUrl() {
		boolean needReportUrl = true;
		WebWindow window = getActiveWindow();
		String url = window.getCurrentUrl();

		if (window.isHomePage()) {
			needReportUrl = false;
		}

		// Home page, blank, "ext:" and local traffic-page URLs are never reported.
		if (url == null || url.trim().length() == 0 || url.startsWith("ext:")) {
			needReportUrl = false;
		}

		String localUrl = "file://" + GlobalConst.gDataDir
				+ "/UCMobile/traffic/index1.html";
		if (needReportUrl && url.startsWith(localUrl)) {
			needReportUrl = false;
		}

		if (needReportUrl) {
			Vector fileNames = new Vector();
			Vector filePaths =
			 new Vector();
			fileNames.add("web_url");
			filePaths.add(url);

			String pageTitle = window.getPageTitle();
			fileNames.add("web_name");
			filePaths.add(pageTitle == null ? "" : pageTitle);

			fileNames.add("x_back");
			filePaths.add("ext:startpage");
			UcParamManager parm = UcParamManager.getInstance();
			String reportUrl = parm
					.getParam("urlsafe_server_report_addr");

			// Nothing is posted unless "urlsafe_server_report_addr" is configured and non-blank.
			if (reportUrl != null && reportUrl.trim().length() != 0) {
				window.postData(reportUrl, "utf-8",
						fileNames, filePaths);
			}
		}
	}

	/**
	 * 向下载安全服务器上报资源信息
	 * @param title 资源标题
	 */
	private void reportResource(String title, String url) {
		WebWindow mWebWindow = null;
		// Prefers an existing window, marked as reused, over the top window. Load mode 1 is set
		// before posting.
		mWebWindow = getOrCreateWindow(false);
		if (mWebWindow != null) {
			mWebWindow.isReused = true;
		} else {
			mWebWindow = getActiveWindow();
		}
		mWebWindow.setLoadMode(1);

		Vector fileNames = new Vector();
		Vector filePaths =
		new Vector();

		// Each value is URL-encoded. Here "x_back" is encoded too, unlike in
		// reportCurrentUrl. An encoding failure returns before anything is posted.
		try {
			title = URLEncoder.encode(title, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		fileNames.add("resource_title");
		filePaths.add(title);

		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		fileNames.add("resource_url");
		filePaths.add(url);

		try {
			url = URLEncoder.encode("ext:startpage", "utf-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		fileNames.add("x_back");
		filePaths.add(url);
		String sn = SettingModel.getValueByKey("UBISn");
		fileNames.add("user_sn");
		filePaths.add(sn);
		String imsi = SettingModel.getValueByKey("UBIMiImsi");
		fileNames.add("user_imsi");
		filePaths.add(imsi);
		String imei = SettingModel.getValueByKey("UBIMiImei");
		fileNames.add("user_imei");
		filePaths.add(imei);

		UcParamManager parm = UcParamManager.getInstance();
		String reportUrl = parm
				.getParam("downsafe_server_report_addr");

		// Posts only when "downsafe_server_report_addr" is configured and non-blank.
		if (reportUrl != null && reportUrl.trim().length() != 0) {
			mWebWindow.postData(reportUrl, "utf-8", fileNames, filePaths);
		}
	}

	/**
	 * 解析“标题|链接|内容”格式的数据并发出分享 Intent
	 */
	private static void sendTextIntent(String msg) {
		if (msg != null) {
			String strMsg = msg.substring(14);
			int posSms = strMsg.indexOf('|');
			if (posSms >= 0) {
				int posMsg = strMsg.indexOf('|', posSms + 1);
				if (posMsg >= 0) {
					int posEnd = strMsg.indexOf('|', posMsg + 1);
					// The trailing "|" is stripped only when the third separator is the last
					// character. Any other extra "|" stays inside the content.
					if (posEnd != -1 && posEnd == strMsg.length() - 1) {
						// 结尾为“|”
						strMsg = strMsg.substring(0, strMsg.length() - 1);
					}

					String title = strMsg.substring(0, posSms);
					if (posSms + 1 <= posMsg) {
						String url = strMsg.substring(posSms + 1, posMsg);
						// An empty URL field falls back to the top window's current URL.
						if (url == null || url.length() == 0) {
							url = getActiveWindow().getCurrentUrl();
						}

						if ((posMsg + 1) <= strMsg.length()) {
							String content = strMsg.substring(posMsg + 1);

							ThemeManager.getInstance().getTheme();

							content = Theme.getString(1578)
									+ Theme.getString(1585)
									+ Theme.getString(1579)
									+ content;

							ShareIntentBuilder mShareIntentBuilder = new ShareIntentBuilder();
							mShareIntentBuilder.content = content;
							mShareIntentBuilder.mimeType = "text/plain";
							mShareIntentBuilder.title = title;
							mShareIntentBuilder.url = url;
							mShareIntentBuilder.sourceType = 3;
							Intent intent = mShareIntentBuilder.toIntent();

							// The share intent is handed over as message 1127 with no delay. Fewer
							// than two separators means nothing is sent.
							Message shareMessage = Message.obtain();
							shareMessage.what = 1127;
							shareMessage.obj = intent;
							MessageDispatcher.sendDelayed(shareMessage, 0L);
						}
					}
				}
			}
		}
	}
	
	static void showAdviseMenu() {
		LoadRequest reqUrl = new LoadRequest();
		UcParamManager pm = UcParamManager.getInstance();
		String adviseUrl = pm.getParam("advise_menu");
		// Device parameters are appended only when "advise_menu" is configured. The request is
		// sent either way, with whatever URL results.
		if(!StringUtils.isEmpty(adviseUrl)){
			String val = SystemUtil.isHardwareAccelerated() ? "1" : "0";
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "hwac", SystemHelper.m9Base64UrlEncodeStr(val));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "bt", 
					SystemHelper.m9Base64UrlEncodeStr("140909150028"));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "mem", 
					SystemHelper.m9Base64UrlEncodeStr(String.valueOf(DeviceInfo.getTotalMemory())));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "rom", 
					SystemHelper.m9Base64UrlEncodeStr(Build.VERSION.RELEASE));
			adviseUrl = URLUtil.addParamsToUrl(adviseUrl, "brows", 
					SystemHelper.m9Base64UrlEncodeStr(SettingModel.isZoomModel() ? "zoom" : "screen"));
		}
		reqUrl.url = adviseUrl;
		// Opens the page in a new window brought to the front, through message 1141.
		reqUrl.openInNewWindow = true;
		reqUrl.foreground = true;
		Message msg = new Message();
		msg.what = 1141;
		msg.obj = reqUrl;
		mDispatcher.sendMessage(msg);
	}
	
	void openUrl(String url) {
		LoadRequest loadRequest = new LoadRequest();
		loadRequest.url = url;
		this.handleLoadRequest(loadRequest);
	}

	private void handleIntentRequest(IntentLoadRequest request) {
		WebWindow targetWindow = resolveWindow(toLoadRequest(request));

		LoadRequest loadRequest = new LoadRequest();
		loadRequest.url = request.url;

		// The request keeps the raw URL, while the window loads the resolved one.
		String url = resolveIntentUrl(request.url);
		int openType = request.loadType;

		switch (openType) {
		case 3:
			// Open type 3 marks the load with source 12. Other types leave the source as it is.
			loadRequest.source = 12;
			break;
		default:
			break;
		}

		ExtCommandHandler extCmdHandler = new ExtCommandHandler(loadRequest);
		extCmdHandler
				.handleUrl(null, url, mContext, (loadRequest.source == 29) ? 2 : 0);

		targetWindow.loadUrl(url, loadRequest);
	}

	private void handleLoadRequest(LoadRequest loadRequest) {
		boolean handled = false;
		StatRecorder.onLoadUrl();

		// With the switch open, a load in background or screen lock records h_156. Otherwise a set
		// OFFNET_ON flag is cleared and h_157 is recorded, so h_157 is counted once per flag set.
		if (SettingModel.isCdOffNetSwitchOpen()) {
			if (SystemHelper.isRunnningInBackgroundOrScreenLock()) {
				StatsModel.addCustomStats("h_156");
			} else if (SettingFlags.getFlag("OFFNET_ON")) {
				SettingFlags.setFlag("OFFNET_ON", false);
				StatsModel.addCustomStats("h_157");
			}
		}

		if (loadRequest != null && loadRequest.url != null) {
			String url = loadRequest.url.trim();
			if (url.length() != 0) {
				DebugWindowHelper helper = DebugManager.getInstance().getDebugHelper();

				/* 调试入口 */
				if (url != null && url.startsWith("ucd:")) {
					if (url.equals("ucd:ver")) {
						InfoDialog dialog = InfoDialog.create(helper.context);
						dialog.setTitle("Version Info");
						dialog.addLine((CharSequence) "BRANCH: tags/TP/9.9.2tp-release-2014082714");
						dialog.addLine((CharSequence) ("VERSION: 9.9.2.467[" + BuildInfo.BUILD_TAG + "]"));
						dialog.addLine((CharSequence) "PID: 145");
						dialog.addLine((CharSequence) "BID: 10086");
						dialog.addLine((CharSequence) "PHASE: prerelease");
						dialog.addLine((CharSequence) "SEQ: 140909150028");
						dialog.addLine((CharSequence) "REG: inland");
						dialog.getButtonBar().addConfirmButton();
						dialog.options.style = DialogStyle.DEFAULT;
						dialog.show();
						handled = true;
					} else if (url.equals("ucd:123456789")) {
						// If the remote switch disables debugging, handled stays false and the URL
						// falls through to a normal page load.
						if (!DebugWindowHelper
								.isTrueValue(UcParamManager.getParamString("custom_debug_disable_switch"))) {
							if (!helper.shown) {
								helper.showModeDialog(WindowMode.MODE_NORMAL);
							}
							handled = true;
						}
					} else if (url.equals("ucd:cxll")) {
						if (helper.debugHandler != null) {
							TrafficQuery mGetFlowReq = TrafficQuery.getInstance();
							Context context = helper.context;
							mGetFlowReq
									.setType(TrafficType.QUERY);
							String queryUrl = TrafficQuery.getInstance().getQueryUrl();

							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = new Object[] {
									queryUrl,
									"traffic query" };
							helper.debugHandler.dispatchMessage(msg);
						}
						// Marked handled even when debugHandler is null, so the URL is never
						// loaded as a page.
						handled = true; 
					} else if (url.equals("ucd:trace")) {
						if (!DebugWindowHelper
								.isTrueValue(UcParamManager.getParamString("custom_debug_disable_switch"))) {
							if (!helper.shown) {
								helper.showModeDialog(WindowMode.MODE_FULL);
							}
							handled = true;
						}
					} else if (url.equals("ucd:ucpush")) {
						Message msg = Message.obtain();
						msg.what = 2;
						helper.debugHandler.dispatchMessage(msg);
						handled = true;
					} else if (url.equals("ucd:sysdata")) {
						if (helper.debugHandler != null) {
							String content = helper.buildDebugPageContent();
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = new Object[] {
									content,
									"ext:lp:sysdatadebugpage" };
							helper.debugHandler.dispatchMessage(msg);
						}
						handled = true;
					}
				}
			}
		}

		if (!handled) {
			// An empty resolved URL ends the request without opening any window.
			String url = resolveLoadUrl(loadRequest);
			if (TextUtils.isEmpty(url)) {
				return;
			}

			// Page info is attached only when requested and not already supplied by the caller.
			if (loadRequest.attachPageInfo && TextUtils.isEmpty(loadRequest.pageInfo)) {
				loadRequest.pageInfo = createPageInfo();
			}

			WebWindow targetWindow = selectLoadWindow(loadRequest);
			if (targetWindow != null) {
				WebWindow currentWindow = getActiveWindow();
				if (currentWindow != null) {
					// The top window is told about the load before the target loads it. The target
					// may be a different window.
					currentWindow.notifyLoadUrl(url);
				}

				targetWindow.loadUrl(url, loadRequest);
			}
			// The lowercase check makes the match case-insensitive. The prompt is checked even
			// when no target window was created.
			if (url.toLowerCase().contains("facebook")) {
				FloatAddonUtils.checkAndShowPrompt(
						1,
						mDispatcher);
			}
		}

	}

    private AddonWindowAdapter mAdapterB;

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
                if (pRequest.source == 12) {
                    StatsModel.addCustomStats("ym_urlbox_10");
                    resultUrl = resolveInputUrl(input);
                    handler.handleUrl(null, resultUrl, mContext, 0);
                    searched = true;
                } else {
                    // A true result means the handler took the input itself. resultUrl is still
                    // null at this point, so the caller gets null and nothing is loaded.
                    if (handler.handleUrl(null, input, mContext,
                            pRequest.source == 29 ? 2 : 0)) {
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
                    // mailto:, command/command= and file:// URLs (the page loads local files
                    // itself) skip parse validation, so they are never turned into searches here.
                    if (!StringUtils.hasPrefix(resultUrl, "mailto:")
                            && !StringUtils.hasPrefix(resultUrl, "command/command=")
                            && !StringUtils.hasPrefix(resultUrl, "file://")) {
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
                                    pRequest.source != 29 ? 0 : searchMode);
                            searched = true;
                        }
                    }
                }

                // The ym_urlbox_9 stat counts only type 11 requests that were not turned into a
                // search.
                if ((pRequest.source == 11) && !searched) {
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
     * window. Branch order matters. A request for a window behind, from the current window, wins
     * first (it goes behind with the count badge or flyer animation), then
     * reuse of a home page, then reuse of an existing window, then a plain new window.
     */
    private WebWindow selectLoadWindow(LoadRequest pRequest) {
        boolean needAnimate = false;
        WebWindow window = getActiveWindow();
        if (window == null) {
            window = null;
        } else {
            if (pRequest.newWindow || pRequest.openInNewWindow) {
                // The new window goes at the end, with alive=false so the count badge does not
                // animate. With beforeLast the badge shows count - 1, and the flyer animation or
                // toast below makes up the last one.
                if (pRequest.inBackground && mWindowMgr.getCurrentWindow() == window) {
                    // 新建 window 的地方
                    window = openWindowWith(pRequest.inBackground,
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
                    if (window != mWindowMgr.getCurrentWindow()) {
                        mWindowMgr.popToRootWindow(false);
                    }
                } else if (pRequest.reuseExisting) {
                    // At the window limit no window is opened. The stack returns to root and the
                    // active window is reused for the load.
                    if (!mWindowMgr.isWindowLimitReached()) {
                        window = openWindow(pRequest.inBackground);
                    } else {
                        mWindowMgr.popToRootWindow(false);
                    }
                } else {
                    window = openWindow(pRequest.inBackground);
                }
            } else if (window != mWindowMgr.getCurrentWindow()) {
                mWindowMgr.popToRootWindow(false);
            }

            if (needAnimate) {
                WebWindow activeWindow = getActiveWindow();
                if (activeWindow != null) {
                    PanelLayer panelLayer = mWindowMgr.getLayerContainer().getPanelLayer();
                    if (panelLayer != null) {
                        // Any failure while animating is swallowed, so the window chosen above is
                        // still returned and loaded.
                        try {
                            ToolbarContainer bottomBar = activeWindow.getBottomToolbar();
                            ToolbarItem multiWindowItem = (ViewUtils.isLargeScreen
                                    ? activeWindow.toolbar : bottomBar)
                                    .getItemGroup().findItemById(30039);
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

                                panelLayer.addAnimation(mAnimationListener);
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
    /** The url an intent asks for, resolved as typed input is: kept, completed or searched. */
    private static String resolveIntentUrl(String url) {
        LoadRequest request = new LoadRequest();
        request.url = url;
        return resolveLoadUrl(request);
    }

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
            window.setToolbarState(10);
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

    WebWindow openWindow(boolean inBackground) {
        return openWindowAt(inBackground, mWindowMgr.getWindowCount());
    }

    private WebWindow openWindowAt(boolean inBackground, int index) {
        return openWindowWith(inBackground, index, true, true, true);
    }

    /**
     * Returns null after showing a toast when the window limit is reached, so every caller must
     * null-check the result. Background windows are added behind the current one through addWindow;
     * the others are inserted at index and shown. alive only controls whether the count badge animates.
     */
    final WebWindow openWindowWith(boolean inBackground, int index, boolean alive, boolean forward, boolean startNow) {
        WebWindow window;
        if (mWindowMgr.isWindowLimitReached()) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().getTheme();
            toastManager.show((byte) 0, String.format(ResourceStrings.getString(10)), 0);
            window = null;
        } else {
            window = this.createWindow(index, forward, startNow);
            if (inBackground) {
                mWindowMgr.addWindow(window);
            } else {
                // Before an insert that is shown, the record counter is reset and any running
                // horizontal scroll is stopped when the window has a gesture helper.
                sRecordCounter = -1;
                if (window.gestureHelper != null) {
                    HorizonScroller.getInstance()
                            .stopScroll();
                }

                mWindowMgr.insertWindowAt(window, index);
            }

            // Background windows get alive=false and shown ones alive=true. switchWindow sets it to
            // true when a window is shown.
            window.pageInfo.alive = !(inBackground);
            WebWindow activeWindow = getActiveWindow();
            int windowCount = mWindowMgr.getWindowCount();
            boolean animate = alive;
            activeWindow.setToolbarItemState(windowCount, animate);
            mAdapterB.onWindowAdded(window.pageInfo.index, !inBackground);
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
                Objects.requireNonNull(this.mWebWindowStore));
        item.windowId = window.hashCode();
        item.title = window.getTitle();
        item.url = window.getCurrentUrl();
        item.index = ViewUtils.nextId();
        WebWindowList store = this.mWebWindowStore;
        store.items.add(index, item);
        store.clearPending();
        // Change code 0 marks an insert. closeWindow sends 1 for a removal at the same index.
        store.applyTabChange(0, index, item);
        window.pageInfo = item;
        return window;
    }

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
                WebWindowList store = this.mWebWindowStore;
                store.items.remove(index);
                store.clearPending();
                store.applyTabChange(1, index, null);
                activeWindow.setToolbarItemState(mWindowMgr.getWindowCount(), false);
                if (mDownloadPanel instanceof MultiWindowListView) {
                    ((MultiWindowListView) mDownloadPanel).refresh();
                }

                int pageIndex = window.pageInfo.index;
                window.getCurrentUrl();
                mAdapterB.onWindowRemoved(pageIndex);
            } else if (this.mWebWindowStore.items.size() == 1) {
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
                window.initWebView();
                if (window.gestureHelper != null) {
                    HorizonScroller.getInstance().stopScroll();
                }
                sRecordCounter = -1;
            }

            mWindowMgr.switchTo(index);
            MessageDispatcher.sendMessageDelayed(1399, 0L);
        }
    }

    /**
     * Reuses the active window only when it is the sole window and sits at a blank home.
     * Otherwise, at the limit, the last window is closed to make room. The new window is appended
     * with no badge animation and startNow=false, and pTransient is passed as inBackground.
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

    void closeCurrentWindow() {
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
                        // As in picture mode: offered unless the "scsht" add-on is there and disabled.
                        if ((screenshotAddon == null) || (screenshotAddon.isEnabled())) {
                            ResourceManager.getInstance().getTheme();
                            pMenu.addItem(ResourceStrings.getString(623), 20007, null);
                        }
                    }
                    ResourceManager.getInstance().getTheme();
                    pMenu.addItem(ResourceStrings.getString(624), 20008, null);
                    if (getActiveWindow().barcodeResult != null) {
                        pMenu.addItem(mContext.getResources().getString(R.string.webview_context_open_barcode), 20082, null);
                    }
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

    /** Fills the shared context menu for the hit and shows it; listener hears its items. */
    @Override
    public final void showContextMenu(HitTestData hitTestData, ContextMenuListener listener, String url) {
        ContextMenu menu = mContextMenuManager.menu;
        menu.clear();
        menu.hitData = hitTestData;
        showContextMenu(hitTestData, menu, url);
        mContextMenuManager.showContextMenu(listener);
    }

    /**
     * True when url starts with scheme, ignoring case, followed by ':' (char 58). For example,
     * "JavaScript:void(0)" matches "javascript", while "javascriptx:" does not.
     */
    private static boolean matchesScheme(String url, String scheme) {
        if ((url != null) && (url.length() >= scheme.length()) && (url.substring(0,
                scheme.length()).equalsIgnoreCase(scheme))
                && (url.charAt(scheme.length()) == 58)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The current page's web window, its root, whatever window (a licence, a guide) is pushed over
     * it. Null before the first page.
     */
    public static WebWindow getActiveWindow() {
        BaseWindow current = mWindowMgr.getCurrentRootWindow();
        return (WebWindow) current;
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
                if(webWindow.getHomeSecurityLevel() == pWindowId) {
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
                    if (window.webController == controller) {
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

    String mExtraString;
    private WebWindowHelper mHelper;

    private void clearUpgradeTip() {
        // Non-domestic builds clear the toolbar new-tip state. Domestic builds clear the upgrade
        // flag and tell listeners the upgrade state changed.
        if (!WebWindowSettings.isDomesticVersion()) {
            clearNewTipFlag();
        } else {
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", false);
            NotificationCenter.getInstance().dispatch(
                    NotificationCenter.createNotification(NotificationCenter.NOTIFY_UPGRADE_STATE_CHANGED));
        }
        // The menu panel may not exist yet; in that case only the flags and notifications above
        // take effect.
        if (mPanelManager != null) {
            ToolbarMenuPanel toolbarMenuPanel = mPanelManager.getMenuPanel(this);
            if (toolbarMenuPanel != null) {
                // The flag is cleared again here, so builds of either version end with it false
                // whenever a menu panel exists.
                SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", false);
                // Item 10024 is the menu entry that sends message 1270.
                MenuItemView menuitemview = toolbarMenuPanel.getPageManager().findItemById(10024);
                if (menuitemview != null) {
                    menuitemview.hideNewTip();
                }
                TipTextView tiptextview = toolbarMenuPanel.updateTipView;
                if (tiptextview != null) {
                    tiptextview.showBadge = false;
                    tiptextview.invalidate();
                }
            }
        }
    }

    private void refreshUpgradeTip() {
        if (!WebWindowSettings.isDomesticVersion()) {
            // This branch runs at most once: the already-shown flag set at the end makes later
            // calls skip enabling skin mode.
            if (!SettingFlags.getFlag("flag_webwindow_toolbar_new_tip_already_show")) {
                SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", true);
                Iterator iterator = listWindows().iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    WebWindow webwindowstate = (WebWindow) iterator.next();
                    // Null window entries are skipped.
                    if (webwindowstate != null) {
                        webwindowstate.enableSkinMode();
                    }
                } while (true);
                SettingFlags.setFlag("flag_webwindow_toolbar_new_tip_already_show", true);
            }
        } else {
            WebWindowSettings webwindowsettings = WebWindowSettings.getInstance();
            if (WebWindowSettings.isDomesticVersion()) {
                // The flag task is posted to the settings handler, so it runs after this method
                // returns, not inline.
                webwindowsettings.getHandler().post(new SetTertiaryFlagOnTask(webwindowsettings));
            }
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
            NotificationCenter.getInstance().dispatch(
                    NotificationCenter
                            .createNotification(NotificationCenter.NOTIFY_UPGRADE_STATE_CHANGED));
        }
        if (mPanelManager != null) {
            ToolbarMenuPanel toolbarMenuPanel = mPanelManager.getMenuPanel(this);
            if (toolbarMenuPanel != null) {
                // This sets the flag for builds of either version whenever a menu panel exists, as
                // clearUpgradeTip does when clearing it.
                SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
                MenuItemView menuitemview = toolbarMenuPanel.getPageManager().findItemById(10024);
                if (menuitemview != null) {
                    menuitemview.showNewTip();
                }
                TipTextView tiptextview = toolbarMenuPanel.updateTipView;
                if (tiptextview != null) {
                    ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
                    int iUpdateTipTop = (int) ResourceStrings.getDimension(R.dimen.update_tip_top);
                    int iUpdateTipRightOffsetTab = (int) ResourceStrings.getDimension(R.dimen.update_tip_right_offset_menu_tab);
                    int iUpdateTipPanelSize = (int) ResourceStrings.getDimension(R.dimen.update_tip_panel_size);
                    Drawable drawable = ViewUtils.isHighResolution() ? resourceStrings.getHighResDrawable("update_tip_panel.720p.png") : resourceStrings.getDrawable("update_tip_panel.png");
                    // The badge is square, using the panel-size dimension for both width and
                    // height.
                    tiptextview.setBadge(drawable, iUpdateTipPanelSize, iUpdateTipPanelSize, iUpdateTipRightOffsetTab, iUpdateTipTop);
                }
            }
        }
    }

    /**
     * This is the reverse of the non-domestic part of refreshUpgradeTip: it clears the flag and
     * turns skin mode off in every window.
     */
    private static void clearNewTipFlag() {
        SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", false);
        Iterator iterator = listWindows().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            WebWindow webwindowstate = (WebWindow) iterator.next();
            if (webwindowstate != null) {
                webwindowstate.disableSkinMode();
            }
        } while (true);
    }

    /**
     * This is assigned once, when the class is loaded.
     */
    public static final int UNIQUE_ID = ViewUtils.nextId();

    public final void onMenuItemClick(MenuItemView menuitemview) {
        // Item ids are fixed constants shared with the menu panel; ids not listed here are
        // ignored.
        switch (menuitemview.itemId) {
            case 10047:
                SystemHelper.getInstance().startBarcodeScan(mContext, true, true);
                break;

            case 10044:
                toggleSmartReader();
                // The read-mode item is refreshed right after the toggle, so the menu shows the
                // new state.
                refreshReadModeMenuItem();
                StatsModel.addMenuStats("a96");
                break;

            case 10015:
                getPreloadController().showWindowList();
                StatsModel.addMenuStats("a97");
                break;

            case 10018:
                getPreloadController().openNewWindow();
                break;

            case 10021:
                getPreloadController().closeCurrentWindow();
                break;

            case 10023:
                getPreloadController().openDownloads();
                StatsModel.addMenuStats("a23");
                break;

            case 10045:
                FirstActionStatistics.addAction("r07");
                // Most actions are queued on the dispatcher with zero delay rather than handled
                // inside the click.
                mDispatcher.sendMessageDelayed(1410, 0L);
                StatsModel.addCustomStats("plugin_board");
                StatsModel.addCustomStats("adn_brd");
                if (isScrolledWithPanel()) {
                    StatsModel.addCustomStats("sjother_04");
                }
                WebWindowSettings webwindowsettings = WebWindowSettings.getInstance();
                if (WebWindowSettings.isDomesticVersion()) {
                    // The posted task runs later on the settings handler.
                    webwindowsettings.getHandler().post(new ClearFifthFlagTask(webwindowsettings));
                }
                StatsModel.addMenuStats("a168");
                StatsModel.addCustomStats("addon_icon");
                break;

            case 10046:
                mDispatcher.sendMessageDelayed(1462, 0L);
                StatsModel.addMenuStats("a176");
                break;

            case 10016:
                setNoImageMode(false);
                StatsModel.addCustomStats("knnopic_02");
                break;

            case 10017:
                setNoImageMode(true);
                StatsModel.addCustomStats("knnopic_01");
                StatsModel.addMenuStats("a75");
                break;

            case 10019:
                togglePrivateMode();
                break;

            case 10006:
                mDispatcher.sendMessageDelayed(1314, 0L);
                StatsModel.addCustomStats("share");
                StatsModel.addCustomStats("lfz_001");
                SettingFlags.setFlag("flag_menuitem_share_tip", true);
                break;

            case 10008:
                setFullScreenState(true, true);
                // Full screen hides the toolbar's scan button: the menu takes the scan item.
                addQrCodeMenuItem();
                boolean keepsStatusBar = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                // The current window may be null, so it is checked before isHomePage.
                boolean isHome = getActiveWindow() != null && getActiveWindow().isHomePage();
                // The hint toast is shown only when the status-bar-on-fullscreen setting is on and
                // the current page is the home page.
                if (keepsStatusBar && isHome) {
                    ToastManager.getInstance().show((byte) 0,
                            ResourceManager.getInstance().getResourceStrings().getString(230),
                            0);
                }
                StatsModel.addMenuStats("a81");
                break;

            case 10009:
                setFullScreenState(false, true);
                boolean keepsStatusBarOnExit = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                boolean isHomeOnExit = getActiveWindow() != null && getActiveWindow().isHomePage();
                if (keepsStatusBarOnExit && isHomeOnExit) {
                    ToastManager.getInstance().show((byte) 0,
                            ResourceManager.getInstance().getResourceStrings().getString(231),
                            0);
                }
                StatsModel.addMenuStats("bl_88");
                break;

            case 10028:
                reportCurrentUrl();
                StatsModel.addMenuStats("a164");
                break;

            case 10029:
                openHelpPage();
                StatsModel.addMenuStats("a47");
                break;

            case 10022:
                mDispatcher.sendMessageDelayed(1459, 0L);
                StatsModel.addCustomStats("menu_cloud");
                break;

            case 10024:
                mDispatcher.sendMessage(1270, 0, 0, null);
                StatsModel.addMenuStats("a45");
                break;

            case 10026:
                showAdviseMenu();
                StatsModel.addMenuStats("a122");
                break;

            case 10027:
                mDispatcher.sendMessageDelayed(1254, 0L);
                StatsModel.addMenuStats("a44");
                break;

            case 10041:
                mDispatcher.sendMessageDelayed(1506, 0L);
                StatsModel.addMenuStats("a167");
                StatsModel.addCustomStats("ksb_y_3");
                StatsModel.addCustomStats("ksb_y");
                break;

            case 10042:
                mDispatcher.sendMessageDelayed(1644, 0L);
                StatsModel.addCustomStats("video_dy01");
                StatsModel.addMenuStats("a166");
                break;

            case 10043:
                if (SettingModel.isInternationalVersion()) {
                    Message message = Message.obtain();
                    message.what = 1481;
                    StatsModel.addCustomStats("hehe_1");
                    mDispatcher.sendMessageDelayed(message, 0L);
                } else {
                    // This is true only on the first click, since the flag is set below, and the
                    // international check always passes inside this branch.
                    boolean firstClick = !SettingModel.isInternationalVersion() && !SettingFlags.getFlag("01724D5692B000BB01F4CDE3997D9AF9");
                    // This holds only on that first click and only outside quick mode; 1679 is
                    // sent just in this case.
                    boolean firstNonQuickClick = firstClick && !SettingModel.getBooleanValueByKey("IsQuickMode", false);
                    // The sync message carries true on every click except that first
                    // non-quick-mode one.
                    MessageDispatcher.sendMessageSync(1678, Boolean.valueOf(!firstNonQuickClick));
                    if (firstNonQuickClick) {
                        MessageDispatcher.sendMessage(1679);
                    }
                    if (firstClick) {
                        // The flag is set after both messages are sent, so they still see the
                        // first-click state.
                        SettingFlags.setFlag("01724D5692B000BB01F4CDE3997D9AF9", true);
                    }
                    if (SettingModel.getBooleanValueByKey("IsQuickMode", false)) {
                        StatsModel.addCustomStats("spd_02");
                    }
                }
                StatsModel.addMenuStats("a162");
                break;

            case 10036:
                StatsModel.addMenuStats("bmode_b2");
                WebWindowController2.addToBookmarks();
                break;

            case 10037:
                StatsModel.addMenuStats("bmode_b3");
                WebWindowController2.addToFavorites();
                break;

            case 10038:
                WebWindowController2.deleteBookmark();
                break;

            case 10039:
                handleAddPage(true);
                StatsModel.addMenuStats("bmode_b0");
                break;

            case 10040:
                mDispatcher.sendMessageDelayed(1222, 0L);
                StatsModel.addMenuStats("bmode_r");
                // Message 1222 is always followed by 1404; the same pair is sent for item 10003.
                mDispatcher.sendMessageDelayed(1404, 0L);
                break;

            case 10003:
                mDispatcher.sendMessageDelayed(1222, 0L);
                StatsModel.addMenuStats("a18");
                mDispatcher.sendMessageDelayed(1404, 0L);
                break;

            case 10001:
                handleAddPage(true);
                StatsModel.addMenuStats("a15");
                break;

            case 10004:
                setNightMode(false);
                StatsModel.addMenuStats("a34");
                break;

            case 10005:
                setNightMode(true);
                StatsModel.addMenuStats("bl_86");
                break;

            case 10002:
                mDispatcher.sendMessageDelayed(1241, 0L);
                StatsModel.addMenuStats("a02");
                StatsModel.addCustomStats("wee_25");
                FirstActionStatistics.MainMenuFirstClickStatistics
                        .addAction("r12");
                break;

            case 10007:
                mDispatcher.sendMessageDelayed(1113, 0L);
                StatsModel.addMenuStats("a26");
                FirstActionStatistics.MainMenuFirstClickStatistics
                        .addAction("r13");
                break;

            case 10010:
                // The menu action runs only when shouldShowExitPrompt(0) returns false.
                if (!shouldShowExitPrompt(0)) {
                    performMenuAction();
                }
                break;

            case 10011:
                mDispatcher.sendMessageDelayed(1050, 0L);
                StatsModel.addMenuStats("a32");
                WebWindowSettings settings = WebWindowSettings.getInstance();
                if (WebWindowSettings.isDomesticVersion()) {
                    settings.getHandler().post(new ClearSeventhFlagTask(settings));
                }
                break;

            case 10012:
                mDispatcher.sendMessageDelayed(1073, 0L);
                StatsModel.addMenuStats("a153");
                break;

            case 10013:
                switchLayoutStyle();
                StatsModel.addMenuStats("a40");
                WebWindow webwindowstate = getActiveWindow();
                // The buffer pool is a shared singleton, but it is cleared only when the current
                // window has a gesture helper.
                if (webwindowstate != null && webwindowstate.gestureHelper != null) {
                    HorizonScroller.clearBufferPool();
                }
                break;

            case 10014:
                // Item 10014 does the same as 10013; switchLayoutStyle decides the direction from
                // the current setting, and only the stats code differs.
                switchLayoutStyle();
                StatsModel.addMenuStats("a39");
                WebWindow webwindowstate1 = getActiveWindow();
                if (webwindowstate1 != null && webwindowstate1.gestureHelper != null) {
                    HorizonScroller.clearBufferPool();
                }
                break;

            default:
                break;
        }
    }

    static void addToBookmarks() {
        // The page info array holds the title at index 0 and the URL at index 1.
        String pageInfo[] = findPageTitleAndUrl();
        if (pageInfo != null) {
            int bookmarkId = -1;
            String title = pageInfo[0];
            String url = pageInfo[1];
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            // An id of -1 is passed along with the title and URL.
            bundle.putInt("id", bookmarkId);
            // Message 1338 carrying the bundle is sent before 1337, which carries no data.
            mDispatcher.sendMessage(1338, 0, 0, bundle);
            mDispatcher.sendMessageDelayed(1337, 0L);
        }
    }
    static void addToFavorites() {
        String titleAndUrl[] = findPageTitleAndUrl();
        if (titleAndUrl != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("title", titleAndUrl[0]);
            bundle.putString("url", titleAndUrl[1]);
            message.what = 1045;
            message.obj = bundle;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

    static void deleteBookmark() {
        String titleAndUrl[] = findPageTitleAndUrl();
        // Only this caller checks that both entries exist before reading the URL.
        if (titleAndUrl != null && titleAndUrl.length >= 2) {
            // The bookmark is deleted by URL alone, and the toast is shown without checking the
            // result.
            BookmarkModel.delBookmark(titleAndUrl[1]);
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(1117),
                    0);
        }
    }

    /**
     * With true, the page is added unless its URL is an external URI. With false, the URL must
     * pass the basic validity check and is sent as message 1038.
     */
    private static void handleAddPage(boolean addBookmark) {
        if (addBookmark) {
            String titleAndUrl[] = findPageTitleAndUrl();
            if (titleAndUrl != null) {
                if (!URLUtil.isExtURI(titleAndUrl[1])) {
                    Message message = new Message();
                    message.what = 1037;
                    message.arg1 = 0;
                    // Message 1037 carries a two-element String array (title, URL) with arg1 0.
                    message.obj = new String[]{
                            titleAndUrl[0], titleAndUrl[1]
                    };
                    mDispatcher.sendMessageDelayed(message, 0L);
                } else {
                    Toast.makeText(
                            mContext,
                            ResourceManager.getInstance().getResourceStrings().getString(1088),
                            1).show();
                }
            }
        } else {
            String titleAndUrl[] = findPageTitleAndUrl();
            if (titleAndUrl != null) {
                if (!URLUtil.isBasicallyValidURI(titleAndUrl[1])) {
                    ToastManager.getInstance().show((byte) 0,
                            ResourceManager.getInstance().getResourceStrings().getString(373),
                            0);
                } else {
                    Message message = Message.obtain();
                    message.what = 1038;
                    Bundle bundle = new Bundle();
                    bundle.putString("title", titleAndUrl[0]);
                    bundle.putString("url", titleAndUrl[1]);
                    message.obj = bundle;
                    mDispatcher.sendMessageDelayed(message, 0L);
                }
            }
        }
    }

    static void performMenuAction() {
        // ActionHelper.prepare runs before message 1249 is queued.
        ActionHelper.prepare();
        mDispatcher.sendMessageDelayed(1249, 0L);
        StatsModel.addMenuStats("a51");
        FirstActionStatistics.MainMenuFirstClickStatistics.addAction("r14");
    }

    private void refreshPrivateModeState() {
        WebWindow currentWindow;
        boolean privateMode;
        ToolbarMenuPanel menuPanel;
        currentWindow = getActiveWindow();
        privateMode = SettingModel.getBooleanValueByKey("IsNoFootmark");
        // This needs a current window, since the result is dereferenced without a null check;
        // mPanelManager is also used unchecked below.
        currentWindow.ensureHomePage();
        if (currentWindow.webController != null) {
            currentWindow.webController.applyPrivacy(privateMode);
        }
        menuPanel = mPanelManager.getMenuPanel(this);
        if (menuPanel != null) {
            boolean privateModeOn = SettingModel.getBooleanValueByKey("IsNoFootmark");
            MenuItemView privateItem = menuPanel.getPageManager().findItemById(10019);
            if (privateItem != null) {
                if (privateModeOn) {
                    // The icon name is kept in step with the drawable, and both are looked up in
                    // the panel's drawable map by the same key.
                    privateItem.iconName = "menu_exitprivatemode";
                    privateItem
                            .setIcon((Drawable) menuPanel.drawableMap
                                    .get("menu_exitprivatemode"));
                    privateItem.setTitle(ResourceManager.getInstance().getResourceStrings()
                            .getString(213));
                } else {
                    privateItem.iconName = "menu_privatemode";
                    privateItem
                            .setIcon((Drawable) menuPanel.drawableMap
                                    .get("menu_privatemode"));
                    privateItem.setTitle(ResourceManager.getInstance().getResourceStrings()
                            .getString(212));
                }
            }
        }
        // Every window's incognito toolbar is updated, not only the current one.
        for (Iterator iterator = listWindows().iterator(); iterator.hasNext(); ((WebWindow) iterator.next()).updateIncognitoToolbar());
    }

    private void setNoImageMode(boolean enableNoImage) {
        SmartNoImageModel.switchImageMode(enableNoImage);
        // The panel may be null; the image mode and toasts are still applied.
        ToolbarMenuPanel toolbarmenupanel = mPanelManager.getMenuPanel(this);
        if (enableNoImage) {
            if (toolbarmenupanel != null) {
                toolbarmenupanel.updateNoPicItem(true);
            }
            // The first enable shows string 223 at once and again, longer, 1.5 s later;
            // setting the flag makes later enables show only string 222.
            if (!SettingFlags.getFlag("0A280F2B6E07147ABBC35FF456FAD2E4")) {
                ToastManager.getInstance().show((byte) 0,
                        ResourceManager.getInstance().getResourceStrings().getString(223),
                        0);
                getDelayedHandler().postDelayed(new TipDisplayTask(this), 1500L);
                SettingFlags.setFlag("0A280F2B6E07147ABBC35FF456FAD2E4", true);
            } else {
                ToastManager.getInstance().show((byte) 0,
                        ResourceManager.getInstance().getResourceStrings().getString(222),
                        0);
            }
        } else {
            if (toolbarmenupanel != null) {
                toolbarmenupanel.updateNoPicItem(false);
            }
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(224),
                    0);
        }
    }

    private void switchLayoutStyle() {
        // Zoom switches to adapted ("2") and adapted switches to zoom ("1"). If neither style is
        // active, nothing changes, but the deferred init below is still posted.
        if (SettingModel.isZoomModel()) {
            SettingModel.setValueByKey("LayoutStyle", "2");
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(206),
                    0);
            ToolbarMenuPanel menuPanel = mPanelManager.getMenuPanel(this);
            if (menuPanel != null) {
                menuPanel.updateZoomItem(false);
            }
        } else if (SettingModel.isAdaptedScreen()) {
            SettingModel.setValueByKey("LayoutStyle", "1");
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(208),
                    0);
            ToolbarMenuPanel menuPanel = mPanelManager.getMenuPanel(this);
            if (menuPanel != null) {
                menuPanel.updateZoomItem(true);
            }
        }
        WebWindow webwindowstate = getActiveWindow();
        if (webwindowstate != null) {
            // The current window is reinitialised one second later instead of immediately.
            webwindowstate.postDelayed(new WindowDeferredInitTask(this, webwindowstate), 1000L);
        }
    }

    public final void togglePrivateMode() {
        // This flag is cleared on every toggle, in both directions.
        SettingFlags.setFlag("1ca9410c9b6c14859cfe3e68ae5b1f82", false);
        if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            // The setting stores "0" and "1" as strings.
            SettingModel.setValueByKey("IsNoFootmark", "0");
            boolean allHomePages = true;
            for (Iterator iterator = listWindows().iterator(); iterator.hasNext();) {
                // An empty window list leaves allHomePages true, which counts as all windows being home
                // pages and skips the dialog.
                if (!((WebWindow) iterator.next()).isHomePage()) {
                    allHomePages = false;
                    break;
                }
            }

            if (allHomePages) {
                ToastManager.getInstance().show((byte) 0,
                        ResourceManager.getInstance().getResourceStrings().getString(725),
                        0);
            } else {
                // Some windows still show pages, so the user is asked whether to close them; the
                // listener holds the shell window holder to do so.
                ShellWindowHolder shellHolder = getPreloadController();
                DialogFactory confirmDialog = DialogFactory.create(
                        shellHolder.context,
                        ResourceManager.getInstance().getResourceStrings().getString(722));
                confirmDialog.setMessage(ResourceManager.getInstance().getResourceStrings()
                        .getString(723));
                confirmDialog.setButtons(
                        ResourceManager.getInstance().getResourceStrings().getString(262),
                        ResourceManager.getInstance().getResourceStrings().getString(724));
                // The positive button is the default.
                confirmDialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                confirmDialog.setListener(new ClearWindowsListener(shellHolder));
                confirmDialog.show();
                StatsModel.addCustomStats("tzh_8");
            }
        } else {
            SettingModel.setValueByKey("IsNoFootmark", "1");
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(721),
                    0);
            StatsModel.addCustomStats("tzh_1");
            StatsModel.addMenuStats("a149");
        }
        // This runs after the setting is written in both branches, so it reads the new value.
        refreshPrivateModeState();
    }

    public static void postPageMessage(String title, String url) {
        WebWindow currentWindow = getActiveWindow();
        if (currentWindow != null) {
            Message message = new Message();
            message.what = 1036;
            String currentUrl = currentWindow.getCurrentUrl();
            // obj is set only for ordinary pages; for the home page or help page, message 1036 is
            // still sent with a null obj.
            if (!currentWindow.isHomePage() && !URLUtil.isCurHelpPageUrl(currentUrl)) {
                // The order is title, URL, then the two caller strings.
                message.obj = new Object[]{
                        currentWindow.getPageTitle(), currentUrl, title, url
                };
            }
            message.arg1 = 0;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

    public static void postPageMessageWithArg(int i) {
        if (getActiveWindow() != null) {
            Message message = new Message();
            message.what = 1036;
            // getCurrentPageInfo may return null, and the message is sent with that null obj.
            message.obj = findPageTitleAndUrl();
            message.arg1 = i;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

	public static final int VIEW_ID = ViewUtils.nextId();

	private static final int ID_PROMPT_VIEW = ViewUtils.nextId();
	private static final int ID_NOTICE_VIEW = ViewUtils.nextId();

	private ShellWindowHolder mPreloadController;
	private LauncherController mLauncher;

	private boolean mPendingToolbarFlag = false;


	// Set while the volume keys scroll the page step by step.
	private boolean isVolumeScrolling = false;
	private int volumeScrollSteps = 0;



	private boolean mPendingFlag = false;
	private boolean showDialogAfterAddressInput = false;
	private boolean showDialogAfterSearchInput = false;
	private String mKey;
	private boolean mReportAddonStats;
	private DelayedTimer mTaskQueue;
	private int backKeyDownCount;
	private DelayedTimer idleTimer;



	/**
	 * Returns null with no active window, or on the home or help page. Otherwise entry 0 is the
	 * title and entry 1 the URL; refreshBookmarkEntry checks bookmarks against entry 1.
	 */
	static String[] findPageTitleAndUrl() {
		String[] result = null;
		// The do/while(false) lets break skip straight to returning null.
		do {
			WebWindow window = getActiveWindow();
			if (window != null) {
				String url = window.getCurrentUrl();
				if (window.isHomePage() || URLUtil.isCurHelpPageUrl(url)) {
					break;
				}
				String cannonicalUrl = window.getPageTitleOrNull();
				if (cannonicalUrl == null)
					cannonicalUrl = url;
				// The page-info title is only tried when both the page title and the URL are
				// empty.
				if (TextUtils.isEmpty(cannonicalUrl)) {
					WebWindow win = getActiveWindow();
					if (win != null) {
						String title = win.pageInfo.title;
						if (!TextUtils.isEmpty(title)) {
							cannonicalUrl = title;
						}
					}
				}
				String loadurl = window.lastLoadedUrl;
				String alternateTitle = window.alternateTitle;
				String alternateUrl = window.alternateUrl;
				// Both alternates replace both result entries, but only while the last loaded URL
				// is still the current one.
				if (alternateTitle != null && alternateTitle.length() > 0 && alternateUrl != null
						&& alternateUrl.length() > 0 && loadurl != null && loadurl.equals(url)) {
					url = window.alternateTitle;
					cannonicalUrl = window.alternateUrl;
				}
				result = new String[] { cannonicalUrl, url };
			}
		} while (false);

		return result;
	}

	public final void onHomeStatsClick() {
		FirstActionStatistics.addAction("r05");
		StatsModel.addCustomStats("home_address");
		StatsModel.addCustomStats("ym_usbox_1");
		if (isScrolledWithPanel()) {
			StatsModel.addCustomStats("sjother_02");
		}
	}

	public final void onSearchStatsClick() {
		FirstActionStatistics.addAction("r06");
		StatsModel.addCustomStats("ym_sbox_1");
		if (isScrolledWithPanel()) {
			StatsModel.addCustomStats("sjother_03");
		}
		mDispatcher.sendSyncMessage(1269);
	}

	public final void onPrimaryPanelChanged(int tabId, boolean activated) {
		Message msg;
		String url;
		if (tabId == 0) {
			msg = new Message();
			msg.what = 1030;
			url = currentUrlOrEmpty();
			// External, local-file and asset URLs are sent as empty. The page-info URL below can
			// still replace them outside the international version.
			if (URLUtil.isExtURI(url) || URLUtil.isLocalFileURI(url)
					|| URLUtil.isUrlHasPrefix(url, "file:///android_asset/")) {
				url = "";
			}
			WebWindow window = getActiveWindow();
			if (window != null && !"ext:lp:home".equals(window.getCurrentUrl())
					&& !SettingModel.isInternationalVersion()) {
				String pageUrl = window.pageInfo.url;
				if (!TextUtils.isEmpty(pageUrl)) {
					url = pageUrl;
				}
			}
			msg.obj = url;
			// arg1 stays 0 unless the panel was activated.
			if (activated) {
				msg.arg1 = 1001;
			}
			MessageDispatcher.sendMessage(msg, 0L);

			StatsModel.addCustomStats("input_box");
		} else if (tabId == 1) {
			mDispatcher.sendSyncMessage(1596);
			mDeviceMgr.hideInputMethod();
			if (tabId == 1) {
				getActiveWindow().titleBar.restoreTitleBar();
			}
			if (showDialogAfterAddressInput) {
				showFirstRunDialog();
				showDialogAfterAddressInput = false;
			}
		}
	}

	/**
	 * Never returns null: gives "" with no window, on the home page, or when the URL is null.
	 */
	static String currentUrlOrEmpty() {
		String url;
		if (getActiveWindow() != null) {
			if (!getActiveWindow().isHomePage()) {
				url = getActiveWindow().getCurrentUrl();
				if (url == null) {
					url = "";
				}

				return url;
			}
		}
		url = "";
		return url;
	}

	public final void onSecondaryPanelChanged(int type, boolean activated) {
		if (type == 2) {
			Message message = new Message();
			message.what = 1032;
			if (!activated) {
				message.arg2 = 4098;
			}
			MessageDispatcher.sendMessage(message, 0L);
		} else {
			mDispatcher.sendSyncMessage(1595);
			mDeviceMgr.hideInputMethod();
			if (type == 3) {
				getActiveWindow().titleBar.restoreTitleBar();
			}
			if (showDialogAfterSearchInput) {
				showFirstRunDialog();
				showDialogAfterSearchInput = false;
			}
		}
	}

	public final void onBarcodeOrAddonClick() {
		if (SettingModel.isInternationalVersion()) {
			Message msg;
			FirstActionStatistics.addAction("r07");

			// Addon stats are sent at most once; the flag is cleared on every click. A missing
			// AddonManager counts as no updates.
			if (mReportAddonStats) {
				AddonManager addonManager = AddonManager.getInstance();
				if (addonManager != null) {
					if (addonManager.hasUpdates) {
						StatsModel.addCustomStats("kk_3");
					} else {
						StatsModel.addCustomStats("kk_4");
					}
				} else {
					StatsModel.addCustomStats("kk_4");
				}
			}
			mReportAddonStats = false;

			MessageDispatcher.sendMessage(1410, 0L);
			StatsModel.addCustomStats("plugin_board");
			StatsModel.addCustomStats("adn_brd");
			if (isScrolledWithPanel()) {
				StatsModel.addCustomStats("sjother_04");
			}

			msg = Message.obtain();
			msg.what = 1418;
			msg.arg1 = 0;
			msg.obj = null;
			MessageDispatcher.sendMessage(msg, 0L);
		} else {
			BarcodeActionStatistics.onClickScanBarcodeButton();
			FirstActionStatistics.addAction("erwm_02");
			SystemHelper.getInstance().startBarcodeScan(mContext, true, true);
			StatsModel.addCustomStats("erwm_01");
		}
	}

	private void showMainMenu(boolean animate) {
		mDeviceMgr.hideInputMethod();

		if (mPanelManager.isPanelShowing(2)) {
			mPanelManager.hidePanel(2, false);
		}

		// Panels 5 and 12 are each closed together with their message (1286, 1088), the same
		// pairing used in dispatchPanelHide and onScrollChanged.
		if (mPanelManager.isPanelShowing(5)) {
			mPanelManager.hidePanel(5, false);
			mDispatcher.sendSyncMessage(1286);
		}

		if (mPanelManager.isPanelShowing(12)) {
			mPanelManager.hidePanel(12, false);
			mDispatcher.sendSyncMessage(1088);
		}

		// The menu panel is created on first use. The web view is held at "LOW" during creation
		// and restored to "NORMAL" afterwards.
		if (mPanelManager.getPanel(0) == null) {
			WebWindow win = getActiveWindow();
			if (win != null && win.getWebViewHolder() != null) {
				win.getWebViewHolder().setState("LOW");
			}
			Panel panel = mPanelManager.createPanel(0, this);
			if (panel instanceof ToolbarMenuPanel) {
				ToolbarMenuPanel menuPanel = (ToolbarMenuPanel) panel;
				menuPanel.attachListener = new PanelAttachTask(this, menuPanel);
			}

			if (win != null && win.getWebViewHolder() != null) {
				win.getWebViewHolder().setState("NORMAL");
			}
		}

		mPanelManager.hidePanel(6, false);

		// This must run before the toggle below, because it reads whether panel 0 is showing
		// before that changes.
		if (getActiveWindow() != null && getActiveWindow().isFullScreenMode()
				&& !getActiveWindow().isHomePage()) {
			if (mPanelManager.isPanelShowing(0)) {
				if (animate) {
					getActiveWindow().hideToolbar(true);
				}
			} else {
				getActiveWindow().setToolbarVisibleFlag(true);
			}
		}
		if (mPanelManager.isPanelShowing(0)) {
			mPanelManager.hidePanel(0, true);
		} else {
			if (getActiveWindow() != null) {
				getActiveWindow().attachMainMenu((MainMenuWindow) mPanelManager.getPanel(0));
				getActiveWindow().scrollToHome(200L);
			}
			mPanelManager.showPanel(0, true);
			StatsModel.addMenuStats("a79");
		}
	}

	public final void refreshBookmarkEntry() {
		MainMenuWindow panel = (BookmarkMenuPanel) mPanelManager.getPanel(1);
		if (panel == null) {
			panel = (BookmarkMenuPanel) mPanelManager.createPanel(1, this);
		}
		String[] urlInfo = findPageTitleAndUrl();
		if (urlInfo != null && urlInfo.length >= 2) {
			MenuItemView menuItem;
			String url = urlInfo[1];
			// One menu item is switched between add (10039) and remove (10038), with matching
			// title and icon. Nothing opens when findPageTitleAndUrl returns null.
			if (BookmarkModel.checkHasSameBookmarkUrl(0, url)) {
				menuItem = panel.pageManager.findItemById(10039);
				if (menuItem != null) {
					menuItem.itemId = 10038;
					// The resources must be loaded before a string is fetched by id.
					ResourceManager.getInstance().ensureLoaded();
					menuItem.setTitle(ResourceStrings.getString(190));
					menuItem.iconName = "menu_removebookmark";
					menuItem.refresh();
				}
			} else {
				menuItem = panel.pageManager.findItemById(10038);
				if (menuItem != null) {
					menuItem.itemId = 10039;
					ResourceManager.getInstance().ensureLoaded();
					menuItem.setTitle(ResourceStrings.getString(189));
					menuItem.iconName = "menu_addtobookmark";
					menuItem.refresh();
				}
			}
			StatsModel.addMenuStats("bmode_m");
			mPanelManager.openPanel(1, true);
		}
	}

	public final void onSubmenuAction(int action) {
		// Zero or negative leaves edit mode with a notice; a positive action enters it.
		if (action <= 0) {
			ToastManager toast = ToastManager.getInstance();
			ResourceManager.getInstance().ensureLoaded();
			toast.show((byte) 0, ResourceStrings.getString(939), 0);
			getActiveWindow().exitEditMode();
		} else {
			getActiveWindow().enterEditMode();
		}
	}

	/**
	 * Only two cases send 1082: applying with night mode on (arg 0), and not applying with night
	 * mode off (arg 1).
	 */
	private static void applyNightModeSetting(boolean applyPreferences) {
		boolean isNightMode = SettingModel.getBooleanValueByKey("IsNightMode");
		if (applyPreferences) {
			if (isNightMode) {
				MessageDispatcher.sendMessage(1082, 0, 0, null);
			}
		} else if (!isNightMode) {
			MessageDispatcher.sendMessage(1082, 1, 0, null);
		}
	}

	public final void showStatusBar() {
		mDeviceMgr.showStatusBar();
	}

	public final void syncStatusBarVisibility() {
		// With the setting on and the device already fullscreen, the status bar is left as it is.
		boolean isVisible = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
		boolean isFullScreen = mDeviceMgr.isFullScreen();
		if (!isVisible) {
			mDeviceMgr.hideStatusBar();
		} else if (!isFullScreen) {
			mDeviceMgr.showStatusBar();
		}
	}

	public final void hideStatusBar() {
		mDeviceMgr.hideStatusBar();
	}

	public final void onFullScreenCheck() {
		boolean checkFlag = SettingModel.isFullScreenMode();
		boolean shouldUpdate = true;
		// Only the window on top updates the status bar.
		if (getActiveWindow() != null) {
			BaseWindow curWin = mWindowMgr.getTopWindow();
			if (curWin != null && mWindowMgr.getCurrentWindow() != curWin) {
				shouldUpdate = false;
			}
		}

		if (shouldUpdate) {
			if (!checkFlag) {
				mDeviceMgr.showStatusBar();
			} else {
				syncStatusBarVisibility();
			}
		}
	}

	/**
	 * The menu item gets the opposite of the new state. The setting is saved only when isChange is
	 * true.
	 */
	private void setFullScreenState(boolean isFullScreen, boolean isChange) {
		ToolbarMenuPanel menuPanel = mPanelManager.getToolbarMenuPanel(this);
		if (isFullScreen) {
			if (menuPanel != null) {
				menuPanel.updateFullScreenItem(false);
			}
			getActiveWindow().setFullScreenMode((byte) 1);
			syncStatusBarVisibility();
		} else {
			if (menuPanel != null) {
				menuPanel.updateFullScreenItem(true);
			}
			getActiveWindow().setFullScreenMode((byte) 0);
			mDeviceMgr.showStatusBar();
		}
		if (isChange) {
			SettingModel.setBooleanValueByKey("FullScreen", isFullScreen);
		}
		getActiveWindow().titleBar.invalidate();
		getActiveWindow().getContentView().invalidate();
	}

	/**
	 * Runs only under mForceReload. One timer is created lazily and reused for every 500 ms
	 * schedule.
	 */
	private void scheduleTimerTask() {
		if (mForceReload) {
			if (mTaskQueue == null) {
				mTaskQueue = new DelayedTimer(new ViewportCaptureListener(this));
			}
			mTaskQueue.schedule(500L);
		}
	}

	@Override
	public final void onWindowStateChange(byte newState) {
		super.onWindowStateChange(newState);
		switch (newState) {
		case 0: {
			WebWindow win = getActiveWindow();
			if (win != null && activePanelIndex == 1 && win.isFullScreen) {
				activePanelIndex = 2;
			}
			break;
		}
		case 1: {
			// The flag is cleared only when the top window is a WebWindow, so otherwise the
			// restore is retried on the next state 1.
			if (hasPendingRestore) {
				BaseWindow w = mWindowMgr.getTopWindow();
				if (w != null && w instanceof WebWindow) {
					hasPendingRestore = false;
					((WebWindow) w).enterFullScreen();
				}
			}
			refreshCurrentView();
			WebWindow win = getActiveWindow();
			if (win.pendingHitTest != null) {
				HitTestResult result = win.pendingHitTest;
				Integer.valueOf(0);
				win.pendingHitTest = null;
			}
			getActiveWindow().setTitleBarScrollable(false);
			getActiveWindow().invalidate();
			scheduleTimerTask();
			break;
		}
		case 2: {
			getActiveWindow().scheduleTitleBarHide(true);
			refreshCurrentView();
			scheduleTimerTask();
			break;
		}
		case 3:
		case 5: {
			dispatchPanelHide(false);
			// Cancels the 500 ms task that states 1 and 2 may have scheduled.
			if (mTaskQueue != null && mForceReload) {
				mTaskQueue.cancel();
			}
			break;
		}
		case 8: {
			WebWindow currentwindow = getActiveWindow();
			if (currentwindow != null) {
				int windowCount = mWindowMgr.getWindowCount();
				// A window becoming current (a row of the window list, a new window) closes the list.
				if (mDownloadPanel != null) {
					ToolbarPanel toolbarpanel = mDownloadPanel;
					toolbarpanel.hide(true);
				}
				currentwindow.setToolbarItemState(windowCount, mPendingToolbarFlag);
				currentwindow.updateZoomWidget();
			}
			// The toolbar flag is used once and cleared, even when there is no active window.
			mPendingToolbarFlag = false;
			refreshCurrentView();
			if (getActiveWindow().needsRelayout) {
				getActiveWindow().postDelayed(new ScreenUpdateTask(this), 50L);
			}
			break;
		}
		case 14: {
			WebWindow currentwindow = getActiveWindow();
			if (currentwindow != null) {
				// Portrait closes the player view; landscape hides the external view instead.
				if (!SystemUtil.isLandscape()) {
					if (currentwindow.playerVisible) {
						DeviceType.clearKeyState();
						currentwindow.closePlayerView();
					}
					break;
				}
				if (currentwindow.externalViewVisible) {
					currentwindow.hideExternalView();
				}
			}
			break;
		}
		default:
			break;
		}

		if (mPendingCallbacks != null) {
			getActiveWindow();
			for (StateListener listener : (List<StateListener>) mPendingCallbacks) {
				listener.setType(newState);
			}
		}
	}

	/**
	 * Both close messages go out before all panels are hidden. Returns the result of
	 * hideAllPanels.
	 */
	private static boolean dispatchPanelHide(boolean slide) {
		mDispatcher.sendSyncMessage(1286);
		mDispatcher.sendSyncMessage(1088);
		return mPanelManager.hideAllPanels(slide);
	}

	public final void onScrollChanged(int oldx, int newx) {
		if (oldx != newx) {
			WebWindow win = getActiveWindow();
			if (win != null) {
				AddressBarLayout titleBar = win.titleBar;
				if (titleBar != null) {
					// Clamps the scroll position to [-barHeight, 0]. With a bar height of 48: newx
					// -100 gives -48, newx 20 gives 0, newx -30 gives -30.
					int offset = Math.min(Math.max(newx, -titleBar.getBarHeight()), 0);
					// The raw old position is compared with the clamped offset. Panels 2 and 0
					// close only under the global flag, never by distance alone.
					if (ViewUtils.sHidePanelsOnScroll || Math.abs(oldx - offset) >= mHidePanelThreshold) {
						if (mPanelManager.isPanelShowing(5)) {
							mPanelManager.hidePanel(5, true);
							mDispatcher.sendSyncMessage(1286);
						}
						if (mPanelManager.isPanelShowing(12)) {
							mPanelManager.hidePanel(12, true);
							mDispatcher.sendSyncMessage(1088);
						}
						if (mPanelManager.isPanelShowing(6)) {
							mPanelManager.hidePanel(6, true);
						}
						if (mPanelManager.isPanelShowing(10)) {
							mPanelManager.hidePanel(10, true);
						}
						if (ViewUtils.sHidePanelsOnScroll) {
							if (mPanelManager.isPanelShowing(2)) {
								mPanelManager.hidePanel(2, true);
							}
							if (mPanelManager.isPanelShowing(0)) {
								mPanelManager.hidePanel(0, true);
							}
						}
					}
					if (win.gestureHelper != null) {
						win.gestureHelper.scrollState.put("WebHorizonScroller", Integer.valueOf(offset));
					}
					// While the progress bar is visible the offset is only stored in
					// pendingOffset, to be applied later. A main window with a pending load is not
					// moved.
					if (!win.isBlank && (!win.mainWindow || !win.hasPendingLoad())) {
						if (win.titleBar.isProgressVisible()) {
							win.isTitleBarPendingShow = true;
							win.pendingOffset = offset;
						} else {
							win.isTitleBarPendingShow = false;
							win.titleBar.setOffsetTop(offset);
							if (win.promptContainer != null) {
								// The banner sits just below the bar. With height 48 and offset
								// -20 it goes to 28.
								win.promptContainer.setTranslationY(win.titleBar.getBarHeight() + offset);
							}
						}
					}

					if (win.isTitleBarExpanded()) {
						win.scheduleTitleBarHide(true);
					}
					// A running title-bar animation aimed at another position would fight the new
					// offset, so it is reset.
					if (titleBar.animationRunning && titleBar.targetTop != offset) {
						titleBar.resetAnimation();
					}
				}
			}
		}
	}

	public final void disableToolbar() {
		getActiveWindow().scheduleTitleBarHide(false);
	}

	/**
	 * Always returns true. The type is narrowed to a byte, so 300 is sent as 44. isShell is
	 * encoded as 1 or 0.
	 */
	public static boolean uploadShellCommand(MessageInterceptor shellcommand, int type, boolean isShell) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = 1068;
		message.obj = shellcommand;
		bundle.putByte("upload_type", (byte) type);
		bundle.putByte("upload_exta_type", (byte) (isShell ? 1 : 0));
		message.setData(bundle);
		MessageDispatcher.sendMessage(message, 0L);
		return true;
	}

	public static void openNovelReader(ValueCallbackAdapter readerPanel, int i) {
		new NovelReaderDialog(mContext, readerPanel, i).show();
	}

	/**
	 * Returns true when the key is consumed. Key codes are Android's BACK (4), VOLUME_UP (24),
	 * VOLUME_DOWN (25), MENU (82) and SEARCH (84); action 0 is down and 1 is up. With no active
	 * window every key is reported as consumed.
	 */
	@Override
	public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
		boolean result = true;
		WebWindow win = getActiveWindow();
		if (win != null) {
			if (win.playerVisible) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					DeviceType.clearKeyState();
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (dispatchKeyToPlayer(KeyEvent.KEYCODE_BACK)) {
							backKeyDownCount = 0;
							return result;
						}
						win.closePlayerView();
						return result;
					case KeyEvent.KEYCODE_MENU:
						if (dispatchKeyToPlayer(KeyEvent.KEYCODE_MENU)) {
							return result;
						}
						break;
					default:
						break;
					}
				} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					MediaPlayerPresenter player = findMediaPlayer();
					if (player != null) {
						player.handleKey(keyCode);
					}
					return result;
				}
			} else if (win.externalViewVisible) {
				if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					MediaPlayerPresenter player = findMediaPlayer();
					if (player != null) {
						player.handleKey(keyCode);
						return result;
					}
					return false;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					DeviceType.clearKeyState();
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						win.hideExternalView();
						return result;
					default:
						break;
					}
				}
			} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					backKeyDownCount++;
					break;
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					// Volume keys scroll the page when the setting is on.
					if (win == mWindowMgr.getCurrentWindow() && isActive
							&& SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
						StatsModel.addCustomStats("wei_7");
						if (!isVolumeScrolling) {
							startVolumeScroll(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
						}
						return result;
					}
					break;
				default:
					break;
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Back on key-up acts only if exactly one back key-down was counted, or if no
					// key state is held. Otherwise the count is reset and the key falls through
					// unconsumed.
					if (backKeyDownCount == 1 || !DeviceType.hasKeyState()) {
						DeviceType.clearKeyState();
						WebWindow current = getActiveWindow();
						boolean handled;
						// Order of preference is leave edit mode, then the pending back action,
						// then history, then the exit hint and exit (handleBack). When this flag
						// is off, back is consumed without any action.
						if (ViewUtils.sHandleBackInWindow) {
							if (current.editToolbarShown) {
								current.exitEditMode();
								handled = true;
							} else if (current.hasPendingBackAction()) {
								current.handlePendingBackAction();
								StatsModel.addCustomStats("kn_3");
								handled = true;
							} else if (!current.isHomePage() && current.canGoBack()) {
								current.goBack();
								mActiveIndex = 0;
								handled = true;
							} else {
								handled = handleBack();
							}
						} else {
							handled = true;
						}
						if (handled) {
							return result;
						}
					}
					backKeyDownCount = 0;
					StatsModel.addCustomStats("bl_80");
					break;

				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					// Key-up stops volume scrolling without checking isActive, so a scroll started
					// while active can always be stopped.
					if (win == mWindowMgr.getCurrentWindow() && SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
						isVolumeScrolling = false;
						return result;
					}
					break;

				case KeyEvent.KEYCODE_MENU:
					DeviceType.clearKeyState();
					if (!win.editToolbarShown && mEnabled) {
						if (win.isLoadingUrl) {
							win.toggleLoadingState(true);
						} else {
							showMainMenu(true);
						}
					}
					StatsModel.addCustomStats("bl_81");
					return result;

				case KeyEvent.KEYCODE_SEARCH:
					DeviceType.clearKeyState();
					if (!getActiveWindow().isLoadingUrl) {
						Boolean isEnableSearch = (Boolean) mDispatcher.sendSyncMessage(1371);
						// A null reply to 1371 counts as search not enabled. Sending 1032 with
						// 4097 then breaks out, so the key is reported as not consumed.
						if (isEnableSearch != null ? !isEnableSearch.booleanValue() : true) {
							Message message = new Message();
							message.what = 1032;
							message.arg1 = 4097;
							MessageDispatcher.sendMessage(message, 0L);
							if (SettingModel.isInternationalVersion()) {
								win.titleBar.getAddressBar().switchMode(2, false);
							}
							break;
						}
					}
					return result;

				default:
					break;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * Returns the first player still referenced and active. Cleared references are skipped;
	 * returns null if none qualifies.
	 */
	final MediaPlayerPresenter findMediaPlayer() {
		MediaPlayerPresenter player;
		for (WeakReference weakReference : (List<WeakReference>) getPendingItems()) {
			player = (MediaPlayerPresenter) weakReference.get();
			if (player != null && player.isPlayerActive()) {
				return player;
			}
		}
		player = null;
		return player;
	}

	private boolean dispatchKeyToPlayer(int keyCode) {
		MediaPlayerPresenter player = findMediaPlayer();
		return player != null && player.handleKey(keyCode);
	}

	private void startVolumeScroll(boolean isVolumeUpKey) {
		// The counter must be reset before the first step so that it gets the longer 300 ms delay.
		isVolumeScrolling = true;
		volumeScrollSteps = 0;
		continueVolumeScroll(isVolumeUpKey);
	}

	// Scrolls one step and reschedules itself; the first step waits longer and scrolling stops after 11 steps.
	void continueVolumeScroll(boolean isVolumeUpKey) {
		if (isVolumeScrolling) {
			int delay;
			if (volumeScrollSteps > 0) {
				delay = 120;
			} else {
				delay = 300;
			}
			boolean isVisible;
			// Calls at step counts 0 to 10 pass false. The call at count 11 passes true and clears
			// the flag, so the task it posts does nothing. That call runs 300 + 10 × 120 = 1500 ms
			// after the start.
			if (volumeScrollSteps > 10) {
				isVisible = true;
				isVolumeScrolling = false;
			} else {
				isVisible = false;
			}
			if (isVolumeUpKey) {
				getActiveWindow().showEditToolbar(isVisible);
			} else {
				getActiveWindow().hideEditToolbar(isVisible);
			}
			getActiveWindow().postDelayed(new DeferredFlagTask(this, isVolumeUpKey), delay);
			volumeScrollSteps++;
		}
	}

	/**
	 * Cancelling before scheduling restarts the 2000 ms delay instead of stacking timers.
	 */
	final void restartIdleTimer() {
		ExitHelper.prepare();
		mActiveIndex = 2;
		idleTimer.cancel();
		idleTimer.schedule(2000L);
		MessageDispatcher.sendMessage(1249, 0L);
	}

	public static void clearUserDataOnExit(boolean clearPrivacy, boolean noHistory, boolean reset, boolean addShortCut) {
		ExitHelper.prepare();
		if (clearPrivacy) {
			StatsModel.addMenuStats("a158");
			// With noHistory only IsNoFootmark is set and user data is kept. Otherwise clearing
			// the address bar takes precedence over clearing search history.
			if (noHistory) {
				SettingModel.setValueByKey("IsNoFootmark", "0");
			} else {
				if (!SettingModel.isInternationalVersion()) {
					boolean checked = SettingModel.getBooleanValueByKey("IsClearAddressBar");
					if (checked) {
						mDispatcher.sendSyncMessage(1638);
					} else {
						if (SettingModel.getBooleanValueByKey("IsClearSearchHistory")) {
							mDispatcher.sendSyncMessage(1637);
						}
					}
				}
				SettingModel.clearUserData();
			}
		}

		if (reset) {
			SettingFlags.setFlag("FC84950AF9F213EB6AAC1AEF7756AAFC", true);
		}

		if (addShortCut) {
			ShortcutHelper.addDesktopShortcut(mContext);
			SettingModel.setValueByKey("intl_exit_has_selected_send_to_desktop", "1");
			StatsModel.addCustomStats("lyn_4");
		}

		// Sent on every call, whichever options were chosen.
		MessageDispatcher.sendMessage(1249, 0L);
	}

	@Override
	public final void onPanelShown(Panel panel) {
		if (panel instanceof MultiWindowListView) {
			if (getActiveWindow() != null) {
				getActiveWindow().updateIncognitoIcon(false);
			}
		} else if (panel instanceof MainMenuWindow) {
			WebWindow win = getActiveWindow();
			if (win != null) {
				win.updateMenuItemSelection(false);
				win.scheduleTitleBarHide(false);
			}
		}
		// Runs for every kind of panel, not only the two handled above.
		deactivateAllWindows();
	}

	@Override
	public final void onPanelHidden(Panel panel) {
		WebWindow win = getActiveWindow();
		// Restores the state that showMainMenu lowers while creating the menu panel.
		if (win != null && win.getWebViewHolder() != null) {
			win.getWebViewHolder().setState("NORMAL");
		}
	}


    private static final int menuWindowId = ViewUtils.nextId();
    private MultiWindowGestureView gestureHelper;
    private boolean mFlagX = false;

    private int mPendingIndex;


    public final void onHideWindow() {
        dispatchPanelHide(true);
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.titleBar.collapse();
        }
    }

    public final void onStopWindow() {
        dispatchPanelHide(true);
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.titleBar.collapse();
        }
    }

    public final void onResumeWindow() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            // The flag is set just before the check, so resuming always shows the title bar again.
            window.titleBar.pendingShow = true;
            if (window.titleBar.pendingShow) {
                window.titleBar.show((Runnable) null);
            }
        }
    }

    public final void onDestroyWindow() {
        isDestroyed = true;
        getOrCreateWindow(false);
        StatsModel.addCustomStats("a08");
        PerfTracker.mark();
        MessageDispatcher.sendEmptyMessage(1247, 0L);
        mDispatchHelper.scheduleShowPages();
    }

    public final void onSwitchWindow(int index) {
        // The index is read before switching, so "currentIndex" in the report is the window being
        // left and "targetIndex" is the new one.
        int currentIndex = mWindowMgr.getCurrentIndex();
        switchWindow(index);
        MessageDispatcher.sendEmptyMessage(1246, 0L);
        MessageDispatcher.sendEmptyMessage(1247, 0L);
        MessageDispatcher.sendEmptyMessage(1355, 0L);
        Map params = new HashMap<>();
        params.put("currentIndex", currentIndex);
        params.put("targetIndex", index);
        WebWindow state = getActiveWindow();
        // With no current window, url and title are reported as empty strings rather than null.
        if (state == null) {
            params.put("url", "");
            params.put("title", "");
        } else {
            params.put("url", state.getUrl());
            params.put("title", state.getTitle());
        }
        MessageDispatcher.sendMessage(1573, 0, 0, params);
        
        mDispatchHelper.scheduleShowPages();
    }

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
        WebWindow state = getActiveWindow();
        if (state == null) {
            params.put("url", "");
            params.put("title", "");
        } else {
            params.put("url", state.getUrl());
            params.put("title", state.getTitle());
        }
        MessageDispatcher.sendMessage(1574, 0, 0, params);

        mDispatchHelper.scheduleShowPages();
    }

    public final void onWindowAttached(Panel panel) {
        WebWindow window = getActiveWindow();
        if (window != null) {
            // The web core runs at low priority while a panel covers the window. Download tips
            // show only for the window list and main menu panels.
            if (window.getWebCore() != null) {
                window.getWebCore().setPriority("LOW");
            }
            if (panel instanceof MultiWindowListView) {
                window.setMultiWindowShown(true);
                updateDownloadUi();
            } else if ((panel instanceof MainMenuWindow)) {
                window.setMenuShown(true);
                updateDownloadUi();
            }

            // resume current window
            activateCurrentWindow();
        }
    }

    private void updateDownloadUi() {
        if (DownloadConfig.isDownloadTipsEnabled()) {
            showUpdateTip(10007);
        }
    }

    public final void onPanelDismissed(Panel panel) {
        // Only toolbar dismissals matter here. Clearing the guide flag is posted to the guide's
        // own handler instead of being done inline.
        if ((panel instanceof ToolbarPanel)) {
            WebWindowSettings guideManager = WebWindowSettings.getInstance();
            if ((WebWindowSettings.isTipEnabled()) && (WebWindowSettings.isFirstScreenTipFlagSet())) {
                guideManager.getHandler().post(new ClearPrimaryFlagTask(guideManager));
            }
        }
    }

    /**
     * The other web windows are activated without animation first. The current window is activated
     * last, animated only if the system allows animations.
     */
    private static void activateCurrentWindow() {
        WebWindow current = getActiveWindow();
        if (current != null) {
            int count = mWindowMgr.getWindowCount();
            for (int i = 0; i < count; i++) {
                BaseWindow window = mWindowMgr.getWindow(i);
                if ((window instanceof WebWindow) && (window != current)) {
                    ((WebWindow) window).setActive(true, false);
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
        WebWindow current = getActiveWindow();
        if (current != null) {
            // deactivate all windows
            int count = mWindowMgr.getWindowCount();
            for (int i = 0; i < count; i++) {
                BaseWindow window = mWindowMgr.getWindow(i);
                if ((window instanceof WebWindow) && (window != current)) {
                    ((WebWindow) window).setActive(false, false);
                }
            }

            current.setActive(false, true);
        }
    }

    /**
     * Commands below 100 are progress updates and 100 means loading finished. Progress starts only
     * outside full screen, and then only if the title bar is visible or the command is 0.
     */
    public static void handleWindowCommand(int command, WebWindow window) {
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
                if ((addressPanel != null) && (addressPanel.isShowing())) {
                    addressPanel.hide(true);
                }
            }
        }
    }

    @Override
    public final void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
    }

    /**
     * Gestures are considered only while setDragging(true) is in effect and the window is not
     * touch-locked. A multi-touch move (ACTION_MOVE is 2) goes to the gesture view only on the
     * home page, with no web view, or on a page that cannot zoom.
     */
    public final boolean onWindowTouchEvent(MotionEvent event) {
        boolean isGestureEvent = false;
        
        WebWindow window = getActiveWindow();
        // a multi-touch move over a zoomable page is left to the page
        if ((isDragging) && (((window == null) || (!window.isTouchLocked)))
                && ((event.getAction() != MotionEvent.ACTION_MOVE) || (event.getPointerCount() <= 1) || (window == null)
                        || ((!window.isHomePage()) && (window.webView != null) ? !window.webView.canZoom() : true))) {
            // The active flag resets on every down or up, so a long press is cancelled at most
            // once per gesture.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
                isGestureActive = false;
            }
            // The gesture view is created lazily on the first multi-pointer event and added as a
            // hidden (GONE) overlay.
            if ((gestureHelper == null) && (event.getPointerCount() > 1)) {
                gestureHelper = new MultiWindowGestureView(mContext, this);
                mWindowMgr.addOverlay(gestureHelper);
                gestureHelper.setVisibility(View.GONE);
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

    public final void onSwitchTo(int index) {
        mWindowMgr.finishWindowSwitch();
        switchWindow(index);
    }

    public final void onWindowRestored(int index) {
        openWindowAt(false, index);
    }

    public final void onWindowRemoved(int index) {
        closeWindow(index);
    }

    public final int getCurrentIndex() {
        return mWindowMgr.getCurrentIndex();
    }

    public final void setWindowSnapshot(int index, Bitmap bitmap) {
        // Snapshots for windows that are not web windows are dropped.
        if ((mWindowMgr.getWindow(index) instanceof WebWindow)) {
            ((WebWindow) mWindowMgr.getWindow(index)).setThumbnail(bitmap);
        }
    }

    public final void drawSnapshot(Bitmap bitmap) {
        // Layers are drawn back to front: skin background, window background, page content, then
        // the title bar. Each layer overdraws the one before. The title bar is left out on large
        // screens. A current window must exist.
        if (bitmap != null) {
            if (SkinBackground.isEnabled()) {
                Canvas canvas = new Canvas(bitmap);
                Rect bounds = new Rect();
                bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                SkinBackground.drawBackground(canvas, bounds, 0);
            }

        }

        if (bitmap != null) {
            getActiveWindow().drawBackground(bitmap, false);

            Canvas canvas = new Canvas(bitmap);
            getActiveWindow().prepareSnapshot();

            // draw webview
            getActiveWindow().drawContent(canvas);

            if (!ViewUtils.isLargeScreen) {
                getActiveWindow().drawTitleBar(canvas);
            }
        }
    }

    public final void onIdle() {
        SystemUtil.vibrate(0L);
    }

    public final void onWindowPreview(int index) {
    }

    @Override
    public final void setNightMode(boolean isNightMode) {
        applyNightModeSetting(isNightMode);
    }

    @Override
    public final void markNotReady() {
        isReady = false;
    }

    static String getCurrentUrl() {
        WebWindow window = getActiveWindow();
        // Returns the page's current URL (none on the home page), or an empty string when there is
        // no current window.
        return window == null ? "" : window.getUrl();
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
                String shortTitle = title;
                if (title.length() > 15) {
                    shortTitle = title.substring(0, 12) + "...";
                }
                shareUrl = "http://f.10086.cn/dxbdtr/toTr.do?b=" + URLEncoder.encode(url);

                shareUrl += "&b2=" + URLEncoder.encode(url);
                shareUrl += "&c=" + URLEncoder.encode(shortTitle);
                shareUrl += "&tp=wap.ucweb2&nb=1";

                // The built link is wrapped in an ext: prefix before it is returned.
                shareUrl = "ext:as:lp_navi_awap-652*0*0-U79794:" + shareUrl;
            }
        }

        return shareUrl;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object hitObject) {
        HitTestData hitData = (HitTestData) hitObject;
        Message msg;
        switch (item.getItemId()) {
        case 20005:
            MessageDispatcher.sendMessageWithObject(1225, 0, 0, "pic_enter2");
            break;

        case 20004: {
            WebWindow window = getActiveWindow();
            String url = hitData.getExtra(); // image url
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
            String linkUrl = hitData.getUrl();
            String windowUrl = getActiveWindow().getUrl();
            
            // ext: and file: links may only be opened from pages allowed to use them
            if ((linkUrl != null) && (!getActiveWindow().isHomePage())
                && (((URLUtil.isExtURI(linkUrl))
                && (!URLUtil.isLocalFileURI(windowUrl))
                && (!URLUtil.isUrlHasPrefix(windowUrl, "file:///android_asset/"))
                && (!AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(windowUrl))))
                || ((URLUtil.isFileUrl(linkUrl)) && (!URLUtil.isFileUrl(windowUrl))))
            ) {
                break;
            }
            if (linkUrl != null) {
                LoadRequest request = new LoadRequest();
                
                request.openInNewWindow = true;
                request.inBackground = true;
                request.fromContextMenu = true;
                request.url = linkUrl;
                msg = new Message();
                msg.what = 1142;
                msg.obj = request;
                mDispatcher.sendMessageSync(msg);
            }
            
            StatsModel.addMenuStats("c10");
            break;
        }

        case 20003: {
            String linkUrl = hitData.getUrl();
            String currentWindowUrl = getActiveWindow().getUrl();
            
            // Same access rule as above: ext: links only from local-file, asset or internal-domain
            // pages, and file: links only from file pages; the home page is exempt. Here the new
            // window opens in the foreground through a posted message.
            if ((linkUrl != null) && (!getActiveWindow().isHomePage()) &&
                (((URLUtil.isExtURI(linkUrl))
                    && (!URLUtil.isLocalFileURI(currentWindowUrl))
                    && (!URLUtil.isUrlHasPrefix(currentWindowUrl, "file:///android_asset/"))
                    && (!AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(currentWindowUrl))))
                || ((URLUtil.isFileUrl(linkUrl)) && (!URLUtil.isFileUrl(currentWindowUrl)))
            )) {
                break;
            }
            if (linkUrl != null) {
                LoadRequest request = new LoadRequest();
                request.openInNewWindow = true;
                request.url = linkUrl;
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
            String directory = savePath + ResourceStrings.getString(1050);
            ResourceManager.getInstance().ensureLoaded();
            String fileName = ResourceStrings.getString(1051);
            getActiveWindow().savePage(directory, fileName, 3);
            StatsModel.addMenuStats("c165");
            break;
        }

        case 20009:
            saveImage(hitData.getExtra());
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
            float[] e = getActiveWindow().lastTouchPoint;
            dti.touchPoint = new Point((int) e[0], (int) e[1]);
            
            if (MimeTypes.getInstance().getMimeTypeFromUrl(url)
                .equalsIgnoreCase("application/vnd.android.package-archive")) {
                dti.sourceWindow = getActiveWindow();
                dti.isApk = true;
            }
            
            applyReferer(getActiveWindow().getUrl(), dti);
            startDownload(dti);
            StatsModel.addCustomStats("moon_03");
            break;
        }

        case 20013: {
            String shareText;
            
            ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
            ResourceManager.getInstance().ensureLoaded();
            
            WebWindow currentWindow = getActiveWindow();
            String selectedText = (currentWindow != null) && (currentWindow.webView != null) ?
                    currentWindow.webView.getSelectedText() : "";
            
            // With no selected text, the subject becomes the share template with its placeholder
            // removed. Otherwise the selected text is both the subject and the fill-in.
            shareIntentBuilder.title = selectedText;
            
            if (StringUtils.isEmpty(selectedText)) {
                shareText = ResourceStrings.getString(2180).replace("#link_text#", "");
                shareIntentBuilder.title = shareText;
            } else {
                shareText = ResourceStrings.getString(2180).replace("#link_text#", selectedText);
            }
            shareIntentBuilder.content = shareText;
            shareIntentBuilder.mimeType = "text/plain";
            shareIntentBuilder.pageUrl = (getCurrentUrl());
            shareIntentBuilder.url = (getCurrentUrl());
            shareIntentBuilder.sourceType = 1;
            shareIntentBuilder.summary = ResourceStrings.getString(1591);
            BrowserApp.getInstance();
            String imgPath = SystemUtil.captureScreenToFile(BrowserApp.getInstance().activity);
            // A screenshot is attached only if capture returned a path. The MIME type stays
            // text/plain here, unlike in shareCurrentPage.
            if (imgPath != null) {
                shareIntentBuilder.filePath = imgPath;
            }
            Intent intent = shareIntentBuilder.toIntent();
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
            WebWindow window = getActiveWindow();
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
            getActiveWindow().pasteAndGo(data);
            StatsModel.addMenuStats("a71");
            break;
        }

        case 20023: {
            WebWindow window = getActiveWindow();
            if (window.webView != null) window.webView.searchSelection();
            StatsModel.addCustomStats("moon_02");
            break;
        }

        case 20022: {
            WebWindow window = getActiveWindow();
            if (window.webView != null) window.webView.copySelection();
            StatsModel.addCustomStats("moon_01");
            break;
        }

        case 20081: {
            WebWindow window = getActiveWindow();
            if (window.webView != null) window.webView.translateSelection();
            break;
        }

        case 20082: {
            WebWindow window = getActiveWindow();
            if (window != null) {
                // A new window opens only if a QR result URL exists. The stat is recorded whenever
                // there is a current window.
                String codeUrl = window.barcodeResult != null ? window.barcodeResult.text : null;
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
            Message message = new Message();
            message.what = 1094;
            message.arg1 = 1097;
            MessageDispatcher.sendMessageDelayed(message, 0L);
            StatsModel.addCustomStats("c22");
            break;
        }

        case R.string.webview_context_fetion_share: { // fetion
            WebWindow fWindow = getActiveWindow();
            if (fWindow != null) {
                String title = "";
                String pageUrl = "";
                if (fWindow != null) {
                    title = fWindow.getTitle();
                    pageUrl = fWindow.getUrl();
                }
                String link = buildFetionShareUrl(title, pageUrl);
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

    static void shareCurrentPage() {
        ResourceManager.getInstance().ensureLoaded();
        WebWindow window = getActiveWindow();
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
                    shareText = ResourceStrings.getString(1589).replaceAll("#downloadurl#", ShareIntentBuilder.getHomeUrl());
                    url = ShareIntentBuilder.getHomeUrl();
                    StatsModel.addCustomStats("lfz_005");
                } else if (url != null && url.startsWith("ext")) {
                    showShareFailedToast();
                    return;
                }
                shareIntentBuilder.content = shareText;
                shareIntentBuilder.mimeType = "text/plain";
                shareIntentBuilder.url = url;
                shareIntentBuilder.pageUrl = url;
                shareIntentBuilder.title = window.getShareText();
                shareIntentBuilder.sourceType = 0;
                shareIntentBuilder.summary = ResourceStrings.getString(1591);
                BrowserApp.getInstance();
                String imgPath = SystemUtil.captureScreenToFile(BrowserApp.getInstance().activity);
                if (imgPath != null) {
                    shareIntentBuilder.filePath = imgPath;
                    shareIntentBuilder.mimeType = "image/*";
                }
                Intent intent = shareIntentBuilder.toIntent();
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
            getActiveWindow().saveResource(parent, name, imageUrl, 2);
        }
    }

    AddonLoader mAdapterA;

    public static void shareImage(boolean failed, String filePath, String pageUrl) {
        // A set flag or a missing file path shows a toast instead of sharing.
        if (failed || filePath == null) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().prepare();
            toastManager.show((byte) 0, ResourceStrings.getString(8), 0);
        } else {
            ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
            ResourceManager.getInstance().prepare();
            String shareText = ResourceStrings.getString(1578) + ResourceStrings.getString(1581);
            WebWindow currentWindow = getActiveWindow();
            String title = currentWindow != null ? currentWindow.getTitle() : null;
            shareIntentBuilder.content = shareText;
            shareIntentBuilder.mimeType = "image/*";
            shareIntentBuilder.filePath = filePath;
            shareIntentBuilder.sourceType = 2;
            shareIntentBuilder.title = title;
            shareIntentBuilder.pageUrl = pageUrl;
            Intent intent = shareIntentBuilder.toIntent();
            // The share intent is posted as message 1127 rather than started here.
            Message shareMessage = Message.obtain();
            shareMessage.what = 1127;
            shareMessage.obj = intent;
            MessageDispatcher.sendMessageDelayed(shareMessage, 0L);
            StatsModel.addCustomStats("lfz_002");
        }
    }

    private void downloadImage(String imageUrl) {
        String savePath = StoragePaths.getSavePath();
        // Without a URL argument the image comes from the current window's hit test; a current
        // window must exist here, and a missing hit test leaves the name null.
        if (imageUrl == null) {
            HitTestData hitTestData = getActiveWindow().getHitTestResult();
            imageUrl = hitTestData != null ? hitTestData.getExtra() : null;
        }
        String fileName = extractFileName(imageUrl);
        if (fileName != null && fileName.trim().length() > 0 && !fileName.contains(".")) {
            fileName = fileName + ".jpg";
        }
        // This check runs on the name as possibly extended above; any name whose detected type
        // code is not 4 gets a further ".jpg" appended.
        if (fileName != null && 4 != FileTypeDetector.getFileType(fileName).byteValue()) {
            fileName = fileName + ".jpg";
        }
        // A null name passes through makeUniqueFileName unchanged.
        String uniqueFileName = makeUniqueFileName(savePath, fileName);
        ShellWindowHolder holder = getPreloadController();
        Context context = holder.context;
        ResourceManager.getInstance().prepare();
        FileSaveTask saveTask = new FileSaveTask(context, ResourceStrings.getString(638)).setDownload(uniqueFileName, savePath, imageUrl);
        saveTask.callback = holder.createShareCallback();
        saveTask.show();
        StatsModel.addCustomStats("d80");
    }

    // Appends "(n)" before the extension until the name is free in the folder, up to 999 tries.
    private static String makeUniqueFileName(String folder, String fileName) {
        if (fileName == null) {
            return fileName;
        }
        int lastIndexOf = fileName.lastIndexOf(".");
        // Names without a dot are returned unchecked, so no "(n)" suffix is ever tried for them.
        if (lastIndexOf < 0) {
            return fileName;
        }
        String baseName = fileName.substring(0, lastIndexOf);
        String extension = fileName.substring(lastIndexOf);
        String path = folder + File.separator + fileName;
        File file = new File(path);
        String uniqueName = fileName;
        int i = 1;
        while (file.exists() && i < 1000) {
            // With "a.jpg" and "a(1).jpg" both present the result is "a(2).jpg"; the suffix goes
            // before the last dot, so "a.b.jpg" becomes "a.b(1).jpg".
            String candidate = baseName + "(" + i + ")" + extension;
            path = folder + File.separator + candidate;
            uniqueName = candidate;
            file = new File(path);
            i++;
        }
        // When "(1)" through "(999)" are all taken, i ends at 1000 and the original name is
        // returned as is.
        return i >= 1000 ? fileName : uniqueName;
    }

    private void saveCurrentPicture() {
        String fileName;
        String savePath = StoragePaths.getSavePath();
        WebWindow currentWindow = getActiveWindow();
        // With no current window nothing is saved and no dialog is shown.
        if (currentWindow != null) {
            String title = currentWindow.getTitle();

            if (TextUtils.isEmpty(title)) {
                Calendar instance = Calendar.getInstance();
                StringBuilder sb = new StringBuilder("pic_uc_");
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; they are joined
                // with no separator or padding, and MONTH counts from 0.
                sb.append(instance.get(1));
                fileName = sb.append(instance.get(2)).append(instance.get(5)).toString();
            } else {
                // Titles of up to 10 characters are kept whole; longer ones are cut to their first
                // 9 characters.
                fileName = title.length() > 10 ? title.substring(0, 9) : title;
            }
            ShellWindowHolder holder = getPreloadController();
            Context context = holder.context;
            ResourceManager.getInstance().prepare();
            String dialogTitle = ResourceStrings.getString(1541);
            ResourceManager.getInstance().prepare();
            FileSaveTask fileSaveTask = new FileSaveTask(context, dialogTitle, ResourceStrings.getString(1542));
            fileSaveTask.setFileInfo(fileName, savePath);
            fileSaveTask.callback = holder.createTextCallback();
            fileSaveTask.show();
        }
    }

    private static String extractFileName(String url) {
        String fileName;
        if (url != null) {
            try {
                int lastIndexOf = url.lastIndexOf("/");
                if (lastIndexOf >= 0) {
                    int indexOf = url.indexOf(63, lastIndexOf);
                    if (indexOf > 0) {
                        url = url.substring(lastIndexOf + 1, indexOf);
                    } else {
                        url = url.substring(lastIndexOf + 1);
                    }
                }
                // A malformed escape such as "%zz" makes URLDecoder throw; the catch then falls
                // back to the current time in milliseconds plus ".jpg".
                fileName = URLDecoder.decode(url);
                // Decoding can turn "%2F" or "%5C" back into a separator, so the name is cut again
                // after the last '/' or '\'; "a%2F..%2Fb.png" ends as "b.png".
                fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                // "." and ".." name a directory rather than a file, so they are treated like a
                // failed parse.
                if (".".equals(fileName) || "..".equals(fileName)) {
                    fileName = null;
                }
            } catch (Exception e) {
                fileName = null;
            }
            if (fileName == null) {
                fileName = System.currentTimeMillis() + ".jpg";
            } else if (fileName.indexOf('.') == -1) {
                fileName = fileName + ".jpg";
            }
        } else {
            fileName = null;
        }
        return fileName;
    }

    /**
     * Collects the current window's page details into a SparseArray keyed 0 to 8 and posts it as
     * message 1152; a current window must exist, since it is used without a check.
     */
    private static void sendContextInfo(int infoType) {
        String resolvedUrl;
        String selectedText;
        SparseArray info = new SparseArray();
        WebWindow currentWindow = getActiveWindow();
        // Page keywords (key 2) are sent only for types 5, 6 and 8.
        if (infoType == 5 || infoType == 6 || infoType == 8) {
            info.append(2, currentWindow.getPageKeywords());
        }
        switch (infoType) {
            case 1:
            case 7:
                info.append(1, currentWindow.getPageUrlText());
                break;
            // For type 20 the trimmed URL text is sent only when it starts with "ftp:" in any
            // case, or exactly with "mailto:" or "thunder:"; otherwise key 1 is left out.
            case 20:
                String urlText = currentWindow.getPageUrlText();
                if (urlText != null) {
                    String trimmedUrl = urlText.trim();
                    if (StringUtils.startsWithIgnoreCase(trimmedUrl, "ftp:")) {
                        info.append(1, trimmedUrl);
                        break;
                    } else if (trimmedUrl.startsWith("mailto:")) {
                        info.append(1, trimmedUrl);
                        break;
                    } else if (trimmedUrl.startsWith("thunder:")) {
                        info.append(1, trimmedUrl);
                        break;
                    }
                }
                break;
        }
        info.append(3, currentWindow.getCurrentUrl());
        info.append(0, currentWindow.getDisplayTitle());
        // Key 4 is the scroll offset divided by 1024 with one decimal, so scrollY 2048 gives
        // "2.0KB"; with no web controller -1 gives "-0.0KB". String.format uses the default
        // locale, so the decimal mark may be a comma.
        info.append(4, String.format("%.1f", Float.valueOf((currentWindow.webController != null ? currentWindow.webController.getScrollY() : -1) / 1024.0f)) + "KB");
        if (currentWindow.webController != null) {
            selectedText = currentWindow.webController.getSelectedText();
        } else {
            selectedText = "";
        }
        info.append(5, selectedText);
        String currentUrl = currentWindow.getCurrentUrl();
        if (currentWindow.webController != null) {
            resolvedUrl = currentWindow.webController.resolveUrl(currentUrl);
        } else {
            resolvedUrl = "";
        }
        // An empty resolved URL is sent as null, so receivers of key 8 never see "".
        if (resolvedUrl == null || resolvedUrl.length() == 0) {
            resolvedUrl = null;
        }
        info.append(8, resolvedUrl);
        Message infoMessage = Message.obtain();
        infoMessage.what = 1152;
        infoMessage.obj = info;
        MessageDispatcher.sendMessageDelayed(infoMessage, 0L);
    }

    @Override
    public final void clearHistory() {
        // The page state is reset before the pending state.
        getActiveWindow().resetPageState();
        resetPendingState();
    }

    @Override
    public final void loadTab(WebWindowController webWindowController, String url) {
        boolean hasScheme;
        if (webWindowController != null && url != null) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                hasScheme = true;
            } else {
                hasScheme = false;
            }
            if (!hasScheme) {
                url = "http://" + url;
            }
            injectResources(webWindowController, url);
            MessageDispatcher.sendMessage(1606);
        }
    }

    private void injectResources(WebWindowController webWindowController, String url) {
        // Nothing is injected for an empty URL or for "ext:lp:home", which is compared
        // case-insensitively.
        if (webWindowController != null && !StringUtils.isEmpty(url) && !"ext:lp:home".equalsIgnoreCase(url)) {
            // Each row: access control resource, CD resource key, JS bridge name (or none).
            String[][] rows = {new String[]{"ResH5Reader", "h5_reader_basejs", "H5Reader"}, new String[]{"ResRevertBaiduConverting", "revert_baidu_converting_basejs", null}};
            for (String[] row : rows) {
                // A row is used only when access control returns 0 for that resource and this URL.
                if (AccessControlMgr.getAccessible(row[0], url) == 0) {
                    String cdRes = ModelAgent.getInstance().getCDRes(row[1]);
                    if (StringUtils.isEmpty(cdRes)) {
                        StringBuilder sb = new StringBuilder("CDRes ");
                        sb.append(row[1]);
                        sb.append(" is empty");
                    } else if (row[2] == null) {
                        webWindowController.addInjection(new JsInjector(cdRes));
                    } else {
                        JsInjector jsInjector = new JsInjector(cdRes, row[2], row[2]);
                        // The bridge comes from the open window whose web view is this
                        // controller's view; with no match it stays null.
                        jsInjector.owner = findPageByView(row[2], webWindowController.getWebView());
                        webWindowController.addInjection(jsInjector);
                    }
                }
            }
            String[] scripts = JavascriptInjection.getInjectedScripts(url, 0);
            if (scripts != null && scripts.length > 0) {
                StringBuilder sb = new StringBuilder();
                // Empty scripts are skipped and the rest joined with CRLF; one UserScriptInjection
                // carries them all, and none is added if the joined text is empty.
                for (String script : scripts) {
                    if (!StringUtils.isEmpty(script)) {
                        sb.append(script).append("\r\n");
                    }
                }
                String joinedScripts = sb.toString();
                if (!StringUtils.isEmpty(joinedScripts)) {
                    webWindowController.addInjection(new UserScriptInjection(this, joinedScripts));
                }
            }
            // This is a case-sensitive substring test on the whole URL, query included.
            if (!StringUtils.isEmpty(url) && url.contains("facebook")) {
                webWindowController.addInjection(new ScriptInjectionProvider(this));
            }
        }
    }

    private static JsBridgeBase findPageByView(String bridgeName, View view) {
        if (StringUtils.isEmpty(bridgeName) || view == null) {
            return null;
        }
        Iterator it = listWindows().iterator();
        while (it.hasNext()) {
            WebWindow webWindowState = (WebWindow) it.next();
            // Views are matched by identity and the first matching window wins.
            if (webWindowState.getWebView() == view) {
                return webWindowState.getJsBridge(JsBridgeBase.buildKey(bridgeName, webWindowState));
            }
        }
        return null;
    }

    @Override
    public final void onResume() {
        // UI state is reset only when panel 0 is not visible on resume.
        if (!this.mPanelManager.isPanelVisible(0)) {
            UiState.reset();
        }
        updatePanelVisibility(false);
        // The new-tip flag is cleared only outside the domestic version.
        if (!WebWindowSettings.isDomesticVersion()) {
            clearNewTipFlag();
        }
    }

    @Override
    public final void setToolbarVisible(boolean visible) {
        // Showing only switches the loading state; hiding also closes the soft keyboard and then
        // hides the title bar and toolbar, or scrolls home and sets the toolbar flag when they are
        // not shown.
        if (visible) {
            getActiveWindow().toggleLoadingState(true);
        } else {
            this.mDeviceMgr.hideSoftInput();
            if (getActiveWindow().isTitleBarShown()) {
                getActiveWindow().scheduleTitleBarHide(false);
            } else {
                getActiveWindow().scrollToHome(200L);
            }
            if (getActiveWindow().isToolbarShown()) {
                getActiveWindow().hideToolbar(true);
            } else {
                getActiveWindow().setToolbarVisibleFlag(true);
            }
        }
        updateDownloadUi();
    }

    @Override
    public final void openWindowListPanel() {
        showMultiWindowPanel();
    }

    void showMultiWindowPanel() {
        // The panel is built once and cached in mDownloadPanel; later calls only show or toggle
        // it.
        if (this.mDownloadPanel == null) {
            WebWindow currentWindow = getActiveWindow();
            // The web view's priority is LOW only while the panel is built and is set back to
            // NORMAL afterwards; both steps are skipped without a web view holder.
            if (!(currentWindow == null || currentWindow.getWebViewHolder() == null)) {
                currentWindow.getWebViewHolder().setPriority("LOW");
            }
            MultiWindowListView listPanel = (MultiWindowListView) this.mPanelManager.createPanel(2, new WindowPanelProvider(this));
            listPanel.itemAdapter = new MultiWindowListAdapter(mContext, this.mWebWindowStore);
            if (listPanel.itemAdapter != null) {
                // The list view is wrapped so rows can be removed through it; the item adapter
                // gets the panel's listener and owner after wrapping.
                ManipulableListAdapter manipulableListAdapter = new ManipulableListAdapter(listPanel.itemAdapter, new ItemRemovalListener(listPanel));
                manipulableListAdapter.attachTo(listPanel.listView);
                listPanel.listView.setAdapter(manipulableListAdapter);
                listPanel.itemAdapter.itemListener = listPanel.listener;
                listPanel.itemAdapter.owner = listPanel;
                this.mWebWindowStore.windowListeners.add(listPanel.itemAdapter);
            }
            if (!(currentWindow == null || currentWindow.getWebViewHolder() == null)) {
                currentWindow.getWebViewHolder().setPriority("NORMAL");
            }
            this.mDownloadPanel = listPanel;
        }
        // A cached panel that is not the multi-window list toggles, so a second call hides it
        // instead of showing.
        if (!(this.mDownloadPanel instanceof MultiWindowListView)) {
            if (this.mDownloadPanel.isShowing()) {
                this.mDownloadPanel.hide(true);
                return;
            }
            this.mPanelManager.hideAllPanels(false);
            this.mDownloadPanel.show(true);
            StatsModel.addCustomStats("a12");
        } else if (this.mPanelManager.getPanel(2) != null) {
            MultiWindowListView listPanel = (MultiWindowListView) this.mPanelManager.getPanel(2);
            // The list layout is brought in line with the current window's alternate mode each
            // time it is shown.
            if (getActiveWindow().inAlternateMode) {
                if (!listPanel.useAlternateLayout) {
                    listPanel.setAlternateLayout(true);
                }
            } else if (listPanel.useAlternateLayout) {
                listPanel.setAlternateLayout(false);
            }
            // Message 1470 is posted only while the panel has not been shown yet.
            if (listPanel != null && !listPanel.hasShown) {
                MessageDispatcher.sendEmptyMessageDelayed(1470, 0L);
            }
            this.mPanelManager.showPanel(2, true);
        }
    }

    @Override
    public final void closeAllPanels() {
        this.mPanelManager.hideAllPanels(false);
    }

    @Override
    public final void updateTitle() {
        MessageDispatcher.sendArgsMessageDelayed(1113, 0, -1, 0L);
        MessageDispatcher.sendEmptyMessageDelayed(1189, 0L);
        StatsModel.addCustomStats("dl_6");
    }

    public static void notifyPageUrl(String url) {
        Object[] args = {url, getActiveWindow().getCurrentUrl()};
        MessageDispatcher.sendObjectMessage(1210, 0, 0, args);
    }

    public static void setPluginList(WebWindowController webWindowController) {
        if (webWindowController != null) {
            Object[] promotedPlugins = PluginModel.checkPluginPromote(webWindowController.getUrl());
            Vector pluginList = null;
            // A null result passes null to the controller rather than an empty list; null entries
            // in a result are dropped.
            if (promotedPlugins != null) {
                pluginList = new Vector();
                for (Object plugin : promotedPlugins) {
                    if (plugin != null) {
                        pluginList.add((String) plugin);
                    }
                }
            }
            webWindowController.setTabList(pluginList);
        }
    }

    public static void openPageAction(WebWindow webWindowState, String url) {
        new ExtCommandHandler(null).handleUrl(webWindowState, url, mContext, 1);
    }

    public final void onMenuItemSelected(int itemId) {
        WebWindow currentWindow = getActiveWindow();
        if (currentWindow != null) {
            String title = currentWindow.getPageTitle();
            // Every item other than 40022 hides the free menu and clears the web controller
            // history before the title is checked, so this happens even when the item then does
            // nothing.
            if (40022 != itemId && currentWindow.webController != null) {
                currentWindow.hideFreeMenu();
                currentWindow.webController.clearHistory();
            }
            // With an empty page title no item acts beyond the step above.
            if (title != null && title.length() != 0) {
                String text = StringUtils.normalize(title);
                switch (itemId) {
                    case 40001:
                        ClipboardModel.getInstance().addClipboardData(text);
                        ToastManager toastManager = ToastManager.getInstance();
                        ResourceManager.getInstance().prepare();
                        toastManager.show((byte) 0, ResourceStrings.getString(691), 0);
                        StatsModel.addCustomStats("ym_zyfz_2");
                        return;
                    case 40004:
                        LoadRequest loadRequest = new LoadRequest();
                        // International builds search with the "web" tag and also store a search
                        // history entry; other builds use SearchUrlGenerator and store nothing.
                        if (SettingModel.isInternationalVersion()) {
                            loadRequest.url = SuperSearchModel.generateSearchUrlBySearchTag(text, "web");
                        } else {
                            loadRequest.url = SearchUrlGenerator.getInstance().buildUrl(text);
                        }
                        loadRequest.newWindow = true;
                        loadRequest.source = 16;
                        this.mDeviceMgr.hideSoftInput();
                        if (SettingModel.isInternationalVersion()) {
                            SearchRecord searchRecord = new SearchRecord();
                            searchRecord.setKeyword(text);
                            searchRecord.setUrl(loadRequest.url);
                            searchRecord.sourceType = 4;
                            searchRecord.searchType = 3;
                            searchRecord.setSearchTag("web");
                            SearchHistory.getInstance().addRecord(searchRecord);
                        }
                        Message message = new Message();
                        message.what = 1141;
                        message.obj = loadRequest;
                        MessageDispatcher.sendMessageDelayed(message, 0L);
                        StatsModel.addCustomStats("ym_zyfz_3");
                        return;
                    case 40005:
                        ResourceManager.getInstance().prepare();
                        // When the normalized title is empty, string 1583 takes its place in the
                        // shared text.
                        String shareText = ResourceStrings.getString(1578)
                                + (StringUtils.isEmpty(text) ? ResourceStrings.getString(1583) : text);
                        WebWindow activeWindow = getActiveWindow();
                        String windowTitle = activeWindow != null ? activeWindow.getTitle() : null;
                        ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
                        shareIntentBuilder.content = shareText;
                        shareIntentBuilder.mimeType = "text/plain";
                        shareIntentBuilder.sourceType = 3;
                        shareIntentBuilder.title = windowTitle;
                        Intent intent = shareIntentBuilder.toIntent();
                        Message shareMessage = Message.obtain();
                        shareMessage.what = 1127;
                        shareMessage.obj = intent;
                        MessageDispatcher.sendMessageDelayed(shareMessage, 0L);
                        this.mDeviceMgr.hideSoftInput();
                        StatsModel.addCustomStats("ym_zyfz_4");
                        return;
                    case 40007:
                        LoadRequest loadRequest2 = new LoadRequest();
                        loadRequest2.url = text;
                        loadRequest2.newWindow = true;
                        Message message2 = new Message();
                        message2.what = 1141;
                        message2.obj = loadRequest2;
                        mDispatcher.dispatchMessage(message2);
                        return;
                    case 40021:
                        this.mAdapterA.handleText(text);
                        return;
                    case 40022:
                        // The window is read again here and used without a null check.
                        currentWindow = getActiveWindow();
                        if (currentWindow.webController != null) {
                            currentWindow.webController.pauseTimers();
                        }
                        StatsModel.addCustomStats("ym_zyfz_1");
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public static boolean notifyPluginRequest(WebWindowController webWindowController, String mimeType, String className) {
        Object[] args = {webWindowController, mimeType, className};
        MessageDispatcher.sendObjectMessage(1202, 0, 0, args);
        // The request is only posted, so true is returned whatever its outcome.
        return true;
    }

    public static boolean requestPluginInstall(WebWindowController webWindowController, String mimeType) {
        PluginRequest pluginRequest = new PluginRequest();
        pluginRequest.controller = webWindowController;
        pluginRequest.mimeType = mimeType;
        pluginRequest.pluginId = PluginModel.getPluginIdByMimeType(mimeType);
        pluginRequest.silent = false;
        MessageDispatcher.sendObjectMessage(1203, 0, 0, pluginRequest);
        // The install request is only posted, so true is returned whatever its outcome.
        return true;
    }

    public static void notifyMimeHandler(WebWindowController webWindowController, String str, String str2, String str3) {
        Object[] objArr = {webWindowController, str, str2, str3};
        MessageDispatcher.sendObjectMessage(1205, 0, 0, objArr);
    }

    /**
     * Same message 1205 as notifyMimeHandler; arg1 set to 1 marks the override case.
     */
    public static void notifyMimeHandlerOverride(WebWindowController webWindowController, String str, String str2, String str3) {
        Object[] objArr = {webWindowController, str, str2, str3};
        MessageDispatcher.sendObjectMessage(1205, 1, 0, objArr);
    }

    public static void recordPluginClick(String mimeType, String url) {
        // Checks run in order; a type matched earlier never reaches later checks, and unmatched
        // types are counted as paid plugin clicks under their id.
        if (PluginModel.isFlashPlugin(mimeType)) {
            StatsModel.addPluginStats();
            StatsModel.addCustomStats("Video_16");
        } else if (PluginModel.isBaiduVideoPlugin(mimeType)) {
            StatsModel.addCustomStats("uvp02");
        } else if (PluginModel.isQvodPlugin(mimeType)) {
            StatsModel.addCustomStats("uvp03");
        } else {
            StatsModel.addClickPayPlugin(PluginModel.getPluginIdByMimeType(mimeType), url);
        }
    }

    public static void recordPluginVideo(String mimeType) {
        if (PluginModel.isBaiduVideoPlugin(mimeType)) {
            StatsModel.addCustomStats("uvp01");
        } else if (PluginModel.isQvodPlugin(mimeType)) {
            // Other plugin types record nothing.
            StatsModel.addCustomStats("uvp04");
        }
    }

    public static void requestPluginDownload(WebWindowController webWindowController, String mimeType, String downloadUrl) {
        // Without a download URL no request is sent.
        if (!StringUtils.isEmpty(downloadUrl)) {
            PluginRequest pluginRequest = new PluginRequest();
            pluginRequest.controller = webWindowController;
            pluginRequest.pluginId = PluginModel.getPluginIdByMimeType(mimeType);
            pluginRequest.mimeType = mimeType;
            pluginRequest.action = 1;
            pluginRequest.url = downloadUrl;
            MessageDispatcher.sendObjectMessage(1207, 0, 0, pluginRequest);
        }
    }

    @Override
    public final void onWindowShown() {
        MessageDispatcher.sendEmptyMessageDelayed(1369, 0L);
    }

    @Override
    public final LauncherView getNavigationBar() {
        // The launcher is created once; AppFlags.hasWebView is set only at that creation and not
        // refreshed on later calls.
        if (this.mLauncher == null) {
            WebWindow currentWindow = getActiveWindow();
            if (currentWindow != null) {
                AppFlags.hasWebView = currentWindow.getWebView() != null;
            }
            this.mLauncher = new LauncherController(mContext);
        }
        LauncherConfig launcherConfig = this.mLauncher.config;
        return LauncherConfig.getLauncherView();
    }

    public static void sendBitmap(Bitmap bitmap, String url, int viewId, int status) {
        BitmapRequest bitmapRequest = new BitmapRequest(bitmap, url, viewId, status, 0);
        MessageDispatcher.sendObjectMessage(1232, 0, 0, bitmapRequest);
    }

    public static void updateIconCache(String url, String iconPath) {
        IconCache.getInstance().updateOrAddIcon(url, iconPath);
    }

    public static void updateAllIcons(HashMap hashMap) {
        IconCache.getInstance().updateAll(hashMap);
    }

    /**
     * Written as the URL of a window that has no web view when collectWindowUrls builds its map.
     */
    private static final String KEY_HOME_TITLE = "ext:lp:home";

    private ToolbarPanel toolbarPanel;
    /**
     * Are we the foreground window?
     */
    /**
     * The Callback of hosting process.
     */
    private boolean startupFinished = false;

    /**
     * NOTIFY_ORIENTATION_CHANGED is handled both here and, once active, again in the theme branch below. That
     * means a theme notification while active reloads the home skin and also calls onThemeChanged.
     */
    @Override
    public final void notify(Message2 msg) {
        if (msg.what == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
            WebWindow win = getActiveWindow();
            if (win != null) {
                win.reloadHomeSkin();
                PageContainer.showBackground();
            }
            if (ViewUtils.isLargeScreen) {
                win = getActiveWindow();
                // On large screens, panel 2 is hidden without animation when the current window
                // cannot show the window list.
                if (win != null && !win.canShowWindowList() && mPanelManager.isPanelShowing(2)) {
                    mPanelManager.hidePanel(2, false);
                }
            }
        }
        
        if (msg.what == NotificationCenter.NOTIFY_APP_READY) {
            isActive = true;

            // Restore sites if hosting from outside, otherwise restore 
            // the last sites. NOTE: Wipe the host callback after use.
            if (mHostCallback != null) {
                handleCommand(mHostCallback);
                mHostCallback = null;
            } else {
                mDispatchHelper.restoreSession(false);
            }
            
            if (DeviceInfo.getOrientation() == 1) {
                CacheCleaner.clearAll();
            }

            if (DefaultBrowserManager.getInstance().isDefaultBrowser()) {
                StatsModel.addCustomStats("default_user");
            } else {
                // Not being the default browser schedules the prompt task 2000 ms later instead of
                // recording the stat.
                getDelayedHandler().postDelayed(new DefaultBrowserPromptTask(this), 2000L);
            }

            // Enter rating countdown if necessary.
            Context context = mContext;
            if (RatingPrompt.isSpecialBrand() && RatingPrompt.isMarketAvailable(context)) {
                // Only a stored value of exactly 1 counts as already prompted. Any other value,
                // such as 0 or 2, lets the countdown start.
                boolean hasPrompted = 1L == SettingFlags.getLongValue("745ae68a75ea05eccf1839e3ab52a758");
                if (!hasPrompted) {
                    mPageInfo = new RatingPrompt(this, mContext);
                    if (isForeground) {
                        // The countdown starts only while in the foreground. A backgrounded start
                        // waits for the NOTIFY_TYPE_3 branch to call startTiming.
                        if (!mPageInfo.prompted) {
                            mPageInfo.startTiming();
                        }
                    }
                }
            }

            if (LocaleTipsManager.isNewUsEnglishInstall()) {
                mScrollHelper = new LocaleTipsManager(this);
            }

            // For some work, we need a valid context.
            if (mPendingAction != null) {
                mPendingAction.run();
                // Cleared after running, so the pending action runs at most once even if
                // NOTIFY_APP_READY arrives again.
                mPendingAction = null;
            }
            
            WebWindow win = getActiveWindow();
            if (win != null && win.titleBar != null && win.titleBar.getContainer() != null) {
                TitleBar bar = win.titleBar.getContainer().titleBarView;
            }
              
            /**
             * Ask the user once to rate the app in the market. Required: not asked before,
             * more than two days since the stored first-run time, started at least three
             * times, a supported ROM, and the market app installed.
             */
            if (!SettingFlags.getFlag("be08c8cedc445edf7f51260e2c41ae1d")) {
                if ("1".equalsIgnoreCase(UcParamManager.getParamString("enable_apprate"))) {
                    long firstRunTime = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                    long intervalTime = System.currentTimeMillis() - firstRunTime;
                    // The threshold is 1000*60*60*24*2 = 172,800,000 ms (two days), which still
                    // fits in an int. Math.abs means a stored time two or more days in the future
                    // also passes.
                    if (Math.abs(intervalTime) >= 1000 * 60 * 60 * 24 * 2) {
                        String countStr = SettingModel.getValueByKey("StartAppCount");
                        // StartAppCount must hold a decimal integer here. Integer.valueOf throws
                        // for null or non-numeric text, and nothing in this method catches it.
                        int count = Integer.valueOf(countStr).intValue();
                        if (count >= 3) {
                            if (SystemUtil.isSupportedRom() || SystemUtil.isSupportedRomVariant()) {
                                // 如果含有软件市场
                                if (SystemUtil.isPackageInstalled("com.xiaomi.market")) {
                                    ShellWindowHolder shellWindow = getPreloadController();
                                    ResourceManager.getInstance().getTheme();
                                    String defaultTitle = ResourceStrings.getString(2111);
                                    String defaultMessage = ResourceStrings.getString(2112);
                                    BaseAlertDialog dialog = DialogFactory.create(shellWindow.context,
                                        defaultTitle, defaultMessage);
                                    String buttonGood = ResourceStrings.getString(2113);
                                    String buttonOthers = ResourceStrings.getString(2114);
                                    dialog.setButtons(buttonGood, buttonOthers);
                                    dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                                    dialog.setListener(new MarketRateListener(shellWindow));
                                    dialog.show();
                                    // mark the dialog as displayed
                                    SettingFlags.setFlag("be08c8cedc445edf7f51260e2c41ae1d", true);

                                    StatsModel.addCustomStats("to_store3");

                                }
                            }
                        }
                    }
                }
            }

        } else if (isActive) {
            // Matches only a Boolean false payload, meaning a move to the background. A
            // non-Boolean obj would throw ClassCastException on the cast.
            if (msg.what == NotificationCenter.NOTIFY_TYPE_3 && msg.obj != null
                && (Boolean) msg.obj == false) {
                BaseWindow win = mWindowMgr.getCurrentWindow();
                if (win != null) {
                    PageContainer.hideBackground();
                }

                mDispatcher.sendMessage(1375);
                mDispatcher.sendMessage(1367);
            }
            if (msg.what == NotificationCenter.NOTIFY_TYPE_21) {
                LoadRequest request = (LoadRequest) msg.obj;
                WebWindow win = getActiveWindow();
                if (win != null && request.url.equals(win.getUrl())) {
                    handleLoadRequest(request);
                }
            }
            // Foreground and background changes are handled only until NOTIFY_APP_DESTROYED sets
            // startupFinished. After that, NOTIFY_TYPE_3 falls through the chain below without
            // matching anything.
            if (msg.what == NotificationCenter.NOTIFY_TYPE_3 && // Window foreground/background
                !startupFinished) {
                isForeground = (Boolean) msg.obj;
                WebWindow win = getActiveWindow();
                // Only a current page with pageLoadState 1 triggers onForegroundLoading and
                // broadcast 1151 on return to the foreground.
                if (isForeground && win != null && win.pageLoadState == 1) {
                    onForegroundLoading();
                    MessageDispatcher.broadcast(1151);
                }

                // 更新所有window的前后台状态
                int count = mWindowMgr.getWindowCount();
                // Every WebWindow gets the new state, not just the current window. Other
                // windows can be counted, but only web windows are updated.
                for (int i = 0; i < count; i++) {
                    BaseWindow base = mWindowMgr.getWindowAt(i);
                    if (base != null && base instanceof WebWindow) {
                        ((WebWindow) base).setForeground(isForeground);
                    }
                }

                if (isForeground) {
                    win = getActiveWindow();
                    if (win != null) {
                        win.resumePage();
                    }
                } else if (!isForeground && !startupFinished) {
                    mDispatchHelper.scheduleShowPages();
                }

                mWindowMgr.applyDisplayMode(mWindowMgr.getDisplayMode());

                if (mPageInfo != null) {
                    if (!mPageInfo.prompted) {
                        if (isForeground) {
                            mPageInfo.startTiming();
                        } else {
                            RatingPrompt pageInfo = mPageInfo;
                            if (pageInfo.scheduled) {
                                // Keeps only the time still left, so the next startTiming resumes
                                // instead of restarting. For example, a 60000 ms interval with
                                // 20000 ms already elapsed leaves 40000 ms.
                                pageInfo.promptInterval =
                                    pageInfo.promptInterval - (System.currentTimeMillis() - pageInfo.launchTime);
                                if (pageInfo.host != null) {
                                    WebWindowController2 hostController = pageInfo.host;
                                    MessageDispatcher.broadcast(1496);
                                }
                                // Cleared so that a second background notification cannot subtract
                                // the elapsed time twice.
                                pageInfo.scheduled = false;
                            }
                        }
                    }
                }
                // Pending callbacks are told about the change last, after windows, display mode
                // and rating timing are updated.
                if (mPendingCallbacks != null) {
                    Iterator iter = mPendingCallbacks.iterator();
                    while (iter.hasNext()) {
                        PendingTask cb = (PendingTask) iter.next();
                        cb.onForegroundChanged(isForeground);
                    }
                }
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_5) {
                // Panel 0 is dropped from the panel manager even when there is no panel container
                // to detach its view from.
                if (mPanelManager.getPanel(0) != null) {
                    View content;
                    if (mWindowMgr.getPanelContainer() != null) {
                        content = (ToolbarMenuPanel) mPanelManager.getPanel(0);
                        if (((ToolbarMenuPanel) content).isShowing()) {
                            ((ToolbarMenuPanel) content).hide(false);
                        }
                        ((ToolbarMenuPanel) content).release();
                        mWindowMgr.getPanelContainer().removeView(content);
                    }
                    mPanelManager.removePanel(0);
                }
                
                // Every listener, adapter, animation and child reference of the window list is cut
                // before removal. This leaves nothing else still pointing into the discarded
                // panel.
                if (mPanelManager.getPanel(2) != null) {
                    View content;
                    if (mWindowMgr.getPanelContainer() != null) {
                        content = (MultiWindowListView) mPanelManager.getPanel(2);
                        if (((MultiWindowListView) content).isShowing()) {
                            ((MultiWindowListView) content).hide(false);
                        }
                        ((MultiWindowListView) content).releaseCache();
                        // Clear old buttons
                        if (((MultiWindowListView) content).newButtonContainer != null) {
                            ((MultiWindowListView) content).newButtonContainer.setOnClickListener(null);
                            ((MultiWindowListView) content).newButtonContainer = null;
                        }

                        if (((MultiWindowListView) content).cloudSyncButton != null) {
                            ((MultiWindowListView) content).cloudSyncButton.setOnClickListener(null);
                            ((MultiWindowListView) content).cloudSyncButton = null;
                        }

                        if (((MultiWindowListView) content).incognitoButton != null) {
                            ((MultiWindowListView) content).incognitoButton.setOnClickListener(null);
                            ((MultiWindowListView) content).incognitoButton = null;
                        }

                        if (((MultiWindowListView) content).listView != null) {
                            ((MultiWindowListView) content).listView.setOnTouchListener(null);
                            ((MultiWindowListView) content).listView.setOnItemClickListener(null);
                            ((MultiWindowListView) content).listView.setAdapter(null);
                            ((MultiWindowListView) content).listView = null;
                        }

                        if (((MultiWindowListView) content).itemAdapter != null) {
                            final MultiWindowListAdapter adapter = ((MultiWindowListView) content).itemAdapter;
                            adapter.itemListener = null;
                            adapter.host = null;
                            Iterator iterator = adapter.items.iterator();
                            while (iterator.hasNext()) {
                                MultiWindowListItem item = (MultiWindowListItem) iterator.next();
                                item.listener = null;
                            }
                            adapter.items.clear();
                            adapter.notifyDataSetChanged();
                            // Unregisters the adapter from its owner's window listeners, so the
                            // owner stops calling into an adapter that has already been emptied.
                            adapter.owner.windowListeners.remove(adapter);
                            mWebWindowStore.windowListeners.remove(adapter);
                            ((MultiWindowListView) content).itemAdapter = null;
                        }

                        if (((MultiWindowListView) content).fadeIn != null) {
                            ((MultiWindowListView) content).fadeIn.setAnimationListener(null);
                            ((MultiWindowListView) content).fadeIn = null;
                        }

                        if (((MultiWindowListView) content).fadeOut != null) {
                            ((MultiWindowListView) content).fadeOut.setAnimationListener(null);
                            ((MultiWindowListView) content).fadeOut = null;
                        }

                        if (((MultiWindowListView) content).container != null) {
                            ((MultiWindowListView) content).container.removeAllViews();
                            ((MultiWindowListView) content).container.setChildViews(null,null,null,null);
                            ((MultiWindowListView) content).container = null;
                        }

                        ((MultiWindowListView) content).addIcon = null;
                        ((MultiWindowListView) content).sideTextButton = null;
                        ((MultiWindowListView) content).incognitoTextButton = null;
                        ((MultiWindowListView) content).listener = null;
                        ((MultiWindowListView) content).cachedSize = null;

                        ((MultiWindowListView) content).clearAnimation();
                        ((MultiWindowListView) content).removeAllViews();

                        mWindowMgr.getPanelContainer().removeView(content);
                    }
                    
                    mPanelManager.removePanel(2);
                }
                
                // Dropped with the panels so that a later use builds a fresh toolbar panel.
                toolbarPanel = null;
            } else if (msg.what == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
                 WebWindow win = getActiveWindow();
                 if ( win.webController != null )
                 {
                     win.webController.invalidateView();
                 }
            } else if (msg.what == NotificationCenter.NOTIFY_SETTINGS_RESET) {
                 // Content is laid out before orientation and relayout, and the window's own
                 // refreshLayout runs after them.
                 PageContainer.layoutContent(); 
                 ((PageContainer) getActiveWindow().contentLayout).requestLayout();
 
                 updateScreenOrientation(0);
 
                 relayout(false, false);
                 
                 getActiveWindow().refreshLayout();           
                 
                 refreshZoomState();
                 if (mPanelManager != null) {
                     ToolbarMenuPanel tbpanel = mPanelManager.getMenuPanel(this);
                     if (tbpanel != null) {
                         tbpanel.updateNoPicItem(true);
                     }
                 }
                 refreshPrivateModeState();
                 
                 // Refreshes the menu items that depend on settings, so they match after the
                 // layout change.
                 setNoImageMode(false);
                 refreshQuickModeMenuItem();
                 refreshReadModeMenuItem();
             } else if (msg.what == NotificationCenter.NOTIFY_SETTING_KEY_CHANGED) {
                 if (msg.obj != null && msg.obj instanceof String) {
                     String key = (String) msg.obj;
                     if (key != null) {
                         if (key.equals("LayoutStyle")) {
                             refreshZoomState();
                             getActiveWindow().refreshZoomWidget();
                         } else if (key.equals("IsShowZoomWidget")) { 
                             getActiveWindow().refreshZoomWidget();
                         } else if (key.equals("WebAppMode")) {
                             WebWindow win = getActiveWindow();
                             if (win != null) {
                                 if (WebWindow.isWebAppModeEnabled()
                                     && win.isWebAppPage) {
                                     // True only when web app mode is on and the current page is a
                                     // web app page. A null window leaves the previous value
                                     // unchanged.
                                     hasPendingRestore = true;
                                 } else {
                                     hasPendingRestore = false;
                                 }
                             }
                         }  else if (key.equals("ShowStatusBarOnFullScreen")) {
                             //状态栏在全屏下显示与消失，进行一下幕布的处理
                             WebWindow win = getActiveWindow();
                             // The window re-enters full screen only while it is already full
                             // screen and not in edit, search or read mode.
                             if (null != win
                                 && win.isFullScreen() && 
                                 !win.inEditMode && 
                                 !win.inSearchMode && !win.inReadMode) {
                                 // 修改了就需要恢复一下原来的状态，再重新全屏
                                 reenterFullScreen();
                             }
                         } else if (key.equals("PageColorTheme")) {
                             final WebWindow win = getActiveWindow();
                             if (win != null && win.gestureHelper != null) {
                                 HorizonScroller.clearBufferPool();
                             }
                         }
                     }
                 }
             } else if (msg.what == NotificationCenter.NOTIFY_APP_DESTROYED) {
                // The payload must be a Boolean. A null obj throws on unboxing.
                boolean firstRun = (Boolean) msg.obj;
                if (firstRun) {
                    WindowStateManager dispatchHelper = mDispatchHelper;
                    if (!SettingModel.getBooleanValueByKey("StartupOpenPage")) {
                        // On first run with StartupOpenPage off, message 2 is sent to the session
                        // helper's handler.
                        dispatchHelper.ioHandler.sendEmptyMessage(2);
                    }
                }
                // From here on, the NOTIFY_TYPE_3 foreground branch above no longer runs.
                startupFinished = true;
                if (mContext != null) {
                    // Any failure while writing the preference is swallowed, so startup goes on
                    // and BookmarkStats.flush still runs.
                    try {
                        PrefsHelper.prefs =
                            mContext.getSharedPreferences("9664302A405DA1820E68DD54BE1E9868",
                                Context.MODE_PRIVATE);
                        if (PrefsHelper.prefs != null) {
                            PrefsHelper.editor = PrefsHelper.prefs.edit();
                            if (PrefsHelper.editor != null) {
                                PrefsHelper.editor.putInt("F16F57C5CA54BABD1E4526D11617C1B1", 0);
                                PrefsHelper.editor.commit();
                            }
                        }
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                BookmarkStats.flush();
            } else if (msg.what == NotificationCenter.NOTIFY_LOW_MEMORY) {
                // no action for this notification
            } else if (msg.what == NotificationCenter.NOTIFY_THEME_CHANGED) {
                if (CoreStatus.isInitialized()) {
                    WebKitProvider.getWebKit().onResourcesChanged(31);
                    WebKitProvider.getWebKit().setWebResourcesListener(new WebResourceListener());
                }
                // Theme type 1 (night) shows the menu's day-mode item; every other theme type
                // shows its night-mode item.
                switch (ResourceManager.getInstance().getTheme().getThemeType()) {
                case 1:
                    ToolbarMenuPanel panel =
                        mPanelManager.getMenuPanel(this);
                    if (panel != null) {
                        panel.updateNightModeItem(true);
                    }
                    break;
                default:
                    panel =
                        mPanelManager.getMenuPanel(this);
                    if (panel != null) {
                        panel.updateNightModeItem(false);
                    }
                    break;
                }
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_15) {
                mWindowMgr.applyDisplayMode(mDeviceMgr.getDisplayMode());
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_25) {
                // Report memory status to core.
                int resMem = ResourceManager.getCacheMemory(true);
                // Sizes are divided by 1024 with truncation, so 3000 becomes 2 and anything under
                // 1024 becomes 0.
                WebKitProvider.getWebKit().reportMemory("ResourceCache", resMem / 1024);

                resMem = ResourceManager.getCacheMemory(false);
                WebKitProvider.getWebKit().reportMemory("ResourceCache_CacheSize", resMem / 1024);

                resMem = MemoryUtil.getBitmapSize(WallpaperStore.current);
                WebKitProvider.getWebKit().reportMemory("Wallpaper", resMem / 1024);

                int count = mWindowMgr.getWindowCount();
                int asize = 0;
                for (int i = 0; i < count; i++) {
                    BaseWindow win = mWindowMgr.getWindowAt(i);
                    if (win instanceof WebWindow) {
                        WebWindow webWin = (WebWindow) win;
                        if (webWin.gestureHelper != null) {
                            // Adds the forward and backward gesture snapshots of every web window
                            // into one total.
                            asize += MemoryUtil.getBitmapSize(webWin.gestureHelper.forwardSnapshot);
                            asize += MemoryUtil.getBitmapSize(webWin.gestureHelper.backwardSnapshot);
                        }
                    }
                }
                WebKitProvider.getWebKit().reportMemory("ForwardBackward", asize / 1024);

                // The window count is reported as is, not divided by 1024.
                WebKitProvider.getWebKit().reportMemory("WebWindowCount", mWindowMgr.getWindowCount());
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_48) {
                if (!ThumbnailStore.enabled) {
                    // Runs only while ThumbnailStore is disabled. The synchronous message 1471
                    // completes before any thumbnail is stored.
                    MessageDispatcher.sendMessageSync(1471);
                    final int count = mWindowMgr.getWindowCount();
                    for (int i = 0; i < count; i++) {
                        final BaseWindow win = mWindowMgr.getWindowAt(i);
                        if (win instanceof WebWindow) {
                            // Keyed by window position, so non-web windows leave gaps in the
                            // stored indexes.
                            ThumbnailStore.put(i, ((WebWindow) win).pageInfo);
                        }
                    }
                }
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_52) {
                if (msg.obj != null && msg.obj instanceof HashMap) {
                    HashMap errUrls = (HashMap) msg.obj;
                    Iterator infoIter = errUrls.entrySet().iterator();
                    // Only one entry is handled per notification. With several entries in the
                    // HashMap, which one is shown is not fixed.
                    if (infoIter.hasNext()) {
                        Map.Entry info = (Map.Entry) infoIter.next();
                        ShellWindowHolder shellWindow = getPreloadController();
                        String errUrl = (String) info.getKey();
                        WebView webview = (WebView) info.getValue();
                        if (shellWindow.dialogShowing 
                            || webview == null 
                            || shellWindow.ignoredUrls != null && shellWindow.ignoredUrls.contains(errUrl)) {
                            // Returns from notify entirely, so the NOTIFY_BATTERY_CHANGED check further
                            // down is skipped for this message.
                            return;
                        }

                        ResourceManager.getInstance().getTheme();
                        String shutdownDialogTitle = ResourceStrings.getString(1799);
                        ResourceManager.getInstance().getTheme();
                        String shutdownDialogContent1 = ResourceStrings.getString(1800);
                        ResourceManager.getInstance().getTheme();
                        String shutdownDialogContent2 = ResourceStrings.getString(1801);
                        ResourceManager.getInstance().getTheme();
                        String shutdownDialogConfirm = ResourceStrings.getString(1803);
                        ResourceManager.getInstance().getTheme();
                        String shutdownDialogCancel = ResourceStrings.getString(1802);
                        TextDialog feedback =
                            TextDialog.create(shellWindow.context, shutdownDialogTitle);
                        feedback.setMessage((CharSequence) (shutdownDialogContent1 + webview.getDisplayTitle() + shutdownDialogContent2));
                        feedback.setButtons(shutdownDialogConfirm, shutdownDialogCancel);
                        feedback.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                        feedback.setListener(new BlockedPageListener(shellWindow, webview, errUrl));
                        feedback.builder.setOnKeyListener(new BackKeyListener(shellWindow, errUrl));

                        // Set before show, so another NOTIFY_TYPE_52 arriving while the dialog is
                        // open returns early instead of stacking a second dialog.
                        shellWindow.dialogShowing = true;
                        feedback.show();

                        StatsModel.addCustomStats("h_264"); // 上报264数据
                    }
                }
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_41) {
                refreshQuickModeMenuItem();
            }

            if (msg.what == NotificationCenter.NOTIFY_BATTERY_CHANGED && msg.obj != null) {
                Object payload = msg.obj;
                if (isActive) {
                    if (!SettingFlags.getFlag("8D90ED7D44F0B6C868ACCE5636378897")) {
                        DeviceType.refresh();
                    }
                }
            }
        }
    }

    /**
     * Handles only event 25 with arg1 3. Its value is an Object array with the URL at index 0 and
     * the security level string at index 2.
     */
    @Override
    public final void onNotify(int what, int arg1, Object value) {
        switch (what) {
        case 25:
             if (arg1 == 3 && value != null) {
                 Object[] arrayvalue = (Object[]) value;
                 if (arrayvalue.length >= 3 && arrayvalue[0] != null) {
                     String url = (String) arrayvalue[0];
                     WebWindow targetPage = (WebWindow) UrlSafeModel.findClient(url);
                     if(targetPage != null){
                         // 10 is the level used when no level string is given. Integer.parseInt
                         // throws for non-numeric text.
                         int secLevel = 10;
                         String secLevelStr = (String) arrayvalue[2];
                         if (!TextUtils.isEmpty(secLevelStr)) {
                             secLevel = Integer.parseInt(secLevelStr);
                         }
                         // With checking turned off, level 10 is always set. In danger-only mode,
                         // host-type levels are also shown as 10.
                         if (UrlSafeModel.isCloseUrlSafeCheck()) {
                             targetPage.setSecurityLevel(10);
                         } else if (UrlSafeModel.isShowUrlSafeOnlyWhenDanger()) {
                             if (UrlSafeModel.isUrlSafeTypeHost(secLevel)) {
                                 targetPage.setSecurityLevel(10);
                             } else {
                                 targetPage.setSecurityLevel(secLevel);
                             }
                         } else {
                             targetPage.setSecurityLevel(secLevel);
                         }
                     }
                     // The client is removed even when no page matched the URL, so each URL result
                     // is consumed once.
                     UrlSafeModel.removeClient(url);
                 }
             }
             break;

         default:
             break;
         }
    }
    
    /**
     * Sets the icon of menu item 10044 to match EnableSmartReader, which defaults to false.
     * Nothing happens when the menu panel or item is absent.
     */
    private void refreshReadModeMenuItem() {
        ToolbarMenuPanel tbpanel = mPanelManager.getMenuPanel(this);
        if (tbpanel != null) {
            if (SettingModel.getBooleanValueByKey(
                "EnableSmartReader", false)) {
                MenuItemView menuItem =
                    tbpanel.getPageManager().findItemById(10044);
                if (menuItem != null) {
                    menuItem.iconName = "menu_read_mode_on";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            } else {
                MenuItemView menuItem =
                    tbpanel.getPageManager().findItemById(10044);
                if (menuItem != null) {
                    menuItem.iconName = "menu_read_mode_off";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            }
        }
    }

    /** The menu items that follow a setting (quick mode, read mode, zoom) show it again. */
    private void refreshMenu() {
        refreshQuickModeMenuItem();
        refreshReadModeMenuItem();
        refreshZoomState();
    }

    /**
     * In full screen the toolbar, and its scan button with it, is hidden: the main menu gets a
     * scan item (10047) instead, once.
     */
    private void addQrCodeMenuItem() {
        ToolbarMenuPanel panel = mPanelManager.getMenuPanel(this);
        if (panel != null && panel.getPageManager() != null && panel.getPageManager().findItemById(10047) == null) {
            MenuItemView item = new MenuItemView(mContext, 10047, (Drawable) panel.drawableMap.get("menu_plugin"),
                    mContext.getString(R.string.menu_scan_qrcode));
            item.iconName = "menu_plugin";
            // On the last page, with the other items the first pages have no room for.
            panel.getPageManager().addItemToPage(item, panel.getPageManager().pages.size() - 1);
            panel.getPageManager().notifyChanged();
        }
    }

    /** Pages ask for their mobile form (enable) or the desktop one; force reloads the page now. */
    private void updateMobileMode(boolean enable, boolean force) {
        SettingModel.setValueByKey("UserAgentType", enable ? "0" : "2");
        WebWindow window = getActiveWindow();
        if (force && window != null) {
            window.reload();
        }
    }

    /** The page is drawn again in the stored colour theme. */
    private void applyPageColorTheme() {
        HorizonScroller.clearBufferPool();
        WebWindow window = getActiveWindow();
        if (window != null && window.webController != null) {
            window.webController.invalidateView();
        }
    }

    private void showGuideStepOne() {
        showGuideStep(R.string.guide_step_one);
    }

    private void showGuideStepTwo() {
        showGuideStep(R.string.guide_step_two);
    }

    private void showGuideStepThree() {
        showGuideStep(R.string.guide_step_three);
    }

    /**
     * A guide step is a bubble under the address bar, shown once (kept as shown under its text's
     * name) and only while a web page is on top.
     */
    private void showGuideStep(int textId) {
        String shown = mContext.getResources().getResourceEntryName(textId);
        if (mWindowMgr.getTopWindow() instanceof WebWindow && !SettingFlags.getBoolean(shown, false)) {
            SettingFlags.setBoolean(shown, true);
            BubbleGuideInfo bubble = createBubbleParams();
            bubble.text = mContext.getString(textId);
            showBubbleGuide(bubble);
        }
    }

    /** What the last app request left pending is dropped before the app at url is considered. */
    private void prepareAppLaunch(String url) {
        resetPendingState();
        lastUrl = url;
    }

    /** The active page's title and url, one a line; null without a page. */
    private static String createPageInfo() {
        String[] titleAndUrl = findPageTitleAndUrl();
        return titleAndUrl == null ? null : titleAndUrl[0] + "\n" + titleAndUrl[1];
    }

    /** "Save this" on a link: what the link points at is downloaded, the page as referer. */
    private void handleSaveThis(int type) {
        WebWindow window = getActiveWindow();
        HitTestData hitData = window == null ? null : window.getHitTestResult();
        String url = hitData == null ? null : hitData.getUrl();
        if (url != null) {
            onDownloadRequest(url, window.getCurrentUrl(), null, extractFileName(url), 0L, false, false, null, window);
        }
    }

    /** The active window knows again whether the menu or the window list is up. */
    private void updatePanelVisibility(boolean visible) {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.setMenuShown(visible || mPanelManager.isPanelVisible(0));
            window.setMultiWindowShown(visible || mPanelManager.isPanelVisible(2));
        }
    }

    /** Back in the foreground while the page still loads: the title bar shows it loading. */
    private void onForegroundLoading() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.toggleLoadingState(true);
        }
    }

    /**
     * After the screen changed, open panels close (animated or not) and the web windows, or only
     * the active one, are laid out again.
     */
    private void relayout(boolean animated, boolean activeOnly) {
        mPanelManager.hideAllPanels(animated);
        ArrayList windows = listWindows();
        for (int i = 0; i < windows.size(); i++) {
            WebWindow window = (WebWindow) windows.get(i);
            if (!activeOnly || window == getActiveWindow()) {
                window.refreshLayout();
            }
        }
    }

    /** Shares a downloaded file's name and the address it came from, as a text. */
    private static void shareDownloadedFile(String fileName, String url) {
        ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
        shareIntentBuilder.title = fileName;
        shareIntentBuilder.content = fileName + " " + url;
        shareIntentBuilder.mimeType = "text/plain";
        shareIntentBuilder.pageUrl = url;
        Message message = Message.obtain();
        message.what = 1127;
        message.obj = shareIntentBuilder.toIntent();
        MessageDispatcher.sendMessageDelayed(message, 0L);
    }

    private void refreshQuickModeMenuItem() {
        ToolbarMenuPanel tbpanel = mPanelManager.getMenuPanel(this);
        // Quick mode icons are never updated in the international version.
        if (tbpanel != null && !SettingModel.isInternationalVersion()) {
            if (SettingModel.getBooleanValueByKey(
                "IsQuickMode", false)) {
                MenuItemView menuItem =
                    tbpanel.getPageManager().findItemById(10043);
                if (menuItem != null) {
                    menuItem.iconName = "menu_quick_mode_on";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            } else {
                MenuItemView menuItem =
                    tbpanel.getPageManager().findItemById(10043);
                if (menuItem != null) {
                    menuItem.iconName = "menu_quick_mode_off";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            }
        }
    }
    
    private void refreshZoomState() {
        ToolbarMenuPanel tbpanel = mPanelManager.getMenuPanel(this);
        // Zoom model takes precedence over adapted screen. When neither applies, the zoom item is
        // left untouched.
        if (tbpanel != null && SettingModel.isZoomModel()) {
            tbpanel.updateZoomItem(true);
        } else if (tbpanel != null && SettingModel.isAdaptedScreen()) {
            tbpanel.updateZoomItem(false);
        }
    }

    public final void updateScreenOrientation(int screenOrientation) {
        // Stays -1 when ScreenSensorMode is missing or not an integer, because Integer.valueOf
        // throws for both and the exception is caught.
        int sensorMode = -1;
        try {
            String modeString = SettingModel.getValueByKey("ScreenSensorMode");
            sensorMode = Integer.valueOf(modeString).intValue();
        } catch (Exception e) {
            // keep -1 if the setting cannot be parsed
        }
        applyScreenOrientation(sensorMode, screenOrientation);
    }

    /**
     * Keys are the web view's hash code, or the window index when there is no web view. Values are
     * display URLs. Key 999 is written last with the active index as a String, or "-1" if no
     * window matched.
     */
    static void collectWindowUrls(HashMap map) {
        int activeTabIndex = -1;
        final int count = mWindowMgr.getWindowCount();
        
        WebWindow activeWindow = getActiveWindow();
        for (int i = 0; i < count; i++) {
            BaseWindow win = mWindowMgr.getWindowAt(i);
            if (win instanceof WebWindow) {
                String url = KEY_HOME_TITLE;
                WebView webView = (WebView) ((WebWindow) win).getWebView();
                int tabHashCode;
                if (webView != null) {
                    tabHashCode = webView.hashCode();
                    url = webView.getDisplayUrl();
                } else {
                    tabHashCode = i;
                }
                map.put(tabHashCode, url);
                if (activeWindow.getWebView() == webView) {
                    activeTabIndex = i;
                }
            }
        }
        
        // Written after the loop, so this entry replaces any window entry whose key is also 999.
        map.put(999, String.valueOf(activeTabIndex));
    }
    
    private static final String KEY_HISTORY = "history";
    /**
     * Saves the states of all browser windows.
     * 
     * @param outState State data
     */
    final void saveWindowStates(Bundle outState) {
        // Positions are the identity order. With three windows, order is [0, 1, 2] and bundles are
        // stored under "0", "1" and "2". Windows that are not web windows, or have no browser
        // view, keep their slot but get no bundle.
        final int windows = mWindowMgr.getWindowCount();
        long[] order = new long[windows];
        WebWindow activeWin = getActiveWindow();

        for (int window = 0; window < windows; ++window) {
            order[window] = window;

            BaseWindow win = mWindowMgr.getWindowAt(window);
            if (win instanceof WebWindow) {
                WebWindow webWin = (WebWindow) win;
                Bundle state;
                if (webWin.webController == null) {
                    state = null;
                } else if (webWin.savedState != null) {
                    // A previously saved state is copied as is. It does not get the inHomePage,
                    // title and url entries that a live save adds below.
                    state = new Bundle(webWin.savedState);
                } else {
                    state = new Bundle();
                    if (webWin.webController != null) {
                        webWin.webController.saveState(state);
                    }
                    // Drop the last history entry when an image document is open.
                    if (webWin.findPage("image_document", 1) != null) {
                        Serializable serializable = state.getSerializable(KEY_HISTORY);
                        if (serializable != null) {
                            List list = (List) serializable;
                            int size = list.size();
                            if (size > 0) {
                                size--;
                                list.remove(size);
                                state.putSerializable(KEY_HISTORY, (Serializable) list);
                            }
                        }
                    }
                    state.putBoolean("inHomePage", webWin.isHomePage());
                    state.putString("title", webWin.getTitle());
                    state.putString("url", webWin.getUrl());
                }
                if (state != null) {
                    // In the background, pages are flushed and released, and pages2disk records
                    // that they were written out.
                    if (!isForeground) {
                        if (webWin.webController != null) {
                            webWin.webController.clearPageCache();
                        }
                        state.putBoolean("pages2disk", true);
                    } else {
                        state.putBoolean("pages2disk", false);
                    }

                    // Remember the windows ordering.
                    state.putBoolean("invisible", activeWin != webWin);
                    
                    outState.putBundle(String.valueOf(window), state);
                }
            }
        }

        // Positions are written only when outState already holds something. An empty outState with
        // no saveable windows therefore stays empty.
        if (!outState.isEmpty()) {
            outState.putLongArray("positions", order);
        }
    }




    private LoadRequest mRequestHost = null;


    /**
     * 是否激活窗口当做当前窗口设值
     */




    final void restoreWindows(Bundle bundle) {
        boolean hasNewWindow = false;
        Bundle savedBundle;
        WebWindow state = null;
        if (bundle != null) {
            try {
                long[] positions = bundle.getLongArray("positions");
                int count = positions == null ? 0 : positions.length;
                int i = 0;
                while (i < count) {
                    savedBundle = bundle.getBundle(Long.toString(positions[i]));
                    if (savedBundle != null && !savedBundle.isEmpty()) {
                        boolean invisible = savedBundle.getBoolean("invisible");
                        if (i == 0) {
                            state = getOrCreateWindow(invisible);
                        } else if (mWindowMgr.isFull()) {
                            break;
                        } else {
                            state = openWindow(invisible);
                        }
                        if (!invisible) {
                            hasNewWindow = true;
                        }

                        int index = mWindowMgr.indexOf(state);
                        WebWindowItem window = mWebWindowStore.getWindow(index);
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
                                state.pendingState = savedBundle;
                                state.initWebView();
                            }
                        }

                        state.restoredFromState = true;
                    }
                    i++;
                }
                boolean isUseDefaultWindow = bundle.getBoolean("isUseDefaultWindow");
                if (!hasNewWindow && state != null && !isUseDefaultWindow) {
                    switchWindow(mWindowMgr.indexOf(state));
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

    public static void postStringPair(String title, String url) {
        Message msg = new Message();
        msg.what = 1043;
        msg.obj = new String[]{title, url};
        MessageDispatcher.sendMessage(msg, 0L);
    }

    static void loadBaiduVideoJs(WebWindowController controller, String url) {
        if (controller != null && !controller.isIncognito()) {
            if (AccessControlMgr.getAccessible("ResBaiduVideoList",
                    URLUtil.getHostFromUrl(url)) == 0) {
                String videoJS = PluginModel.getBaiduVideoJS(url);
                if (videoJS != null && videoJS.trim().length() > 0) {
                    controller.setPageTitle("javascript:" + videoJS);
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
        // The history reads [title, url]: the engine reports the page's url, then its title.
        msg.obj = new String[]{value3, value2, url};
        MessageDispatcher.sendMessage(msg, 0L);
    }

    @Override
    public final void setFullScreen(boolean fullScreen) {
        WebWindow currentWindow = getActiveWindow();
        if (currentWindow != null) {
            if (fullScreen) {
                currentWindow.enterFullScreen(false);
            } else {
                currentWindow.exitFullScreen(false);
            }
        }
    }

    @Override
    public final void scrollTo(int mode, int source) {
        MessageDispatcher.sendMessage(1061, mode, source, 0L);
    }

    @Override
    public final void onFirstFrameDrawn() {
        StartupTimer.stop();
        ViewUtils.isLauncherEnabled();
        boolean hasPendingRequest = mRequestHost != null;
        boolean hasPendingTask = mDispatchHelper != null && mDispatchHelper.pendingState != null;
        boolean startupOpenPage = SettingModel.getBooleanValueByKey("StartupOpenPage");
        if (hasPendingRequest || hasPendingTask || startupOpenPage) {
            BrowserApp.getInstance().onStartupComplete();
        } else {
            getDelayedHandler().post(new CacheCleanupTask(this));
        }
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
    public final void registerMessageGroups() {
        mDispatcher.sendMessageSync(1468);
    }

    private WebWindow resolveWindow(LoadRequest request) {
        WebWindow wbState = null;
        WebWindow tmp;
        if (request.loadType == 0) {
            if (request.hasFlag(2)) {
                // reuse a window that already shows this url
                String url = request.url;
                int windowCount = mWindowMgr.getWindowCount();
                tmp = null;
                for (int index = 0; index < windowCount; index++) {
                    tmp = (WebWindow) mWindowMgr.getWindowAt(index);
                    if (tmp != null) {
                        if (url.equalsIgnoreCase(tmp.getCurrentUrl())) {
                            break;
                        }
                        tmp = null;
                    }
                }
            } else if (request.hasFlag(32)) {
                tmp = getActiveWindow();
            } else {
                tmp = null;
            }
        } else {
            tmp = null;
        }
        if (tmp == null) {
            if (!request.hasFlag(4) && request.hasFlag(1)) {
                tmp = getOrCreateWindow(false);
            } else {
                tmp = getActiveWindow();
                int windowCount = mWindowMgr.getWindowCount();
                if (tmp == null || windowCount != 1 || !tmp.isAtBlankHome()) {
                    // look for a window previously opened for an external request
                    for (int i = 0; i < windowCount; i++) {
                        WebWindow curWinState = (WebWindow) mWindowMgr.getWindowAt(i);
                        if (curWinState != null && curWinState.openedForIntent) {
                            wbState = curWinState;
                            break;
                        }
                    }
                    if (wbState == null) {
                        tmp = getOrCreateWindow(false);
                    } else {
                        boolean switchWinSize = mWindowMgr.getWindowCount() > 1;
                        int index = mWindowMgr.indexOf(wbState);
                        closeWindow(index);
                        if (switchWinSize) {
                            tmp = openWindowWith(false, index, false, true, false);
                        } else {
                            tmp = getActiveWindow();
                        }
                    }
                }
            }
        }

        if (tmp != mWindowMgr.getCurrentWindow()) {
            int index = mWindowMgr.indexOf(tmp);
            mWindowMgr.switchTo(index);
        }
        if (!request.hasFlag(8)) {
            tmp.setOpenMode(1);
            tmp.loadedFromIntent = true;
        }
        tmp.openedForIntent = true;
        return tmp;
    }

    /**
     * An intent's request as the load request that handleCommand and resolveWindow read: its type,
     * URL, source, post data, headers and window policy flags.
     */
    private static LoadRequest toLoadRequest(IntentLoadRequest intent) {
        LoadRequest request = new LoadRequest();
        request.loadType = intent.loadType;
        request.url = intent.url;
        request.requestSource = intent.requestSource;
        request.entries = intent.entries;
        request.records = intent.records;
        request.headers = intent.headers;
        request.extras = intent.extras;
        request.inBackground = !intent.openInForeground;
        for (int flag = IntentLoadRequest.POLICY_NEW_PAGE; flag <= IntentLoadRequest.POLICY_CURRENT_PAGE; flag <<= 1) {
            if (intent.hasFlag(flag)) {
                request.addFlag(flag);
            }
        }
        return request;
    }

    private void handleCommand(IntentLoadRequest request) {
        handleCommand(toLoadRequest(request));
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
        UiState.reset();
        mPanelManager.hideAllPanels(false);
        WebWindow resWindow = null;
        switch (request.loadType) {
            case 0: {
                if (request.url == null || request.url.length() <= 0) {
                    break;
                }
                LoadRequest loadParams = new LoadRequest();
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
                String targetUrl = resolveLoadUrl(loadParams);
                boolean localFileOpened = false;
                if (StringUtils.startsWithIgnoreCase(targetUrl, "file://") || StringUtils.startsWithIgnoreCase(targetUrl, "file%3a%2f%2f")) {
                    int fileStart = -1;
                    if (StringUtils.startsWithIgnoreCase(targetUrl, "file://")) {
                        fileStart = 7;
                    } else if (StringUtils.startsWithIgnoreCase(targetUrl, "file%3a%2f%2f")) {
                        fileStart = 13;
                    }
                    if (fileStart >= 0) {
                        StatsModel.addCustomStats("call_lc");
                        localFileOpened = new File(targetUrl.substring(fileStart)).exists();
                        if (localFileOpened) {
                            MessageDispatcher.sendMessage(1268, 0, 0, targetUrl);
                        }
                    }
                }
                if (!TextUtils.isEmpty(targetUrl) && !localFileOpened) {
                    WebWindow target = resolveWindow(request);
                    if (target != null) {
                        StatsModel.addCustomStats("call_url");
                        target.prepareLoad(targetUrl);
                        target.loadUrl(targetUrl, loadParams);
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
                        if (!(window instanceof SearchInputView)) {
                            mWindowMgr.popToRootWindow(false);
                            WebWindow currentWb = getActiveWindow();
                            if (currentWb != null) {
                                AddressBarInterface addInterface = currentWb.titleBar.getAddressBar();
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
                            WebWindow currentWb = getActiveWindow();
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
                WebWindow wbState = getActiveWindow();
                if (wbState != null && !wbState.isHomePage()) {
                    openWindow(false);
                    break;
                }
                break;
            }
            case 10: {
                HashMap map = request.headers;
                String title = (String) map.get("title");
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
                        for (String uri : (List<String>) uriList) {
                            if (!StringUtils.isEmpty(uri)) {
                                mediaInfo.addUrl(uri);
                            }
                        }
                    }
                }
                mediaInfo.title = title;
                if (!StringUtils.isEmpty(pageUrl)) {
                    mediaInfo.pageUrl = pageUrl;
                }
                int vid = 0;
                try {
                    vid = Integer.parseInt(videoId);
                    mediaInfo.videoId = vid;
                } catch (NumberFormatException e) {
                }
                int index = 0;
                try {
                    index = Integer.parseInt(episodeId);
                    mediaInfo.episodeIndex = index;
                } catch (NumberFormatException e) {
                }
                try {
                    int srcType = Integer.parseInt(type);
                    EpisodeDescribeID episodeID = new EpisodeDescribeID();
                    episodeID.dramaId = index;
                    episodeID.sourceId = srcType;
                    episodeID.videoId = vid;
                    mediaInfo.episodeId = episodeID;
                } catch (NumberFormatException e) {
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
                    String title = URLDecoder.decode(FileUtils.getFileName(url));
                    info.addUrl(url);
                    info.title = title;
                    MessageDispatcher.sendMessage(1545, 0, 0, new Object[]{null, info});

                    WebWindow currentWb = getActiveWindow();
                    if (currentWb != null) {
                        currentWb.notifyVideoLaunched();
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
        WebWindow wb = (WebWindow) mWindowMgr.getCurrentRootWindow();
        if (resWindow != null && wb != resWindow) {
            int index = mWindowMgr.indexOf(resWindow);
            mWindowMgr.switchTo(index);
        }
        mDispatchHelper.setReady(true);
    }

    public static void startDownload(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo != null) {
            Message msg = Message.obtain();
            msg.what = 1159;
            if (downloadTaskInfo.window != null && downloadTaskInfo.window == mWindowMgr.getCurrentWindow()) {
                float[] fArr = downloadTaskInfo.window.touchPosition;
                if (fArr != null) {
                    downloadTaskInfo.touchPoint = new Point((int) fArr[0], (int) fArr[1]);
                }
            }
            msg.obj = downloadTaskInfo;
            MessageDispatcher.sendMessage(msg, 0L);
            WebWindow webWindowState = downloadTaskInfo.window;
            if (webWindowState != null && webWindowState == mWindowMgr.getCurrentWindow()) {
                webWindowState.lastDownloadMark = webWindowState.downloadMark;
            }
        }
    }

    @Override
    public final void onDownloadRequest(String url, String refer, String mimetype, String fileName, long size, boolean hasRep, boolean query_flag, String pagetype, WebWindow wbs) {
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

    public static void addHistoryRecord(String title, String url, LoadRequest req) {
        if (req != null) {
            switch (req.source) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                    HistoryRecorder.getInstance();
                    HistoryRecorder.add(url, title);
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
    public final void attachWindowAt(WebWindow wbs, int newSafeType) {
        if (wbs != null) {
            String appealUrl = UrlSafeModel
                    .getAppealUrl(wbs.getCurrentUrl(),
                            newSafeType);
            LoadRequest loadParams = new LoadRequest();
            loadParams.url = appealUrl;
            handleLoadRequest(loadParams);
        }
    }

    @Override
    public final void layoutTo(Rect rect, WebWindow wbs) {
        if (mWindowMgr.getCurrentWindow() instanceof WebWindow && mWindowMgr.getCurrentWindow() == wbs
                && !getActiveWindow().isLayoutLocked
                && !SettingFlags.getFlag("97C9E90F260438961B830448F5945D39")) {
            Object[] args = {this, rect};
            mDispatcher.sendMessageSync(1285, -1, -1, args);
        }
    }

    /**
     * Ids come from IdGenerator at class load, so they are distinct from other generated ids in
     * the same run.
     */
    private final static int ID_INTERNAL = IdGenerator.next();
    private final static int ID_TRAFFIC_DIALOG = IdGenerator.next();
    private final static int ID_SPARE = IdGenerator.next();
    final static int ID_PACKAGE_SHARED = IdGenerator.next();
    private final static int ID_FIRST_RUN_DIALOG = IdGenerator.next();
    private final static int ID_EXTRA = IdGenerator.next();
    private FloatingLayer floatingLayer;
    public FloatViewManager floatViewManager;
    /**
     * mActiveIndex holds the exit step used by handleBack: 0 before the hint, 1 after it.
     */

    private void showBubbleGuide(BubbleGuideInfo info) {
        // A null info shows nothing.
        if (info != null) {
            // Panel id 13 is created once and reused. Every later call reconfigures the existing
            // panel, which is why the anchor is set again here.
            Panel panel = mPanelManager.getPanel(13);
            if (panel == null) {
                panel = new BubbleGuidePanel(mContext, info.anchor);
                mPanelManager.addPanel(13, panel);
            }
            BubbleGuidePanel guidePanel = (BubbleGuidePanel) panel;
            guidePanel.setAnchor(info.anchor);
            guidePanel.setDirection(info.direction);
            guidePanel.arrowPosition = info.arrowPosition;
            guidePanel.style = info.style;
            guidePanel.id = info.id;
            guidePanel.duration = info.duration;
            TextView view = new TextView(mContext);
            view.setPadding(0, 0, 0, 0);
            view.setText(info.text);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so the
            // size is not scaled a second time.
            view.setTextSize(0,
                    (int) mContext.getResources()
                    .getDimension(R.dimen.bubble_guide_text_content_size));
            ResourceManager.getInstance().getStrings();
            view.setTextColor(ResourceStrings.getColor("bubble_text"));
            guidePanel.setContent(view, true);
            guidePanel.callback = this;
            guidePanel.prepare();
            boolean animate = info.animate;
            // The panel animates only when the "AnimationIsOpen" setting is on (default false) and
            // the guide info asks for animation.
            boolean animated = !SettingModel.getBooleanValueByKey("AnimationIsOpen", false) ? false : animate;
            mPanelManager.showPanel(13, animated);
        }
    }

    /**
     * The command is posted asynchronously and runs later on the dispatcher, not before this
     * returns.
     */
    public static void postCommand(final String command) {
        MessageDispatcher.postMessage(1060, 0, 0, command);
    }

    @Override
    public final boolean dispatchPageTouch(MotionEvent motionevent)
    {
        boolean consumed = false;
        // Action 3 is MotionEvent.ACTION_CANCEL. A cancelled gesture returns false before the
        // toolbar or panels are touched.
        if (motionevent.getAction() == MotionEvent.ACTION_CANCEL)
            return consumed;
        WebWindow state = getActiveWindow();
        // Each step below can mark the event consumed. None of them returns early, so all
        // applicable steps run on the same event.
        if (state != null && !state.page.touchIntercepted && state.tryToggleToolbar())
            consumed = true;
        // Panels are hidden only on ACTION_DOWN (action 0), and that counts as consuming the event
        // only if a panel was actually hidden.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN && mPanelManager.hidePanels(true))
            consumed = true;
        if (state != null && state.toolbarAnimating && !state.toolbarPinned)
            state.toggleLoadingState(true);
        if (state != null && state.webShown)
            consumed = true;
        return consumed;
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        Message msg = new Message();
        msg.what = 1278;
        msg.obj = canvas;
        mDispatcher.sendMessage(msg);
    }

    // Builds the network error report and hands it to the current window's web controller.
    private static void buildNetErrorInfo(final String message) {
        int prefixLength = 23;
        int errorCode = 0;
        // Messages of 23 characters or fewer after trimming are ignored entirely. The same 23 is
        // the offset where key=value parsing starts below.
        if (message.trim().length() > prefixLength) {
            final boolean hasWifi = "wifi".equals(SystemHelper
                    .getInstance().getCurrentIAPName());
            boolean needHandle = false;
            int index = message.indexOf("ErrorCode=");
            if (index > 0) {
                // The offset 10 is the length of "ErrorCode=". The code value runs up to the next
                // ";", for example "ErrorCode=-18;" yields -18. The match must start after
                // position 0.
                int end = message.indexOf(";", index + 10);
                if (end > 0) {
                    String errorCodeValue = message.substring((index + 10),
                            end);
                    try {
                        errorCode = Integer.valueOf(errorCodeValue);
                    } catch (Exception e) {
                    }
                    // Codes -22 through -17 inclusive take the branch built from device state
                    // alone. A missing or unparsable code stays 0 and takes the parsed branch.
                    needHandle = (errorCode >= -22 && errorCode <= -17);
                }
            }
            final Map keyValues;
            final StringBuffer statInfo = new StringBuffer(
                    "ext:lp:lp_netErrorInfo:");
            if (!needHandle) {
                // Pairs are split on ";" and then on "=". Every field below handles a null map or
                // a missing key by appending a fallback string instead of reading the map.
                keyValues = parseKeyValueMap(message.substring(prefixLength),
                        ";", "=");
                statInfo.append("WifiState=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1052)).append(" : ");
                // The reported WifiState counts only when it equals "true" in any case. Otherwise
                // the live connection decides, via an access point name of exactly "wifi".
                if (keyValues == null
                        || !(keyValues.containsKey("WifiState"))
                        || !"true".equals(((String) keyValues
                                .get("WifiState")).toLowerCase())) {
                    if (hasWifi) {
                        ResourceManager.getInstance().getStrings();
                        statInfo.append(ResourceStrings
                                .getString(1067));
                    } else {
                        ResourceManager.getInstance().getStrings();
                        statInfo.append(ResourceStrings
                                .getString(1068));
                    }
                } else {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1067));
                }
                statInfo.append(";DefProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1054)).append(" : ");
                if (keyValues == null
                        || !(keyValues.containsKey("DefProxy"))
                        || "null".equals(((String) keyValues
                                .get("DefProxy")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("DefProxy"));
                }
                statInfo.append(";APN=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1053)).append(" : ");
                if (keyValues == null
                        || !(keyValues.containsKey("APN"))
                        || "unknown".equals(((String) keyValues
                                .get("APN")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("APN"));
                }
                statInfo.append(";UsedProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1055)).append(" : ");
                if (keyValues == null
                        || !keyValues.containsKey("UsedProxy")
                        || "null".equals(((String) keyValues
                                .get("UsedProxy")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("UsedProxy"));
                }

                statInfo.append(";IP=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1056)).append(" : ");
                if (keyValues == null
                        || !(keyValues.containsKey("IP"))
                        || "null"
                                .equals(((String) keyValues.get("IP"))
                                        .toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("IP"));
                }
                statInfo.append(";IPNum=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1057)).append(" : ");
                // IPNum is copied verbatim when present and defaults to "0". Unlike the other
                // fields, no placeholder value is checked.
                statInfo.append((keyValues != null && keyValues
                        .containsKey("IPNum")) ? (String) keyValues
                        .get("IPNum") : "0");
                
                statInfo.append(";FailReason=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1058)).append(" : ");
                // The FailReason tests run in this order and the first substring match wins. A
                // value matching none of them leaves the label with nothing after it.
                if (keyValues == null
                        || !(keyValues.containsKey("FailReason"))) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1061));
                } else if ("unknown".equals(((String) keyValues
                        .get("FailReason")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1061));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("openconnection")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1062));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("sendrequest")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1063));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("readresponse")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1065));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("cannotshow")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1066));
                }
            } else {
               // This branch has no parsed map, so Cloud_On below always takes the "off" string
               // and proxy and IP fields use the fallback string.
               keyValues = null;
                statInfo.append("WifiState=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1052)).append(" : ");
                if (hasWifi) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1067));
                } else {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1068));
                }
                statInfo.append(";DefProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1054)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1069));
                statInfo.append(";APN=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1053)).append(" : ");
                // An empty access point name is reported with the fallback string instead of an
                // empty field.
                if ("".equals(SystemHelper.getInstance()
                        .getCurrentIAPName())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append(SystemHelper.getInstance()
                            .getCurrentIAPName());
                }
                statInfo.append(";UsedProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1055)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1069));

                statInfo.append(";IP=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1056)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1069));
                statInfo.append(";IPNum=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1057)).append(" : 0");
                statInfo.append(";FailReason=");
                ResourceManager.getInstance()
                        .getStrings();
                statInfo.append(ResourceStrings
                        .getString(1058)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1064));
            }
            statInfo.append(";ErrorCode=").append(errorCode);
            statInfo.append(";Cloud_On=");
            ResourceManager.getInstance().getStrings();
            statInfo.append(ResourceStrings
                    .getString(1059)).append(" : ");
            // Only the exact value "1" for UseFoxyServer counts as on. Other values, including "
            // 1" or "true", do not.
            if (keyValues != null
                    && keyValues.containsKey("UseFoxyServer")
                    && "1".equals(keyValues.get("UseFoxyServer"))) {
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1067));
            } else {
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1068));
            }
            
            statInfo.append(";Cloud_FoxyAddr=");
            ResourceManager.getInstance().getStrings();
            statInfo.append(ResourceStrings
                    .getString(1060)).append(" : ");
            statInfo.append((SettingModel.getInstance()
                    .getSysInfoValue("FoxyServerAddr")));
            WebWindow state = getActiveWindow();
            String errorInfo = statInfo.toString();
            // The finished report is handed on only when the current state has a web controller.
            // Otherwise it is dropped.
            if (state.webController != null)
                state.webController.setHomePage(errorInfo);
        }

    }

    public static void postGovMessage(MessageInterceptor shellcommand) {
        // arg2 1 carries a single command object. postGovMessageWithArgs uses 2 with an Object[]
        // of command and params, so receivers tell them apart by that value.
        MessageDispatcher.postMessage(1280, 1282, 1, shellcommand);
        StatsModel.addFunStateStats("gov_7");
    }

    public static void postGovMessageWithArgs(MessageInterceptor shellcommand,
            String[] params) {
        MessageDispatcher.postMessage(1280, 1282, 2,
                new Object[] { shellcommand, params });
        StatsModel.addFunStateStats("gov_7");
    }

    public static String getShellResult(final String command, final String url,
            final String[] params) {
        String result = "";
        // These listed commands run from any page. Any other command runs only when the URL's host
        // is in the internal domain. Everything else yields the empty string, not null.
        if ((("shell.isFullscreen".equals(command)) || ("shell.setURLAndTitle"
                .equals(command)))
                || ("shell.videoBox".equals(command))
                || ("shell.page_share".equals(command))
                || AccessControlMgr.isHostInUCInternalDomain(URLUtil
                        .getHostFromUrl(url))
                || ("shell.ac_type_tips_text".equals(command))) {
            ShellCommandHandler.getInstance();
            result = ShellCommandHandler.handleShellCommand(command,
                    params, url);
        }
        return result;
    }

    @Override
    public final boolean isFullScreen()
    {
        return getActiveWindow().isFullScreenEnabled();
    }
    
    @Override
    public final boolean isLoading()
    {
        return getActiveWindow().isLoading();
    }

    @Override
    public final boolean isPrivateMode()
    {
        // Returns whether the current web controller can go back, or false when there is none.
        WebWindow state = getActiveWindow();
        if (state.webController != null)
            return state.webController.canGoBack();
        else
            return false;
    }
    
    @Override
    public final boolean isBookmarked()
    {
        // Returns whether the current web controller can go forward, or false when there is none.
        WebWindow state = getActiveWindow();
        if (state.webController != null)
            return state.webController.canGoForward();
        else
            return false;
    }

    @Override
    public final void stopLoading()
    {
        mDispatcher.sendMessageSync(1368);
    }

    public static void showNotification(int i) {
        // Without a context, neither posting nor cancelling happens.
        if (mContext != null) {
            NotificationManager notification = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notification != null) {
                // Only i == 1 posts the notification. Any other value cancels it.
                if (i == 1) {
                    String tickerText;
                    String contentTitle;
                    String contentText;
                    ResourceManager.getInstance().getStrings();
                    tickerText = ResourceStrings.getString(1112);
                    ResourceManager.getInstance().getStrings();
                    contentTitle = ResourceStrings.getString(1113);
                    ResourceManager.getInstance().getStrings();
                    contentText = ResourceStrings.getString(1114);

                    Intent intent = new Intent(mContext, InnerUCMobile.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_ACTIVITY_SINGLE_TOP lets the tap reuse a running activity at the top of
                    // the stack instead of stacking a new one.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            mContext, 0, intent, 0);
                    Notification detaildNotification = new Notification(
                            R.drawable.devnotification_icon, tickerText,
                            System.currentTimeMillis());
                    detaildNotification.defaults |= Notification.DEFAULT_SOUND;
                    detaildNotification.defaults |= Notification.DEFAULT_VIBRATE;
                    // FLAG_NO_CLEAR keeps the notification from being dismissed by the user, so it
                    // goes away only through the cancel branch below.
                    detaildNotification.flags |= Notification.FLAG_NO_CLEAR;
                    detaildNotification.setLatestEventInfo(mContext, contentTitle, contentText,
                            contentIntent);
                    // Posting and cancelling must share the id 65025, or cancel would not remove
                    // this notification.
                    notification.notify(65025,
                            detaildNotification);
                } else {
                    notification.cancel(65025);
                }
            }
        }
    }


    static int getSavedCount()
    {
        int i = (int)SettingFlags.getLongValue("878e6e042490028f2665ced53e45c0de");
        // A stored value that is negative after the int cast is reported as 0.
        return i >= 0 ? i : 0;
    }

    final boolean showConfirmDialog(final int filterTotal, final boolean firstTip) {
        ResourceManager.getInstance().getStrings();
        // The title is a format string that receives the count filterTotal.
        String  title = String.format(
               ResourceStrings.getString(38), Integer.valueOf(filterTotal));
        
        final String confirmTxt = ResourceStrings.getString(2187);
        final String cancelTxt = ResourceStrings.getString(39);
        
        final String msg = ResourceStrings.getString(2188);
        final DialogBuilder builder = getActiveWindow().createDialogBuilder(ID_CONFIRM_DIALOG);
        builder.style = 2;
        builder.text = title;
        builder.firstButtonText = msg;
        // firstTip selects both the second button text and the listener, so the two always change
        // together.
        builder.secondButtonText = firstTip ? confirmTxt: cancelTxt;
        if (firstTip) {
            builder.listener = new AdBlockMenuListener(this);
        } else {
            builder.listener = new AdFilterMenuListener(this);
        }
        // Returns true only when the dialog was built and a current state exists to hold it.
        final Dialog2 dialog = builder.build();
        if (dialog != null) {
            final WebWindow state = getActiveWindow();
            if (state != null) {
                state.addFreeMenuItem(dialog);
                return true;
            }
        }
        return false;
    }

    private void showFirstRunDialog() {
        WebWindow state = getActiveWindow();
        if (state != null) {
            DialogBuilder builder = getActiveWindow().createDialogBuilder(
                    ID_FIRST_RUN_DIALOG);
            ResourceManager.getInstance().getStrings();
            builder.text = ResourceStrings.getString(727);
            ResourceManager.getInstance().getStrings();
            builder.firstButtonText = ResourceStrings.getString(729);
            ResourceManager.getInstance().getStrings();
            builder.secondButtonText = ResourceStrings.getString(728);
            builder.listener = new FirstRunListener(this);
            Dialog2 dialog = builder.build();
            if (dialog != null) {
                state.addFreeMenuItem(dialog);
            }
            // The flag is set even when the dialog could not be built.
            SettingFlags.setFlag(
                    "1ca9410c9b6c14859cfe3e68ae5b1f82", true);
            state.updateIncognitoToolbar();
        }
    }

    private void showTrafficDialog() {
        ResourceManager.getInstance().getStrings();
        String title = ResourceStrings.getString(740);
        TrafficData data = TrafficStatManager.getInstance();
        long now = System.currentTimeMillis();
        long resetTime = data.lastClearTime;
        // The day count runs from the last reset, or from the first record when no reset has
        // happened (resetTime 0). Integer division truncates, so 36 hours gives 1 day.
        long days = (now - (resetTime == 0L ? data.firstRecordTime : resetTime)) / 86400000L;
        String today = title.replaceAll("#%d#", String
                .valueOf(days <= 0L ? 1L : days));
        TrafficData usage = TrafficStatManager.getInstance();
        // Only bytes above the baseline are reported. For example, 1,536,000 bytes over the
        // baseline is 1500.0K.
        double kilobytes = (usage.totalTraffic - usage.baseBytes) / 1024.0;
        String kilobyteText = String.format("%.1f", Double.valueOf(kilobytes)) + "K";
        // Values above 999K switch to megabytes, so 1500.0K is shown as "1.5M". String.format uses
        // the default locale, so the decimal separator can be a comma.
        String monthly = kilobytes > 999.0
                ? String.format("%.1f", Double.valueOf(kilobytes / 1024.0)) + "M" : kilobyteText;
        String caption = ResourceStrings.getString(741);
        String btnTxt = ResourceStrings.getString(746);
        DialogBuilder builder = getActiveWindow().createDialogBuilder(
                ID_TRAFFIC_DIALOG);
        builder.style = 2;
        builder.text = today + monthly;
        builder.firstButtonText = btnTxt;
        builder.secondButtonText = caption;
        builder.listener = new TrafficListener(this);
        Dialog2 dialog = builder.build();
        if (dialog != null) {
            getActiveWindow().addFreeMenuItem(
                    dialog);
        }
    }

    @Override
    public final void attachWindow(WebWindow window) {
        WebWindow current = getActiveWindow();
        // Only a re-attach of the window that is already current triggers the delayed post or the
        // refresh. A page gets the delayed post, and a home page refreshes only on special
        // devices.
        if (current != null && current == window) {
            if(!window.isHomePage()){
                MessageDispatcher.postMessageDelayed(1379, 100L);
            }else if(SystemUtil.isSpecialDevice()){
                mWindowMgr.refreshCurrentWindow();
            }
        }
        
        if (floatViewManager != null) {
            FloatViewManager flm = floatViewManager;
            BaseWindow baseWindow = mWindowMgr.getCurrentWindow();
            if (baseWindow != null) {
                ((WebWindowLayout) baseWindow.contentView).floatContainer.removeAllViews();
            }
            synchronized (flm.floatViews) {
                Collection collection = flm.floatViews.values();
                if (collection != null) {
                    Iterator iterator = collection.iterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            flm.removeFloatView((RemoteFloatView) iterator.next());
                        }
                    }
                }
            }
        }
        // Pending tasks run in list order on every attach.
        if (mPendingCallbacks != null) {
            Iterator it = mPendingCallbacks.iterator();
            while (it.hasNext()) {
                PendingTask task = (PendingTask) it.next();
                task.execute();
            }
        }
    }

    @Override
    public final int getCurrentWindowIndex() {
        // Returns the current window index from the window manager.
        return mWindowMgr.getCurrentWindowIndex();
    }
    
    @Override
    public final void showFindBar() {
        MessageDispatcher.postMessageDelayed(1372, 0L);
    }

    @Override
    public final void onDestroy()
    {
        MessageDispatcher.postMessageDelayed(1361, 0L);
    }
    
    public static void checkLoadProgress(final WebWindow state,final long total,final long used) {
        // Nothing happens until total exceeds 5 * 1024 = 5120.
        if (total > 5 * 1024) {
            if (used > 0) {
                // Scrolling back after 200 ms is skipped in full-screen mode.
                if (!state.isFullScreen()) {
                    state.scrollToHome(200L);
                }
            } else if (used == total) {
                state.tryToggleToolbar();
            }
        }
    }

    public final boolean handleBack()
    {
        WebWindow state = getActiveWindow();
        if (state.canBack())
        {
            // While the window can go back, Back opens the search menu and resets the exit
            // sequence to its first step.
            state.showSearchMenu();
            mActiveIndex = 0;
        } else {
            boolean footmarkShown;
            // While this flag is unset, the footmark dialog takes the press and the exit sequence
            // is not advanced.
            if (SettingFlags.getFlag("FC84950AF9F213EB6AAC1AEF7756AAFC")) {
                footmarkShown = false;
            } else {
                ShellWindowHolder preloadshell = getPreloadController();
                final FootmarkDialogBuilder footmarkDialogBuilder = new FootmarkDialogBuilder(
                        preloadshell.context);
                boolean noFootmarkIsOn = SettingModel
                        .getBooleanValueByKey("IsNoFootmark");
                footmarkDialogBuilder.view.checked = noFootmarkIsOn;
                String text;
                if (noFootmarkIsOn) {
                    ResourceManager.getInstance().getStrings();
                    text = ResourceStrings.getString(893);
                } else {
                    ResourceManager.getInstance().getStrings();
                    text = ResourceStrings.getString(892);
                }
                footmarkDialogBuilder.view.label.setText(text);
                footmarkDialogBuilder.setListener(new FootmarkListener(preloadshell, footmarkDialogBuilder));
                footmarkDialogBuilder.show();
                footmarkShown = true;
            }
            if (!footmarkShown) {
                // Two-step exit: the first press shows a hint and starts a 2000 ms idle timer. A
                // later press while mActiveIndex is still 1 exits, unless interceptExit(1) claims
                // it.
                if (mActiveIndex == 0) {
                    mActiveIndex = 1;
                    ResourceManager.getInstance().getStrings();
                    String promptHintText = ResourceStrings.getString(895);
                    ToastManager.getInstance().show((byte) 0, promptHintText, 0);
                    idleTimer.start(2000L);
                } else if (mActiveIndex == 1 && !shouldShowExitPrompt(1)) {
                    exitApp();
                }
            }
            // backPressed is only ever set to true here, and only while tracking is enabled.
            if(AppFlags.backPressTracking && !AppFlags.backPressed){
                AppFlags.backPressed = true;
            }
        }
        
        // Back is always reported as handled, so it never propagates past this window.
        return true;
    }

    public final void releaseDeviceResources() {
        // Calling this with no device manager does nothing.
        if (mDeviceMgr != null)
            mDeviceMgr.release();
    }

    public final void checkPanelsHidden() {
        Collection collection = new ArrayList();
        for (int i = 0; i < mPanelManager.panels.size(); i++) {
            collection.add(mPanelManager.panels.valueAt(i));
        }
        boolean panelShown = false;
        if (collection != null) {
            Iterator iterator = collection.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Panel panel = (Panel) iterator.next();
                    // Visibility 0 is View.VISIBLE. A panel counts as shown if either its showing
                    // flag or its visibility says so.
                    if (panel != null && (panel.showing || panel.getVisibility() == View.VISIBLE)) {
                        panelShown = true;
                        break;
                    }
                }
            }
        }
        // State 4 is reported only when no panel is shown or visible.
        if (!panelShown) {
            mWindowMgr.notifyState(4);
        }
    }

   /**
    * Static, so it holds across every instance in the process, unlike the persisted flag checked
    * alongside it.
    */
   public static final int ID_SHARED_BANNER = ViewUtils.nextId();
   private static final int ID_ADBLOCK_BANNER = ViewUtils.nextId();
   BlockedUrlRecorder mHistoryHelper;

   /**
    * Flips the smart reader setting. On enabling, the guide dialog shows only on the
    * non-international version and only while the flag is unset. The flag is set on every call,
    * including a disabling one, so the dialog appears at most once.
    */
   private static void toggleSmartReader() {
      if (SettingModel.getBooleanValueByKey("EnableSmartReader", false)) {
         SettingModel.setValueByKey("EnableSmartReader", "0");
         ToastManager toastManager = ToastManager.getInstance();
         ResourceManager.getInstance().getResources();
         toastManager.show((byte)0, ResourceStrings.getString(615), 0);
      } else {
         SettingModel.setValueByKey("EnableSmartReader", "1");
         WebWindow window = getActiveWindow();
         if (window != null) {
            window.prepareReadMode();
         }

         if (!SettingModel.isInternationalVersion() && !SettingFlags.getFlag("05486df05d7f759226069f75190ef91d")) {
            (new ReadModeGuideDialog(mContext)).show();
         } else {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().getResources();
            toastManager.show((byte)0, ResourceStrings.getString(616), 0);
         }

         StatsModel.addCustomStats("plugin_read");
      }

      SettingFlags.setFlag("05486df05d7f759226069f75190ef91d", true);
   }

   private static void applyPreloadReadMode() {
      ArrayList windows = listWindows();

      for(int i = 0; i < windows.size(); ++i) {
         // The setting is read again for each window. "1" prepares read mode and enables preread;
         // any other value, null included, disables it.
         if ("1".equals(SettingModel.getValueByKey("EnablePreloadReadMode"))) {
            ((WebWindow)windows.get(i)).prepareReadMode();
            ((WebWindow)windows.get(i)).setPreReadEnabled(true);
         } else {
            ((WebWindow)windows.get(i)).setPreReadEnabled(false);
         }
      }

   }

   public static void postWebEvent(MoveCursorArgs args) {
      Message message = new Message();
      message.what = 1064;
      message.obj = args;
      MessageDispatcher.sendMessageDelayed(message, 0L);
   }

   /**
    * Null or empty text is ignored. Otherwise the text goes to both the system clipboard and the
    * app's clipboard history.
    */
   public static void copyToClipboard(String text) {
      if (text != null && !text.equals("")) {
         SystemUtil.copyToSystemClipboard(text);
         ClipboardModel.getInstance().addClipboardData(text);
      }

   }

   public static void hideInputEnhancer() {
      MessageDispatcher.sendMessageDelayed(InputEnhancer.MSG_HIDE, 0L);
   }

   private void refreshCurrentView() {
      WebWindow window = getActiveWindow();
      this.trackViewAddon(window, window.getWebView(), (String)null);
   }

   /**
    * When the window is the active one and not about to detach, shows a banner counting the URLs
    * recorded for the view plus url. Otherwise url is only recorded against the view for a later
    * call. A null window or view does nothing.
    */
   final void trackViewAddon(WebWindow window, View view, String url) {
      if (window != null && view != null) {
         if (mWindowMgr.getCurrentWindow() == window && !window.pendingDetach) {
            ArrayList urls = this.mHistoryHelper.getBlockedUrls(view);
            if (urls == null) {
               urls = new ArrayList();
            }

            if (!StringUtils.isEmpty(url)) {
               urls.add(url);
            }

            if (urls != null && urls.size() != 0) {
               StatsModel.addAddonSpacStat("adb", "2");
               ResourceManager.getInstance().getResources();
               String count = "" + urls.size();
               // "#count#" is replaced by the total. For example, two recorded URLs plus a
               // non-empty url give "3".
               String title = ResourceStrings.getString(1275).replaceAll("#count#", count);
               String buttonText = ResourceStrings.getString(1276);
               DialogBuilder builder = getActiveWindow().obtainBannerBuilder(ID_ADBLOCK_BANNER);
               builder.title = title;
               builder.buttonText = buttonText;
               builder.listener = new AddonCleanupListener(this, urls);
               Dialog2 banner = builder.build();
               if (banner != null) {
                  WebWindow activeWindow = getActiveWindow();
                  if (activeWindow != null) {
                     activeWindow.addFreeMenuItem(banner);
                  }
               }
            }
         } else {
            BlockedUrlRecorder recorder = this.mHistoryHelper;
            if (!StringUtils.isEmpty(url)) {
               // Cleared references are collected here and removed only after the loop, because
               // removing from the map while iterating its key set would throw
               // ConcurrentModificationException.
               ArrayList<WeakReference> staleReferences = new ArrayList<>();
               boolean found = false;
               // Keys are WeakReference objects, which compare by identity, so a second reference
               // to the same view would be a different key. The map is therefore scanned by
               // referent instead of looked up with get().
               for (WeakReference reference : (Set<WeakReference>) recorder.blockedUrls.keySet()) {
                  View trackedView = (View) reference.get();
                  if (trackedView == null) {
                     staleReferences.add(reference);
                     continue;
                  }

                  if (trackedView == view) {
                     found = true;
                     ((ArrayList) recorder.blockedUrls.get(reference)).add(url);
                  }
               }

               if (!found) {
                  ArrayList newUrls = new ArrayList();
                  newUrls.add(url);
                  // The view is held weakly so the record does not keep a discarded view alive.
                  // Its entry is purged on a later call once the reference is cleared.
                  WeakReference reference = new WeakReference(view);
                  recorder.blockedUrls.put(reference, newUrls);
               }

               if (staleReferences.size() > 0) {
                  for (WeakReference reference : staleReferences) {
                     recorder.blockedUrls.remove(reference);
                  }
               }
            }
         }

      }
   }

   /** The tab's back: the active page goes back in its history; component 43 hears 1390. */
   @Override
   public final void goBack() {
      WebWindow window = getActiveWindow();
      if (window != null && window.canGoBack()) {
         window.goBack();
      }
      MessageDispatcher.sendMessageDelayed(1390, 0L);
   }

   /** The tab's forward: the active page goes forward in its history; component 43 hears 1399. */
   @Override
   public final void goForward() {
      WebWindow window = getActiveWindow();
      if (window != null && window.canForward()) {
         window.goForward();
      }
      MessageDispatcher.sendMessageDelayed(1399, 0L);
   }

   private void showDownloadResult(Bundle bundle) {
      DialogBuilder builder = getActiveWindow().obtainBannerBuilder(ID_CONFIRM_DIALOG);
      // Nothing is shown if there is no builder or no bundle.
      if (builder != null && bundle != null) {
         boolean success = bundle.getBoolean("bundle_key_is_success");
         String actionText = bundle.getString("bundle_key_action_text");
         String fileName = bundle.getString("bundle_key_filename_text");
         String tips = bundle.getString("bundle_key_tips_text");
         byte type = bundle.getByte("bundle_key_type");
         String filePath = bundle.getString("bundle_key_file_path");
         Drawable icon;
         // Type 1 is treated as a package file. Its own icon is tried first, with the generic file
         // icon as fallback, and only then is the theme applied. The stats keys record which icon
         // was used.
         if (type == 1) {
            StatsModel.addCustomStats("dl_apk_1");
            icon = FileIconLoader.getApkIcon(mContext, filePath);
            if (icon == null) {
               icon = FileIconLoader.getFileIcon(filePath);
               StatsModel.addCustomStats("dl_apk_3");
            } else {
               StatsModel.addCustomStats("dl_apk_2");
            }

            ResourceManager.getInstance().getResources().applyTheme(icon);
         } else {
            icon = FileIconLoader.getFileIcon(filePath);
         }

         // A null icon leaves the builder's icon as it was.
         if (icon != null) {
            builder.icon = icon;
         }

         builder.title = fileName;
         builder.ellipsize = TextUtils.TruncateAt.MIDDLE;
         builder.tips = tips;
         builder.buttonText = actionText;
         builder.listener = new DownloadResultListener(this, success, type, bundle);
         Dialog2 banner = builder.build();
         if (banner != null) {
            getActiveWindow().addFreeMenuItem(banner);
            // Counted only once the banner is built for a successful type 1 download.
            if (success && type == 1) {
               StatsModel.addCustomStats("kninstl_03");
            }
         }

      }
   }

   /**
    * Visibility 0 is View.VISIBLE.
    */
   private static boolean isReadWindowVisible() {
      return getActiveWindow().getVisibility() == View.VISIBLE;
   }

   public static void postTimedEvent(long delay) {
      MessageDispatcher.sendMessageDelayed(1496, delay);
   }

   public static void postStringEvent(String text, int arg) {
      Message message = new Message();
      message.what = 1405;
      message.arg1 = arg;
      message.obj = text;
      MessageDispatcher.sendMessageDelayed(message, 0L);
   }

   @Override
   public final void onStop() {
      // Reports shown or hidden only on full-screen capable devices. A RefreshWebView whose
      // pageDirty is nonzero reports nothing; any other current window or view reports hidden.
      if (SystemUtil.isFullScreenCapable()) {
         BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
         if (currentWindow != null && currentWindow instanceof WebWindow) {
            View view = (WebView)((WebWindow)currentWindow).getWebView();
            if (view != null && view instanceof RefreshWebView) {
               if (((RefreshWebView)view).pageDirty == 0) {
                  // The web view counts as shown only if it and every parent are visible
                  boolean visible;
                  if (view == null) {
                     visible = false;
                  } else {
                     visible = view.getVisibility() == View.VISIBLE;
                     if (visible) {
                        // The walk stops at the first parent that is not a ViewGroup, so only the
                        // view hierarchy is checked. Visibility 0 is View.VISIBLE.
                        for(ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
                           visible = ((ViewGroup)parent).getVisibility() == View.VISIBLE;
                           if (!visible) {
                              break;
                           }
                        }
                     }
                  }

                  if (visible) {
                     mWindowMgr.onWebViewShown();
                  } else {
                     mWindowMgr.onWebViewHidden();
                  }
               }
            } else {
               mWindowMgr.onWebViewHidden();
            }
         } else {
            mWindowMgr.onWebViewHidden();
         }
      }

   }

   @Override
   public final void onReset() {
      boolean reachedBottom = false;
      // Runs at most once per instance, on the international version only, and only while the
      // instruction counter is below 3.
      if (!this.initialized && SettingModel.isInternationalVersion() && SettingFlags.getCounter("counter_show_preload_read_mode_instruction") < 3) {
         int prereadOptions = 0;
         int preloadEnabled;
         try {
            // If either value fails to parse, preloadEnabled becomes 0, so the AND below is 0 and
            // these settings do not block the tip.
            prereadOptions = Integer.parseInt(SettingModel.getValueByKey("PrereadOptions"));
            preloadEnabled = Integer.parseInt(SettingModel.getValueByKey("EnablePreloadReadMode"));
         } catch (Exception e) {
            preloadEnabled = 0;
         }

         // The two settings are combined bitwise. Options 2 with enabled 1 give 0, so the tip can
         // still show; only a set bit they share suppresses it. The host is suffixed with "&*" for
         // the read mode list lookup, which must return 0.
         if ((preloadEnabled & prereadOptions) == 0
               && AccessControlMgr.isDomainAndKeywordInReadModeWhiteList(URLUtil.getHostFromUrl(getCurrentUrl()) + "&*") == 0) {
            BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
            if (currentWindow != null && currentWindow instanceof WebWindow) {
               WebView view = (WebView)((WebWindow)currentWindow).getWebView();
               if (view != null && view instanceof RefreshWebView) {
                  int titleBarHeight = ((WebWindow)currentWindow).titleBar != null ? ((WebWindow)currentWindow).titleBar.getMeasuredHeight() : 0;
                  // Content height is scaled to on-screen pixels before comparing. Example:
                  // content 1000 at scale 1.5 is 1500. View height 800, scroll 600 and title bar
                  // 120 add to 1520, which exceeds 1500, so the bottom counts as reached.
                  float contentHeight = view.getContentHeight() * view.getScale();
                  int scrollY = view.getScrollY();
                  if (contentHeight < view.getHeight() + scrollY + titleBarHeight) {
                     reachedBottom = true;
                  }
               }
            }

            if (reachedBottom) {
               // Set only when the tip is actually shown, so later resets keep checking until it
               // is. The counter caps the tip at three showings across runs.
               this.initialized = true;
               this.getPreloadController().showTip(PreloadTipType.READ_MODE_INSTRUCTION);
               SettingFlags.increase("counter_show_preload_read_mode_instruction");
            }
         }
      }

   }

   public final void requestTabSync() {
      MessageDispatcher.sendMessageDelayed(1465, 0L);
   }

   public final void onFootmarkCleared() {
      this.togglePrivateMode();
      if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
         StatsModel.addCustomStats("tzh_3");
      }

   }

   private static void updateTitleBarAnimation(boolean animate, boolean shown) {
      WebWindow window = getActiveWindow();
      if (window != null) {
         window.toolbarState.animate = shown;
         AddressBarInterface addressBar = window.titleBar.getAddressBar();
         boolean useAnimation;
         if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
            useAnimation = false;
         } else {
            useAnimation = animate;
         }

         TitleBarAnimator animator = addressBar.animator;
         TitleBarAnimator.forceUpdate = true;
         animator.reset();
         if (shown) {
            if (useAnimation) {
               ((TitleBarIndicator)animator.indicator).setReversed(false);
               animator.indicator.play();
            } else {
               ((TitleBarIndicator)animator.indicator).setReversed(true);
               animator.indicator.finish();
            }
         } else if (useAnimation) {
            ((TitleBarIndicator)animator.indicator).setReversed(true);
            animator.indicator.play();
         } else {
            ((TitleBarIndicator)animator.indicator).setReversed(false);
            animator.indicator.finish();
         }

         QuickButtonView quickButtons = window.getSearchBarView();
         if (quickButtons != null) {
            quickButtons.updateAnimation(animate, shown);
         }
      }

   }

   void showAddonBubble(String addonId, int stringId) {
      // Shown only when a WebWindow is on top, this controller is active and the addon and its
      // info exist.
      if (mWindowMgr.getTopWindow() instanceof WebWindow && this.isActive) {
         ResourceManager.getInstance().getResources();
         AddonInfo2 addon = AddonManager.getInstance().getAddon(addonId);
         if (addon != null && addon.getInfo() != null) {
            String name = addon.getInfo().name;
            // A positive stringId selects that string. Zero or less uses the addon name followed
            // by a shared suffix string.
            String text = stringId > 0 ? ResourceStrings.getString(stringId) : name + " " + ResourceStrings.getString(405);
            BubbleGuideInfo bubble = createBubbleParams();
            bubble.text = text;
            showBubbleGuide(bubble);
         }
      }

   }

   /**
    * The task is always stored. It runs at once and is cleared only while active; otherwise it
    * waits. A later call replaces an earlier pending task, so only the latest bubble is kept.
    */
   final void runOrDeferAction(String addonId, int stringId) {
      this.mPendingAction = new ShowBubbleTask(this, addonId, stringId);
      if (this.isActive) {
         this.mPendingAction.run();
         this.mPendingAction = null;
      }

   }

   /**
    * Anchors the bubble's right end (direction 1) at the right edge of the active window, just
    * below the address bar content, or below the whole title bar on large screens.
    */
   static BubbleGuideInfo createBubbleParams() {
      BubbleGuideInfo bubble = new BubbleGuideInfo();
      ResourceManager.getInstance().getResources();
      bubble.showArrow = true;
      bubble.style = 1;
      bubble.width = (int)ResourceStrings.getDimension(R.dimen.bubble_commond_default_width);
      Rect bounds = getActiveWindow().titleBar.getAddressBar().getContentBounds();
      if (ViewUtils.isLargeScreen) {
         bounds.top = getActiveWindow().titleBar.getTop();
         bounds.bottom = bounds.top + getActiveWindow().getTitleBarHeight();
      }

      int right = getActiveWindow().getRight();
      int top = (int)(bounds.bottom + ResourceStrings.getDimension(R.dimen.bubble_commond_topgap));
      bubble.anchor = new Point(right, top);
      bubble.direction = 1;
      bubble.arrowPosition = 0.875F;
      return bubble;
   }

   /**
    * Created on first use and reused afterwards.
    */
   public final ShellWindowHolder getPreloadController() {
      if (this.mPreloadController == null) {
         this.mPreloadController = new ShellWindowHolder(mContext, this);
      }

      return this.mPreloadController;
   }

   public final void showNetworkToggleDialog() {
      DialogBuilder2 dialog = DialogBuilder2.create(mContext);
      ToggleButton wifiButton = new ToggleButton(mContext);
      ToggleButton networkButton = new ToggleButton(mContext);
      ImageView divider = new ImageView(mContext);
      divider.setScaleType(ImageView.ScaleType.FIT_XY);
      ResourceStrings res = ResourceManager.getInstance().getResources();
      Resources resources = mContext.getResources();
      wifiButton.setPadding(0, (int)resources.getDimension(R.dimen.toggle_button_paddingtop), 0, (int)resources.getDimension(R.dimen.toggle_button_paddingBottom));
      networkButton.setPadding(0, (int)resources.getDimension(R.dimen.toggle_button_paddingtop), 0, (int)resources.getDimension(R.dimen.toggle_button_paddingBottom));
      AnimationDrawable wifiAnimation = new AnimationDrawable();
      // Four frames of 500 ms make a 2 second cycle, which repeats because one-shot is off. The
      // button shows a static image until the animation is used.
      wifiAnimation.addFrame(res.getDrawable("wifi_off.png"), 500);
      wifiAnimation.addFrame(res.getDrawable("Wifi_1.png"), 500);
      wifiAnimation.addFrame(res.getDrawable("Wifi_2.png"), 500);
      wifiAnimation.addFrame(res.getDrawable("Wifi_3.png"), 500);
      wifiAnimation.setOneShot(false);
      wifiButton.toggleView.setBackgroundDrawable(res.getDrawable("wifi_off.png"));
      wifiButton.setChecked(false);
      wifiButton.setLabel(ResourceStrings.getString(1425));
      wifiButton.setOnTouchListener(new WifiToggleTouchListener(this, wifiButton, wifiAnimation, dialog, res));
      AnimationDrawable networkAnimation = new AnimationDrawable();
      networkAnimation.addFrame(res.getDrawable("network_1.png"), 500);
      networkAnimation.addFrame(res.getDrawable("network_2.png"), 500);
      networkAnimation.addFrame(res.getDrawable("network_3.png"), 500);
      networkAnimation.addFrame(res.getDrawable("network_on.png"), 500);
      networkAnimation.setOneShot(false);
      networkButton.toggleView.setBackgroundDrawable(res.getDrawable("network_off.png"));
      networkButton.setChecked(false);
      networkButton.setLabel(ResourceStrings.getString(1427));
      networkButton.setOnTouchListener(new NetworkToggleTouchListener(this, networkButton, networkAnimation, dialog, res));
      divider.setImageDrawable(res.getDrawable("divid_line.png"));
      dialog.addTitle(DialogItemType.HEADER, ResourceStrings.getString(1428), false);
      dialog.addSpace();
      dialog.addMessage((CharSequence)ResourceStrings.getString(1426));
      // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16.
      dialog.setContentGravity(17);
      dialog.addContentView(wifiButton);
      dialog.addContentView(divider);
      dialog.addContentView(networkButton);
      dialog.addSpace();
      dialog.addCancelButton(ResourceStrings.getString(262));
      dialog.show();
      // The params are read after show() and cast to LinearLayout params. Width 0 with weight 1
      // makes the two buttons split the free width evenly. The divider is 2 pixels wide, and a
      // height of -1 is MATCH_PARENT.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)wifiButton.getLayoutParams();
      params.width = 0;
      params.weight = 1.0F;
      params = (LinearLayout.LayoutParams)networkButton.getLayoutParams();
      params.width = 0;
      params.weight = 1.0F;
      params = (LinearLayout.LayoutParams)divider.getLayoutParams();
      params.width = 2;
      params.height = -1;
      params.topMargin = (int)resources.getDimension(R.dimen.toggle_devide_margin_top);
      // The cancel and dismiss listeners both receive both animations, so either way of closing
      // reaches them.
      dialog.setOnCancelListener(new WifiToggleCancelListener(this, wifiAnimation, networkAnimation));
      dialog.onDismissListener = new NetworkToggleDismissListener(this, wifiAnimation, networkAnimation);
   }

   private void showShareDialog() {
      StatsModel.addCustomStats("popup_bg_share_01");
      ResourceManager.getInstance().getResources();
      BaseActivityDialog shareDialog = BaseActivityDialog.create(mContext, ResourceStrings.getString(2181));
      shareDialog.setTitle(ResourceStrings.getString(2182));
      shareDialog.setButtons(ResourceStrings.getString(2184), ResourceStrings.getString(2183));
      shareDialog.dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
      shareDialog.setListener(new ShareMenuListener(this));
      shareDialog.show();
   }

   public final void checkIconCache() {
      // The menu is closed only when the icon cache is empty. The sync message is sent in every
      // case, after that.
      if (IconCache.getInstance().getIconSize() == 0) {
         WebWindow window = getActiveWindow();
         if (window != null && window.webController != null) {
            window.webController.onMenuClosed();
         }
      }

      MessageDispatcher.sendMessageSync(1578);
   }

   public final void dismissActiveFreeMenuItem() {
      getActiveWindow().dismissFreeMenuItem();
   }

   /**
    * Returns the number of windows not showing the home page, not a scroll offset.
    */
   @Override
   public final int countPageWindows() {
      int count = 0;
      for (WebWindow window : (ArrayList<WebWindow>) listWindows()) {
         if (!window.isHomePage()) {
            count++;
         }
      }

      return count;
   }

   /**
    * Created on first use, so callers never receive null.
    */
   final List getPendingItems() {
      if (this.mPendingItems == null) {
         this.mPendingItems = new ArrayList();
      }

      return this.mPendingItems;
   }

   @Override
   public final void setBookmarked(boolean bookmarked) {
      MediaPlayerPresenter presenter = findMediaPlayer();
      // Only an unbookmark pauses playback; bookmarking leaves playback untouched.
      if (presenter != null && !bookmarked) {
         presenter.onAction(ControlAction.PAUSE, null);
      }

   }

   @Override
   public final void showTabs() {
      MessageDispatcher.sendMessageDelayed(1151, 100L);
   }

   private static void dispatchByUrl(String title, String url, int windowId) {
      // Forwarded only when both are non-empty and url equals the current URL text.
      if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url) && url.equals(getCurrentUrl())) {
         forwardToWindow(title, windowId);
      }
   }

   static void forwardToWindow(String title, int windowId) {
      if (!StringUtils.isEmpty(title)) {
         WebWindow target = null;
         // -1 selects the active window. Any other id picks the first window whose
         // getHomeSecurityLevel matches it. With no match, the title is dropped.
         if (windowId == -1) {
            target = getActiveWindow();
         } else if (windowId != -1) {
            Iterator iterator = listWindows().iterator();

            while(iterator.hasNext()) {
               WebWindow window = (WebWindow)iterator.next();
               if (window.getHomeSecurityLevel() == windowId) {
                  target = window;
                  break;
               }
            }
         }

         if (target != null) {
            WebWindowController controller = target.webController;
            if (controller != null) {
               controller.setPageTitle(title);
            }
         }
      }

   }

   @Override
   public final void addCaptureCallback(String key, ImageCaptureCallback callback) {
      // Callbacks are grouped per key, so repeated requests for one key accumulate in order.
      List callbacks = (List)this.mCaptureCallbacks.get(key);
      if (callbacks == null) {
         callbacks = new ArrayList();
         this.mCaptureCallbacks.put(key, callbacks);
      }

      callbacks.add(callback);
   }

   @Override
   public final void detachWindow(WebWindow window) {
      Message message = new Message();
      message.what = 1318;
      message.obj = window;
      MessageDispatcher.sendMessage(message);
   }

   private static boolean isScrolledWithPanel() {
      WebWindow window = getActiveWindow();
      View view;
      boolean scrolled;
      if (window != null && !window.isHomePage() && (view = window.getWebView()) instanceof RefreshWebView) {
         scrolled = view.getScrollY() > 0;
      } else {
         scrolled = false;
      }

      // True only when the active non-home window's RefreshWebView is scrolled down and panel 0 is
      // showing.
      return scrolled && mPanelManager.isPanelShowing(0);
   }

   @Override
   public final void showMenu() {
      try {
         // Any Throwable from sending is swallowed, so a failed menu request is dropped silently.
         MessageDispatcher.sendMessage(1102);
      } catch (Throwable e) {
      }

   }

   @Override
   public final void onScreenSwitched(int index) {
      // The prompt appears at most once. The persisted flag covers later runs and promptShown
      // covers this process. Both are set even when there is no active window, so a missed prompt
      // is not retried.
      if (index == HorizonScroller.SCREEN_WEB && !SettingFlags.getFlag("808631FB9BD324FB6F546C4B182E83D9") && !promptShown) {
         ResourceManager.getInstance().getResources();
         String title = ResourceStrings.getString(882);
         // A fresh id per prompt lets the listener refer to this banner.
         int bannerId = ViewUtils.nextId();
         WebWindow window = getActiveWindow();
         if (window != null) {
            DialogBuilder builder = window.obtainBannerBuilder(bannerId);
            ResourceManager.getInstance().getResources();
            builder.title = title;
            builder.buttonText = ResourceStrings.getString(884);
            builder.secondButtonText = ResourceStrings.getString(885);
            builder.listener = new RequestDialogListener(this, bannerId);
            Dialog2 banner = builder.build();
            if (banner != null) {
               window.addFreeMenuItem(banner);
            }
         }

         SettingFlags.setFlag("808631FB9BD324FB6F546C4B182E83D9", true);
         promptShown = true;
      }

   }

   @Override
   public final void enterImmersiveMode() {
      if (!SystemUtil.isLegacyDevice()) {
         DeviceManager deviceManager = mDeviceMgr;
         if (DeviceManager.supportsSystemUiFlags) {
            Window window = deviceManager.activity.getWindow();
            if (window != null) {
               View decorView = window.getDecorView();
               try {
                  // 3846 is 0xF06, the sum of the View SYSTEM_UI_FLAG values HIDE_NAVIGATION 2,
                  // FULLSCREEN 4, LAYOUT_STABLE 0x100, LAYOUT_HIDE_NAVIGATION 0x200,
                  // LAYOUT_FULLSCREEN 0x400 and IMMERSIVE_STICKY 0x800.
                  ReflectionHelper.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class},
                        new Object[]{Integer.valueOf(3846)});
               } catch (Exception e) {
                  // setSystemUiVisibility may be unavailable on this device
               }
            }
         }
      }

   }

    private WebWindowList store;

    @Override
    public final void setSystemUiLayoutFlags(boolean show) {
        if (!SystemUtil.shouldKeepSystemUi()) {
            if (DeviceManager.isSystemUiSupported) {
                Window window = mDeviceMgr.activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    int uiVisibility = 0;
                    if (show) {
                        // LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
                        uiVisibility = 1792;
                    }
                    try {
                        // Called by reflection; any failure is swallowed and leaves the window
                        // flags as they were. 0 clears the layout flags.
                        ReflectUtil.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class}, new Object[]{uiVisibility});
                    } catch (Exception exc) {
                    }
                }
            }
        }
    }

    /**
     * Returns null for null or blank input. Both separators are regular expressions, as
     * String.split takes them. Pieces that do not split into exactly two parts are dropped, and a
     * repeated key keeps its last value: "a=1;b;c=2;a=3" with ";" and "=" gives {a=3, c=2}.
     */
    private static Map parseKeyValueMap(String input, String pairSeparator, String keyValueSeparator) {
        Map map = null;
        if (input == null || input.trim().length() == 0) {
            return null;
        }
        String[] pairs = input.split(pairSeparator);
        map = new HashMap();
        for (String pair : pairs) {
            if (pair.trim().length() != 0) {
                String[] pairValues = pair.split(keyValueSeparator);
                if (pairValues.length == 2) {
                    map.put(pairValues[0], pairValues[1]);
                }
            }
        }
        return map;
    }

    @Override
    public final void refreshDownloadUi() {
        updateDownloadUi();
    }

    private static void postFileEvent(String file) {
        if (file != null) {
            String fileName = new File(file).getName();
            String tempDir = PictureViewWindow.getTempDir();
            // This is a plain prefix match on the path string, so only files under the temp
            // directory post an event.
            if (file.startsWith(tempDir)) {
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new FileExcludeHolder(fileName, tempDir));
            }
        }
    }

    private boolean shouldShowExitPrompt(int type) {
        boolean exitPromptShown = false;
        // Only the international build asks, and only while the user has not chosen
        // send-to-desktop and no shortcut exists.
        if (SettingModel.isInternationalVersion() && !SettingModel.getBooleanValueByKey("intl_exit_has_selected_send_to_desktop")) {
            if (!ShortcutChecker.hasShortcut(mContext)) {
                long currentTime;
                long referenceTime;
                boolean show;
                long menuReferenceTime;
                // The stored time is 0 before the first prompt, the time of the first prompt after
                // it, and -1 once the second prompt has been shown, which stops all further
                // prompts.
                if (type == 1) {
                    exitPromptShown = false;
                    long lastBackExitTime = SettingModel.getLongValueByKey("intl_ingore_back_exit_time", 0);
                    if (lastBackExitTime != -1) {
                        if (lastBackExitTime == 0) {
                            currentTime = System.currentTimeMillis();
                            referenceTime = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                            // 604800000 ms is 7 days. Math.abs keeps a clock set backwards from
                            // blocking the prompt.
                            if (Math.abs(currentTime - referenceTime) >= 604800000) {
                                exitPromptShown = true;
                            } else {
                                exitPromptShown = false;
                            }
                            if (exitPromptShown) {
                                showExitDialog(type);
                                SettingModel.setValueByKey("intl_ingore_back_exit_time", String.valueOf(System.currentTimeMillis()));
                                return true;
                            }
                        } else if (Math.abs(System.currentTimeMillis() - lastBackExitTime) >= 864000000 && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20) {
                            showExitDialog(type);
                            SettingModel.setValueByKey("intl_ingore_back_exit_time", "-1");
                            exitPromptShown = true;
                        }
                    }
                } else {
                    if (type == 0) {
                        exitPromptShown = false;
                        // Same scheme as type 1, kept under its own key so the two counts stay
                        // separate.
                        long lastMenuExitTime = SettingModel.getLongValueByKey("intl_ingore_menu_exit_time", 0);
                        if (lastMenuExitTime != -1 && lastMenuExitTime == 0) {
                            show = false;
                            menuReferenceTime = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                            if (Math.abs(System.currentTimeMillis() - menuReferenceTime) >= 604800000) {
                                show = true;
                            } else {
                                show = false;
                            }
                            if (show) {
                                showExitDialog(type);
                                SettingModel.setValueByKey("intl_ingore_menu_exit_time", String.valueOf(System.currentTimeMillis()));
                                return true;
                            } else if (Math.abs(System.currentTimeMillis() - lastMenuExitTime) >= 864000000 && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20) {
                                showExitDialog(type);
                                SettingModel.setValueByKey("intl_ingore_menu_exit_time", "-1");
                                return true;
                            }
                        }
                    } else {
                        exitPromptShown = false;
                    }
                }
            }
        }
        return exitPromptShown;
    }

    private void showExitDialog(final int finalType) {
        // Type 0 and every other type are counted under different stats keys.
        if (finalType == 0) {
            StatsModel.addCustomStats("lyn_13");
        } else {
            StatsModel.addCustomStats("lyn_12");
        }
        ExitDialogListener listener = new ExitDialogListener(this, finalType);
        DialogFactory dialog = getPreloadController().createNewIconDialog(2192, "uc_add_to_desktop.png");
        dialog.setListener(listener);
        dialog.show();
    }

    @Override
    public final void savePanelStates() {
        WebWindow state = getActiveWindow();
        // A panel that is missing leaves its saved status in the state unchanged.
        if (mPanelManager != null && state != null) {
            Panel leftPanel = mPanelManager.getPanel(0);
            Panel rightPanel = mPanelManager.getPanel(2);
            if (leftPanel != null) {
                state.setMenuShown(leftPanel.isShowing());
            }
            if (rightPanel != null) {
                state.setMultiWindowShown(rightPanel.isShowing());
            }
        }
    }

    // The rest of WebWindowHost, which the tabs reach through WebWindow.windowHost.

    @Override
    public final PanelManager getPanelManager() {
        return mPanelManager;
    }

    @Override
    public final boolean isNightModeOn() {
        return SettingModel.getBooleanValueByKey("IsNightMode");
    }

    @Override
    public final void refreshWindow() {
        refreshCurrentView();
    }

    /** A touch on the page hides the panels; it is consumed only if one was hidden. */
    @Override
    public final boolean hidePanelsOnTouch(MotionEvent event) {
        return mPanelManager != null && mPanelManager.hideAllPanels(false);
    }

    @Override
    public final void enterReadMode() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.setReadModeEnabled(true);
        }
    }

    @Override
    public final void exitReadMode() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.setReadModeEnabled(false);
        }
    }

    @Override
    public final void hideFindBar() {
        WebWindow window = getActiveWindow();
        if (window != null && window.webController != null) {
            window.webController.hideFindBar();
        }
    }

    @Override
    public final void hideToolbar() {
        hideToolbarPanel();
    }

    /** The activity pauses: the pages pause and the open tabs are saved for the next start. */
    @Override
    public final void onPause() {
        pauseAllWindows();
        mDispatchHelper.scheduleShowPages();
    }

    @Override
    public final void refreshPage() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.reload();
        }
    }

    @Override
    public final void reloadPage() {
        refreshPage();
    }

    /** The counterpart of markNotReady. */
    @Override
    public final void markReady() {
        isReady = true;
    }

    /** progress runs from 0 to 100; the title bar takes a fraction. */
    @Override
    public final void setProgress(int progress) {
        WebWindow window = getActiveWindow();
        if (window != null && window.titleBar != null) {
            window.titleBar.setProgress(progress / 100.0f);
        }
    }

    @Override
    public final void showHistoryPage() {
        registerMessageGroups();
    }

    /** The settings window opens on message 1050, as the menu's settings item does. */
    @Override
    public final void showSettings() {
        mDispatcher.sendMessageDelayed(1050, 0L);
    }

    /** A scroll of the page begins: the panels give way, as onScrollChanged does. */
    @Override
    public final void onStart() {
        dispatchPanelHide(true);
    }

    /** The page reports its previous and its current offset; the title bar follows. */
    @Override
    public final void onScroll(int dx, int dy) {
        onScrollChanged(dx, dy);
    }

    /** Set while a title change should not be announced to the window list. */
    static boolean sSkipTitleNotification;
    /** The web app being opened: its url, and where it stands (0 none, 1 asked, 2 loading, 3 shown). */
    static String pendingAppUrl;
    int appType;
    String appUrl;
    /** True once the first frame of the browser was drawn. */
    boolean crashLogStarted;
    private DialogHelper mDialogHelper;
    private VideoDispatchListener mVideoCallback;

    /** The helper that shows the pages' script dialogs, made on first use. */
    static DialogHelper getDialogHelper(WebWindowController2 controller) {
        if (controller.mDialogHelper == null) {
            controller.mDialogHelper = new DialogHelper(mContext, controller);
        }
        return controller.mDialogHelper;
    }

    /** The callback that takes the results of the controller's video lookups. */
    static VideoInfoCallback getVideoCallback(WebWindowController2 controller) {
        if (controller.mVideoCallback == null) {
            controller.mVideoCallback = new VideoDispatchListener(controller);
        }
        return controller.mVideoCallback;
    }

    /** Gives the page's player the bitrate to play at; a null view means the active page. */
    static void dispatchQuality(View view, int bitrate) {
        View target = view;
        if (target == null && getActiveWindow() != null) {
            target = getActiveWindow().getWebView();
        }
        if (target instanceof RefreshWebView) {
            ((RefreshWebView) target).updateBitrate(bitrate, 0);
        }
    }

    /** The user chose to stop the page's run of dialogs: its tab drops the next one. */
    final void handleWindow(WebWindowController page) {
        for (Iterator it = listWindows().iterator(); it.hasNext();) {
            WebWindow window = (WebWindow) it.next();
            if (window.webController == page) {
                window.skipNextDialog = true;
            }
        }
    }

    /** Runs script (a "javascript:" url) in the active page. */
    static void executeJavascript(String script) {
        WebWindow window = getActiveWindow();
        if (window != null && window.webController != null) {
            window.webController.executeJsWithFlag(script, 0);
        }
    }

    /** Forgets the web app that was being opened. */
    final void clearAppState() {
        appType = 0;
        appUrl = null;
        pendingAppUrl = null;
    }

    /** Keeps the screen on while a page plays video, or lets it sleep again. */
    final void setKeepScreenOn(boolean keepOn) {
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            if (keepOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /** Ends the dimming of the active window that message 1189's branch started. */
    static void undimActiveWindow() {
        WebWindow window = getActiveWindow();
        if (window != null && window.getWebViewContainer() instanceof WebWindowHost) {
            ((WebWindowHost) window.getWebViewContainer()).setDimmed(false);
        }
    }

    @Override
    public void setDimmed(boolean dimmed) {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.setAlpha(dimmed ? 0.5F : 1.0F);
        }
    }

    @Override
    public void setRestoring(boolean restoring) {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.restoring = restoring;
        }
    }

    @Override
    public void setNavigationState(boolean canGoBack, boolean canGoForward) {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.refreshToolbarState();
        }
    }

    /** A swipe ended in the given scroller mode: the toolbar follows the page's new history. */
    @Override
    public void notifyMode(int mode) {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.refreshToolbarState();
        }
    }

    /** A swipe goes back from url in controller's page: the toolbar follows the history left. */
    @Override
    public void onBack(WebWindowController controller, String url) {
        if (controller != null) {
            setNavigationState(controller.canGoBack(), controller.canGoForward());
        }
    }

    private void switchNightMode() {
        applyNightModeSetting(isNightModeOn());
    }

    /** Leaves full screen and enters it again, so a changed status bar setting applies. */
    private void reenterFullScreen() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.exitFullScreen(false);
            window.enterFullScreen(false);
        }
    }

    /** The orientation setting rules, in its own values (-1, also when unset, follows the sensor). */
    private void applyScreenOrientation(int sensorMode, int screenOrientation) {
        if (mDeviceMgr != null) {
            mDeviceMgr.setScreenOrientation(sensorMode);
        }
    }

    /** Asks the browser to exit (message 1249); it confirms first where the settings say so. */
    final void exitApp() {
        mDispatcher.sendMessageDelayed(1249, 0L);
    }

    /** Runs script in the page of the window with id windowId, if that window has a page. */
    final void executeScript(String script, int windowId) {
        WebWindow window = findWindowById(windowId);
        if (window != null && window.webController != null && script != null) {
            window.webController.executeJsWithFlag(script, 0);
        }
    }

    /** As executeScript, but only while that window still shows url. */
    final void executeScript(String script, String url, int windowId) {
        WebWindow window = findWindowById(windowId);
        if (window != null && url != null && url.equals(window.getUrl())) {
            executeScript(script, windowId);
        }
    }
}
