/*
 * Runnable that FlyerOpenAnimation posts 500 ms after its flight ends; it calls hideToolbar(true)
 * on the animation's web window.
 */
package com.uc.browser.webwindow;

final class FlyerDelayedOpenTask implements Runnable {
    final FlyerOpenAnimation animation;
    FlyerDelayedOpenTask(FlyerOpenAnimation flyer) {
        this.animation = flyer;
    }
    
    @Override
    public final void run() {
        this.animation.webWindow.hideToolbar(true);
    }
}
