/*
 * Receives page, video and UI callbacks from the web view and forwards the few it acts on to the
 * owning LightAppView; most hooks do nothing or return false or null. Progress and page-event
 * callbacks drive the loading bar's VideoStats object: progress 0 restarts it, and page events 5
 * to 8 set its readiness flags and finish it. Title, URL, custom-view, menu and fullscreen
 * callbacks call straight into host methods. Clipboard copy and the can't-play toast use shared
 * utilities. Media controllers are created here and registered weakly in the host's window
 * listeners.
 */
package com.uc.lightapp;

import android.graphics.Bitmap;
import android.view.View;

import com.MelvaLor.Public.Interface.IConsoleMessage;
import com.MelvaLor.Public.Interface.IJsCommandResult;
import com.MelvaLor.Public.Interface.IJsPromptResult;
import com.MelvaLor.Public.Interface.IJsResult;
import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.ValueCallback;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.webkit.EpisodeRequest;
import com.MelvaLor.webkit.FavoriteUpdateRequest;
import com.MelvaLor.webkit.QuotaUpdater;
import com.MelvaLor.webkit.SourceRequest;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebWindowCallback;
import com.MelvaLor.webkit.ZoomState;
import com.uc.lightapp.stats.VideoStats;
import com.uc.lightapp.util.NetworkUtil;
import com.uc.lightapp.util.ToastUtil;
import com.uc.lightapp.video.VideoController;
import com.uc.util.system.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ChromeClient extends EpisodeRequest {
    /**
     * Owning view whose state every acting callback reads or changes; it is final and set once by
     * the private constructor.
     */
    final LightAppView host;

    private ChromeClient(LightAppView lightAppView) {
        host = lightAppView;
    }

    // Package-level entry point; the byte argument is ignored.
    ChromeClient(LightAppView lightAppView, byte marker) {
        this(lightAppView);
    }

    @Override
    public final void onShowCustomView(View view, int orientation, FavoriteUpdateRequest favoriteUpdateRequest) {
        // The host call takes its arguments in a different order from the callback: the request
        // goes second and the orientation last.
        host.showCustomView(view, favoriteUpdateRequest, orientation);
    }

    @Override
    public final void onRequestFocus(WebView webView) {
    }

    @Override
    public final void onCloseWindow(WebView webView) {
    }

    @Override
    public final void onExceededDatabaseQuota(QuotaUpdater quotaUpdater) {
    }

    @Override
    public final void onJsCommand(String command, IJsCommandResult iJsCommandResult) {
    }

    @Override
    public final boolean onJsTimeout() {
        return false;
    }

    @Override
    public final void onHideVideoLoading() {
    }

    @Override
    public final boolean onConsoleMessage(IConsoleMessage iConsoleMessage) {
        return false;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public final void openFileChooser(ValueCallback valueCallback, int mode, boolean multiple, WebView webView) {
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public final void onReachedMaxAppCacheSize(long requiredSize, QuotaUpdater quotaUpdater) {
    }

    @Override
    public final void onCreateWindow(WebView webView) {
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, IJsPromptResult iJsPromptResult) {
        return false;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        // The title lock is set before the page title goes into the loading bar;
        // PageClient.onPageStarted clears it again for each new page.
        host.titleLocked = true;
        host.loadingBar.setTitle(title);
    }

    @Override
    public final void onUrlChanged(WebView webView, String url) {
        // host.host is the LightAppHost and may be null. The URL it receives is read again from
        // the view with getUrl rather than taken from the callback argument.
        if (host.host != null) {
            host.host.onUrlChanged(host.getUrl());
        }
    }

    @Override
    public final void onReceivedPageStats(HashMap hashMap) {
    }

    @Override
    public final void onReceivedPageInfo(HashMap hashMap) {
    }

    @Override
    public final void onSearchTextChanged(String text) {
    }

    @Override
    public final void onReceivedPageMeta(HashMap hashMap) {
    }

    @Override
    public final void onHideCustomView() {
        host.exitCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String message, IJsResult iJsResult) {
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String message, IJsResult iJsResult) {
        return false;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, IJsResult iJsResult) {
        return false;
    }

    @Override
    public final void onLoadStatistics(int type, long sent, long received) {
    }

    @Override
    public final void onCloseRequested() {
    }

    @Override
    public final void onWindowClosed() {
    }

    @Override
    public final void onShowMultiSelect(String[] items, int[] enabledStates, int[] selectedIndices) {
    }

    @Override
    public final void onShowSingleSelect(String[] items, int[] enabledStates, int selectedIndex) {
    }

    @Override
    public final void onShowDateTimePicker(int type, int minimum, int maximum, double value, int step) {
    }

    @Override
    public final void onSourceRequest(SourceRequest sourceRequest) {
    }

    @Override
    public final void onZoomChanged(WebView webView, boolean zoomed, ZoomState zoomState, double scale) {
    }

    @Override
    public final void onCopyText(String text) {
        SystemUtil.copyToClipboard(text);
    }

    @Override
    public final void onReceivedSearchUrl(WebView webView, String url, String keyword) {
    }

    @Override
    public final void onReceivedShareInfo(WebView webView, String title, String url) {
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // Progress 0 marks a fresh load: the host is flagged as loading, the stats restart with
        // start(true), toolbar buttons refresh, and any error view or menu popup left from the
        // previous page is removed.
        if (progress == 0) {
            host.markLoading();
            host.loadingBar.stats.start(true);
            host.updateToolbarButtons();
            host.hideErrorView();
            host.hideMenuPopup();
        } else if (progress == 100) {
            // At exactly 100 only the title bar is refreshed here.
            host.refreshTitleBar();
        } else if (host.loadingBar.stats.progress * 100.0f < ((float) progress)) {
            VideoStats videoStats = host.loadingBar.stats;
            if (0.01f * ((float) progress) >= 1.0f) {
                videoStats.finish();
            }
        }
    }

    @Override
    public final void onMenuVisibilityChanged(boolean visible) {
        if (visible) {
            host.showMenuPopup();
        } else {
            host.hideMenuPopup();
        }
    }

    @Override
    public final void onMenuPositionChanged(WebWindowCallback webWindowCallback) {
        host.positionMenuPopup(webWindowCallback);
    }

    @Override
    public final void onVideoFullscreenRequested(boolean enter) {
        // On a mobile network the custom view is closed whatever enter says, so fullscreen is only
        // toggled on other networks.
        if (NetworkUtil.isMobileNetwork()) {
            host.exitCustomView();
        } else {
            host.setFullscreen(enter);
        }
    }

    @Override
    public final void onPageEvent(WebView webView, int event, Object data) {
        // Only events 4..8 update the load stats.
        if (event != 0 && 1 != event && event != 3 && event != 2 && event >= 4 && event <= 8) {
            VideoStats videoStats = host.loadingBar.stats;
            switch (event) {
                // Event 5 starts a new measurement: it marks the stats started and puts both
                // readiness flags and the timestamp back to 0.
                case 5:
                    videoStats.started = 1;
                    videoStats.contentReady = 0;
                    videoStats.resourcesReady = 0;
                    videoStats.timestamp = 0;
                    return;
                case 6:
                    // Events 6 and 8 each set one readiness flag and finish only if the other flag
                    // is already set, so their order does not matter. For example, 8 then 6 leaves
                    // contentReady at 0 after the first event and finishes on the second.
                    videoStats.contentReady = 1;
                    if (videoStats.resourcesReady == 1) {
                        videoStats.finish();
                    }
                    videoStats.timestamp = 0;
                    return;
                // Event 7 finishes without checking either flag.
                case 7:
                    videoStats.finish();
                    return;
                case 8:
                    videoStats.resourcesReady = 1;
                    if (videoStats.contentReady == 1) {
                        videoStats.finish();
                        return;
                    }
                    return;
                // Event 4 passes the filter above but lands here and changes nothing.
                default:
                    return;
            }
        }
    }

    @Override
    public final void onReceivedCharset(String charset) {
    }

    @Override
    public final IMediaControllerListener createMediaControllerListener(boolean fullscreen) {
        // Each call builds a new controller bound to the host's context and the requested
        // fullscreen mode.
        VideoController videoController = new VideoController(host.getContext(), fullscreen);
        // The controller is held through a WeakReference, so the listener list alone does not keep
        // it from being garbage collected.
        host.getWindowListeners().add(new WeakReference(videoController));
        return videoController;
    }

    @Override
    public final void onVideoCannotPlay() {
        ToastUtil.show(R.string.light_app_video_can_not_play_tips);
    }
}
