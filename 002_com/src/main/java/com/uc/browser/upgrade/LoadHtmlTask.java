/*
 * Runnable that loads the given HTML into the window's web view as UTF-8 text/html when run; once
 * releaseWebView has cleared the web view, running it does nothing.
 */
package com.uc.browser.upgrade;

final class LoadHtmlTask implements Runnable {

    final UpgradeWindow owner;
    final String html;

    LoadHtmlTask(UpgradeWindow owner, String html) {
        this.owner = owner;
        this.html = html;
    }

    @Override
    public final void run() {
        if (this.owner.webView != null) {
            this.owner.webView.saveDataWithEncoding("", 
                    html, "text/html", "utf-8", "");
        }
        
    }
}
