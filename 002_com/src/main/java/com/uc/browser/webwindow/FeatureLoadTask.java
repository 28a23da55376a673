/*
 * Deferred task that, when run, asks the owner's preload controller to show its default tip. The
 * controller is looked up at run time, not at construction.
 */
package com.uc.browser.webwindow;

final class FeatureLoadTask implements Runnable
{
    final WebWindowEventHandler owner;
    
    FeatureLoadTask(final WebWindowEventHandler owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.manager.getPreloadController().showTip(PreloadTipType.TIP_DEFAULT);
    }
}
