/*
 * Receives callbacks from the web engine for one browser window and turns them into UI work on
 * that WebWindow and into messages and calls on the shared WebWindowController2. Most handlers
 * forward directly to static helpers on the controller. A few keep state: loadInfo carries
 * redirect details between onExtraEvent and onAuthEvent, hostPatterns caches compiled host
 * expressions, and the controller's capture-callback and pending-resource maps are drained here as
 * results arrive. The constructor does not set window, and it must be assigned before most
 * handlers run, since many read it without a null check. JavaScript dialogs honour a one-shot
 * skipNextDialog flag on the active window, and type events move the title bar's progress bar
 * through its start, load-finished and draw-finished states.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.MelvaLor.Public.Interface.IGeneralPermisionCallback;
import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.AdEvent;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.RenderEvent;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.MelvaLor.webkit.WebViewEventArgs;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewHolder;
import com.MelvaLor.webkit.HostCallback;
import com.uc.browser.UcParamManager;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.event.WebEventInfo;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlaybackController;
import com.uc.browser.mediaplayer.PlayerRecorder;
import com.uc.browser.mediaplayer.StateConstants;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.prompt.CameraPermissionPrompt;
import com.uc.browser.prompt.PermissionPrompt;
import com.uc.browser.prompt.PromptStyle;
import com.uc.browser.prompt.PromptType;
import com.uc.browser.prompt.UrlPrompt;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemHelper;
import com.uc.util.text.RegexMatcher;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewIds;
import com.uc.widget.InputTypes;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.datepicker.DateInputRequest;
import com.uc.widget.datepicker.DatePickerDialog;
import com.uc.widget.datepicker.DateTimePicker;
import com.uc.widget.datepicker.InputTypeMapping;
import com.uc.widget.dialog.ConfirmDialog;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.dialog.MessageDialogBuilder;
import com.uc.widget.dialog.WebViewDialog;
import com.uc.widget.titlebar.ProgressBar;
import com.uc.widget.titlebar.TitleBar;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Extends WebClientListener and overrides its engine callbacks. Each override is final, so the
 * handling here cannot be changed further down.
 */
public final class WebWindowCallbacks extends WebClientListener {
    /**
     * Shared controller that holds the capture callbacks, pending resources, page load tracker and
     * preload controller the handlers use. It is set once in the constructor.
     */
    final WebWindowController2 controller;
    /**
     * the window that provide ui.
     */
    WebWindow window;
    HashMap loadInfo = null;
    /**
     * key for referer.
     */
    private final String refererKey = "referer";
    /**
     * key for url.
     */
    private final String urlKey = "url";
    /**
     * key for httpCode.
     */
    private final String httpCodeKey = "httpcode";
    /**
     * key for title.
     */
    private final String titleKey = "title";
    /**
     * key for newLocation.
     */
    private final String newLocationKey = "newLocation";
    /**
     * mime type list for media.
     */
    private ArrayList videoMimeTypes = new ImageMimeTypes(this);
    /**
     * Created lazily and filled by matchesNetworkSupportHost the first time a non-empty setting is
     * found.
     */
    private RegexMatcher hostPatterns;

    /**
     * Only the controller is set here; window stays null until it is assigned from outside.
     */
    public WebWindowCallbacks(WebWindowController2 controller2) {
        super();
        controller = controller2;
    }

    /**
     * Callbacks waiting for a capture of url are served first in, first out. Each bitmap goes to
     * the oldest waiting callback, which is removed so it is called only once. A missing or empty
     * list drops the bitmap.
     */
    @Override
    public final void onThumbEvent(Bitmap bitmap, String url, int reqId) {
        List<ImageCaptureCallback> callbacks = (List) controller.mCaptureCallbacks.get(url);
        if (callbacks != null && callbacks.size() > 0) {
            ((ImageCaptureCallback) callbacks.remove(0)).onImageCaptured(bitmap, url, reqId);
        }
    }

    /**
     * Puts the page content and source into a map under fixed keys and posts it through the
     * controller.
     */
    @Override
    public final void onMetaEvent(String pageContent, String pageSource) {
        HashMap kvPairs = new HashMap();
        kvPairs.put("pageSource", pageSource);
        kvPairs.put("pageContent", pageContent);
        WebWindowController2.postMapMessage(kvPairs);
    }

    /**
     * Supplies a WebView for a window the page asks to open, but only while this window is
     * visible. A hidden window returns false and leaves msg unsent. Netdisk urls get a view hosted
     * in a dialog. Any other url gets a window from openWindowWith, using the current window
     * index.
     */
    @Override
    public final boolean onCreateWindow(WebWindowController windowController, Message msg, HostCallback result) {
        boolean processed = false;
        if (window.getVisibility() == View.VISIBLE) {
            String netdiskUrl = UcParamManager.getParamString("netdisk_url");
            // netdisk pages open in a dialog instead of a new window
            if (result != null && result.url != null && result.url.startsWith(netdiskUrl)) {
                // The new WebView is put into the holder before msg is sent to its target, so the
                // message carries it.
                WebWindowController wc = new WebWindowFactory(WebWindowController2.mContext).createView();
                WebView webView = (WebView) wc.getWebView();
                ((WebViewHolder) msg.obj).setWebView(webView);
                msg.sendToTarget();
                WebViewDialog subWindow = new WebViewDialog(WebWindowController2.mContext, webView);
                // Touch and tab listeners are bound to this dialog and controller before it is
                // shown.
                wc.setTouchListener(new CloseWindowHandler(controller, subWindow));
                wc.setTabListener(new MenuItemListener(controller, wc));
                subWindow.show();
                // A null history entry is added to the requesting controller once the dialog is
                // up.
                windowController.addHistoryEntry(null);
                processed = true;
            }
            // Returning here keeps netdisk urls from also opening a normal window.
            if (processed) {
                return true;
            }
            // A null result means no window was opened. processed then stays false and msg is not
            // sent.
            WebWindow windowWithHistory = controller.openWindowWith(false, WebWindowController2.mWindowMgr.getCurrentIndex(), true, false, false);
            if (windowWithHistory != null) {
                windowWithHistory.ensureWebViewCreated(false);
                // In viewState 1 the view is switched to invisible and straight back to visible,
                // so the fresh WebView goes through a visibility change.
                if (windowWithHistory.viewState == 1) {
                    View windowView = windowWithHistory.getWebView();
                    if (windowView != null) {
                        windowView.setVisibility(View.INVISIBLE);
                        windowView.setVisibility(View.VISIBLE);
                    }
                }
                ((WebViewHolder) msg.obj).setWebView((WebView) windowWithHistory.getWebView());
                msg.sendToTarget();
                processed = true;
            }
        }
        return processed;
    }

    /**
     * action selects what is done: 0 saves a file, 1 to 4 forward other events, and any other
     * value is ignored.
     */
    @Override
    public final void onDownloadRequest(String filePath, String sourceUrl, boolean isDataUrl, int action) {
        if (action == 0) {
            String file;
            // For a data url the file path is broadcast through SystemHelper before any task is
            // built.
            if (isDataUrl) {
                SystemHelper.getInstance().sendBroadcast(WebWindowController2.mContext, filePath);
            }
            // filePath is a full file path split at the last "/". For example, "/sdcard/d/a.png"
            // gives savePath "/sdcard/d/" and file "a.png". A path ending in "/" has an empty
            // name, so no task is made. File.length returns 0 for a missing file.
            int index = filePath.lastIndexOf("/");
            // With no slash there is no directory part, so nothing is queued.
            if (index != -1) {
                String savePath = filePath.substring(0, index + 1);
                file = filePath.substring(index + 1);
                if (!(StringUtils.isEmpty(savePath) || StringUtils.isEmpty(file))) {
                    DownloadTaskInfo task = new DownloadTaskInfo(sourceUrl);
                    task.fileName = file;
                    // The size is read from disk at this moment, not taken from the engine.
                    task.fileSize = new File(filePath).length();
                    task.savePath = savePath;
                    task.autoStart = true;
                    // The active window's referer, when there is an active window, is copied onto
                    // the task before it starts.
                    if (WebWindowController2.getActiveWindow() != null) {
                        task.referer = WebWindowController2.getActiveWindow().referer;
                    }
                    WebWindowController2.startDownload(task);
                }
            }
        } else if (action == 1) {
            WebWindowController2.postFlagMessage(isDataUrl);
        } else if (action == 2) {
            // shareImage receives the inverse of isDataUrl as its first argument.
            WebWindowController2.shareImage(!isDataUrl, filePath, sourceUrl);
        } else if (action == 3) {
            // Action 3 posts a command made of the save path followed by two resource strings.
            String savePath = StoragePaths.getSavePath();
            ResourceManager.getInstance().getTheme();
            String message = savePath + ResourceStrings.getString(1050);
            ResourceManager.getInstance().getTheme();
            String suffix = ResourceStrings.getString(1051);
            WebWindowController2.postCommand(message + suffix);
        } else if (action == 4) {
            // Action 4 posts message 1628 with no delay.
            MessageDispatcher.sendEmptyMessageDelayed(1628, 0L);
        }
    }

    /**
     * Only quotas above 5120 are shown on the title bar; checkLoadProgress is called in every
     * case. Values are divided by 1000 for display, and used 3000 of total 10000 gives progress
     * 0.3.
     */
    @Override
    public final void onQuotaEvent(int reqId, long total, long used) {
        WebWindow webWindow = window;
        if (total > 5120L) {
            // For used 3000 and total 10000, formatSize receives 3.0 and 10.0, joined with "k / "
            // and a trailing "k".
            String desc = WebWindow.formatSize(((float) used) / 1000.0f) + "k / " + WebWindow.formatSize(((float) total) / 1000.0f) + "k";
            TitleBar titleBar = webWindow.titleBar;
            webWindow.setTitleText(desc);
            float percent = ((float) used) / ((float) total);
            // Within one request the bar only moves forward. With the same reqId, 0.5 followed by
            // 0.3 keeps 0.5. A new reqId accepts any value.
            if (titleBar.progressBar.progress < percent || webWindow.lastQuotaId != reqId) {
                titleBar.setProgress(percent);
            }
            // The bar is made visible only on the first event of a new request.
            if (webWindow.lastQuotaId != reqId) {
                titleBar.setProgressVisible(true);
            }
            // Stores the id so that later events with it count as the same request.
            webWindow.lastQuotaId = reqId;
            // Once the quota is used up, or the title bar is hidden, the quota text is replaced by
            // the page title. The url is used instead when the title is null or blank.
            if (used >= total || titleBar.getVisibility() != View.VISIBLE) {
                String title = webWindow.getTitle();
                webWindow.setTitleText(title == null || title.trim().length() == 0 ? webWindow.getUrl() : title);
            }
        }
        // Runs for every event, including totals of 5120 or less that changed nothing above.
        WebWindowController2.checkLoadProgress(this.window, total, used);
    }

    /**
     * The icon cache is updated for any url. A non-blank url is then trimmed and looked up as a
     * drawable in the current theme. When one is found, its bitmap becomes the page favicon and
     * pageInfo is told of the change.
     */
    @Override
    public final void onStatEvent(String src, String url) {
        WebWindowController2.updateIconCache(src, url);
        if (url != null && url.trim().length() > 0) {
            BitmapDrawable bd = (BitmapDrawable) ResourceManager.getInstance().getTheme().getDrawable(url.trim());
            if (bd != null) {
                WebWindow webWindow = this.window;
                Bitmap bitmap = bd.getBitmap();
                // pageInfo may be null, and then the bitmap is not stored anywhere.
                if (webWindow.pageInfo != null) {
                    webWindow.pageInfo.favIcon = bitmap;
                    webWindow.pageInfo.notifyChanged();
                }
            }
        }
    }

    @Override
    public final void onHeadersReceived(HashMap headers) {
        WebWindowController2.updateAllIcons(headers);
    }

    /**
     * Sends message 1225 with "pic_enter1" unless the TouchScrollMode setting is exactly "1". A
     * missing setting counts as not "1".
     */
    @Override
    public final void onRequestEvent() {
        if (!"1".equals(SettingModel.getValueByKey("TouchScrollMode"))) {
            MessageDispatcher.sendMessage(1225, 0, 0, "pic_enter1");
        }
    }

    /**
     * Completes a pending resource request by its reqCode. Success calls onUrlChanged with the
     * stored message and failure calls onPageReady. The entry is removed either way, so each code
     * is handled once. Unknown codes are ignored.
     */
    @Override
    public final void onStatusChanged(boolean success, int reqCode) {
        if (controller.mPendingResources.containsKey(Integer.valueOf(reqCode))) {
            ResourceInfo info = (ResourceInfo) controller.mPendingResources.get(Integer.valueOf(reqCode));
            // An entry without a payload is still removed below.
            if (info.payload != null) {
                if (success) {
                    info.payload.onUrlChanged(info.message);
                } else {
                    info.payload.onPageReady();
                }
            }
            controller.mPendingResources.remove(Integer.valueOf(reqCode));
        }
    }

    /**
     * 0 registers the page as loading with the preload controller, 1 unregisters it, and other
     * values are ignored.
     */
    @Override
    public final void onPageEvent(int type) {
        switch (type) {
            case 0:
                // Both cases pass this window's webController, so register and unregister calls
                // pair up per window.
                controller.getPreloadController().register(this.window.webController);
                return;
            case 1:
                controller.getPreloadController().unregister(this.window.webController);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the picture-mode banner only when all of these hold: this window is current, the
     * host's ResImageModeList access is 0, the controller is not visible, msgType is 5 or more,
     * the banner tip flag is unset, and the saved count is below 3.
     */
    @Override
    public final void onMessageEvent(int msgType, String url) {
        WebWindow webWindow = this.window;
        if (webWindow == WebWindowController2.mWindowMgr.getCurrentWindow() && AccessControlMgr.getAccessible("ResImageModeList", URLUtil.getHostFromUrl(url)) == 0) {
            if (!this.controller.mVisible && msgType >= 5 && !SettingFlags.getFlag("flag_picture_mode_banner_tip") && WebWindowController2.getSavedCount() < 3) {
                WebWindow webWindow2 = WebWindowController2.getActiveWindow();
                ResourceManager.getInstance().getTheme();
                String title = ResourceStrings.getString(1540);
                String msg = ResourceStrings.getString(1539);
                com.uc.widget.prompt.DialogBuilder builder = WebWindowController2.getActiveWindow().createBannerBuilder(110);
                builder.style = 1;
                builder.closable = true;
                builder.title = title;
                builder.message = msg;
                builder.listener = new PicModeMenuListener(this.controller);
                // build may return null. Then no banner is shown and no stat is counted.
                Dialog2 banner = builder.build();
                if (banner != null && webWindow2 != null) {
                    webWindow2.showBanner(banner);
                    // The stat is counted only when a banner was actually handed to a window.
                    StatsModel.addCustomStats("pic_tip");
                }
            }
        }
    }

    /**
     * Shows a toast of a resource string followed by desc, only when count is positive. Zero or a
     * negative count does nothing.
     */
    @Override
    public final void onTextEvent(String desc, int count) {
        if (count > 0) {
            ResourceManager.getInstance().getTheme();
            String message = ResourceStrings.getString(1543) + desc;
            ToastManager.getInstance().show((byte) 0, message, 0);
        }
    }

    @Override
    public final void onErrorEvent(WebWindowController webWindowController, int errorType, String mimeType) {
        // Only errorType 0 with a Flash plugin is handled.
        if (errorType == 0 && PluginModel.isFlashPlugin(mimeType)) {
            WebWindowController2.showFlashPluginBanner(this.controller, webWindowController, mimeType);
        }
    }

    @Override
    public final void onRenderEvent(RenderEvent renderContext) {
        // A null render event is ignored, so the free menu keeps its last position.
        if (renderContext != null) {
            this.window.updateFreeMenuPosition(renderContext);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean show) {
        if (show) {
            this.window.showFreeMenu();
        } else {
            this.window.hideFreeMenu();
        }
    }

    /**
     * Only the type "camera" gets a prompt. Any other or missing type shows nothing, and callback
     * is not called here.
     */
    @Override
    public final void onPermissionRequest(Map params, IGeneralPermisionCallback callback) {
        PermissionPrompt permissionProvider = null;
        Context ctx = controller.getPreloadController().context;
        String type = (String) params.get("type");
        if (type != null && type.equals("camera")) {
            permissionProvider = new CameraPermissionPrompt(ctx, params, callback);
        }
        if (permissionProvider != null) {
            permissionProvider.show();
        }
    }

    @Override
    public final void onGeolocationPermissionsPrompt(String url, UrlLoadCallback callback) {
        ShellWindowHolder actions = controller.getPreloadController();
        new UrlPrompt(actions.context, url, callback).show();
    }

    /**
     * When MyVideoCacheManager is not available, a confirm dialog is shown and its BackAction
     * listener holds adEvent for later. Otherwise an optional tip toast is shown and adEvent gets
     * true at once. Both paths return false.
     */
    @Override
    public final boolean onAdEvent(AdEvent adEvent) {
        boolean nonMainPlayer;
        if (MyVideoCacheManager.isAvailable()) {
            nonMainPlayer = false;
        } else {
            nonMainPlayer = true;
        }
        if (nonMainPlayer) {
            ConfirmDialog dialog = MyVideoCacheManager.createDialog(WebWindowController2.mContext);
            dialog.listener = new BackAction(this, adEvent);
            dialog.show();
        } else {
            if (MyVideoCacheManager.hasPendingTip()) {
                ToastManager toast = ToastManager.getInstance();
                ResourceManager.getInstance().getTheme();
                toast.show((byte) 0, ResourceStrings.getString(2153), 1);
            }
            adEvent.onResult(true);
        }
        return false;
    }

    @Override
    public final void onCloseEvent() {
        // Only the home page sets showEditToolbar. Nothing here ever clears it.
        if (this.window.isHomePage()) {
            this.window.showEditToolbar = true;
        }
    }

    @Override
    public final void onPageCommit(WebWindowController webWindowController, String url, String action) {
        WebWindowController2.notifyPluginRequest(webWindowController, url, action);
    }

    @Override
    public final void reportProgress(int progress) {
        // The same progress value is used as the touch mode and as the window command passed to
        // the controller.
        this.window.setTouchMode(progress);
        WebWindowController2.handleWindowCommand(progress, this.window);
    }

    @Override
    public final void onExternalUrl(WebWindowController webWindowController, String url, String selectedAction) {
        WebWindowController2.notifyPluginRequest(webWindowController, url, selectedAction);
    }

    @Override
    public final View getVideoLoadingView() {
        return this.window.getVideoLoadingView();
    }

    @Override
    public final void onFinishEvent() {
        // An IllegalAccessException from start is swallowed. The stat is then not recorded, since
        // it comes after start inside the try.
        try {
            PlayerRecorder.getInstance().start();
            StatsModel.addCustomStats("vitamio_dl_9");
        } catch (IllegalAccessException ignored) {
        }
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        this.window.setFullScreenFlag(enabled);
    }

    /**
     * Only the first title and url are used. A non-blank first title is posted trimmed, together
     * with the first url, or with "" when urls is empty. An empty titles vector, or a null or
     * blank first title, posts argument 0 instead.
     */
    @Override
    public final void onHistoryUpdate(Vector urls, Vector titles) {
        if (titles.size() > 0) {
            String title = (String) titles.get(0);
            String url = "";
            if (urls.size() > 0) {
                url = (String) urls.get(0);
            }
            if (title != null && title.trim().length() > 0) {
                WebWindowController2.postPageMessage(title.trim(), url);
                return;
            }
        }
        WebWindowController2.postPageMessageWithArg(0);
    }

    /**
     * Always returns true, so the alert counts as handled here. If the active window's
     * skipNextDialog is set, the callback is cancelled and the flag is cleared, so only one dialog
     * is skipped. Otherwise PromptStyle picks a mode dialog or a plain OK dialog.
     */
    @Override
    public final boolean onJsAlert(WebWindowController webWindowController, String message, ConfirmCallback callback) {
        // init runs before useNewStyle is read, here and in the other two dialog handlers.
        PromptStyle.init();
        if (WebWindowController2.getActiveWindow().skipNextDialog) {
            callback.onCancel();
            WebWindowController2.getActiveWindow().skipNextDialog = false;
        } else if (PromptStyle.useNewStyle()) {
            WebWindowController2.getDialogHelper(this.controller).showModeDialog(message, callback, PromptType.ALERT, webWindowController);
        } else {
            WebWindowController2.getDialogHelper(this.controller).showOkDialog(message, callback);
        }
        return true;
    }

    /**
     * Uses the same skip-once rule as onJsAlert and always returns true. The new style builds a
     * three-button message dialog here. The old style uses the helper's input dialog with message
     * and hint.
     */
    @Override
    public final boolean onJsPrompt(WebWindowController webWindowController, String message, String hint, InputDialogCallback callback) {
        PromptStyle.init();
        if (WebWindowController2.getActiveWindow().skipNextDialog) {
            callback.onCancel();
            WebWindowController2.getActiveWindow().skipNextDialog = false;
        } else if (PromptStyle.useNewStyle()) {
            DialogHelper dialogHelper = WebWindowController2.getDialogHelper(this.controller);
            ResourceManager.getInstance().getTheme();
            String titleMessage = ResourceStrings.getString(2134);
            String yesMessage = ResourceStrings.getString(2135);
            String cancelMessage = ResourceStrings.getString(2136);
            String saveMessage = ResourceStrings.getString(2137);
            MessageDialogBuilder builder = MessageDialogBuilder.create(dialogHelper.context, titleMessage);
            builder.setButtons(yesMessage, cancelMessage);
            builder.setNeutralButton(saveMessage);
            // The dialog does not close on a button click by itself. The highlighted button is set
            // to the positive one.
            builder.dialog.dismissOnButtonClick = false;
            builder.dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
            // The click listener gets the helper, callback, controller, message and hint.
            // Cancellation goes to PromptDismissListener with the same message, hint and callback.
            builder.setOnClickListener(new SaveConfirmListener(dialogHelper, callback, webWindowController, message, hint));
            builder.setOnCancelListener(new PromptDismissListener(dialogHelper, message, hint, callback));
            builder.show();
        } else {
            WebWindowController2.getDialogHelper(this.controller).showInputDialog(message, hint, callback);
        }
        return true;
    }

    /**
     * Uses the same skip-once and style choice as onJsAlert, with PromptType.CONFIRM or a confirm
     * dialog, and always returns true.
     */
    @Override
    public final boolean onJsConfirm(WebWindowController webWindowController, String message, ConfirmCallback callback) {
        PromptStyle.init();
        if (WebWindowController2.getActiveWindow().skipNextDialog) {
            callback.onCancel();
            WebWindowController2.getActiveWindow().skipNextDialog = false;
        } else if (PromptStyle.useNewStyle()) {
            WebWindowController2.getDialogHelper(this.controller).showModeDialog(message, callback, PromptType.CONFIRM, webWindowController);
        } else {
            WebWindowController2.getDialogHelper(this.controller).showConfirmDialog(message, callback);
        }
        return true;
    }

    @Override
    public final boolean onShouldOverrideUrl(WebWindowController webWindowController, String url) {
        // Returns whatever requestPluginInstall reports for this url.
        return WebWindowController2.requestPluginInstall(webWindowController, url);
    }

    /**
     * International builds go straight to handleVideoAction. Other builds first record a stat.
     * When url or title is empty or a placeholder, a video task is submitted with the current page
     * url and message 1671 is sent instead of calling handleVideoAction.
     */
    @Override
    public final void onWebFormEvent(WebView webView, String url, String title, int formType) {
        if (SettingModel.isInternationalVersion()) {
            WebWindowController2.handleVideoAction(webView, formType);
            return;
        }
        StatsModel.addCustomStats("video_dy13");
        boolean handleVideoView = StringUtils.isEmpty(url) || StringUtils.isEmpty(title) || MyVideoTextUtils.isPlaceholder(url) || MyVideoTextUtils.isPlaceholder(title);
        if (handleVideoView) {
            MediaItemInfo info = new MediaItemInfo();
            info.title = title;
            info.pageUrl = webView.getCurrentPageUrl();
            info.url = url;
            info.type = formType;
            // Every submitted item starts in the INITIAL state, and its type is the form type from
            // the engine.
            info.state = StateConstants.INITIAL;
            VideoRequestManager.getInstance();
            VideoRequestManager.submitTask(MediaType.DEFAULT, info, null, null, WebWindowController2.getVideoCallback(this.controller));
            WebWindowController2.mDispatcher.sendEmptyMessage(1671);
            return;
        }
        WebWindowController2.handleVideoAction(webView, formType);
    }

    /**
     * When isInput is true, opens a date or time picker for a date input. Nothing happens when
     * isInput is false.
     */
    @Override
    public final void onInputChanged(boolean isInput, int key, double param) {
        if (isInput) {
            DateInputRequest ibc = new DateInputRequest(WebWindowController2.mContext, key, param, new DateTimeSetListener(this.controller));
            // The condition equals type != 0 && type != InputTypes.DEFAULT. Either of those types
            // shows no picker.
            if (ibc.type != 0 && InputTypes.DEFAULT - 1 != ibc.type - 1) {
                // A value of -1 means there is no initial time, so now is used in the default time
                // zone. Any other value is read as milliseconds in GMT, with any fraction dropped
                // by the cast. For example, value 0 opens on 1 January 1970 at 00:00.
                long current = (long) ibc.value;
                boolean isGMT = ibc.value != -1.0d;
                if (current == -1) {
                    current = System.currentTimeMillis();
                }
                Calendar date = Calendar.getInstance(TimeZone.getDefault());
                if (isGMT) {
                    date.setTimeZone(new SimpleTimeZone(0, "GMT"));
                }
                date.setTimeInMillis(current);
                DateTimePicker bwc = new DateTimePicker(ibc.context, ibc, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
                // ORDINALS turns the type into a case. Cases 1, 5 and 6 give mode 2, cases 2 and 3
                // give mode 1, and case 4 gives mode 3. Any other case returns without showing
                // anything.
                switch (InputTypeMapping.ORDINALS[ibc.type - 1]) {
                    case 1:
                        bwc.mode = 2;
                        break;
                    case 2:
                        bwc.mode = 1;
                        break;
                    case 3:
                        bwc.mode = 1;
                        break;
                    case 4:
                        bwc.mode = 3;
                        break;
                    case 5:
                        bwc.mode = 2;
                        break;
                    case 6:
                        bwc.mode = 2;
                        break;
                    default:
                        return;
                }
                // Modes 1 and 2 share the date dialog, which is made on first use and set to the
                // picker's date before showing. Mode 3 shows the time picker instead.
                if (2 == bwc.mode || 1 == bwc.mode) {
                    if (bwc.dialog == null) {
                        bwc.dialog = new DatePickerDialog(bwc, bwc.context, bwc, bwc.year, bwc.month, bwc.day);
                    }
                    bwc.dialog.updateDate(bwc.year, bwc.month, bwc.day);
                    bwc.dialog.show();
                }
                if (3 == bwc.mode) {
                    bwc.showTimePicker();
                }
            }
        }
    }

    @Override
    public final void onSearchEvent(String src, String url) {
        WebWindowController2.handleFavoRec(src, url);
    }

    @Override
    public final void onDownloadEvent(String message) {
        ToastManager.getInstance().show((byte) 0, message, 0);
    }

    @Override
    public final void onIconReceived(Bitmap favicon, String url, int durationMs, int param2) {
        WebWindowController2.sendBitmap(favicon, url, durationMs, param2);
    }

    @Override
    public final void onUrlEvent(String url) {
        WebWindowController2.notifyPageUrl(url);
    }

    @Override
    public final void onPageLoaded(String url) {
        // Stores the loaded url on the window only; no other state changes here.
        this.window.pageUrl = url;
    }

    @Override
    public final void onLogEvent(String src, String url) {
        WebWindowController2.recordPluginClick(src, url);
    }

    @Override
    public final void onPlaybackEvent(int mediaType, int totalDuration, int rate, double playTime, int op) {
        // op 0 or 2 is passed as true and any other op as false, together with the controller's
        // current url.
        StatsModel.loadingStateChange(mediaType, totalDuration, rate, WebWindowController2.getCurrentUrl(), op == 0 || op == 2, playTime);
    }

    @Override
    public final void onMediaEvent(MoveCursorArgs arg) {
        WebWindowController2.postWebEvent(arg);
    }

    @Override
    public final void onValueRequest(ValueCallbackAdapter adapter, int param) {
        WebWindowController2.openNovelReader(adapter, param);
    }

    @Override
    public final void onDocumentEvent(WebWindowController webWindowController, String title, String src) {
        WebWindowController2.requestPluginDownload(webWindowController, title, src);
    }

    @Override
    public final void onReceiveTitleEvent(String title) {
        WebWindowController2.recordPluginVideo(title);
    }

    /**
     * Each call makes a new PlaybackController. The controller's pending items hold only a weak
     * reference, so that list alone does not keep the player alive. The returned reference is the
     * one that keeps it.
     */
    @Override
    public final IMediaControllerListener getMediaControllerListener(boolean isMediaPlayer) {
        MessageDispatcher dispatcher = WebWindowController2.mDispatcher;
        Context context = WebWindowController2.mContext;
        PlaybackController player = new PlaybackController(new MediaPlayerHost(this, dispatcher, context), isMediaPlayer);
        controller.getPendingItems().add(new WeakReference(player));
        return (IMediaControllerListener) player;
    }

    @Override
    public final void onResumeEvent() {
        WebWindowController2.hideInputEnhancer();
    }

    @Override
    public final void onStopEvent() {
        ToastManager toast = ToastManager.getInstance();
        ResourceManager.getInstance().getTheme();
        toast.show((byte) 0, ResourceStrings.getString(1699), 1);
    }

    @Override
    public final void onFormSubmit(WebWindowController webWindowController, String url, String action, String targetFrameName) {
        WebWindowController2.notifyMimeHandler(webWindowController, url, action, targetFrameName);
    }

    @Override
    public final void onFormSubmitPost(WebWindowController webWindowController, String url, String action, String targetFrameName) {
        WebWindowController2.notifyMimeHandlerOverride(webWindowController, url, action, targetFrameName);
    }

    @Override
    public final void onNodeEvent(MessageInterceptor interceptor, int type, boolean param) {
        WebWindowController2.uploadShellCommand(interceptor, type, param);
    }

    /**
     * Drives the title bar progress bar from engine events. 5 resets it to started, 6 marks the
     * load finished, 8 marks drawing finished, and 7 completes it at once. The bar completes once
     * both load and draw are finished, in either order: 8 then 6 completes on 6. Does nothing
     * while window is null.
     */
    @Override
    public final void onTypeEvent(int eventType) {
        if (this.window != null) {
            ProgressBar progressBar = this.window.titleBar.progressBar;
            switch (eventType) {
                case 5:
                    progressBar.started = 1;
                    progressBar.loadFinished = 0;
                    progressBar.drawFinished = 0;
                    // Clearing startTime on a start or load-finished event leaves other event
                    // types with their stored time.
                    progressBar.startTime = 0L;
                    break;
                case 6:
                    progressBar.loadFinished = 1;
                    if (progressBar.drawFinished == 1) {
                        progressBar.complete();
                    }
                    progressBar.startTime = 0L;
                    break;
                case 7:
                    progressBar.complete();
                    break;
                case 8:
                    progressBar.drawFinished = 1;
                    if (progressBar.loadFinished == 1) {
                        progressBar.complete();
                    }
                    break;
                default:
                    break;
            }

            // A positive sRecordCounter is a pending scroll position. After a load-finished or
            // draw-finished event on the current window, the page scrolls there and the counter
            // becomes -1, so this happens once. On a background window it stays pending.
            if (WebWindowController2.sRecordCounter > 0 && (eventType == 6 || eventType == 8)) {
                WebWindow currentWindow = this.window;
                if (currentWindow == WebWindowController2.mWindowMgr.getCurrentWindow()) {
                    this.window.pageScroller.scrollTo(WebWindowController2.sRecordCounter, true);
                    WebWindowController2.sRecordCounter = -1;
                }
            }
        }
    }

    @Override
    public final void onDataEvent(HashMap map) {
        // The whole map is handed to the window, which reads the attributes it needs.
        this.window.setPageAttributes(map);
    }

    /**
     * Only the first map is kept. Later maps are ignored while one is stored, and it is cleared in
     * onAuthEvent. info must be non-null when no map is stored, because the next line reads
     * from it.
     */
    @Override
    public final void onExtraEvent(HashMap info) {
        if (this.loadInfo == null) {
            this.loadInfo = info;
        }
        // The http code is read from the stored map, which may be an earlier map rather than info.
        if (this.loadInfo.get("httpcode") != null) {
            controller.mPageLoadTracker.httpCode = (String) this.loadInfo.get("httpcode");
        }
        // The referer is also taken from the stored map and may be null.
        if (window != null) {
            window.referer = (String) this.loadInfo.get("referer");
        }
    }

    /**
     * Records the load's http code and referer on the page load tracker and keeps redirect details
     * in loadInfo. A null map is ignored. When loadInfo is held, its url and httpcode are kept and
     * the map's url becomes newLocation. Otherwise both come from the map and newLocation is null.
     */
    @Override
    public final void onAuthEvent(HashMap map) {
        if (map != null) {
            String referer = (String) map.get("referer");
            String newLocation;
            String httpCode;
            String url;
            if (loadInfo != null) {
                url = (String) loadInfo.get("url");
                newLocation = (String) map.get("url");
                httpCode = (String) loadInfo.get("httpcode");
            } else {
                url = (String) map.get("url");
                httpCode = (String) map.get("httpcode");
                newLocation = null;
            }
            // The tracker is updated before the url check, so local and secure pages also report
            // their code and referer.
            this.controller.mPageLoadTracker.httpCode = httpCode;
            this.controller.mPageLoadTracker.referer = referer;
            // local, internal and secure pages keep no redirect information
            if (url != null && (url.startsWith("file:") || url.startsWith("ext:lp:") || url.startsWith("https://"))) {
                if (loadInfo != null) {
                    loadInfo.clear();
                    loadInfo = null;
                }
            } else {
                if (loadInfo == null) {
                    // A new map is made only for a non-secure url with nothing stored. An existing
                    // map is overwritten key by key.
                    loadInfo = new HashMap(5);
                }
                loadInfo.put("url", url);
                loadInfo.put("referer", referer);
                loadInfo.put("newLocation", newLocation);
                loadInfo.put("httpcode", httpCode);
                String targetType = (String) map.get("targettype");
                String preread = (String) map.get("preread");
                // For targettype "0" that is not a preread, a mime type listed in videoMimeTypes,
                // after lowercasing and trimming, marks the window as a media page. Message 1226
                // is sent only when this is the current window.
                if ("0".equals(targetType) && !"1".equals(preread)) {
                    String mimeType = (String) map.get("mimetype");
                    if (mimeType != null) {
                        String normalizedType = mimeType.toLowerCase().trim();
                        if (videoMimeTypes != null && videoMimeTypes.contains(normalizedType)) {
                            window.isMediaPage = true;
                            if (window == WebWindowController2.mWindowMgr.getCurrentWindow()) {
                                MessageDispatcher.sendMessage(1226, 0, 0, null);
                            }
                        }
                    }
                }
                if (window != null) {
                    window.referer = (String) loadInfo.get("referer");
                }
                // Target types "0" and "14" send message 1568 for a non-empty url, with the
                // window's home security level as windowID and url as curUrl. The title comes from
                // loadInfo, which this method never fills, so it is present only if an earlier
                // onExtraEvent map carried it.
                if (!StringUtils.isEmpty(targetType) && (targetType.equals("0") || targetType.equals("14"))) {
                    String title = (String) loadInfo.get("title");
                    int windowId = window.getHomeSecurityLevel();
                    if (!StringUtils.isEmpty(url)) {
                        Map message = new HashMap();
                        message.put("url", url);
                        message.put("title", title);
                        message.put("windowID", windowId);
                        message.put("curUrl", url);
                        MessageDispatcher.sendMessage(1568, 0, 0, message);
                    }
                }
            }
        }
    }

    /**
     * True when url or referer matches any expression from the NetworkSupportHostRegularExpression
     * setting. Empty pieces and duplicates are skipped. For example, "a.com||||b.com" keeps two
     * patterns. A missing or empty setting leaves the list empty, so the setting is read again on
     * the next call.
     */
    final boolean matchesNetworkSupportHost(String url, String referer) {
        if (this.hostPatterns == null) {
            this.hostPatterns = new RegexMatcher();
        }
        // patterns are loaded from the setting once, separated by "||"
        if (this.hostPatterns.patternStrings.size() <= 0) {
            String valueByKey = SettingModel.getValueByKey("NetworkSupportHostRegularExpression");
            if (valueByKey != null) {
                String[] expressions = valueByKey.split("\\|\\|");
                if (expressions != null) {
                    for (int i = 0; i < expressions.length; i++) {
                        RegexMatcher matcher = this.hostPatterns;
                        String expression = expressions[i];
                        if (!TextUtils.isEmpty(expression) && !matcher.patternStrings.contains(expression)) {
                            matcher.patternStrings.add(expression);
                            matcher.patterns.add(Pattern.compile(expression));
                        }
                    }
                }
            }
        }
        // The referer is tried only when url does not match.
        return this.hostPatterns.matches(url) || this.hostPatterns.matches(referer);
    }

    /**
     * Shows the title, marks it as received and refreshes pageInfo. An empty title falls back to
     * the app name on ext:lp:home and to the url on any other page. The title and url are then
     * added to history with the window's load type.
     */
    @Override
    public final void onReceivedTitle(WebWindowController webWindowController, String title) {
        WebWindow webWindow = window;
        webWindow.titleBar.setTitle(title, false);
        webWindow.titleReceived = true;
        if (webWindow.pageInfo != null) {
            webWindow.pageInfo.title = StringUtils.isEmpty(title)
                    ? "ext:lp:home".equals(webWindow.getUrl()) ? webWindow.getResources().getString(R.string.app_name) : webWindow.getUrl() : title;
            webWindow.pageInfo.url = StringUtils.isEmpty((String) null) ? webWindow.getUrl() : null;
            webWindow.pageInfo.notifyChanged();
        }
        WebWindowController2.addHistoryRecord(title, webWindowController.getUrl(), window.loadType);
        window.setCurrentUrl(webWindowController.getUrl());
        String url = webWindowController.getUrl();
        // For a non-empty url, the map is sent as message 1571 and, unless sSkipTitleNotification
        // is set, also as a title-changed notification. The flag is reset after each such call, so
        // it suppresses one notification.
        if (!StringUtils.isEmpty(url)) {
            String currentUrl = WebWindowController2.getCurrentUrl();
            Map map = new HashMap();
            map.put("url", url);
            map.put("title", title);
            map.put("windowID", window.getHomeSecurityLevel());
            map.put("curUrl", currentUrl);
            MessageDispatcher.sendMessage(1571, 0, 0, map);
            if (!WebWindowController2.sSkipTitleNotification) {
                NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.EVENT_TITLE_CHANGED, map));
            }
            WebWindowController2.sSkipTitleNotification = false;
        }
    }

    /**
     * Single-selection variant. The items, their states and the selected index go to
     * SelectOptionsDialog as received.
     */
    @Override
    public final void onPermissionResultSingle(String[] items, int[] states, int selected) {
        ShellWindowHolder actions = controller.getPreloadController();
        WebWindow webWindow = window;
        new SelectOptionsDialog(actions.context, webWindow, items, states, selected).show();
    }

    /**
     * Builds a check list that cannot be cancelled, with one box per item. Items whose state is -1
     * are disabled, and the selected indexes are checked. Nothing is shown when states or selected
     * is null. states needs at least as many entries as items.
     */
    @Override
    public final void onPermissionResult(String[] items, int[] states, int[] selected) {
        ShellWindowHolder actions = controller.getPreloadController();
        WebWindow webWindow = window;
        if (states != null && selected != null) {
            // rootId is generated before the boxes, so their ids follow it in order.
            int rootId = ViewIds.generate();
            DialogBuilder builder = DialogFactory.createCheckListDialog(actions.context);
            builder.dialog.setCancelable(false);
            LinearLayout layout = new LinearLayout(actions.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0F;
            for (int i = 0; i < items.length; i++) {
                CheckBox box = builder.dialog.createCheckBox(items[i], ViewIds.generate());
                layout.addView(box);
                if (states[i] == -1) {
                    box.setEnabled(false);
                }
            }
            builder.dialog.getContentPanel().addView(layout, params);
            // check box ids follow the root id in item order
            for (int index : selected) {
                // Indexes outside the items are skipped. With 3 items, index 3 or -1 checks
                // nothing.
                if (index >= 0 && index < items.length) {
                    ((CheckBox) builder.dialog.findViewById(index + rootId + 1)).setChecked(true);
                }
            }
            // rootId and length are attached to the builder, and both listeners receive the holder
            // and window.
            Bundle bundle = new Bundle();
            bundle.putInt("rootId", rootId);
            bundle.putInt("length", items.length);
            builder.setExtras(bundle);
            builder.getButtonPanel().setOnClickListener(new CheckListConfirmListener(actions, webWindow));
            builder.setOnCancelListener(new CheckListCancelListener(actions, webWindow));
            builder.show();
        }
    }

    @Override
    public final void onNodeSelected(MessageInterceptor interceptor) {
        WebWindowController2.postGovMessage(interceptor);
    }

    @Override
    public final void onNodeSelectedWithArgs(MessageInterceptor interceptor, String[] options) {
        WebWindowController2.postGovMessageWithArgs(interceptor, options);
    }

    @Override
    public final void onShowCustomView(View view, int type, TwoStepCallback listener) {
        // The popup gets the listener and type as received; the WebView is not hidden here.
        window.showPopup(view, listener, type);
    }

    /**
     * Shows the WebView again only when it exists and viewState is 1. The window content is
     * refreshed in every case.
     */
    @Override
    public final void onHideCustomView() {
        WebView webView = (WebView) window.getWebView();
        if (webView != null && window.viewState == 1) {
            webView.setVisibility(View.VISIBLE);
        }
        window.refreshContent();
    }

    /**
     * Dispatches the event as a page-action notification, then passes its data to trackViewAddon
     * with this window and its view.
     */
    @Override
    public final void onWebEvent(WebEventInfo event) {
        WebWindow webWindow = window;
        Message2 notification = new Message2(NotificationCenter.EVENT_PAGE_ACTION);
        notification.payload = event;
        NotificationCenter.getInstance().dispatch(notification);
        controller.trackViewAddon(webWindow, webWindow.getWebView(), event.data);
    }

    /**
     * Builds a plain-text share of the current page. The content is three resource strings
     * followed by the page url, and both summary and title are the page title. The callback is
     * stored on the window before message 1127 is posted with the intent, so it is in place when
     * that message is handled.
     */
    @Override
    public final void onWebViewEvent(WebView view, WebViewEventArgs callback) {
        ShareIntentBuilder info = new ShareIntentBuilder();
        ResourceManager.getInstance().getTheme();
        info.content = ResourceStrings.getString(1578) + ResourceStrings.getString(1584) + ResourceStrings.getString(1579)
                + view.getCurrentPageUrl();
        info.mimeType = "text/plain";
        info.url = view.getCurrentPageUrl();
        info.summary = view.getCurrentPageTitle();
        info.title = view.getCurrentPageTitle();
        info.sourceType = 1;
        window.shareCallback = callback;
        Message message = Message.obtain();
        message.what = 1127;
        message.obj = info.toIntent();
        MessageDispatcher.sendMessageDelayed(message, 0L);
        // The stat is counted each time a share message is posted.
        StatsModel.addCustomStats("lfz_003");
    }
}
