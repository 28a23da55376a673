/*
 * Coordinates the browser's process-wide startup and runtime work through one shared handler.
 * Static helpers run the startup stages: settings counters, platform strings, native libraries,
 * broadcast receivers and launch statistics. The instance answers the numeric messages and
 * notification ids registered in its constructor. Startup finishes when clearWindowFlag clears the
 * last pending bit and dispatches the window-ready notification. notify then sets ready, wires the
 * add-on environment, replays intents that queueOrHandleIntent held back, and posts three delayed
 * 1467 steps for handleMessage. State is shared through fields such as windowFlags, ready,
 * pendingIntents and pendingStateSync, and through mDispatcher, mWindowMgr and mContext, so the
 * order of these stages matters.
 */
package com.uc.browser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.WindowManager;

import com.MelvaLor.Public.Interface.IUCMobileWebKit;
import com.MelvaLor.Public.Interface.MediaLibraryDir;
import com.MelvaLor.Public.Interface.MediaLibraryLoader;
import com.MelvaLor.Public.Interface.StateChangeDispatcherLoader;
import com.MelvaLor.Public.Interface.WebKitLoader;
import com.MelvaLor.ScreenshotsGraffiti.SGActivity;
import com.MelvaLor.feature.notice.StartupNotice;
import com.MelvaLor.jnibridge.AndroidBootBridge;
import com.MelvaLor.jnibridge.InvokeLaterRunnableHandler;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.PlatformInfoMgr;
import com.MelvaLor.model.QuickModeSettingMgrInland;
import com.MelvaLor.model.ServerInfoMgr;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.TrafficStats;
import com.MelvaLor.receivers.SysBatteryMgmt;
import com.MelvaLor.service.NetworkStateChangeReceiver;
import com.uc.AppFlags;
import com.uc.GlobalConst;
import com.uc.addon.engine.AddonEnvironment;
import com.uc.addon.sdk.AddonEventBridge;
import com.uc.addon.sdk.AddonHost;
import com.uc.addon.sdk.AddonListener;
import com.uc.addon.sdk.KeyboardBridge;
import com.uc.addon.sdk.MouseBridge;
import com.uc.addon.sdk.ShakeBridge;
import com.uc.addon.sdk.WindowStatusBridge;
import com.uc.browser.addon.mgr.AddonManagerPage;
import com.uc.browser.addon.shortcut.ShortcutModelListener;
import com.uc.browser.ac.settings2.FontSizeSettingPage;
import com.uc.browser.appmanager.AppUpdateNotifier;
import com.uc.browser.appmanager.UpdateDialogListener;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.googleanalytics.GoogleAnalyticsNotifyReceiver;
import com.uc.browser.install.InstallInfo;
import com.uc.browser.install.InstallStateHelper;
import com.uc.browser.install.InstallTracker;
import com.uc.browser.intent.IntentHelper;
import com.uc.browser.language.LanguageManager;
import com.uc.browser.mediaplayer.MediaPlayerState;
import com.uc.browser.panel.InfoPanel;
import com.uc.browser.scan.MediaScanTask;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.upgrade.SilentUpgradeHelper;
import com.uc.browser.webwindow.TypedValue2;
import com.uc.browser.webwindow.WebSettingAdapter;
import com.uc.browser.webwindow.WebWindowAdapter;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessResultType;
import com.uc.request.RequestManager;
import com.uc.business.setup.BusinessInitializer;
import com.uc.data.service.NativeEventDispatcher;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.ControllerRegistry;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageRouter;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationBinding;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.PanelContainer;
import com.uc.framework.ResourceUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.guide.setup.InstallGuide;
import com.uc.net.core.NetworkInitializer;
import com.uc.framework.MessageDispatcher;
import com.uc.uidl.bridge.Pack;
import com.uc.util.UtilInitializer;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.device.ApiLevel;
import com.uc.util.device.DeviceInfo;
import com.uc.util.reflect.ReflectionHelper;
import com.uc.util.system.ExternalInstallState;
import com.uc.util.system.MediaReceiver;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.NewInstallHelper;
import com.uc.util.ui.PrefsHelper;
import com.uc.util.ui.TaskWatchdog;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.AlertDialogBuilder;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ConfirmDialogBuilder;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.toast.ToastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Acts as BusinessCallback only for the primary request started by message 1058, and as Observer
 * for the eight notification ids that the constructor registers.
 */
public final class BrowserApp extends BaseHandler implements BusinessCallback, Observer {

    /**
     * Set to true by the window-ready branch of notify, and this class never sets it back. Until
     * then queueOrHandleIntent stores intents instead of handling them, and message 1122 clears a
     * startup bit instead of applying the orientation mode.
     */
    public boolean ready = false;
    public Activity activity;
    private static BrowserApp sInstance;
    /**
     * Bit set of startup conditions still pending. It is 0 before any bit is set and
     * Integer.MIN_VALUE once all set bits have been cleared; getCurrentWindow hands out a window
     * only in those two states.
     */
    private int windowFlags = 0;
    /**
     * Intents that arrived before ready, kept in arrival order. It stays null until the first
     * early intent, and notify replays the list and drops it on window ready.
     */
    private List pendingIntents = null;
    NativeEventDispatcher dataService = null;
    ReceiverManager receiverMgr;
    public WebWindowController2 webWindowHost = null;
    /**
     * dispatchForegroundState sends the focus notification at once only while this is true;
     * otherwise it marks the state as pending.
     */
    boolean resumed = false;

    /**
     * Guards registerMessageGroups so the router bindings are added once, whichever of message
     * 1468 or delayed step 1 arrives first.
     */
    private boolean handlersRegistered = false;
    boolean foreground = false;
    /**
     * Set when a foreground state is reported before resumed is true; the window-ready branch of
     * notify tries the dispatch again.
     */
    private boolean pendingStateSync = false;
    boolean startedOnce = false;
    boolean exiting;
    /**
     * Created and registered by registerReceivers for the screen on and off broadcasts.
     */
    BroadcastReceiver screenStateReceiver = null;
    boolean paused;

    long lastExitTime;
    StartupStateMachine pendingStateHandler;
    Runnable startupTask = new SettingFlagsRunnable(this);
    /**
     * Holds the screenshot intent that message 1060 builds when an image path is given.
     */
    Intent screenshotIntent;

    /**
     * Runs the delayed startup runnables and the visibility restore in
     * blockAllRequestLayoutTemporary.
     */
    Handler handler = new NamedHandler(getClass().getName() + "2224");

    private Timer timer = null;

    /**
     * Makes sure the three delayed 1467 messages are posted only for the first window-ready
     * notification.
     */
    private boolean initDone;
    /**
     * Read once by the window-ready statistics in notify, which then clears it.
     */
    boolean newInstallPending = false;
    /**
     * messageRouter is built on this same registry, and the constructor also assigns it to the
     * dispatcher; the groups added in registerMessageGroups go into it.
     */
    ControllerRegistry controllerRegistry = new ControllerRegistry();
    MessageRouter messageRouter = new MessageRouter(controllerRegistry);

    /**
     * Returns the key set of business-info group 1 from the web-kit loader, or null when that map
     * is null or empty, so callers never get an empty set.
     */
    static Set getWebKitParamKeys() {
        Map map = WebKitLoader.getBusinessInfo(1);
        return map != null && !map.isEmpty() ? map.keySet() : null;
    }

    /**
     * Routes a phone number through the internal load path as an ext:tel/ URL with source 9, for
     * example "123" becomes "ext:tel/123". It is sent synchronously as message 1141, the same load
     * message that page events use.
     */
    static void openTelUrl(String number) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.url = "ext:tel/" + number;
        loadRequest.urlSource = 9;
        Message message = new Message();
        message.what = 1141;
        message.obj = loadRequest;
        mDispatcher.sendMessageSync(message);
    }

    /**
     * Static entry point to the private updateBusinessInfo, which sends nothing until the web kit
     * is initialized.
     */
    static void applyBusinessInfo(Map map) {
        updateBusinessInfo(map);
    }

    /**
     * Shows a titled list dialog with three items, each given a fresh view id. The listener is
     * built with the same three ids so it can tell which item was chosen.
     */
    static void showChoiceDialog(BrowserApp app) {
        int cmccButtonId = ViewUtils.nextId();
        int unicomButtonId = ViewUtils.nextId();
        int telecomButtonId = ViewUtils.nextId();
        Context context = mContext;
        int type = DialogItemType.TYPE_STANDARD;
        ResourceManager.getInstance().getStrings();
        AlertDialogBuilder builder = AlertDialogBuilder.create(context, type, ResourceStrings.getString(257));
        ResourceManager.getInstance().getStrings();
        AlertDialogBuilder cmccItemBuilder = builder.addItem(ResourceStrings.getString(258), cmccButtonId, null);
        ResourceManager.getInstance().getStrings();
        AlertDialogBuilder unicomItemBuilder = cmccItemBuilder.addItem(ResourceStrings.getString(259), unicomButtonId, null);
        ResourceManager.getInstance().getStrings();
        unicomItemBuilder.addItem(ResourceStrings.getString(260), telecomButtonId, null).applyButtonLayout();
        // The builder's alternate button becomes the highlighted one.
        builder.config.highlightedButtonId = DialogBuilder2.alternateButtonId;
        builder.setListener(new CarrierCallListener(app, cmccButtonId, unicomButtonId, telecomButtonId));
        builder.show();
    }

    /**
     * Registers the app's broadcast receivers on the application context, shows a stored startup
     * notice if there is one, and starts the periodic checker. It is static and takes the app so
     * the receivers can be stored on it.
     */
    static void registerReceivers(BrowserApp app) {
        String stringValue = SettingFlags.getStringValue("940d835a942a90d30b8de790f4278627");
        // Only a non-empty stored string is shown, with 500 passed as the notice's second
        // argument.
        if (!TextUtils.isEmpty(stringValue)) {
            StartupNotice.show(stringValue, 500);
        }
        // Only the screen on/off registration is guarded. A failure there is ignored and leaves
        // screenStateReceiver assigned, while the registrations below are not caught.
        try {
            IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            app.screenStateReceiver = new ScreenStateReceiver(app);
            mContext.getApplicationContext().registerReceiver(app.screenStateReceiver, filter);
        } catch (Throwable throwable) {
        }
        // Pushes the current off-net switch into the web settings; message 1581 later reads the
        // same switch from SettingModel.
        WebSettingAdapter.getInstance().setBoolean("OFFNET_EANBLE", SettingModel.isCdOffNetSwitchOpen());
        // receiverMgr must exist before the lines below, which read its ready-made receivers and
        // fill in the ones created lazily.
        app.receiverMgr = new ReceiverManager(app);
        ReceiverManager receivers = app.receiverMgr;
        SysBatteryMgmt batteryMgmt = receivers.batteryMgmt;
        IntentFilter mediaFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        mediaFilter.addAction("android.intent.action.MEDIA_REMOVED");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
        // Media broadcasts carry a file URI, so without the file scheme this filter would match
        // none of them.
        mediaFilter.addDataScheme("file");
        receivers.owner.activity.getApplicationContext().registerReceiver(MediaReceiver.getInstance(), mediaFilter);
        IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, and the filter needs this scheme to match them.
        packageFilter.addDataScheme("package");
        receivers.owner.activity.getApplicationContext().registerReceiver(receivers.packageReceiver, packageFilter);
        // The input-method receiver is created and registered only on the first call. The referrer
        // and network receivers below are created once but registered on every call.
        if (receivers.inputMethodReceiver == null) {
            receivers.inputMethodReceiver = new InputMethodChangeReceiver(receivers);
            IntentFilter inputMethodFilter = new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED");
            receivers.owner.activity.getApplicationContext().registerReceiver(receivers.inputMethodReceiver,
                    inputMethodFilter);
        }
        IntentFilter pluginFilter = new IntentFilter("com.MelvaLor.PluginApp.ActivityState");
        pluginFilter.addCategory("android.intent.category.DEFAULT");
        receivers.owner.activity.getApplicationContext().registerReceiver(receivers.pluginStateReceiver, pluginFilter);
        IntentFilter shutdownFilter = new IntentFilter();
        shutdownFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        receivers.owner.activity.getApplicationContext().registerReceiver(receivers.shutdownReceiver, shutdownFilter);
        if (receivers.referrerReceiver == null) {
            receivers.referrerReceiver = new GoogleAnalyticsNotifyReceiver();
        }
        IntentFilter referrerFilter = new IntentFilter("com.android.google.referrer.receive");
        receivers.owner.activity.getApplicationContext().registerReceiver(receivers.referrerReceiver, referrerFilter);
        if (receivers.networkReceiver == null) {
            receivers.networkReceiver = new NetworkStateChangeReceiver();
        }
        IntentFilter networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receivers.owner.activity.getApplicationContext().registerReceiver(receivers.networkReceiver, networkFilter);
        // start() is followed by a first check posted 60000 ms later on the checker's own handler.
        PeriodicChecker.getInstance().start();
        PeriodicChecker checker = PeriodicChecker.getInstance();
        checker.handler.postDelayed(checker.checkTask, 60000L);
    }

    /**
     * Gathers launch-time statistics and schedules follow-up work. Besides the stats keys it posts
     * messages 1533 and 1611, sends 1495 on non-international builds, posts two runnables and
     * starts a 20000 ms task watchdog.
     */
    static void runStartupStats(BrowserApp app) {
        Context context = mContext;
        // Only on API level 8 and above does it test bit 0x40000 of the application-info flags
        // into ExternalInstallState.installedOnSdCard. A lookup failure keeps the previous value,
        // which then decides the cm_7 stat.
        if (context != null && ApiLevel.atLeast(8)) {
            try {
                if ((context.getPackageManager().getApplicationInfo(context.getPackageName(), 262144).flags & 0x40000)
                        != 0) {
                    ExternalInstallState.installedOnSdCard = true;
                } else {
                    ExternalInstallState.installedOnSdCard = false;
                }
            } catch (Throwable throwable) {
            }
            if (ExternalInstallState.installedOnSdCard) {
                StatsModel.addCustomStats("cm_7");
            }
        }
        // A one-shot flag: the stat is added and the flag cleared, so later starts skip it.
        if (SettingFlags.getFlag("FA87B044BA2EE9A8B54DC5FE306307A4")) {
            StatsModel.addCustomStats("uiu05");
            SettingFlags.setFlag("FA87B044BA2EE9A8B54DC5FE306307A4", false);
        }
        if (!SystemUtil.isSpecialDevice() && mWindowMgr.hasMultipleWindows()) {
            StatsModel.addCustomStats("s_34");
        }
        // An install mark takes precedence. Otherwise, only for a launch that is not a new
        // install, a stored install record with marked set adds kk_10.
        if (InstallStateHelper.hasInstallMark()) {
            StatsModel.addCustomStats("kk_7");
        } else if (!SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
            InstallInfo installInfo = InstallStateHelper.readInstallInfo(mContext);
            if (installInfo != null && installInfo.marked) {
                StatsModel.addCustomStats("kk_10");
            }
        }
        // Clears the preloaded drawable cache by reflection when the system helper asks for it. If
        // the field is missing or is not a LongSparseArray, the hej_1 stat records that instead.
        if (mContext != null && SystemUtil.shouldReleaseDrawableCache()) {
            Object drawables = ReflectionHelper.getField(mContext.getResources(), "sPreloadedDrawables");
            if (drawables != null && drawables instanceof LongSparseArray) {
                ((LongSparseArray) drawables).clear();
            } else {
                StatsModel.addCustomStats("hej_1");
            }
        }
        MessageDispatcher.postMessage(1533, 0L);
        if (!SettingModel.isInternationalVersion()) {
            app.sendMessage(1495);
        }
        // The flag-update runnable is queued now and the package-name report after 60000 ms, both
        // on handler.
        app.handler.post(new UpdateFlagRunnable(app));
        app.handler.postDelayed(new PackageNameReportRunnable(app), 60000L);
        // New-install handling runs only on non-international builds.
        if (!SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
            NewInstallHelper.handle(app.activity);
        }
        MessageDispatcher.postMessage(1611, 0L);
        // A positive counter is reported with its value and then reset, so each count is sent
        // once; zero or a negative value sends nothing.
        int counter = SettingFlags.getCounter("3d0fa1fa339bffb0cfaecf43618dc57a");
        if (counter > 0) {
            SettingFlags.resetCounter("3d0fa1fa339bffb0cfaecf43618dc57a");
            StatsModel.addCustomStats("c_1110", counter);
        }
        // The stored duration picks stats by threshold: 7000 adds only sp_86, 12000 adds sp_86 and
        // sp_87, and 3000 adds neither. Any positive value is then reset to 0 so it is counted
        // once.
        long duration = PrefsHelper.getValue(mContext, "1E1633B18E8FF424EB2836EEC722BC5D",
                "6DA1CF71C264F0D8E65A4120239C89A9", 0L);
        if (duration > 0L) {
            if (duration > 5000L) {
                StatsModel.addCustomStats("sp_86");
            }
            if (duration > 10000L) {
                StatsModel.addCustomStats("sp_87");
            }
            PrefsHelper.putValue(mContext, "1E1633B18E8FF424EB2836EEC722BC5D", "6DA1CF71C264F0D8E65A4120239C89A9", 0L);
        }
        TaskWatchdog.getInstance().start(20000L);
        StatsModel.unexpectedStop();
    }

    /**
     * The registration lists must stay in step with the handlers. Each of the 18 message ids has a
     * branch in handleMessage or handleMessageSync, and each of the eight notification ids has a
     * branch in notify.
     */
    public BrowserApp() {
        // Hands the dispatcher the same registry that registerMessageGroups fills through
        // messageRouter.
        mDispatcher.controllerRegistry = controllerRegistry;
        registerMessage(1058);
        registerMessage(1249);
        registerMessage(1061);
        registerMessage(1062);
        registerMessage(1063);
        registerMessage(1060);
        registerMessage(1466);
        registerMessage(1468);
        registerMessage(1313);
        registerMessage(1122);
        registerMessage(1488);
        registerMessage(1331);
        registerMessage(1143);
        registerMessage(1144);
        registerMessage(1145);
        registerMessage(1561);
        registerMessage(1581);
        registerMessage(1467);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_FOCUS_CHANGED);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_PAGE_EVENT);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_SETTING_CHANGED);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_SETTINGS_RESTORED);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_AFTER_READY);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_WINDOW_READY);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_BUSINESS_INFO);
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NOTIFY_RECORDS_CLEARED);
    }

    /**
     * Creates the instance on the first call, and that is when the constructor's registrations
     * run. isReady and isAppInForeground read sInstance directly and return false before then.
     */
    public static BrowserApp getInstance() {
        if (sInstance == null) {
            sInstance = new BrowserApp();
        }

        return sInstance;
    }

    /**
     * Keeps the window from drawing while the content is laid out again for a new orientation:
     * it is hidden now and shown 300 ms later.
     */
    final void blockAllRequestLayoutTemporary() {
        // The decor view is captured once, so the delayed runnable makes the same view visible
        // again.
        final android.view.View decor = activity.getWindow().getDecorView();
        decor.setVisibility(android.view.View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.setVisibility(android.view.View.VISIBLE);
            }
        }, 300L);
    }

    public static boolean isAppInForeground() {
        return sInstance != null && sInstance.foreground;
    }

    public static boolean isReady() {
        return sInstance != null && sInstance.ready;
    }

    /**
     * Records one stat for the stored launch intent, checked in this order: launched from history,
     * then MAIN, then VIEW, then the helper's special intents, then anything else. A null intent
     * records nothing.
     */
    public static void logLaunchIntentStats() {
        Intent intent = LaunchIntentHolder.getLaunchIntent();
        if (intent != null) {
            String action = intent.getAction();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                StatsModel.addCustomStats("k05");
            } else if (Intent.ACTION_MAIN.equals(action)) {
                StatsModel.addCustomStats("k04");
            } else if (Intent.ACTION_VIEW.equals(action)) {
                StatsModel.addCustomStats("k06");
            } else if (IntentHelper.isSpecialIntent(intent)) {
                StatsModel.addCustomStats("k07");
            } else {
                StatsModel.addCustomStats("k08");
            }
        }
    }

    /**
     * The notification carries the current foreground value as a Boolean. Its focus-changed branch
     * in notify forwards it to the state dispatcher and updates the crash states.
     */
    final void dispatchForegroundState() {
        if (resumed) {
            pendingStateSync = false;
            NotificationCenter.getInstance().dispatch(
                    new Message2(NotificationCenter.NOTIFY_FOCUS_CHANGED, Boolean.valueOf(foreground)));
        } else {
            // sent once the window becomes ready
            pendingStateSync = true;
        }
    }

    static void initStartupSettings() {
        boolean saveInstallVersion = true;
        // A cover install resets the flags and stores the current time before the counters are
        // updated.
        if (UCMobile.isCoverInstall(mContext)) {
            SettingFlags.coverInstallResetFlags();
            SettingFlags.setLongValue("4a5957bc62c1fd91400321689f192ddb", System.currentTimeMillis());
        }
        int nx;
        // A new install starts StartAppCount at 1. Otherwise the stored string must parse as an
        // integer, for example "4" becomes "5". The international counter starts from 0, so its
        // first value is 1.
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
            SettingModel.resetIntVersionSetting();
            SettingFlags.setLongValue("4a5957bc62c1fd91400321689f192ddb", System.currentTimeMillis());
            nx = 1;
        } else {
            nx = Integer.valueOf(SettingModel.getValueByKey("StartAppCount")).intValue() + 1;
        }
        SettingModel.setValueByKey("StartAppCount", String.valueOf(nx));
        int ny = Integer.valueOf(SettingModel.getIntValueByKey("StartAppCount_inter", 0)).intValue() + 1;
        SettingModel.setValueByKey("StartAppCount_inter", String.valueOf(ny));
        // Cover installs migrate font sizes and set the merger flag only if it is not already
        // true. Upgrade installs reset the intelligent layout and always set it.
        if (UCMobile.isCoverInstall(mContext)) {
            FontSizeSettingPage.migrateFontSizeSettings();
            if (!SettingModel.getBooleanValueByKey("IsHardAndSoftACMergerVersion")) {
                SettingModel.setValueByKey("IsHardAndSoftACMergerVersion", String.valueOf(1));
            }
        } else if (UCMobile.isUpgradeInstall(mContext)) {
            SettingModel.resetIntelligentLayout();
            SettingModel.setValueByKey("IsHardAndSoftACMergerVersion", String.valueOf(1));
        }
        SmartNoImageModel.initImageMode();
        if (!SettingModel.isInternationalVersion() && UCMobile.isCoverInstall(mContext)) {
            QuickModeSettingMgrInland.checkIsQuickModeInCoverInstall();
        }
        Context context = mContext;
        // The version pair is written unless the launch is neither an upgrade nor a cover install
        // and both stored strings already equal the hard-coded pair. Upgrade installs save it
        // without setting the flag; cover installs and other installs with a mismatch set the flag
        // and save.
        if (!UCMobile.isUpgradeInstall(context)) {
            if (UCMobile.isCoverInstall(context)) {
                SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
            } else {
                String version = PrefsHelper.getValue("b8718f1903ebfb73bb3e2b728e958ac8", "");
                String build = PrefsHelper.getValue("00b7b19c4f4fe4dca275fd4ae50a019c", "");
                if (!(StringUtils.equals("14090915", version) && StringUtils.equals("140909150028", build))) {
                    SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
                } else {
                    saveInstallVersion = false;
                }
            }
        }
        if (saveInstallVersion) {
            PrefsHelper.putValue("b8718f1903ebfb73bb3e2b728e958ac8", "14090915");
            PrefsHelper.putValue("00b7b19c4f4fe4dca275fd4ae50a019c", "140909150028");
        }
    }

    static void checkChannel() {
        SettingModel.checkCh(mContext);
    }

    /**
     * The international switch is set before the language, and the strings are then loaded from
     * that language's directory.
     */
    static void initPlatformInfo() {
        ResourceStrings a = ResourceManager.getInstance().getStrings();
        a.setInternational(SettingModel.isInternationalVersion());
        String languageId = LanguageManager.getCurrentLanguage();
        a.setLanguage(languageId);
        ResourceStrings.loadLanguage(LanguageManager.getLanguageDirectory(languageId));
    }

    static void sendWindowRefresh() {
        mDispatcher.sendMessageSync(1081);
    }

    /**
     * Sets startup bit 1, which message 1466 clears through clearWindowFlag, then sends 1027.
     */
    public final void onStartupComplete() {
        setWindowFlag(1);
        mDispatcher.sendMessageSync(1027);
    }

    static void sendStartupMessages() {
        // 1028 is sent synchronously and 1025 is posted, so 1028 is handled first.
        BrowserApp.mDispatcher.sendMessageSync(1028);
        MessageDispatcher.postMessage(1025, 0L);
    }

    public static void attachContext(Context context) {
        // Does nothing while the window manager is null.
        if (mWindowMgr != null) {
            mWindowMgr.attachContext(context);
        }
    }

    public static void onAppForeground() {
        NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_APP_FOREGROUND));
    }

    /**
     * Besides the background notification, it frees the resource cache, requests a collection with
     * 2000 passed, and posts 1581 for 180000 ms later. The 1581 handler may then set OFFNET_ON.
     */
    public static void onAppBackground() {
        NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_APP_BACKGROUND));
        ResourceManager.releaseCache();
        SystemUtil.requestGc(2000L);
        MessageDispatcher.postMessage(1581, 180000L);
    }

    /**
     * The native init steps share one try, so a failure skips every step after it, including
     * SettingModel.setHasInit. The install guide and the automatic font size still run afterwards.
     */
    static void initNativeModels() {
        try {
            NetworkInitializer.init(mContext);
            StatsModel.setModelAgentListener(ModelAgent.getInstance());
            ServiceModel.setModelAgentListener(ModelAgent.getInstance());
            JNIProxy.getInstance().startInit(AppFlags.startupConfig);
            SettingModel.setHasInit(true);
            BusinessInitializer.init();
        } catch (Throwable throwable) {
        }
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
            InstallGuide.getInstance().start();
        }
        SettingModel.setAutoFontSizeIfNeeded();
    }

    /**
     * Asynchronous side of the message ids registered in the constructor. Each id is handled in
     * its own branch, and ids without a branch do nothing.
     */
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1467) {
            // delayed startup steps, see the posts in notify()
            if (message.arg1 == 1) {
                // Step 1, at 3000 ms: non-international builds send the deferred-start
                // notification here, international builds in step 3 at 1000 ms.
                if (!SettingModel.isInternationalVersion()) {
                    notifyStartup();
                }
                getClass().getClassLoader();
                // Each of the three classes is instantiated once and the object discarded, which
                // loads and initializes the class early. Any failure is ignored and the loop moves
                // on.
                Class[] clazzArr = new Class[] { ConfirmDialogBuilder.class, InfoPanel.class, DialogBuilder2.class };
                int i = 0;
                while (i < 3) {
                    Class clazz = clazzArr[i];
                    try {
                        clazz.newInstance();
                    } catch (Throwable throwable) {

                    }
                    i++;
                }
                // Registers the router groups unless message 1468 has already done so.
                registerMessageGroups();
                NotificationCenter.getInstance().dispatch(
                        NotificationCenter.createNotification(NotificationCenter.NOTIFY_DELAYED_INIT));
                BackgroundExecutor.postBackground(new OwnerTaskRunnable(this));
                applyBrightness();
                // delayedInitDone becomes true only after the delayed-init notification and the
                // background task have been queued.
                AppFlags.delayedInitDone = true;
                // The two shell_ac parameters are copied into preferences, with the int stored as
                // a long.
                PrefsHelper.putValue("shell_ac_m", (long) UcParamManager.getParamInt("shell_ac_m"));
                PrefsHelper.putValue("shell_ac_l", UcParamManager.getParamString("shell_ac_l"));
            } else if (message.arg1 == 2) {
                // Step 2, at 10000 ms, queues one background task and one task for the next idle
                // moment.
                BackgroundExecutor.postBackground(new ExtraTaskRunnable(this));
                ViewUtils.runWhenIdle(new PushManagerRunnable(this));
            } else if (message.arg1 == 3 && SettingModel.isInternationalVersion()) {
                notifyStartup();
            }
        } else if (message.what == 1058) {
            // Shows a toast, registers this object for primary-request results and starts request
            // 1; onBusinessResult later removes the registration.
            ToastManager a = ToastManager.getInstance();
            ResourceManager.getInstance().getStrings();
            a.show((byte) 1, ResourceStrings.getString(251), 0);
            RequestManager.getInstance().addCallback(BusinessResultType.REQUEST_PRIMARY, this);
            RequestManager.getInstance().startRequest(1);
        } else if (message.what == 1249) {
            // Sends 1615 first, then asks 1184. Only a Boolean true reply shows the confirm
            // dialog; false or no reply exits at once.
            mDispatcher.sendMessageSync(1615);
            Boolean b = (Boolean) mDispatcher.sendMessageSync(1184);
            if (b != null && b.booleanValue()) {
                Context context = mContext;
                ResourceManager.getInstance().getStrings();
                BaseAlertDialog a = DialogFactory.create(context, ResourceStrings.getString(462));
                ResourceManager.getInstance().getStrings();
                String confirmText = ResourceStrings.getString(263);
                ResourceManager.getInstance().getStrings();
                a.setButtons(confirmText, ResourceStrings.getString(264));
                a.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
                // The listener receives the dialog it belongs to, with the positive button
                // highlighted.
                a.setListener(new BackgroundDownloadListener(this, a));
                a.show();
                StatsModel.addCustomStats("Bkgrd_dl_ask");
            } else {
                exitApp();
            }
        } else if (message.what == 1061) {
            // arg1 carries the orientation mode and arg2 the source; applyScreenSensorMode treats
            // source 8210 specially.
            applyScreenSensorMode(message.arg1, message.arg2);
        } else if (message.what == 1062) {
            // The value in arg1 is clamped by setBrightness before it reaches the activity.
            setBrightness(message.arg1);
        } else if (message.what == 1063) {
            applyBrightness();
        } else if (message.what == 1060) {
            // With no image path the screenshot activity starts at once and is also given the
            // display orientation. With a path the intent is kept in screenshotIntent and a
            // separate handler gets an empty message after 100 ms.
            String imagePath = (String) message.obj;
            boolean statusBarVisible = mDeviceMgr.isStatusBarVisible();
            Intent intent;
            if (imagePath == null || "".equals(imagePath)) {
                if (mContext != null) {
                    // The start and the cast to Activity are both inside the try, so a failed
                    // start or a context that is not an Activity is ignored.
                    try {
                        WindowManager windowManager = (WindowManager) mContext.getSystemService("window");
                        intent = new Intent(mContext, SGActivity.class);
                        // Full screen is the opposite of the status bar's visibility, so a visible
                        // bar gives false.
                        intent.putExtra("isFullScreen", !statusBarVisible);
                        intent.putExtra("orientation", windowManager.getDefaultDisplay().getOrientation());
                        intent.putExtra("brightness", getBrightness());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    } catch (Exception e) {
                    }
                }
            } else {
                screenshotIntent = new Intent(mContext, SGActivity.class);
                screenshotIntent.putExtra("imgpath", imagePath);
                screenshotIntent.putExtra("isFullScreen", !statusBarVisible);
                screenshotIntent.putExtra("brightness", getBrightness());
                new ActivityStartHandler(this, getClass().getName() + "1448").sendEmptyMessageDelayed(0, 100L);
            }
        } else if (message.what == 1488) {
            // arg1 196610 is forwarded as 1522 with the same object. Values 393216 to 393218 reach
            // traffic stats only when the object is a Pack, and any other value is dropped.
            if (message.arg1 == 196610) {
                MessageDispatcher.postMessage(1522, 0, 0, message.obj);
            } else if ((message.arg1 == 393216 || message.arg1 == 393217 || message.arg1 == 393218)
                    && message.obj != null && (message.obj instanceof Pack)) {
                Pack pack = (Pack) message.obj;
                TrafficStats.getInstance().handleUDLMessage(message.arg1, pack);
            }
        } else if (message.what == 1331) {
            syncCdParams();
        } else if (message.what == 1581) {
            // Clearing the queued 1581 messages first means that the first copy to run drops any
            // later copy still waiting, since onAppBackground posts one on every background event.
            MessageDispatcher.clearMessage(1581);
            // OFFNET_ON is only ever set to true here, and only when the switch is open while the
            // app is in the background or the screen is locked.
            if (SettingModel.isCdOffNetSwitchOpen() && SystemHelper.isRunnningInBackgroundOrScreenLock()) {
                WebSettingAdapter settingAdapter = WebSettingAdapter.getInstance();
                settingAdapter.setBoolean("OFFNET_ON", true);
            }
        }

    }

    /**
     * Sends group-2 web-kit updates for keys found in both maps. With business keys {a, b} and CD
     * params {a: "1", c: "2"}, only a is sent, with "1". An uninitialized web kit or an empty map
     * on either side sends nothing, and null values are skipped.
     */
    private static void syncCdParams() {
        if (!WebKitLoader.isInitialized()) {
            return;
        }
        IUCMobileWebKit webKit = WebKitProvider.getWebKit();

        HashMap businessInfo = WebKitLoader.getBusinessInfo(2);
        if (businessInfo == null || businessInfo.size() == 0) {
            return;
        }

        HashMap allCDParamHashMap = SettingModel.getAllCDParamHashMap();
        if (allCDParamHashMap == null || allCDParamHashMap.size() == 0) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) businessInfo.entrySet()) {
            String key = (String) entry.getKey();
            if (allCDParamHashMap.containsKey(key)) {
                String value = (String) allCDParamHashMap.get(key);
                if (value != null) {
                    webKit.updateBussinessInfo(2, 1, key, value);
                }
            }
        }

    }

    /**
     * Synchronous counterpart. Every id except 1144 also falls through to the base implementation,
     * whose result is returned.
     */
    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == 1466) {
            clearWindowFlag(1);
        } else if (message.what == 1313) {
            clearWindowFlag(2);
        } else if (message.what == 1122) {
            // Once ready, the stored orientation mode is applied with default -1 and source 0.
            // Before that, the message counts as clearing startup bit 4.
            if (ready) {
                applyScreenSensorMode(SettingModel.getIntValueByKey("ScreenSensorMode", -1), 0);
            } else {
                clearWindowFlag(4);
            }
        } else if (message.what == 1468) {
            registerMessageGroups();
        } else if (message.what == 1143) {
            mWindowMgr.hideTopWindow(false);
        } else if (message.what == 1144) {
            // Returns the window manager's answer directly and skips the base handler.
            return mWindowMgr.hasTopWindow();
        } else if (message.what == 1145) {
            mWindowMgr.showTopWindow(true);
        } else if (message.what == 1561) {
            // Lets another component trigger initWindowManagers, which is itself guarded against
            // running twice.
            initWindowManagers();
        }
        return super.handleMessageSync(message);
    }

    final void setWindowFlag(int i) {
        windowFlags |= i;
    }

    /**
     * Returns null while any startup bit is set or the window manager is missing; 0 or
     * Integer.MIN_VALUE means nothing is pending.
     */
    @Override
    public final BaseWindow getCurrentWindow() {
        return (windowFlags != Integer.MIN_VALUE && windowFlags != 0) || mWindowMgr == null ? null : mWindowMgr
                .getCurrentWindow();
    }

    // the window counts as ready once every pending startup flag is cleared
    private void clearWindowFlag(int i) {
        windowFlags &= ~i;
        // Example: with bits 1 and 4 set (5), clearing 1 leaves 4, and clearing 4 reaches 0 and
        // fires. Integer.MIN_VALUE keeps later clears of small bits from reaching zero again, so
        // the ready notification is not repeated. Clearing a bit that was never set still runs
        // this check, so at 0 any clear fires it.
        if (windowFlags == 0) {
            windowFlags = Integer.MIN_VALUE;
            InstallTracker.onWindowReady();
            NotificationCenter.getInstance().dispatch(
                    NotificationCenter.createNotification(NotificationCenter.NOTIFY_WINDOW_READY));
        }

    }

    /**
     * Binds groups of message ids to controller ids in the shared registry. Group 36 is bound only
     * on non-international builds, and two entries use NotificationBinding instead of
     * ResourceUtil.
     */
    private void registerMessageGroups() {
        if (handlersRegistered) {
            return;
        }
        handlersRegistered = true;
        MessageRouter router = messageRouter;
        router.registry.register(ResourceUtil.create(7, new int[] { 1154 }));
        router.registry.register(ResourceUtil.create(9, new int[] { 1094, 1096 }));
        router.registry.register(ResourceUtil.create(11, new int[] { 1153 }));
        router.registry.register(ResourceUtil.create(12, new int[] { 1451 }));
        router.registry.register(ResourceUtil.create(15, new int[] { 1152 }));
        router.registry.register(ResourceUtil.create(22, new int[] { 1280 }));
        router.registry.register(NotificationBinding.create(22, new int[] { 28 }, null));
        router.registry.register(ResourceUtil.create(23, new int[] { 1349 }));
        router.registry.register(ResourceUtil.create(26, new int[] { 1214, 1215 }));
        router.registry.register(ResourceUtil.create(30, new int[] { 1400, 1449, 1401, 1402 }));
        router.registry.register(ResourceUtil
                .create(31, new int[] { 1254, 1256, 1258, 1257, 1259, 1320, 1321, 1611, 1615 }));
        router.registry.register(NotificationBinding.create(31, new int[] { 7 }, null));
        router.registry.register(ResourceUtil.create(33, new int[] { 1462, 1480 }));
        router.registry.register(ResourceUtil.create(34, new int[] { 1461, 1464 }));
        router.registry.register(ResourceUtil.create(35,
                new int[] { 1225, 1227, 1232, 1526, 1527, 1628, 1226, 1666, 1676, 1677 }));
        if (!SettingModel.isInternationalVersion()) {
            router.registry.register(ResourceUtil.create(36, new int[] { 1492, 1493, 1494, 1495 }));
        }
        router.registry.register(ResourceUtil.create(43, new int[] { 1406, 1390, 1397, 1404, 1403, 1399, 1405 }));
        router.registry.register(ResourceUtil.create(62, new int[] { 1567 }));
        router.registry.register(ResourceUtil.create(67, new int[] { 1618, 1619 }));
    }

    /**
     * A null intent is ignored by queueOrHandleIntent but still goes out in message 1105 with a
     * null object.
     */
    final void onNewIntent() {
        Intent intent = LaunchIntentHolder.getLaunchIntent();
        if (intent != null) {
            activity.setIntent(intent);
        }
        queueOrHandleIntent(intent);
        // The holder is cleared after use so the same intent is not processed twice.
        LaunchIntentHolder.setLaunchIntent(null);
        Message message = new Message();
        message.what = 1105;
        message.obj = intent;
        mDispatcher.sendMessageSync(message);
    }

    final void exitApp() {
        // Records the exit time and clears the flag that the focus-changed branch of notify reads.
        // exiting is set before the activity finishes.
        lastExitTime = System.currentTimeMillis();
        SystemHelper.setAppExitFlag();
        StatsModel.resetCrashFlags();
        SettingFlags.setFlag("E22B69B8916227BEB262B29C0458F581", false);
        exiting = true;
        activity.finish();
    }

    public static Bitmap captureCurrentWindow() {
        // Needs mWindowMgr to be set; true is passed as the snapshot's second argument.
        return mWindowMgr.getRootWindow().snapshot(null, true);
    }

    /**
     * Unless the source is 8210, message 1316 is asked first, and a Boolean false reply cancels
     * the change. A null reply or a missing dispatcher lets it through. The activity must
     * implement ActivityCallbacks.
     */
    private void applyScreenSensorMode(int mode, int source) {
        if (mDispatcher != null && source != 8210) {
            Object result = mDispatcher.sendMessageSync(1316);
            if (result != null && !(Boolean) result) {
                return;
            }
        }
        ((ActivityCallbacks) activity).setOrientation(mode);
    }

    /**
     * Negative values become -1, values below 30 are raised to 30, and larger values pass
     * unchanged: -5 gives -1, 10 gives 30, 200 gives 200.
     */
    private void setBrightness(int brightness) {
        if (brightness < 0) {
            brightness = -1;
        } else if (brightness < 30) {
            brightness = 30;
        }
        ((ActivityCallbacks) activity).setScreenBrightness(brightness);
    }

    private void applyBrightness() {
        setBrightness(getBrightness());
    }

    // -1 means automatic brightness
    private static int getBrightness() {
        // Night mode reads the night pair, otherwise the normal pair. The stored level is used
        // only when that mode's auto flag is off.
        int brightness = -1;
        BrightnessData brightnessData = SettingModel.getBrightnessData();
        if (SettingModel.getBooleanValueByKey("IsNightMode")) {
            if (!brightnessData.getNightAutoFlag()) {
                brightness = brightnessData.getNightBrightness();
            }
        } else if (!brightnessData.getNormalAutoFlag()) {
            brightness = brightnessData.getNormalBrightness();
        }
        return brightness;
    }

    // strips the prefix as often as it repeats; without an http(s) result the last prefixed value is returned
    static String stripRepeatedPrefix(String text, String prefix, boolean requireHttp) {
        // previous stays empty when text does not start with the prefix, so requireHttp with such
        // a non-http text returns the empty string.
        String previous = "";
        String current;
        String next;
        for (current = text; current.startsWith(prefix); current = next) {
            next = current.substring(current.indexOf(prefix) + prefix.length());
            previous = current;
        }
        return requireHttp && !current.startsWith("http://") && !current.startsWith("https://") ? previous : current;
    }

    public static void sendIntentToWindow(Intent intent) {
        // The notification and message 1128 carry the same intent; 1128 is posted, not sent
        // synchronously.
        NotificationCenter.getInstance().dispatch(
                NotificationCenter.createNotification(NotificationCenter.NOTIFY_NEW_INTENT, intent));
        MessageDispatcher.postMessage(1128, -1, -1, intent);
    }

    @Override
    public final void notify(Message2 message2) {
        if (message2 != null) {
            // ready is set first so that the intents replayed below are handled rather than queued
            // again.
            if (message2.id == NotificationCenter.NOTIFY_WINDOW_READY) {
                ready = true;
                // Fills the add-on environment with the listener from webWindowHost, the host
                // returned by message 1539 and five bridges bound to this app. webWindowHost must
                // already be set.
                AddonListener scriptHandler = webWindowHost.mAddonListener;
                AddonHost addonHost = (AddonHost) mDispatcher.sendMessageSync(1539);
                AddonEventBridge addonListener = new AddonEventBridge(this);
                WindowStatusBridge windowStatusHandler = new WindowStatusBridge(this);
                KeyboardBridge keyboardHandler = new KeyboardBridge(this);
                MouseBridge mouseHandler = new MouseBridge(this);
                ShakeBridge shakeHandler = new ShakeBridge(this);
                AddonEnvironment init = AddonManager.getInstance().environment;
                init.addonListener = scriptHandler;
                init.host = addonHost;
                init.eventBridge = addonListener;
                init.windowStatusBridge = windowStatusHandler;
                init.keyboardBridge = keyboardHandler;
                init.mouseBridge = mouseHandler;
                init.shakeBridge = shakeHandler;
                ModelAgent.addListener(new ShortcutModelListener());
                ModelAgent.addListener(new AddonManagerPage());

                MessageDispatcher.postMessage(1024, 0L);
                // initDone limits the delayed steps to the first ready notification: step 3 at
                // 1000 ms, step 1 at 3000 ms and step 2 at 10000 ms.
                if (!initDone) {
                    initDone = true;
                    MessageDispatcher.postMessage(1467, 3, 0, 1000L);
                    MessageDispatcher.postMessage(1467, 1, 0, 3000L);
                    MessageDispatcher.postMessage(1467, 2, 0, 10000L);
                }
                // Tries again to send a foreground state that arrived before resume; it stays
                // pending if resumed is still false.
                if (pendingStateSync) {
                    dispatchForegroundState();
                }
                applyScreenSensorMode(SettingModel.getIntValueByKey("ScreenSensorMode", -1), 0);
                UCMobileApp.markReady();
                // Crash reporting follows license acceptance, which isLicenseAccepted may take
                // from a marker file.
                CrashHandler.setEnabled(isLicenseAccepted());
                // Queued intents are handled in arrival order, and then the list is dropped.
                if (ready && pendingIntents != null) {
                    Iterator iterator = pendingIntents.iterator();
                    while (iterator.hasNext()) {
                        Intent intent = (Intent) iterator.next();
                        queueOrHandleIntent(intent);
                    }
                    pendingIntents = null;
                }
                NotificationCenter.getInstance()
                        .dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_AFTER_READY));

                handler.postDelayed(new InstallCheckRunnable(this), 1000L);

                // Example: a cover install with newInstallPending set records bc_1, bc_3, bc_4 and
                // bc_2, then clears the flag. A plain launch records only bc_1.
                StatsModel.addCustomStats("bc_1");
                if (UCMobile.isUpgradeInstall(mContext)
                        || UCMobile.isCoverInstall(mContext)) {
                    StatsModel.addCustomStats("bc_3");
                    if (newInstallPending) {
                        StatsModel.addCustomStats("bc_4");
                    }
                }
                if (newInstallPending) {
                    newInstallPending = false;
                    StatsModel.addCustomStats("bc_2");
                }

                if (SettingModel.isInternationalVersion()) {
                    // APK statistics run only on international builds, 180000 ms after ready.
                    handler.postDelayed(new ApksInfoStatsRunnable(this), 180000L);
                }

                BackgroundExecutor.executeAsync(MediaScanTask.getInstance(mContext));
            } else if (message2.id == NotificationCenter.NOTIFY_FOCUS_CHANGED) {
                // The data must be a Boolean, as dispatchForegroundState sends it.
                boolean hasFocus = ((Boolean) message2.data).booleanValue();
                StateChangeDispatcherLoader.getStateChangeDispatcher().onStateChanged(2, hasFocus);
                // The flag is read before it is overwritten, so the upgrade dialog needs focus now
                // and a true value left by the previous focus event; exitApp resets it to false.
                if (hasFocus && SettingFlags.getFlag("E22B69B8916227BEB262B29C0458F581")
                        && SilentUpgradeHelper.shouldShowUpgradeDialog()) {
                    SilentUpgradeHelper.showUpgradeDialog(mContext, mDispatcher);
                }

                SettingFlags.setFlag("E22B69B8916227BEB262B29C0458F581", hasFocus);
                // Crash states 3 and 4 are always set to opposite values.
                StatsModel.changeCrashState(3, hasFocus);
                StatsModel.changeCrashState(4, !hasFocus);
                if (SystemHelper.getInstance().isStartFromLauncher()) {
                    SystemHelper.getInstance().setIsStartFromLauncher(false);
                    StatsModel.addCustomStats("erwm_05");
                }
            } else if (message2.id == NotificationCenter.NOTIFY_PAGE_EVENT) {
                // Every page event goes to the state dispatcher; the typed value then decides what
                // else happens.
                StateChangeDispatcherLoader.getStateChangeDispatcher().onStateChanged(1, message2);
                TypedValue2 value = (TypedValue2) message2.data;
                if (value != null) {
                    switch (value.type) {
                    // Type 4 loads the page URL as a source-20 request unless it is empty or an
                    // ext: URL.
                    case 4:
                        String pageUrl = (String) value.value;
                        if (!TextUtils.isEmpty(pageUrl) && !pageUrl.startsWith("ext:")) {
                            LoadRequest loadRequest = new LoadRequest();
                            loadRequest.url = pageUrl;
                            loadRequest.urlSource = 20;
                            Message message = new Message();
                            message.obj = loadRequest;
                            message.what = 1141;
                            mDispatcher.sendMessageSync(message);
                        }
                        break;
                    case 5:
                        // Type 5 shows a dialog with two input fields whose fresh ids are passed
                        // to both listeners, with the positive button highlighted.
                        int userNameFieldId = ViewUtils.nextId();
                        int passwordFieldId = ViewUtils.nextId();
                        Context context = mContext;
                        int dialogType = DialogItemType.TYPE_STANDARD;
                        ResourceManager.getInstance().getStrings();
                        ConfirmDialogBuilder authDialog = ConfirmDialogBuilder.create(context, dialogType,
                                ResourceStrings.getString(733));
                        ResourceManager.getInstance().getStrings();
                        ConfirmDialogBuilder userNameDialog = authDialog.addInputField(ResourceStrings.getString(734), userNameFieldId);
                        ResourceManager.getInstance().getStrings();
                        userNameDialog.addInputField(ResourceStrings.getString(735), passwordFieldId).addDefaultButtons();
                        authDialog.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
                        authDialog.setListener(new PasswordFieldSetup(this, userNameFieldId, passwordFieldId));
                        authDialog.setListener(new AuthDialogListener(this, userNameFieldId, passwordFieldId));
                        authDialog.show();
                        break;
                    default:
                        break;
                    }
                }
            } else if (message2.id == NotificationCenter.NOTIFY_SETTINGS_RESTORED) {
                // Brightness is applied again, and a restore-default entry goes to the web kit
                // only if it is loaded.
                applyBrightness();
                if (WebKitLoader.isInitialized()) {
                    WebKitProvider.getWebKit().updateBussinessInfo(3, 0, "SETTING_RESTORE_DEFAULT", null);
                }
            } else if (message2.id == NotificationCenter.NOTIFY_SETTING_CHANGED) {
                // Only a change of the IsNightMode key, compared without case, reapplies
                // brightness, because getBrightness reads a different pair in night mode.
                if ("IsNightMode".equalsIgnoreCase((String) message2.data)) {
                    applyBrightness();
                }
            } else if (NotificationCenter.NOTIFY_BUSINESS_INFO == message2.id) {
                // Data that is not a HashMap is ignored.
                if (message2.data != null && message2.data instanceof HashMap) {
                    updateBusinessInfo((HashMap) message2.data);
                }
            } else if (message2.id == NotificationCenter.NOTIFY_AFTER_READY) {

            } else if (message2.id == NotificationCenter.NOTIFY_RECORDS_CLEARED) {
                if (message2.data != null) {
                    // Needs at least four entries, weighted 1, 2, 4 and 8, for example {1, 0, 1,
                    // 1} gives 13. Extra entries are ignored, and a total of 0 or an uninitialized
                    // web kit sends nothing.
                    int[] objects = (int[]) message2.data;
                    if (objects.length >= 4) {
                        if (WebKitLoader.isInitialized()) {
                            // one bit per cleared record kind
                            int type = objects[0] + (objects[1] << 1) + (objects[2] << 2) + (objects[3] << 3);
                            if (type > 0) {
                                WebKitProvider.getWebKit()
                                        .updateBussinessInfo(3, 0, "SETTING_CLEAR_RECORD",
                                                String.valueOf(type));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from step 1 or step 3 depending on the build, so it runs once per delayed sequence.
     */
    private static void notifyStartup() {
        NotificationCenter.getInstance()
                .dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_DEFERRED_START));
    }

    public static void postRefreshMessage() {
        MessageDispatcher.postMessage(1263, 0L);
    }

    /**
     * SEND intents become an internal share request posted as message 1127. Any other non-empty
     * action gets the isUCM extra and is reopened through the system chooser, with failures
     * ignored. A null intent or an empty action does nothing.
     */
    public static void handleShareIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("android.intent.action.SEND".equals(action)) {
            ShareIntentBuilder shareBuilder = null;
            if (intent != null) {
                shareBuilder = new ShareIntentBuilder();
                String text = null;
                String streamUri = null;
                String subject = null;
                text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (intent.getExtra(Intent.EXTRA_STREAM) != null)
                    streamUri = intent.getExtra(Intent.EXTRA_STREAM).toString();

                // The standard subject extra takes precedence, and a "title" extra is used only
                // when it is missing.
                subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                if (subject == null) {
                    subject = intent.getStringExtra("title");
                }

                shareBuilder.filePath = streamUri;
                shareBuilder.content = text;
                shareBuilder.title = subject;

                shareBuilder.url = intent.getStringExtra("url");
                shareBuilder.pageUrl = shareBuilder.url;

                // A stream makes an image share with source type 2. Without one, no url makes
                // plain text with type 3 and a url makes type 1 with a summary string. A stream
                // wins even when a url is present.
                if (!StringUtils.isEmpty(streamUri)) {
                    shareBuilder.mimeType = "image/*";
                    shareBuilder.sourceType = 2;
                } else if (StringUtils.isEmpty(shareBuilder.url)) {
                    shareBuilder.sourceType = 3;
                    shareBuilder.mimeType = "text/plain";
                } else {
                    shareBuilder.sourceType = 1;
                    ResourceManager.getInstance().getStrings();
                    shareBuilder.summary = ResourceStrings.getString(1591);
                    shareBuilder.mimeType = "text/plain";
                }
            }
            Intent shareIntent = shareBuilder.toIntent();
            Message shareMessage = Message.obtain();
            shareMessage.what = 1127;
            shareMessage.obj = shareIntent;
            MessageDispatcher.postMessage(shareMessage, 0L);
        } else {
            intent.putExtra("isUCM", true);
            try {
                mContext.startActivity(Intent.createChooser(intent, null));
            } catch (Exception e) {

            }
        }

    }

    public static boolean isNetworkAvailable() {
        return mContext != null ? new NetworkHelper(mContext).isAvailable() : false;
    }

    /**
     * Before ready the intent is only stored. After ready it is checked for update-notification
     * extras and then posted as messages 1170 and 1691. Null does nothing.
     */
    final void queueOrHandleIntent(Intent intent) {
        if (intent != null) {
            if (!ready) {
                if (pendingIntents == null) {
                    pendingIntents = new ArrayList();
                }
                pendingIntents.add(intent);
            } else {
                final AppUpdateNotifier notifier = AppUpdateNotifier.getInstance();
                // Bit 0x00100000 is Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, tested by name in
                // logLaunchIntentStats. An intent relaunched from recents skips the notification
                // handling, which also needs the notifier's context.
                if (intent != null && notifier.context != null && (intent.getFlags() & 0x00100000) == 0) {
                    String notificationType = intent.getStringExtra("intent_param_key");
                    // One extra value cancels the notification and shows a dialog with default
                    // buttons. The other hides the top window through message 1143 and opens the
                    // given URL in a new window with source 26 through message 1142.
                    if ("no_app_updata_notification".equals(notificationType)) {
                        notifier.cancelNotification();
                        Context context = notifier.context;
                        ResourceManager.getInstance().getStrings();
                        BaseAlertDialog dialog = DialogFactory.create(context, ResourceStrings.getString(1173));
                        dialog.setListener(new UpdateDialogListener(notifier));
                        dialog.addDefaultButtons().show();
                    } else if ("app_notification".equals(notificationType)) {
                        notifier.cancelNotification();
                        final String appUrl = intent.getStringExtra("app_notification_url");
                        MessageDispatcher.getInstance().sendMessageSync(1143);
                        LoadRequest loadRequest = new LoadRequest();
                        loadRequest.url = appUrl;
                        loadRequest.urlSource = 26;
                        loadRequest.newWindow = true;
                        Message message = new Message();
                        message.obj = loadRequest;
                        message.what = 1142;
                        MessageDispatcher.getInstance().sendMessageSync(message);
                    }
                }
                // These two posts happen for every intent after ready, including ones already
                // handled as update notifications.
                Message obtain = Message.obtain();
                obtain.what = 1170;
                obtain.obj = intent;
                MessageDispatcher.postMessage(obtain, 0L);
                Message obtain2 = Message.obtain();
                obtain2.what = 1691;
                obtain2.obj = intent;
                MessageDispatcher.postMessage(obtain2, 0L);
            }
        }
    }

    /**
     * Returns true without any check.
     */
    static boolean isEnvironmentSupported() {
        return true;
    }

    static boolean isCpuArchSupported() {
        // Only armv5, armv6 and armv7 prefixes return true. "mips" returns false through isMips.
        // "x86" maps to 8 and falls through with supported still false. Any other string leaves archLevel at
        // -1, which is below 5, and also returns false.
        boolean supported = false;
        boolean atLeastArmv5 = true;
        int archLevel = -1;
        String cpuArch = DeviceInfo.getCpuArch();
        // isMips is decided before the chain, so the level 9 set for mips is never compared.
        boolean isMips = "mips".equals(cpuArch);
        if (cpuArch.startsWith("armv7")) {
            archLevel = 7;
        } else if (cpuArch.startsWith("armv6")) {
            archLevel = 6;
        } else if (cpuArch.startsWith("armv5")) {
            archLevel = 5;
        } else if ("x86".equals(cpuArch)) {
            archLevel = 8;
        } else if ("mips".equals(cpuArch)) {
            archLevel = 9;
        }
        if (!isMips) {
            if (archLevel < 5) {
                atLeastArmv5 = false;
            }
            if (archLevel != 8) {
                supported = atLeastArmv5;
            }
        }
        return supported;
    }

    /**
     * Runs once. windowsInitialized is set only after WebWindowAdapter.initWebCore returns, so a
     * throw before that lets a later call, such as message 1561, try again. Each manager is
     * attached only if the adapter's settings object exists.
     */
    public final void initWindowManagers() {
        if (!windowsInitialized) {
            WebSettingAdapter settingAdapter = WebSettingAdapter.getInstance();
            AccessControlMgr control_6 = new AccessControlMgr();
            if (settingAdapter.settings != null) {
                settingAdapter.settings.setAccessControl(control_6);
            }

            settingAdapter = WebSettingAdapter.getInstance();
            ServerInfoMgr mgr_3 = ServerInfoMgr.getInstance();
            if (settingAdapter.settings != null) {
                settingAdapter.settings.setServerInfo(mgr_3);
            }

            settingAdapter = WebSettingAdapter.getInstance();
            PlatformInfoMgr mgr_4 = new PlatformInfoMgr();
            if (settingAdapter.settings != null) {
                settingAdapter.settings.setPlatformInfo(mgr_4);
            }

            // The external storage path is stored under UBIMiExStorageDir before the web core
            // starts.
            String path = Environment.getExternalStorageDirectory().getPath();
            WebSettingAdapter.getInstance().setString("UBIMiExStorageDir", path);
            SettingModel.setAllValuesToU3Setting(false);
            WebWindowAdapter.initWebCore(activity);
            windowsInitialized = true;
            BackgroundExecutor.postBackgroundFront(new SoftwareInfoCollector(this));
        }
    }

    final boolean isStartupAnimationEnabled() {
        // All five conditions must hold, so international builds never show the animation.
        boolean animationAllowed = !UCMobile.isAnimationDisabled(activity.getApplicationContext());
        return SettingModel.getBooleanValueByKey("AnimationIsOpen", false) && animationAllowed
                && !SettingFlags.getFlag("B145796D298BF0653682FA2D3109EF7B") && !SettingModel.isInternationalVersion()
                && SystemUtil.isAnimationSupported();
    }

    static boolean shouldShowDisclaimer() {
        // Reads the disclaimer flag, but the result is false in every case.
        SettingFlags.getFlag("disclaimer_noneed_show");
        return false;
    }

    static boolean isLicenseAccepted() {
        boolean flag = false;
        // The flag caches a positive answer. The first time the marker file is found the flag is
        // set, and later calls no longer look at the file.
        boolean flag1 = SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75");
        if (!flag1) {
            StringBuilder builder = new StringBuilder();
            // The marker file is acceptLicenseAgreement directly under GlobalConst.gDataDir.
            String filePath = builder.append(GlobalConst.gDataDir).append("/").append("acceptLicenseAgreement").toString();
            File file = new File(filePath);
            flag = file.exists();
            if (flag) {
                SettingFlags.setFlag("6B5952CE1D3338AE1CF832C8FDFDEA75", true);
            }
            return flag;
        } else {
            return true;
        }
    }

    /**
     * Reports a native library load failure caused by a CPU arch mismatch.
     */
    static void reportArchMismatch() {
        // Builds a crash-style report with a header, the current and installed arch, the stack of
        // this call taken from a new Throwable, the library report and a closing line, then saves
        // it synchronously.
        StringBuffer log = new StringBuffer();
        log.append("Back traces starts.\n");
        log.append("LocalizedMessage: Load library error!\n");
        log.append(String.format("Message: Cpu arch un-mismatched!\n\tCurrent arch:%s\t\nInstall arch:%s.\n",
                DeviceInfo.getCpuArchDescription(), CpuAbiUtil.getDefaultAbi()));
        log.append("Type: CpuArchMismatchException\n");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(stream);
        new Throwable().printStackTrace(ps);
        log.append(stream.toString());
        SharedObjectLoader.appendLibraryReport(log, "Library");
        log.append("\nBack traces ends.\n");

        CrashHandler.saveCrashLogSync(log);
    }

    /**
     * Picks the media library to load from two counters, then registers native code. It returns
     * false only when the native registration fails.
     */
    final boolean loadNativeLibraries() {
        MediaPlayerState.libraryIndex = SettingFlags.getCounter("18AFE30A0A8C4072A82C48E8D245AD98");
        int counter = SettingFlags.getCounter("3BCF56F060493A53C0DCD38D30D7F24E");
        String libraryDir = MediaLibraryDir.getPath(mContext.getApplicationContext());
        // Example: stored index 1 and counter 2 loads library 2 and records 2 when its file
        // exists, otherwise loads 1. A negative index loads 0 and records 0, and a negative or
        // equal counter loads the stored index. Only the middle case catches exceptions.
        if (MediaPlayerState.libraryIndex < 0) {
            MediaPlayerState.libraryIndex = 0;
            MediaLibraryLoader.load(libraryDir + MediaLibraryLoader.getLibraryName(0));
        } else if (MediaPlayerState.libraryIndex != counter && counter >= 0) {
            String libraryPath = libraryDir + MediaLibraryLoader.getLibraryName(counter);
            try {
                if (new File(libraryPath).exists()) {
                    MediaLibraryLoader.load(libraryPath);
                    MediaPlayerState.libraryIndex = counter;
                } else {
                    MediaLibraryLoader.load(libraryDir + MediaLibraryLoader.getLibraryName(MediaPlayerState.libraryIndex));
                }
            } catch (Exception e) {
            }
        } else {
            MediaLibraryLoader.load(libraryDir + MediaLibraryLoader.getLibraryName(MediaPlayerState.libraryIndex));
        }
        // The activity must implement ActivityCallbacks for registerSo.
        UtilInitializer.init();
        ((ActivityCallbacks) activity).registerSo();
        boolean loaded;
        // The invoke-later handler and JNIProxy are set up only after a successful registration.
        if (!new AndroidBootBridge().nativeRegisterSo(new NamedHandler(getClass().getName() + "2589"))) {
            loaded = false;
        } else {
            InvokeLaterRunnableHandler.initHandlerInMainThread();
            JNIProxy.getInstance();
            loaded = true;
        }
        return loaded;
    }

    /**
     * Returns 0 when the reply to 1456 is not a Long, which includes no reply at all.
     */
    public static long queryElapsedTime() {
        Message message = Message.obtain();
        message.what = 1456;
        Object reply = BrowserApp.mDispatcher.sendMessageSync(message);
        if (reply instanceof Long) {
            return ((Long) reply).longValue();
        }
        return 0L;
    }

    /**
     * Set by initWindowManagers once the web core has been initialized.
     */
    private boolean windowsInitialized;

    @Override
    public final Object sendMessageSync(Message message) {
        // Forwards to the shared dispatcher instead of handling the message in this class.
        return mDispatcher.sendMessageSync(message);
    }

    public static PanelContainer getPanelContainer() {
        // Null while the window manager has not been set.
        return mWindowMgr == null ? null : mWindowMgr.getPanelContainer();
    }

    /**
     * Sends each entry as a group-1 business-info update, skipping null entries and empty keys.
     * Nothing is sent for a null or empty map or before the web kit is initialized.
     */
    private static void updateBusinessInfo(Map map) {
        if (map != null && !map.isEmpty() && WebKitLoader.isInitialized()) {
            IUCMobileWebKit kit = WebKitProvider.getWebKit();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry != null && !StringUtils.isEmpty((String) entry.getKey())) {
                    kit.updateBussinessInfo(1, 1, (String) entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public final void onBusinessResult(BusinessResult result) {
        // Handles only primary-request results. Code 0 shows a success toast; any other code shows
        // a failure toast and a two-button dialog whose listener gets both button ids.
        if (result != null && result.type == BusinessResultType.REQUEST_PRIMARY) {
            if (result.code == 0) {
                ToastManager toast = ToastManager.getInstance();
                ResourceManager.getInstance().getStrings();
                toast.show(ResourceStrings.getString(252), 500);
            } else {
                ToastManager toast = ToastManager.getInstance();
                ResourceManager.getInstance().getStrings();
                toast.show(ResourceStrings.getString(251), 200);
                int cancelButtonId = ViewUtils.nextId();
                int confirmButtonId = ViewUtils.nextId();
                Context context = mContext;
                int type = DialogItemType.TYPE_STANDARD;
                ResourceManager.getInstance().getStrings();
                AlertDialogBuilder builder = AlertDialogBuilder.create(context, type, ResourceStrings.getString(253));
                ResourceManager.getInstance().getStrings();
                BaseAlertDialog dialog = builder.setMessage((CharSequence) ResourceStrings.getString(254));
                ResourceManager.getInstance().getStrings();
                BaseAlertDialog dialog2 = dialog.addButton(ResourceStrings.getString(255), cancelButtonId);
                ResourceManager.getInstance().getStrings();
                dialog2.addButton(ResourceStrings.getString(256), confirmButtonId).applyButtonLayout();
                builder.setListener(new DialogButtonListener(this, cancelButtonId, confirmButtonId));
                builder.show();
            }
            // requestType holds the primary type, so this object is removed from the primary
            // callback list that message 1058 added it to, and the other branches are not taken.
            RequestManager manager = RequestManager.getInstance();
            int requestType = BusinessResultType.REQUEST_PRIMARY;
            if (requestType == BusinessResultType.REQUEST_PRIMARY && manager.primaryCallbacks.contains(this)) {
                manager.primaryCallbacks.remove(this);
            } else if (requestType == BusinessResultType.REQUEST_SECONDARY
                    && manager.secondaryCallbacks.contains(this)) {
                manager.secondaryCallbacks.remove(this);
            } else {
                new Throwable();
            }
        }
    }

}
