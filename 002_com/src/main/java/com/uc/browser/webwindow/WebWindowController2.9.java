package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.MelvaLor.Public.Interface.CoreStatus;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UrlSafeModel;
import com.MelvaLor.webkit.WebView;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.browser.ParamManager;
import com.uc.browser.WebKitProvider;
import com.uc.browser.bookmark.BookmarkStats;
import com.uc.browser.cloudsync.ThumbnailStore;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.ac.defaultbrowser.DefaultBrowserManager;
import com.uc.browser.ac.defaultbrowser.LocaleTipsManager;
import com.uc.browser.skinmgmt.WallpaperStore;
import com.uc.browser.webwindow.toolbar.ToolbarPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.PrefsHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.gesture.GestureHelper;
import com.uc.widget.listener.StateChangeListener;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.multiwindowlist.MultiWindowListAdapter;
import com.uc.widget.multiwindowlist.MultiWindowListItem;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.titlebar.TitleBar;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Window controller that reacts to framework notifications for all web windows. Until a
 * NOTIFY_TYPE_6 notification sets isActive, notify handles only NOTIFY_TYPE_0 and ignores every
 * other notification.
 */
public final class WebWindowController2 extends AbstractWindow 
    implements WebWindowEventListener, WebWindowCallback, StateChangeListener 
{
    public static final int ID_CONST_A = ViewUtils.nextId();
    private static final int ID_CONFIRM_DIALOG = ViewUtils.nextId();
    private static final int ID_ASK_DIALOG = ViewUtils.nextId();
    /**
     * Written as the URL of a window that has no web view when collectWindowUrls builds its map.
     */
    private static final String KEY_HOME_TITLE = "ext:lp:home";

    private boolean hasPendingRestore;
    private ToolbarPanel toolbarPanel;
    private Runnable mPendingAction;
    WebWindowMenuController animController;
    /**
     * Are we the foreground window?
     */
    boolean isForeground = true;
    /**
     * The Callback of hosting process.
     */
    private IntentLoadRequest mHostCallback = null;
    WindowStateManager mDispatchHelper = null;
    private boolean isReady = false;
    private int activePanelIndex = 0;
    private RatingPrompt mPageInfo = null;
    private LocaleTipsManager mScrollHelper = null;
    List mPendingCallbacks = null;
    private boolean isActive = false;
    private boolean startupFinished = false;
    HashMap mExtras2 = new HashMap<>();
    boolean isIncognito = false;
    final AddonAdapter addonAdapter = new AddonAdapter();
    private boolean isDragging = false;
    private final int mContextId;
    String lastUrl;
    String lastTitle;
    private boolean initialized;
    private WebWindowStore windowStore;

    /**
     * NOTIFY_TYPE_0 is handled both here and, once active, again in the theme branch below. That
     * means a theme notification while active reloads the home skin and also calls onThemeChanged.
     */
    @Override
    public final void notify(Message2 msg) {
        if (msg.what == NotificationCenter.NOTIFY_TYPE_0) {
            WebWindowState win = getCurrentWebWindow();
            if (win != null) {
                win.reloadHomeSkin();
                PageContainer.showBackground();
            }
            if (ViewUtils.isLargeScreen) {
                win = getCurrentWebWindow();
                // On large screens, panel 2 is hidden without animation when the current window
                // cannot show the window list.
                if (win != null && !win.canShowWindowList() && mPanelManager.isPanelShowing(2)) {
                    mPanelManager.hidePanel(2, false);
                }
            }
        }
        
        if (msg.what == NotificationCenter.NOTIFY_TYPE_6) {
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
                // NOTIFY_TYPE_6 arrives again.
                mPendingAction = null;
            }
            
            WebWindowState win = getCurrentWebWindow();
            if (win != null && win.titleBar != null && win.titleBar.getContainer() != null) {
                TitleBar bar = win.titleBar.getContainer().titleBarView;
            }
              
            /**
             * Ask the user once to rate the app in the market. Required: not asked before,
             * more than two days since the stored first-run time, started at least three
             * times, a supported ROM, and the market app installed.
             */
            if (!SettingFlags.getFlag("be08c8cedc445edf7f51260e2c41ae1d")) {
                if ("1".equalsIgnoreCase(ParamManager.getParamString("enable_apprate"))) {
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
                                    ShellWindowHolder shellWindow = getShellWindowHolder();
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
                BaseWindow win = getCurrentWebWindow();
                if (win != null) {
                    PageContainer.hideBackground();
                }

                mDispatcher.sendMessage(1375);
                mDispatcher.sendMessage(1367);
            }
            if (msg.what == NotificationCenter.NOTIFY_TYPE_21) {
                LoadRequest request = (LoadRequest) msg.obj;
                WebWindowState win = getCurrentWebWindow();
                if (win != null && request.url.equals(win.getUrl())) {
                    handleLoadRequest(request);
                }
            }
            // Foreground and background changes are handled only until NOTIFY_TYPE_14 sets
            // startupFinished. After that, NOTIFY_TYPE_3 falls through the chain below without
            // matching anything.
            if (msg.what == NotificationCenter.NOTIFY_TYPE_3 && // Window foreground/background
                !startupFinished) {
                isForeground = (Boolean) msg.obj;
                WebWindowState win = getCurrentWebWindow();
                // Only a current page with pageLoadState 1 triggers onForegroundLoading and
                // broadcast 1151 on return to the foreground.
                if (isForeground && win != null && win.pageLoadState == 1) {
                    onForegroundLoading();
                    MessageDispatcher.broadcast(1151);
                }

                // 更新所有window的前后台状态
                int count = mWindowMgr.getWindowCount();
                // Every WebWindowState gets the new state, not just the current window. Other
                // windows can be counted, but only web windows are updated.
                for (int i = 0; i < count; i++) {
                    BaseWindow base = mWindowMgr.getWindowAt(i);
                    if (base != null && base instanceof WebWindowState) {
                        ((WebWindowState) base).setForeground(isForeground);
                    }
                }

                if (isForeground) {
                    win = getCurrentWebWindow();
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
                        if (((ToolbarMenuPanel) content).isShowing) {
                            ((ToolbarMenuPanel) content).setPanelVisible(false);
                        }
                        ((ToolbarMenuPanel) content).recycle();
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
                        if (((MultiWindowListView) content).isShowing) {
                            ((MultiWindowListView) content).setPanelVisible(false);
                        }
                        ((MultiWindowListView) content).recycle();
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
                            adapter.listener = null;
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
                            ((MultiWindowListView) content).container.clearCallbacks(null,null,null,null);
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
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_0) {
                 WebWindowState win = getCurrentWebWindow();
                 if ( win.browserView != null )
                 {
                     win.browserView.onThemeChanged();
                 }
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_10) {
                 // Content is laid out before orientation and relayout, and the window's own
                 // refreshLayout runs after them.
                 PageContainer.layoutContent(); 
                 ((PageContainer) getCurrentWebWindow().contentLayout).requestLayout();
 
                 updateScreenOrientation(0);
 
                 relayout(false, false);
                 
                 getCurrentWebWindow().refreshLayout();           
                 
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
             } else if (msg.what == NotificationCenter.NOTIFY_TYPE_8) {
                 if (msg.obj != null && msg.obj instanceof String) {
                     String key = (String) msg.obj;
                     if (key != null) {
                         if (key.equals("LayoutStyle")) {
                             refreshZoomState();
                             getCurrentWebWindow().refreshZoomWidget();
                         } else if (key.equals("IsShowZoomWidget")) { 
                             getCurrentWebWindow().refreshZoomWidget();
                         } else if (key.equals("WebAppMode")) {
                             WebWindowState win = getCurrentWebWindow();
                             if (win != null) {
                                 if (WebWindowState.isWebAppModeEnabled()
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
                             WebWindowState win = getCurrentWebWindow();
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
                             final WebWindowState win = getCurrentWebWindow();
                             if (win != null && win.gestureHelper != null) {
                                 GestureHelper.getInstance().clearBufferPool();
                             }
                         }
                     }
                 }
             } else if (msg.what == NotificationCenter.NOTIFY_TYPE_14) {
                // The payload must be a Boolean. A null obj throws on unboxing.
                boolean firstRun = (Boolean) msg.obj;
                if (firstRun) {
                    WindowStateManager dispatchHelper = mDispatchHelper;
                    if (!SettingModel.getBooleanValueByKey("StartupOpenPage")) {
                        // On first run with StartupOpenPage off, message 2 is sent to the session
                        // helper's handler.
                        dispatchHelper.handler.sendEmptyMessage(2);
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
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_7) {
                // no action for this notification
            } else if (msg.what == NotificationCenter.NOTIFY_TYPE_2) {
                if (CoreStatus.isInitialized()) {
                    WebKitProvider.getWebKit().onResourcesChanged(31);
                    WebKitProvider.getWebKit().setWebResourcesListener(new WebResourceListener());
                }
                // Theme type 1 turns the full-screen menu item on; every other theme type turns it
                // off.
                switch (ResourceManager.getInstance().getTheme().getThemeType()) {
                case 1:
                    ToolbarMenuPanel panel =
                        mPanelManager.getMenuPanel(this);
                    if (panel != null) {
                        panel.updateFullScreenItem(true);
                    }
                    break;
                default:
                    panel =
                        mPanelManager.getMenuPanel(this);
                    if (panel != null) {
                        panel.updateFullScreenItem(false);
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
                    if (win instanceof WebWindowState) {
                        WebWindowState webWin = (WebWindowState) win;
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
                    sendMessageSync(1471);
                    final int count = mWindowMgr.getWindowCount();
                    for (int i = 0; i < count; i++) {
                        final BaseWindow win = mWindowMgr.getWindowAt(i);
                        if (win instanceof WebWindowState) {
                            // Keyed by window position, so non-web windows leave gaps in the
                            // stored indexes.
                            ThumbnailStore.put(i, ((WebWindowState) win).pageInfo);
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
                        ShellWindowHolder shellWindow = getShellWindowHolder();
                        String errUrl = (String) info.getKey();
                        WebView webview = (WebView) info.getValue();
                        if (shellWindow.dialogShowing 
                            || webview == null 
                            || shellWindow.ignoredUrls != null && shellWindow.ignoredUrls.contains(errUrl)) {
                            // Returns from notify entirely, so the NOTIFY_TYPE_1 check further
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

            if (msg.what == NotificationCenter.NOTIFY_TYPE_1 && msg.obj != null) {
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
                     WebWindowState targetPage = (WebWindowState) UrlSafeModel.findClient(url);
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
                    tbpanel.menuWindow.findItem(10044);
                if (menuItem != null) {
                    menuItem.iconName = "menu_read_mode_on";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            } else {
                MenuItemView menuItem =
                    tbpanel.menuWindow.findItem(10044);
                if (menuItem != null) {
                    menuItem.iconName = "menu_read_mode_off";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            }
        }
    }

    private void refreshQuickModeMenuItem() {
        ToolbarMenuPanel tbpanel = mPanelManager.getMenuPanel(this);
        // Quick mode icons are never updated in the international version.
        if (tbpanel != null && !SettingModel.isInternationalVersion()) {
            if (SettingModel.getBooleanValueByKey(
                "IsQuickMode", false)) {
                MenuItemView menuItem =
                    tbpanel.menuWindow.findItem(10043);
                if (menuItem != null) {
                    menuItem.iconName = "menu_quick_mode_on";
                    menuItem.setIcon((Drawable) tbpanel.drawableMap
                        .get(menuItem.iconName));
                }
            } else {
                MenuItemView menuItem =
                    tbpanel.menuWindow.findItem(10043);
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

    @Override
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
        
        WebWindowState activeWindow = getCurrentWebWindow();
        for (int i = 0; i < count; i++) {
            BaseWindow win = mWindowMgr.getWindowAt(i);
            if (win instanceof WebWindowState) {
                String url = KEY_HOME_TITLE;
                WebView webView = (WebView) ((WebWindowState) win).getWebView();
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
        WebWindowState activeWin = getCurrentWebWindow();

        for (int window = 0; window < windows; ++window) {
            order[window] = window;

            BaseWindow win = mWindowMgr.getWindowAt(window);
            if (win instanceof WebWindowState) {
                WebWindowState webWin = (WebWindowState) win;
                Bundle state;
                if (webWin.browserView == null) {
                    state = null;
                } else if (webWin.savedState != null) {
                    // A previously saved state is copied as is. It does not get the inHomePage,
                    // title and url entries that a live save adds below.
                    state = new Bundle(webWin.savedState);
                } else {
                    state = new Bundle();
                    if (webWin.browserView != null) {
                        webWin.browserView.saveState(state);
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
                        if (webWin.browserView != null) {
                            webWin.browserView.flushPages();
                            webWin.browserView.releasePages();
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

}
