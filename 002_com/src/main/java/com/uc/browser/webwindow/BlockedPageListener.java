package com.uc.browser.webwindow;

import com.MelvaLor.webkit.WebView;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

import java.util.HashSet;

/**
 * The dialog about a page that does not respond: the positive button stops the page, the
 * negative one lets it run on and keeps its url from being asked about again.
 */
final class BlockedPageListener implements ClickInterceptor {
    final ShellWindowHolder shellWindow;
    final WebView webView;
    final String url;

    BlockedPageListener(ShellWindowHolder shellWindow, WebView webView, String url) {
        this.shellWindow = shellWindow;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            webView.stopLoading();
        } else {
            ignore(shellWindow, url);
        }
        shellWindow.dialogShowing = false;
        dialog.dismiss();
        return true;
    }

    /** The page at url runs on without being asked about again. */
    static void ignore(ShellWindowHolder shellWindow, String url) {
        if (shellWindow.ignoredUrls == null) {
            shellWindow.ignoredUrls = new HashSet<String>();
        }
        shellWindow.ignoredUrls.add(url);
    }
}
