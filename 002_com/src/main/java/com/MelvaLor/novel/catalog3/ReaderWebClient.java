/*
 * Web-window callback that connects page events to a NovelExtensionWebWindow. Script commands go
 * to handleJsCall and sync results to queryData. Load events set the window's loading state: 11 on
 * start unless loadFailed is set, 12 on error and 13 on status change. URL overriding and request
 * interception are both declined by returning false.
 */
package com.MelvaLor.novel.catalog3;

import android.graphics.Bitmap;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;

final class ReaderWebClient extends WebWindowCallback {
    final NovelExtensionWebWindow window;

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    ReaderWebClient(NovelExtensionWebWindow novelExtensionWebWindow, byte b) {
        this(novelExtensionWebWindow);
    }

    private ReaderWebClient(NovelExtensionWebWindow novelExtensionWebWindow) {
        this.window = novelExtensionWebWindow;
    }

    @Override
    public final boolean shouldOverrideUrl(WebWindowController webWindowController, String url) {
        return false;
    }

    @Override
    public final String onCommandResult(String command, String arg, String[] args) {
        return this.window.handleJsCall(command, arg, args);
    }

    @Override
    public final boolean onInterceptRequest(String name, String value) {
        new StringBuilder("Kenlai_handleExtProtocolMessage() url-ext: ").append(name).append(", ").append(value);
        return false;
    }

    @Override
    public final void onPageStarted(WebWindowController webWindowController, String url, Bitmap bitmap) {
        super.onPageStarted(webWindowController, url, bitmap);
        if (!this.window.loadFailed) {
            this.window.setLoadingState(11);
        }
    }

    @Override
    public final void onPageFinished(WebWindowController webWindowController, String url) {
        super.onPageFinished(webWindowController, url);
    }

    @Override
    public final void onReceivedError(WebWindowController webWindowController, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webWindowController, errorCode, description, failingUrl);
        new StringBuilder("Kenlai_onReceivedError() errorCode-description: ").append(description).append(", ").append(description);
        this.window.setLoadingState(12);
    }

    @Override
    public final void onLoadingStateChanged(WebWindowController webWindowController, String url, boolean loading) {
        super.onLoadingStateChanged(webWindowController, url, loading);
    }

    @Override
    public final void onPageCommitted(WebWindowController webWindowController, String url) {
        super.onPageCommitted(webWindowController, url);
    }

    @Override
    public final void onStatusChanged(boolean enabled, String message) {
        super.onStatusChanged(enabled, message);
        // While refreshing, the call with 13 is deferred 500 ms through ReloadTask; otherwise it
        // runs at once. endRefresh runs right after in both cases, so during a refresh it comes
        // before the deferred call.
        if (this.window.refreshing) {
            this.window.handler.postDelayed(new ReloadTask(this), 500);
        } else {
            this.window.setLoadingState(13);
        }
        this.window.endRefresh();
    }

    @Override
    public final void onSyncResult(IGenenalSyncResult iGenenalSyncResult) {
        this.window.queryData(3, 65536, iGenenalSyncResult);
    }
}
