/*
 * Runnable posted to the current window, so showOverlay runs from that window's queue.
 */
package com.uc.browser.guide;

final class ViewShowTask implements Runnable
{
    final GuideController owner;
    
    ViewShowTask(final GuideController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.showOverlay();
    }
}
