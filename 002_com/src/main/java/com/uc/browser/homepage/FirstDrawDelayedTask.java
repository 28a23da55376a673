package com.uc.browser.homepage;

import com.uc.framework.MessageDispatcher;

/**
 * Posted 500 ms after the home page's first draw: asks the home page handler (message 1622) to
 * load the first card's content once the UI thread is idle.
 */
final class FirstDrawDelayedTask implements Runnable {
    final HomePageLayout homepage;

    FirstDrawDelayedTask(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override
    public final void run() {
        MessageDispatcher.sendEmptyMessageDelayed(1622, 0L);
    }
}
