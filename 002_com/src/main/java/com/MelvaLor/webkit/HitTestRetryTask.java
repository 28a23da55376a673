/*
 * Polls the web view for a hit-test result and reposts a fresh task every 100 ms. Once a result
 * appears or retryCount passes 3 (at most five runs), it resets the count, takes the WebKit hit
 * test and zooms to its focus rect.
 */
package com.MelvaLor.webkit;

final class HitTestRetryTask implements Runnable {
    HitTestResult result;
    final ZoomController owner;

    private HitTestRetryTask(ZoomController owner) {
    	this.owner = owner;
        this.result = null;
    }

    HitTestRetryTask(ZoomController owner, byte b) {
    	this(owner);
    }

    @Override
    public final void run() {
        this.result = owner.webView.getHitTestResult();
        if (this.result != null || owner.retryCount > 3) {
            owner.retryCount = 0;
            owner.hitTest = owner.webView.getWebKitHitTest();
            ZoomController.zoomToFocusRect(owner);
            return;
        }
        owner.retryCount++;
        owner.webView.postDelayed(new HitTestRetryTask(owner), 100);
    }
}
