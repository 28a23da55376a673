/*
 * Watches the web page shown in a MultiDownloadWindow and drives that window's state: a load error
 * switches it to ERROR, and a finished page moves it from LOADING to SUCCESS. Intercepted requests
 * are handed to an ExtCommandHandler, and command results go to the shared ShellCommandHandler.
 */
package com.uc.browser.myvideo;

import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.util.ui.ShellCommandHandler;

/**
 * H5网页事件监听器.
 */
final class DownloadWebListener extends WebWindowCallback {
    final MultiDownloadWindow owner;

    DownloadWebListener(MultiDownloadWindow window) {
        super();
        owner = window;
    }

    @Override
    public final boolean onInterceptRequest(String url, String method) {
        new ExtCommandHandler(null).handleUrl(null,
                method,
                owner.getContext(),
                1);
        return false;
    }

    @Override
    public final void onReceivedError(WebWindowController webCtl, int errorCode, String message, String failUrl) {
        owner.setState(MultiDownloadState.ERROR);
    }

    @Override
    public final String onCommandResult(String methodName, String ret, String[] params) {
        return ShellCommandHandler.getInstance().handleShellCommand(methodName, params, ret);
    }

    @Override
    public final void onPageFinished(WebWindowController webCtl, String url) {
        // Only a page that finishes while LOADING counts as success, so a page finishing after an
        // error keeps the ERROR view.
        if (owner.state == MultiDownloadState.LOADING) {//网页加载成功.
            owner.setState(MultiDownloadState.SUCCESS);
        }
    }
}
