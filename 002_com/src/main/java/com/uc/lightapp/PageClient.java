/*
 * Handles page-load callbacks from the web view for a LightAppView, updating its title, error view
 * and menu, and shares load state through the AppStateManager singleton. onPageStarted clears the
 * title lock and, until the first load is done, the load-error flag. onReceivedError sets both and
 * shows the error view. onPageFinished refreshes the title bar and, only for the first finished
 * load, records the finish time and schedules its task. Every other hook does nothing or returns
 * false or null.
 */
package com.uc.lightapp;

import android.graphics.Bitmap;
import android.os.Message;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewClient2;
import com.uc.lightapp.util.AppStateManager;

import java.util.Vector;

final class PageClient extends WebViewClient2 {
    final LightAppView host;

    private PageClient(LightAppView lightAppView) {
        host = lightAppView;
    }

    // Package-level entry point; the byte argument is ignored.
    PageClient(LightAppView lightAppView, byte marker) {
        this(lightAppView);
    }

    @Override
    public final void onPageCommitVisible(WebView webView) {
    }

    @Override
    public final void onFormResubmit(WebView webView, Message message) {
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView) {
    }

    @Override
    public final boolean onJsCommandResult(String command, String result) {
        return false;
    }

    @Override
    public final void onScaleChanged(WebView webView) {
    }

    @Override
    public final void onTipsChanged(boolean visible, String text) {
    }

    @Override
    public final void onTipsHidden() {
    }

    @Override
    public final boolean onReceivedTouchIconUrl(WebView webView) {
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The title is locked before it is replaced with the not-found string; onPageStarted
        // unlocks it for the next page.
        host.titleLocked = true;
        host.loadingBar.setTitle(host.getResources().getString(R.string.light_app_page_not_found));
        // The flag is set on the shared singleton, so it outlives this view; onPageStarted resets
        // it only before the first load has finished.
        AppStateManager.getInstance().loadError = true;
        host.showErrorView(failingUrl);
        host.refreshTitleBar();
    }

    @Override
    public final void onHistoryItems(Vector vector) {
    }

    @Override
    public final void onBeforeLoad() {
    }

    @Override
    public final String handleJsCommand(String command, String args, String[] params) {
        return null;
    }

    @Override
    public final void onRequestDone(int type, int status, int code) {
    }

    @Override
    public final void onLoadStarted(WebView webView) {
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        AppStateManager appStateManager = AppStateManager.getInstance();
        // Once firstLoadDone is true, a new page start no longer clears loadError, so an earlier
        // error stays recorded.
        if (!appStateManager.firstLoadDone) {
            appStateManager.loadError = false;
        }
        host.titleLocked = false;
        // A start for pendingUrl keeps the current error view and menu, and so does a null URL.
        if (url != null && !url.equals(host.pendingUrl)) {
            host.hideErrorView();
            host.hideMenuPopup();
        }
        if (host.host != null) {
            host.host.onPageStarted();
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        host.refreshTitleBar();
        if (host.host != null) {
            LightAppHost lightAppHost = host.host;
        }
        AppStateManager appStateManager = AppStateManager.getInstance();
        // firstLoadPending is cleared first, so the finish time, the 100 ms delayed
        // loadFinishedTask and firstLoadDone are set only once while the flag was set.
        if (appStateManager.firstLoadPending) {
            appStateManager.firstLoadPending = false;
            appStateManager.loadFinishedTime = System.currentTimeMillis();
            appStateManager.getHandler().postDelayed(appStateManager.loadFinishedTask, 100);
            appStateManager.firstLoadDone = true;
        }
    }

    @Override
    public final void onDownloadProgress(int progress) {
    }
}
