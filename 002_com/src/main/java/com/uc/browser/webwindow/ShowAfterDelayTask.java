/*
 * Ends the show run. It finishes the button, then reveals the window's real download button unless
 * the run was cancelled, or hides it if so, and then frees the strip.
 */
package com.uc.browser.webwindow;

import android.view.View;

import com.uc.util.system.SystemUtil;

final class ShowAfterDelayTask implements Runnable {
    final FloatDownloadButton owner;


    ShowAfterDelayTask(FloatDownloadButton owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // On the main thread the button finishes at once; from any other thread showTask is posted
        // instead.
        if (SystemUtil.isMainThread()) {
            owner.run();
        } else {
            owner.post(owner.showTask);
        }
        if (!owner.cancelled) {
            if (owner.container != null &&
                    owner.container.windowView instanceof WebWindowView) {
                owner.container.windowView.setVisibility(View.VISIBLE);
                ((WebWindowView) owner.container.windowView).showDownloadButton(owner.downloadType);
            }
        } else {
            owner.hideContainer();
        }
        owner.post(owner.recycleTask);
    }
}
