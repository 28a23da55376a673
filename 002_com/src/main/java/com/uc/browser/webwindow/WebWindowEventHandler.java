/*
 * Receives page-lifecycle callbacks from one web window and turns them into window state changes,
 * title bar and toolbar updates, toasts and dialogs, statistics, script injection and messages to
 * the rest of the browser. Each callback works on the window held in the window field and on the
 * controller passed to the constructor. Progress, start, status and finish callbacks share flags
 * on the window, such as pageLoading, finishRequested, ignoreNextHistory and homeFlag. One
 * callback sets such a flag and a later one reads or clears it. Many branches are gated by the
 * international-version setting and by counters and flags kept in SettingModel and SettingFlags,
 * so repeated prompts are throttled across pages.
 */
package com.uc.browser.webwindow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.injection.JavascriptInjection;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UrlSafeModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.PageLoadState;
import com.MelvaLor.webkit.WebView;
import com.uc.AppFlags;
import com.uc.browser.UcParamManager;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.openwifi.OpenWifiHelper;
import com.uc.browser.sync.SyncDialog;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceType;
import com.uc.util.net.ReloadScheduler;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.tracker.ActivityTracker;
import com.uc.widget.ToggleButton;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.dialog.MessageDialog;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.titlebar.ProgressBar;
import com.uc.widget.toast.ToastManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class WebWindowEventHandler extends WebWindowCallback {
    /**
     * Window whose callbacks this handler receives. The constructor does not set it, and most
     * callbacks dereference it without a null check, so it must be assigned before callbacks
     * arrive.
     */
    WebWindow window;
    /**
     * Controller that receives most of the work forwarded from here: dialogs, the delayed handler,
     * the addon bridge, app-type state and loadUrl.
     */
    final WebWindowController2 manager;
    /**
     * Single task instance created once per handler, so onPageFinished can remove a queued post of
     * it before posting it again.
     */
    Runnable refreshTask = new StartupTask(this);

    /**
     * Only stores the controller; window stays null until it is assigned elsewhere.
     */
    public WebWindowEventHandler(WebWindowController2 wwc) {
        this.manager = wwc;
    }

    /**
     * Reacts to a load-state event. A stop or failure while a load or reload was pending marks the
     * window for reload, a finish may reset the progress bar, and every event marks the page
     * ready. For example, STOPPED with pageLoading true sets needsReload, while FINISHED never
     * does.
     */
    @Override
    public final void onProgressChanged(int eventType) {
        WebWindowController2 controller = this.manager;
        WebWindow webWindow = this.window;
        boolean needsReload = false;
        // Only STOPPED and FAILED can request a reload, and either window flag is enough.
        if (eventType == PageLoadState.STOPPED || eventType == PageLoadState.FAILED) {
            if (webWindow.pageLoading) {
                needsReload = true;
            }

            if (webWindow.reloadPending) {
                needsReload = true;
            }
        }

        // Records a stat only while a load is in flight: one key for a finished page and another
        // for any other event.
        if (webWindow.pageLoading) {
            if (eventType == PageLoadState.FINISHED) {
                StatsModel.addCustomStats("tr00");
            } else {
                StatsModel.addCustomStats("tr01");
            }
        }

        // setNeedsReload is called only with true here; onStatusChanged clears it.
        if (needsReload) {
            webWindow.setNeedsReload(needsReload);
        }

        // Set for every event type, a failure included.
        webWindow.pageReady = true;
        if (eventType == PageLoadState.FINISHED) {
            // Shows the toast at most once per controller, since mLocked is set afterwards and
            // later finished pages skip it. Every condition must hold: an international build, a
            // live download manager with autoDownload on, and a connected network.
            if (SettingModel.isInternationalVersion() && !controller.mLocked && DownloadTaskManager.getInstance() != null && DownloadTaskManager.getInstance().autoDownload && (new NetworkHelper(WebWindowController2.mContext)).isConnected()) {
                ResourceManager.getInstance().getResourceStrings();
                ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(504), 0);
                controller.mLocked = true;
            }

            // A finish that arrives with progress between 0 and 99 resets the bar to zero and
            // hides it after 200 ms unless the window is full screen. A progress of 100 or a
            // negative value leaves the bar alone.
            if (webWindow.pageProgress != 100 && webWindow.pageProgress >= 0 && webWindow.titleBar != null) {
                if (!webWindow.isFullScreen()) {
                    webWindow.hideProgressDelayed(200L);
                }

                webWindow.titleBar.setProgress(0);
            }
        }

    }

    /**
     * Decides whether a URL is taken away from the web view; true means it was handled here. The
     * controller is told about the load first. The checks then run in order: store links, schemes
     * the browser loads itself (where only the help alias is handled), account login links, ucweb
     * links whose inner URL is reopened, and finally the external command handler or another app.
     */
    @Override
    public final boolean shouldOverrideUrl(WebWindowController webController, String url) {
        boolean handled = false;
        // Runs for every URL, including null and URLs that a later branch handles.
        this.manager.loadTab(webController, url);
        WebWindow currentWindow = this.window;
        // When this is the visible window and the controller is in app state 3, the window URL is
        // updated to the pending app URL.
        if (currentWindow == WebWindowController2.mWindowMgr.getCurrentWindow() && this.manager.appType == 3) {
            this.window.onUrlChanged(WebWindowController2.pendingAppUrl);
        }

        // Store links are handed to the market app when it is installed
        if (SettingModel.isInternationalVersion() && url != null) {
            // Skipped when the link equals the current page URL. Once a store link matches, the
            // method returns here with false when the market app is missing or the intent call
            // reports failure.
            if (!url.equals(WebWindowController2.getCurrentUrl()) && (url.startsWith("https://market.android.com/details?id=") || url.startsWith("https://play.google.com/store/apps/details?id="))) {
                if (ExtCommandHandler.isVendingInstalled()) {
                    handled = ExtCommandHandler.startMarketIntent(WebWindowController2.mContext, url, true);
                }
                return handled;
            }
        }

        // Browser-loadable schemes are left to the web view and return false, except the help
        // alias, which the controller opens. A null URL fails this test and the next two, and
        // reaches the final else.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.startsWith("about:") || url.startsWith("content://") || url.startsWith("javascript:") || url.startsWith("ext:") || url.startsWith("rtsp://") || url.startsWith("data:") || url.startsWith("uc://"))) {
            if (url.equalsIgnoreCase("ext:lp:lp_help")) {
                this.manager.openHelpPage();
                handled = true;
            }
        } else if (url != null && url.startsWith("UCCloud://ext:cs:userlogin:")) {
            UCAccountManager.getInstance();
            UCAccountManager.handleLoginUrl(url);
            handled = true;
        } else if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("ucweb://")) {
            // A ucweb link that contains javascript:, file: or ext: anywhere is swallowed as
            // handled without being opened.
            if (!url.toLowerCase().contains("javascript:") && !url.toLowerCase().contains("file:") && !url.toLowerCase().contains("ext:")) {
                // Any exception while parsing or extracting the inner URL leaves handled false.
                try {
                    String targetUrl = IntentLoadRequest.extractUrl(Uri.parse(url));
                    if (!TextUtils.isEmpty(targetUrl)) {
                        this.manager.openUrl(targetUrl);
                        handled = true;
                    }
                } catch (Exception e) {
                }
            } else {
                handled = true;
            }
        } else {
            // Other schemes go first to the external command handler and only go to another app if
            // it declines. The short-circuit skips the second call when the first succeeds.
            handled = (new ExtCommandHandler(null)).handleUrl(this.window, url, WebWindowController2.mContext, 1)
                    || SystemHelper.getInstance().openUrlByOtherApp(WebWindowController2.mContext, url);
        }

        return handled;
    }

    /**
     * Delegates the request to the base implementation; no state on the window changes here.
     */
    @Override
    public final void onUrlLoadRequested(WebView view, String url) {
        super.onUrlLoadRequested(view, url);
        WebWindow webWindow = this.window;
        if (webWindow.titleBar != null) {
            ProgressBar progressBar = webWindow.titleBar.progressBar;
        }

    }

    /**
     * Handles a failed load. It records the error, schedules a reload for code -2, resets the
     * title bar and turns zoom controls on. When the device is offline it offers a dialog to
     * restore networking. The base handler runs last, after every step here, even when building
     * the dialog throws.
     */
    @Override
    public final void onReceivedError(WebWindowController webController, int errorCode, String description, String failingUrl) {
        StatsModel.addErrorPage(errorCode, description, failingUrl);
        // Only error code -2 schedules a reload, with zero delay.
        if (errorCode == -2) {
            ReloadScheduler.getInstance().scheduleReload(0L);
        }

        WebWindowController2.checkOffNetSwitch();
        WebWindow webWindow = this.window;
        if (webWindow.titleBar != null) {
            webWindow.titleBar.progressBar.reset();
            webWindow.titleBar.setLoading(false);
        }

        WebWindow currentWindow = this.window;
        if (currentWindow.webController != null) {
            currentWindow.webController.setZoomControls(true);
        }

        // Errors while building the dialogs are swallowed, including missing methods and security
        // exceptions from system settings, so the base handler is still reached.
        try {
            // Airplane mode is checked first; the Wi-Fi and mobile-data dialog is considered only
            // when airplane mode is off.
            if (SystemHelper.isAirplaneModeOn(WebWindowController2.mContext)) {
                WebWindowController2 dialogController = this.manager;
                DialogBuilder2 dialog = DialogBuilder2.create(WebWindowController2.mContext);
                ToggleButton button = new ToggleButton(WebWindowController2.mContext);
                ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
                // Four frames of 500 ms each, looping, so one cycle lasts two seconds.
                AnimationDrawable drawable = new AnimationDrawable();
                drawable.addFrame(resources.getDrawable("airplane_1.png"), 500);
                drawable.addFrame(resources.getDrawable("airplane_2.png"), 500);
                drawable.addFrame(resources.getDrawable("airplane_3.png"), 500);
                drawable.addFrame(resources.getDrawable("airplane_4.png"), 500);
                drawable.setOneShot(false);
                // The toggle starts in the on position. Its touch listener receives the toggle,
                // animation, dialog and strings together.
                button.setOn(true);
                button.switchView.setBackgroundDrawable(resources.getDrawable("airplane_on.png"));
                button.setOnTouchListener(new AirplaneTouchListener(dialogController, button, drawable, dialog, resources));
                button.setText(ResourceStrings.getString(1429));
                Resources res = WebWindowController2.mContext.getResources();
                button.setPadding(0, (int) res.getDimension(R.dimen.toggle_button_paddingtop), 0, (int) res.getDimension(R.dimen.toggle_button_paddingBottom));
                dialog.addItem(DialogItemType.TITLE, ResourceStrings.getString(1428), false);
                dialog.addCenteredRow();
                dialog.addText((CharSequence) ResourceStrings.getString(1430));
                dialog.addCenteredRow();
                LinearLayout layout = new LinearLayout(WebWindowController2.mContext);
                layout.setGravity(Gravity.CENTER);
                layout.addView(button);
                dialog.addView(layout);
                dialog.addCenteredRow();
                dialog.addSmallText(ResourceStrings.getString(262));
                dialog.show();
                // Both listeners receive the same animation drawable and controller; they are
                // attached after show() has been called.
                dialog.setOnCancelListener(new AirplaneCancelListener(dialogController, drawable));
                dialog.eventListener = new AnimationStopListener(dialogController, drawable);
            } else if (!SystemHelper.getInstance().isWifiTurnOn(WebWindowController2.mContext) && !SystemHelper.isMobileSettingOpen(WebWindowController2.mContext)) {
                this.manager.showNetworkToggleDialog();
            }
        } catch (NoSuchMethodError e) {
            ;
        } catch (SecurityException e) {
            ;
        } catch (Throwable e) {
            ;
        }

        super.onReceivedError(webController, errorCode, description, failingUrl);
    }

    /**
     * Returns the gesture scroller to mode 0 and resets its preview when it was in another mode,
     * then resets the activity tracker.
     */
    @Override
    public final void onWindowShown() {
        WebWindow webWindow = this.window;
        if (webWindow.gestureHelper != null) {
            HorizonScroller scroller = webWindow.gestureHelper;
            if (scroller.mode != 0) {
                scroller.mode = 0;
                scroller.preview.reset();
            }
        }

        ActivityTracker.reset();
    }

    /**
     * Runs most post-load work in a fixed order. The order is: window flags, the refresh task,
     * toolbar mode, ad-filter and shortcut prompts, the page-finished notification, load-info
     * reporting, network stats, app-state tracking, read-mode counters, script injection, the
     * addon bridge, and finally clearing fields on pageInfo.
     */
    @Override
    public final void onPageFinished(WebWindowController webController, String url) {
        this.window.navigating = false;
        this.window.countLaunches();
        this.window.refreshPageLoad();
        this.window.pendingUrl = null;
        // For http and https pages, once startup is complete, any queued copy of the refresh task
        // is removed and it is posted to run now. Before startup completes, it is posted with a 10
        // second (10000 ms) delay.
        if (StringUtils.startsWith(url, "http://") || StringUtils.startsWith(url, "https://")) {
            if (LauncherConfig.startupComplete) {
                this.manager.getDelayedHandler().removeCallbacks(this.refreshTask);
                this.manager.getDelayedHandler().post(this.refreshTask);
            } else {
                this.manager.getDelayedHandler().postDelayed(this.refreshTask, 10000L);
            }
        }

        // Mode 1 is set for any non-home page unless ignoreNextHistory is set. Mode 0 is set for
        // the home page unless homeFlag or restoring blocks it.
        boolean isHome = "ext:lp:home".equals(url);
        if (!isHome && this.window.toolbarMode != 1 && !this.window.ignoreNextHistory) {
            this.window.setToolbarMode(1);
        } else if (isHome && this.window.toolbarMode != 0 && !this.window.homeFlag && !this.window.restoring) {
            this.window.setToolbarMode(0);
        }

        // ignoreNextHistory covers one finished page only, so it is cleared whichever branch ran.
        this.window.ignoreNextHistory = false;
        WebWindow webWindow = this.window;
        // A pending request for mode 0 is applied after the choice above, so it overrides mode 1
        // set for the same page.
        if (webWindow.pendingToolbar) {
            webWindow.setToolbarMode(0);
            webWindow.pendingToolbar = false;
        }

        // homeFlag survives only while the home page is shown; any other page clears it.
        if (!isHome) {
            this.window.homeFlag = false;
        }

        // The prompts below run only for http, https, ext:e: and ext:a: pages whose pageInfo is
        // current.
        if ((StringUtils.startsWith(url, "http://") || StringUtils.startsWith(url, "https://") || StringUtils.startsWith(url, "ext:e:") || StringUtils.startsWith(url, "ext:a:")) && this.window.pageInfo.isCurrent) {
            WebWindowController2 adController = this.manager;
            if (SettingModel.getBooleanValueByKey("EnableAdBlock", false)) {
                int filterTotal = SettingModel.getIntValueByKey("AdvFilterTotal", 0);
                // The guide runs once, because its flag is saved right after the action is queued.
                if (SettingModel.isInternationalVersion() && filterTotal > 0 && !SettingModel.getBooleanValueByKey("flag_adv_filter_has_guided")) {
                    adController.runOrDeferAction("adb", 2190);
                    SettingModel.setValueByKey("flag_adv_filter_has_guided", "1");
                }

                // Tips stop once the filter total reaches 10000.
                if (SettingModel.getBooleanValueByKey("AdvFilterShow", false) && filterTotal < 10000) {
                    long now = System.currentTimeMillis();
                    long lastTime = SettingModel.getLongValueByKey("AdvFilterLastTime", 0L);
                    int lastTotal = SettingModel.getIntValueByKey("AdvFilterLastTotal", 0);
                    // On the first tip, only a save after showConfirmDialog returns true is
                    // recorded. A tip that is not shown is tried again on the next finished page.
                    if (lastTime == 0L && filterTotal > 10) {
                        if (adController.showConfirmDialog(filterTotal, true)) {
                            SettingModel.setLongValueByKey("AdvFilterLastTime", now);
                            SettingModel.setIntValueByKey("AdvFilterLastTotal", filterTotal);
                        }
                    } else if (SettingModel.isInternationalVersion()) {
                        // International builds repeat the tip when more than 200 new items were
                        // filtered and more than 7 days (604800000 ms) have passed since the last
                        // tip. For example, a lastTotal of 500 needs a filterTotal of 701 or more.
                        if (filterTotal - lastTotal - 200 > 0 && now - lastTime - 604800000L > 0L && adController.showConfirmDialog(filterTotal, false)) {
                            SettingModel.setLongValueByKey("AdvFilterLastTime", now);
                            SettingModel.setIntValueByKey("AdvFilterLastTotal", filterTotal);
                        }
                    } else if (filterTotal - lastTotal - 3000 > 0 && now - lastTime - 2592000000L > 0L && adController.showConfirmDialog(filterTotal, false)) {
                        SettingModel.setLongValueByKey("AdvFilterLastTime", now);
                        SettingModel.setIntValueByKey("AdvFilterLastTotal", filterTotal);
                    }
                }
            }

            // The guide flag defaults to true and is turned off after the second guide, which ends
            // this whole block.
            if (SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("flag_need_guide_add_facebook_to_homescreen", true)) {
                long now = System.currentTimeMillis();
                int visitTimes = SettingModel.getIntValueByKey("visit_facebook_times", 0);
                String host = URLUtil.getHostFromUrl(WebWindowController2.getActiveWindow().getCurrentUrl());
                // A visit to that host counts at most once per 12 hours (43200000 ms). Math.abs
                // makes a clock that moved backwards count the same way.
                if (host.contains("facebook.com") && Math.abs(now - SettingModel.getLongValueByKey("last_visit_facebook_time", 0L)) > 43200000L) {
                    ++visitTimes;
                    SettingModel.setIntValueByKey("visit_facebook_times", visitTimes);
                    SettingModel.setLongValueByKey("last_visit_facebook_time", now);
                }

                // No guide appears until at least 7 days have passed since the time stored under
                // that flag.
                if (Math.abs(now - SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb")) >= 604800000L) {
                    long lastGuideTime = SettingModel.getLongValueByKey("last_guide_add_facebook_to_homescreen_time", 0L);
                    // The first guide comes after 10 counted visits and records its time. The
                    // second needs 30 visits and more than 14 days (1209600000 ms) since the
                    // first, and it clears the guide flag.
                    if (0L == lastGuideTime && visitTimes >= 10) {
                        this.manager.getPreloadController().showAddToDesktopDialog();
                        SettingModel.setLongValueByKey("last_guide_add_facebook_to_homescreen_time", now);
                        StatsModel.addCustomStats("lyn_14");
                    } else if (lastGuideTime > 0L && 1209600000L < Math.abs(System.currentTimeMillis() - lastGuideTime) && visitTimes >= 30) {
                        this.manager.getPreloadController().showAddToDesktopDialog();
                        SettingModel.setBooleanValueByKey("flag_need_guide_add_facebook_to_homescreen", false);
                        StatsModel.addCustomStats("lyn_14");
                    }
                }
            }
        }

        WebWindowController2 controller = this.manager;
        WebWindow currentWindow = this.window;
        // The value stored as title in the notification below comes from getDefaultEncoding.
        String title = webController.getDefaultEncoding();
        if (StringUtils.startsWith(url, "http://") || StringUtils.startsWith(url, "https://") || StringUtils.startsWith(url, "ext:e:") || StringUtils.startsWith(url, "ext:a:")) {
            controller.trackViewAddon(currentWindow, currentWindow.getWebView(), null);
        }

        if (!"ext:lp:home".equals(url)) {
            currentWindow.readModePending = false;
            currentWindow.forwardPending = false;
            // Sends cc_6 at most once while pageStatsReported stays false. If pageStatsSkipNext is
            // set, that page only clears it, and the next non-home page reports.
            if (!AppFlags.pageStatsReported && AppFlags.pageStatsEnabled) {
                if (AppFlags.pageStatsSkipNext) {
                    AppFlags.pageStatsSkipNext = false;
                } else {
                    StatsModel.addCustomStats("cc_6");
                    AppFlags.pageStatsReported = true;
                }
            }
        }

        // The value placed under windowID comes from getHomeSecurityLevel.
        int windowId = currentWindow.getHomeSecurityLevel();
        if (!StringUtils.isEmpty(url)) {
            String currentUrl = WebWindowController2.getCurrentUrl();
            Map map = new HashMap<>();
            map.put("url", url);
            map.put("title", title);
            map.put("windowID", windowId);
            map.put("curUrl", currentUrl);
            NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.PAGE_FINISHED, map));
        }

        // The load info gathered during the load gets a title, is reported three ways, and is then
        // cleared and nulled, so each set of load info serves one finish only.
        if (currentWindow.callbacks != null) {
            WebWindowCallbacks callbacks = currentWindow.callbacks;
            if (callbacks != null) {
                if (callbacks.loadInfo != null) {
                    String location = (String) callbacks.loadInfo.get("newLocation");
                    if (TextUtils.isEmpty(location)) {
                        location = (String) callbacks.loadInfo.get("url");
                    }

                    // The window title is used only when the loaded location (newLocation, else
                    // url) equals the window's current URL; otherwise the title stored is an empty
                    // string.
                    String windowUrl = callbacks.window.getCurrentUrl();
                    String pageTitle = location != null && windowUrl != null && location.equals(windowUrl) ? callbacks.window.getTitle() : "";
                    callbacks.loadInfo.put("title", pageTitle);
                }

                if (callbacks.loadInfo != null) {
                    String loadUrl = (String) callbacks.loadInfo.get("url");
                    String referer = (String) callbacks.loadInfo.get("referer");
                    String httpCode = (String) callbacks.loadInfo.get("httpcode");
                    String newLocation = (String) callbacks.loadInfo.get("newLocation");
                    String pageTitle = (String) callbacks.loadInfo.get("title");
                    // Stats are added only for loads that pass the network support host check,
                    // stamped with the current time in yyyyMMddHHmmss form.
                    if (callbacks.matchesNetworkSupportHost(loadUrl, referer)) {
                        long now = System.currentTimeMillis();
                        Date date = new Date(now);
                        StatsModel.addAliUrlStats(SystemUtil.createDateFormat("yyyyMMddHHmmss").format(date), loadUrl, referer, httpCode, newLocation, pageTitle);
                    }
                }

                if (callbacks.loadInfo != null) {
                    // Every load with info is added to the input URI list, with -10000 for both
                    // numeric arguments.
                    SmartUriModel.addInputUri((String) callbacks.loadInfo.get("url"), (String) callbacks.loadInfo.get("title"), -10000, -10000);
                }

                if (callbacks.loadInfo != null) {
                    String pageTitle = (String) callbacks.loadInfo.get("title");
                    String displayName = callbacks.window.pageInfo.displayName;
                    // Message 1639 carries the title and uses displayName as its url, and is sent
                    // only when displayName is set.
                    if (!TextUtils.isEmpty(displayName)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", pageTitle);
                        bundle.putString("url", displayName);
                        MessageDispatcher.sendMessage(1639, 0, 0, bundle);
                    }
                }

                if (callbacks.loadInfo != null) {
                    callbacks.loadInfo.clear();
                    callbacks.loadInfo = null;
                }
            }
        }

        // Network-type stats are recorded only off Wi-Fi: types 1 to 5 map to net_11 to net_15,
        // and any other type maps to net_16.
        if (!OpenWifiHelper.isWifi(WebWindowController2.mContext)) {
            switch (OpenWifiHelper.getNetworkType(OpenWifiHelper.getNetworkInfo(WebWindowController2.mContext))) {
            case 1:
                StatsModel.addCustomStats("net_11");
                break;
            case 2:
                StatsModel.addCustomStats("net_12");
                break;
            case 3:
                StatsModel.addCustomStats("net_13");
                break;
            case 4:
                StatsModel.addCustomStats("net_14");
                break;
            case 5:
                StatsModel.addCustomStats("net_15");
                break;
            default:
                StatsModel.addCustomStats("net_16");
            }
        }

        if (SettingModel.isInternationalVersion()) {
            if (!TextUtils.isEmpty(url)) {
                // In state 1, a page under appUrl posts the timeout task for 3 seconds and moves
                // to state 2. In states 1 to 3, a page outside appUrl clears the app state. With
                // an empty appUrl every URL matches startsWith, so nothing is cleared.
                switch (controller.appType) {
                case 1:
                    if (url.startsWith(controller.appUrl)) {
                        if (controller.appType == 1 && !TextUtils.isEmpty(controller.appUrl)) {
                            controller.mHandler.postDelayed(controller.mTimeoutTask, 3000L);
                            controller.appType = 2;
                        }
                    } else {
                        controller.clearAppState();
                    }
                    break;
                case 2:
                    if (!url.startsWith(controller.appUrl)) {
                        controller.clearAppState();
                    }
                    break;
                case 3:
                    if (!url.startsWith(controller.appUrl)) {
                        controller.clearAppState();
                    }
                    break;
                default:
                    break;
                }
            }

            // International builds send message 1570 even for an empty URL; other builds send
            // message 1605 instead.
            MessageDispatcher.sendMessage(1570, 0, 0, url);
        }

        if (!SettingModel.isInternationalVersion()) {
            Message message = Message.obtain();
            message.what = 1605;
            message.obj = url;
            MessageDispatcher.sendMessage(message);
        }

        // Event 1226 is sent only for a window that is active and is also the window manager's
        // current window.
        if (currentWindow.active && WebWindowController2.mWindowMgr.getCurrentWindow() == currentWindow) {
            MessageDispatcher.sendEventWithArgs(1226, 0, 0, url);
        }

        DeviceType.refreshDeviceState();
        // A whitelist result of 0 counts a visit once per controller while isForeground is false.
        // When the counter reaches exactly 6, a task is posted to run 3 minutes (180000 ms) later.
        if (SettingModel.isInternationalVersion() && AccessControlMgr.isDomainAndKeywordInReadModeWhiteList(URLUtil.getHostFromUrl(url) + "&*") == 0) {
            if (!this.manager.isForeground) {
                this.manager.isForeground = true;
                SettingFlags.increase("counter_visited_read_mode_site");
                if (SettingFlags.getCounter("counter_visited_read_mode_site") == 6) {
                    this.window.postDelayed(new FeatureLoadTask(this), 180000L);
                }
            }

            StatsModel.addCustomStats("ydyd_1");
            // The non-short-circuit | and & operators make all three setting lookups run. ydyd_2
            // needs PrereadOptions of 1 or 3 and EnablePreloadReadMode of 1.
            if (("1".equals(SettingModel.getValueByKey("PrereadOptions")) | "3".equals(SettingModel.getValueByKey("PrereadOptions"))) & "1".equals(SettingModel.getValueByKey("EnablePreloadReadMode"))) {
                StatsModel.addCustomStats("ydyd_2");
            }
        }

        // Script group 3 for the page host runs after the load finishes; onStatusChanged runs
        // group 1 in the same way.
        if (!StringUtils.isEmpty(url)) {
            String[] scripts = JavascriptInjection.getScripts(Uri.parse(url).getHost(), 3);
            if (scripts != null) {
                for (int index = 0; index < scripts.length; ++index) {
                    WebWindowController2.executeJavascript("javascript: " + scripts[index]);
                }
            }
        }

        // Zoom controls are turned off here; onReceivedError turns them back on.
        webController.setZoomControls(false);
        WebWindowController2.mDispatcher.sendEvent(1172);
        // For non-ext pages the adapter is filled and passed to the bridge. Its referer is then
        // set to "0" and extra is cleared, so the next page starts without them.
        if (!StringUtils.startsWith(url, "ext:")) {
            this.manager.addonAdapter.url = url;
            this.manager.addonAdapter.windowId = this.window.getHomeSecurityLevel();
            // sourceFlag holds the current index of the history snapshot.
            this.manager.addonAdapter.sourceFlag = webController.getCurrentSnapshot().getCurrentIndex();
            this.manager.mAddonBridge.notifyPageFinished(this.manager.addonAdapter);
            this.manager.addonAdapter.referer = "0";
            this.manager.addonAdapter.extra = null;
        }

        // displayName is dropped on every non-home finish. pinned keeps extraInfo for one more
        // non-home page: the first non-home finish clears pinned, and the next one clears
        // extraInfo. A home finish with pinned set keeps both.
        WebWindowItem pageInfo = this.window.pageInfo;
        if (!isHome) {
            pageInfo.displayName = null;
        }

        if (pageInfo.pinned) {
            if (!isHome) {
                pageInfo.pinned = false;
            }
        } else {
            pageInfo.extraInfo = null;
        }

    }

    /**
     * Records the start of a navigation. It maps the web view to the URL and posts the restore
     * task at once, notifies listeners, resets page info, switches the home page view and
     * refreshes the title.
     */
    @Override
    public final void onPageStarted(WebWindowController webController, String url, Bitmap favicon) {
        if (webController != null && webController.getWebView() != null) {
            WindowStateManager stateManager = this.manager.mDispatchHelper;
            // The entry is keyed by the web view's hashCode rather than by the view itself.
            int hashCode = webController.getWebView().hashCode();
            stateManager.stateMap.put(hashCode, url);
            stateManager.mainHandler.postDelayed(stateManager.restoreTask, 0L);
        }

        WebWindow activeWindow = WebWindowController2.getActiveWindow();
        if (activeWindow != null) {
            WebWindowItem pageInfo = activeWindow.pageInfo;
            WebWindowController2.postStringEvent(url, pageInfo.index);
            activeWindow.hideBanner();
        }

        // The favicon and loading mark are stored before pageInfo.remove() runs.
        if (this.window.pageInfo != null) {
            this.window.pageInfo.favIcon = favicon;
            this.window.pageInfo.isLoading = true;
            this.window.pageInfo.remove();
        }

        this.window.needsRefresh = false;
        // The home page makes way for a page; going back to the home entry brings it up again.
        this.window.showHomePage(WebWindow.HOME_URL.equalsIgnoreCase(url));
        this.window.refreshTitle();
        DeviceType.refreshDeviceState();
        WebWindowController2.mDispatcher.sendEvent(1171);
        if (activeWindow != null) {
            WebWindowItem pageInfo = activeWindow.pageInfo;
            // The addon bridge hears about every start except ext: URLs, using the active window's
            // index.
            if (!StringUtils.startsWith(url, "ext:")) {
                this.manager.mAddonBridge.notifyWindow(pageInfo.index, url);
            }
        }

    }

    /**
     * Does nothing on the home page. Otherwise it stores the read-mode flag, enables read mode,
     * and reloads through the controller with the current finish and addon state. It may then show
     * the read-mode guide once.
     */
    @Override
    public final void onLoadingStateChanged(WebWindowController webController, String url, boolean readMode) {
        int preloadReadMode = 0;
        if (!this.window.isHomePage()) {
            this.window.readModeFlag = readMode;
            this.window.setReadModeEnabled(true);
            // A page height of 4 is passed on as the fixed-height argument; onStatusChanged makes
            // the same test.
            boolean isFixedHeight = 4 == this.window.webController.getPageHeight();
            this.manager.loadUrl(url, this.window.finishRequested, this.window.isPageAddonReady(), isFixedHeight, true);
            this.window.updateReadModeUrl(url);
            if (readMode && SettingModel.isInternationalVersion() && !SettingFlags.getFlag("flag_shown_first_finish_read_mode")) {
                int prereadOptions = 0;
                // If either setting is missing or not a number, parsing throws and preloadReadMode
                // stays 0, so the AND below is 0 and the guide is not shown.
                try {
                    prereadOptions = Integer.parseInt(SettingModel.getValueByKey("PrereadOptions"));
                    preloadReadMode = Integer.parseInt(SettingModel.getValueByKey("EnablePreloadReadMode"));
                } catch (Exception e) {
                }

                // The bitwise AND must equal exactly 1. For example, 1 and 1 pass, 3 and 1 pass, 3
                // and 3 give 3, and 2 and 1 give 0.
                if ((prereadOptions & preloadReadMode) == 1 && AccessControlMgr.isDomainAndKeywordInReadModeWhiteList(URLUtil.getHostFromUrl(url) + "&*") == 0) {
                    this.manager.getPreloadController().showTip(PreloadTipType.READ_MODE_GUIDE);
                    SettingFlags.setFlag("flag_shown_first_finish_read_mode", true);
                }
            }
        }

    }

    /**
     * Turns read mode off and shows a toast while a persisted counter is at most 0, raising the
     * counter after each show. It then passes the page to the controller's script loader and posts
     * the encoding and URL.
     */
    @Override
    public final void onPageCommitted(WebWindowController webController, String url) {
        this.window.readModeFlag = false;
        this.window.setReadModeEnabled(false);
        if (SettingFlags.getCounter("counter_preread_page_opened_toast") <= 0) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().getResourceStrings();
            toastManager.show((byte) 0, ResourceStrings.getString(745), 0);
            SettingFlags.increase("counter_preread_page_opened_toast");
        }

        WebWindowController2.loadBaiduVideoJs(webController, url);
        WebWindowController2.postStringPair(webController.getDefaultEncoding(), url);
    }

    @Override
    public final void onDocumentReady() {
        WebWindowController2.resetState();
    }

    /**
     * Skipped when skipHistory is true. The label falls back to the URL when getDefaultEncoding
     * returns null or empty.
     */
    @Override
    public final void onHistoryUpdated(WebWindowController webController, String url, boolean skipHistory) {
        if (!skipHistory) {
            String title = webController.getDefaultEncoding();
            String label = TextUtils.isEmpty(title) ? url : title;
            WebWindowController2.postStringPair(label, url);
        }

    }

    @Override
    public final void onReceivedTitle(WebWindowController webController, String first, String second) {
        WebWindowController2.postStringTripleAlt(webController.getDefaultEncoding(), first, second);
    }

    @Override
    public final void onNavigationTriggered(String url) {
        WebWindowController2.notifyPageUrl(url);
    }

    @Override
    public final void onMapDataReceived(HashMap map) {
        WebWindowController2.uploadCdParams(map);
    }

    @Override
    public final void onVectorDataReceived(Vector vector) {
        WebWindowController2.saveFoxyParams(vector);
    }

    /**
     * The URL always goes to openPageAction first. The result is true only for URLs containing
     * ext:open_novel_web:, so null or empty gives false.
     */
    @Override
    public final boolean onInterceptRequest(String first, String url) {
        WebWindowController2.openPageAction(this.window, url);
        return !TextUtils.isEmpty(url) && url.contains("ext:open_novel_web:");
    }

    @Override
    public final void onScaleChanged() {
        WebWindowController2.setPluginList(this.window.webController);
    }

    /**
     * Routes a back or forward preview response. Pool responses update slot 0 or 2 of the shared
     * buffer pool, matched by page index; other responses go to the scroller's preview. Nothing
     * happens without a gesture helper.
     */
    @Override
    public final void onFrameUpdated(int pageIndex, boolean fromPool, boolean isBack, Bitmap bitmap, boolean hasPreview) {
        WebWindow webWindow = this.window;
        if (webWindow.gestureHelper != null) {
            HorizonScroller scroller = webWindow.gestureHelper;
            (new StringBuilder("WebHorizonScroller::onResponeBackOrForwardPreview==>> isBack = ")).append(isBack).append(", bitmap = ").append(bitmap).append(", hasPreview = ").append(hasPreview);
            // With a preview, the matching slot is made visible, marked ready and has its preview
            // cleared; without one, only its ready mark is cleared. Slot 0 is checked first, so
            // when both slots hold the index only slot 0 changes.
            if (fromPool) {
                if (hasPreview) {
                    if (HorizonScroller.bufferPool.getPageIndex(0) == pageIndex) {
                        HorizonScroller.bufferPool.setPreviewVisible(0, true);
                        HorizonScroller.bufferPool.setPreviewReady(0, true);
                        HorizonScroller.bufferPool.clearPreview(0);
                    } else if (HorizonScroller.bufferPool.getPageIndex(2) == pageIndex) {
                        HorizonScroller.bufferPool.setPreviewVisible(2, true);
                        HorizonScroller.bufferPool.setPreviewReady(2, true);
                        HorizonScroller.bufferPool.clearPreview(2);
                    }
                } else if (HorizonScroller.bufferPool.getPageIndex(0) == pageIndex) {
                    HorizonScroller.bufferPool.setPreviewReady(0, false);
                } else if (HorizonScroller.bufferPool.getPageIndex(2) == pageIndex) {
                    HorizonScroller.bufferPool.setPreviewReady(2, false);
                }
            } else {
                scroller.preview.onPreviewResponse(isBack, bitmap, hasPreview);
            }
        }

    }

    /**
     * Handles a page status update. It restores any saved state bundle, updates the URL, resets JS
     * bridges, and manages the download-mode banner and title bar style. It then reloads through
     * the controller, clears load flags that other callbacks set, runs injected scripts and sends
     * message 1572.
     */
    @Override
    public final void onStatusChanged(boolean loaded, String url) {
        WebWindow webWindow = this.window;
        // A saved bundle is restored only when the window is shown and has a controller, and it is
        // nulled afterwards so it is used once. Its url entry is reloaded when windowHost exists
        // and the entry has content.
        if (webWindow.pendingBundle != null && webWindow.isShown() && webWindow.webController != null) {
            WindowStateManager.discardClosedState(webWindow.pendingBundle);
            webWindow.webController.restoreState(webWindow.pendingBundle);
            String savedUrl = webWindow.pendingBundle.getString("url");
            if (webWindow.windowHost != null && StringUtils.hasContent(savedUrl)) {
                webWindow.windowHost.loadTab(webWindow.webController, savedUrl);
            }

            webWindow.pendingBundle = null;
        }

        this.window.onUrlChanged(url);
        this.window.isTitleBarAtTop = true;
        WebWindowController2 controller = this.manager;
        WebWindow currentWindow = this.window;
        this.window.isPageAddonReady();
        if (currentWindow != null) {
            // The bridge keyed by each interface name and this window is reset, so bridge state
            // does not carry from one page to the next.
            String[] interfaceNames = JsBridgeBase.getInterfaceNames();
            for (String name : interfaceNames) {
                JsBridgeBase bridge = currentWindow.getWebController(JsBridgeBase.buildKey(name, currentWindow));
                if (bridge != null) {
                    bridge.reset();
                }
            }

            MessageDispatcher.sendEventDelayed(1246, 0L);
            WebWindowController webController = currentWindow.webController;
            if (webController != null) {
                boolean isHome = "ext:lp:home".equalsIgnoreCase(url);
                if (!isHome) {
                    // Tab restore is queued for every non-home page.
                    controller.getDelayedHandler().post(new TabRestoreTask(controller, webController));
                }

                boolean isWebPage;
                if (!isHome) {
                    isWebPage = true;
                } else {
                    isWebPage = false;
                }

                String downloadModeUrl = UcParamManager.getParamString("downloadmodeurl");
                // The banner logic needs a non-blank downloadmodeurl parameter, a connected
                // network and an international build.
                if (downloadModeUrl != null && downloadModeUrl.trim().length() != 0 && NetworkUtil.isNetworkConnected() && SettingModel.isInternationalVersion() && currentWindow != null) {
                    // An access result of 0 for the host shows the banner; any other result, or
                    // the home page, hides it.
                    if (isWebPage && url != null && AccessControlMgr.getAccessible("ResDownloadModeList", URLUtil.getHostFromUrl(url)) == 0) {
                        if (!currentWindow.isBannerShown()) {
                            StatsModel.addCustomStats("bl_25");
                        }

                        currentWindow.showBanner(new StatsActionListener(controller, url));
                        // Counts how often the download mode banner was shown; the count restarts after two days
                        int counter = SettingFlags.getCounter("E39DB817D6F8EBD6FB7BAA28C28E6E42");
                        // Trace from an unset counter: -1 becomes 1, then 2, then 3 with the time
                        // saved, then 4. Each rise happens only while the banner was not already
                        // shown. From 4 the counter stays put until more than 2 days (172800000
                        // ms) pass, and then it returns to 1.
                        if (counter == -1) {
                            SettingFlags.setCounterValue("E39DB817D6F8EBD6FB7BAA28C28E6E42", 1);
                            counter = 1;
                        } else if (counter > 3) {
                            if (System.currentTimeMillis() - SettingFlags.getLongValue("49AB0F2F9DD04B6796854F97044097A6") > 172800000L) {
                                SettingFlags.setCounterValue("E39DB817D6F8EBD6FB7BAA28C28E6E42", 1);
                                counter = 1;
                            }
                        } else {
                            if (!currentWindow.isBannerShown()) {
                                counter++;
                            }

                            SettingFlags.setCounterValue("E39DB817D6F8EBD6FB7BAA28C28E6E42", counter);
                            if (counter == 3) {
                                SettingFlags.setLongValue("49AB0F2F9DD04B6796854F97044097A6", System.currentTimeMillis());
                            }
                        }

                        // setBannerVisible receives true only while the count is above 3.
                        currentWindow.setBannerVisible(counter > 3);
                    } else {
                        currentWindow.hideBanner();
                    }
                }
            }

            WebWindow activeWindow = WebWindowController2.getActiveWindow();
            if (activeWindow != null) {
                activeWindow.updateZoomWidget();
            }

            if (currentWindow != null) {
                // Style 10 is set for an enabled controller, for the home page, and for any http
                // or https URL, which also starts a safety check unless checks are closed. An
                // empty or other URL keeps its current style.
                if (currentWindow.webController != null && currentWindow.webController.isEnabled()) {
                    currentWindow.setTitleBarStyle(10);
                } else {
                    String currentUrl = currentWindow.getCurrentUrl();
                    if (currentUrl != null && !"".equals(currentUrl)) {
                        if (UrlSafeModel.isCloseUrlSafeCheck()) {
                            currentWindow.setTitleBarStyle(10);
                        } else {
                            String lowerUrl = currentUrl.toLowerCase();
                            if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                                currentWindow.setTitleBarStyle(10);
                                UrlSafeModel.checkUrlSafe(currentWindow, currentUrl);
                            } else if (currentWindow.isHomePage()) {
                                currentWindow.setTitleBarStyle(10);
                            }
                        }
                    }
                }
            }

            activeWindow = WebWindowController2.getActiveWindow();
            // This toast appears once, guarded by a persisted flag, for an active non-home page
            // with no addon ready while zoom mode is on.
            if (activeWindow != null && !activeWindow.isHomePage() && controller.getCurrentWindow() instanceof WebWindow && !SettingFlags.getFlag("F56B56A4027BD5AADA5B9474B6F792E8") && !activeWindow.isPageAddonReady() && SettingModel.isZoomModel()) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().getResourceStrings();
                toastManager.show((byte) 0, ResourceStrings.getString(761), 1);
                SettingFlags.setFlag("F56B56A4027BD5AADA5B9474B6F792E8", true);
            }

            DeviceType.refreshDeviceState();
        }

        boolean isFixedHeight;
        if (4 == this.window.webController.getPageHeight()) {
            isFixedHeight = true;
        } else {
            isFixedHeight = false;
        }

        // The reload uses loaded from this callback. finishRequested, needs-reload and pageLoading
        // are cleared right after, so onProgressChanged no longer sees a load in flight.
        this.manager.loadUrl(url, this.window.finishRequested, this.window.isPageAddonReady(), isFixedHeight, loaded);
        this.window.finishRequested = false;
        this.window.setNeedsReload(false);
        this.window.pageLoading = false;
        if (!StringUtils.isEmpty(url)) {
            // Script group 1 runs at the status change; onPageFinished runs group 3.
            String[] scripts = JavascriptInjection.getScripts(Uri.parse(url).getHost(), 1);
            if (scripts != null) {
                for (int index = 0; index < scripts.length; ++index) {
                    WebWindowController2.executeJavascript("javascript: " + scripts[index]);
                }
            }
        }

        this.manager.mDispatchHelper.scheduleShowPages();
        String title = this.window.getTitle();
        if (!StringUtils.isEmpty(url)) {
            String currentUrl = WebWindowController2.getCurrentUrl();
            Map map = new HashMap<>();
            map.put("url", url);
            map.put("title", title);
            map.put("curUrl", currentUrl);
            MessageDispatcher.sendMessage(1572, 0, 0, map);
        }

    }

    /**
     * Sets the web view's bottom margin. A positive value is used as is. Zero becomes the toolbar
     * height, or 0 when the window is full screen or has an unlocked orientation. A negative value
     * skips everything, the posted update included.
     */
    @Override
    public final void onColorChanged(int width, int height, int bottomMargin) {
        WebWindow webWindow = this.window;
        if (bottomMargin >= 0 && webWindow.webController != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webWindow.webController.getWebView().getLayoutParams();
            if (bottomMargin > 0) {
                layoutParams.bottomMargin = bottomMargin;
            } else if (!webWindow.isFullScreen() && !webWindow.isOrientationUnlocked) {
                ResourceManager.getInstance().getResourceStrings();
                layoutParams.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
            } else {
                layoutParams.bottomMargin = 0;
            }

            webWindow.webController.setLayoutParams(layoutParams);
            // The request gets the window with width and height and is sent with zero delay
            // through a handler named after the window class.
            new NamedHandler(webWindow.getClass().getName() + "4718", new FavoriteUpdateRequest(webWindow, width, height)).sendEmptyMessageDelayed(0, 0L);
        }

    }

    /**
     * Shows a toast by type. Type 1 also stops the active scroll when a gesture helper exists.
     * Type 2 is skipped once while suppressNextToast is set, which also clears it. Type 3 uses the
     * given duration and records a stat. Any other type does nothing.
     */
    @Override
    public final void onSizeChanged(int type, int duration) {
        WebWindow webWindow = this.window;
        if (duration == 0) {
            duration = 0;
        }

        switch (type) {
        case 1:
            if (webWindow.gestureHelper != null) {
                HorizonScroller scroller = webWindow.gestureHelper;
                HorizonScroller.getActive().stopScroll();
            }

            ToastManager firstToast = ToastManager.getInstance();
            ResourceManager.getInstance().getResourceStrings();
            firstToast.show((byte) 0, ResourceStrings.getString(736), 0);
            break;
        case 2:
            if (!webWindow.suppressNextToast) {
                ToastManager secondToast = ToastManager.getInstance();
                ResourceManager.getInstance().getResourceStrings();
                secondToast.show((byte) 0, ResourceStrings.getString(737), 0);
            } else {
                webWindow.suppressNextToast = false;
            }
            break;
        case 3:
            ToastManager thirdToast = ToastManager.getInstance();
            ResourceManager.getInstance().getResourceStrings();
            thirdToast.show((byte) 0, ResourceStrings.getString(880), duration);
            StatsModel.addCustomStats("sjsf_05");
            break;
        default:
            break;
        }

    }

    /**
     * Unlike most callbacks here, this one checks window for null; the forward to the controller
     * happens either way.
     */
    @Override
    public final void onSettingChanged(String url, int style) {
        if (this.window != null) {
            this.window.setTitleBarStyle(style);
        }

        WebWindowController2.forwardToWindow(url, style);
    }

    /**
     * The dialog uses the preload controller's context, and its prompt listener is attached before
     * show.
     */
    @Override
    public final void onAddonMessage(String message) {
        ShellWindowHolder preloadController = this.manager.getPreloadController();
        MessageDialog dialog = new MessageDialog(preloadController.context, true, message);
        dialog.listener = new PromptDialogListener(preloadController);
        dialog.show();
    }

    /**
     * Builds a sync dialog and wires confirm, dismiss and click listeners, each given the same
     * result. Every step checks the dialog, so nothing is shown when there is none.
     */
    @Override
    public final void onSyncResult(IGenenalSyncResult result) {
        ShellWindowHolder preloadController = this.manager.getPreloadController();
        SyncDialog syncDialog = new SyncDialog(preloadController.context);
        SyncConfirmListener confirmListener = new SyncConfirmListener(preloadController, result);
        if (syncDialog.dialog != null) {
            syncDialog.dialog.eventListener = confirmListener;
        }

        SyncDismissListener dismissListener = new SyncDismissListener(preloadController, result);
        if (syncDialog.dialog != null) {
            syncDialog.dialog.setOnDismissListener(dismissListener);
        }

        SyncButtonListener buttonListener = new SyncButtonListener(preloadController, result, syncDialog);
        if (syncDialog.dialog != null) {
            syncDialog.dialog.setClickInterceptor(buttonListener);
        }

        if (syncDialog.dialog != null) {
            syncDialog.dialog.show();
        }
    }

    @Override
    public final String onCommandResult(String command, String argument, String[] values) {
        return WebWindowController2.getShellResult(command, argument, values);
    }

    /**
     * Sets finishRequested, which onStatusChanged and onLoadingStateChanged pass to loadUrl;
     * onStatusChanged clears it afterwards.
     */
    @Override
    public final void onCleared() {
        this.window.finishRequested = true;
    }

    /**
     * Copies back and forward availability to the host view; the cast requires view to be a
     * WebWindowHost.
     */
    @Override
    public final void onViewportChanged() {
        WebWindow webWindow = this.window;
        if (webWindow.webController != null) {
            ((WebWindowHost) webWindow.view).setNavigationState(webWindow.webController.canGoBack(), webWindow.webController.canGoForward());
        }

    }

    @Override
    public final void onEstimatedProgress(int progress) {
        WebWindowController2 controller = this.manager;
        controller.setProgress(progress);
    }

    @Override
    public final void onWindowHidden() {
        this.window.handleStop();
    }

    /**
     * Both types act only on non-international builds. Type 1 shows a prompt banner once, unless a
     * second persisted flag is already set. Type 2 shows a toast once.
     */
    @Override
    public final void onHeightChanged(int type) {
        switch (type) {
        case 1:
            if (!SettingModel.isInternationalVersion() && !SettingFlags.getFlag("64444f3a6e9c45ea4dd65d560a49407a") && !SettingFlags.getFlag("05486df05d7f759226069f75190ef91d")) {
                WebWindowController2.showPromptBanner(this.manager);
                SettingFlags.setFlag("64444f3a6e9c45ea4dd65d560a49407a", true);
            }
            break;
        case 2:
            if (!SettingModel.isInternationalVersion() && !SettingFlags.getFlag("5950840adff27839b61eb3f99a64aec7")) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().getResourceStrings();
                toastManager.show((byte) 0, ResourceStrings.getString(2149), 0);
                SettingFlags.setFlag("5950840adff27839b61eb3f99a64aec7", true);
            }
            break;
        default:
            break;
        }
    }
}
