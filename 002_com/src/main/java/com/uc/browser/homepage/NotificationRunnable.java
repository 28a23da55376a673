/*
 * Each run creates a new homepage notification and dispatches it through the NotificationCenter
 * singleton, so repeated runs send separate notifications.
 */
package com.uc.browser.homepage;

import com.uc.framework.NotificationCenter;

final class NotificationRunnable implements Runnable {
    final HomePageLayout homepage;

    NotificationRunnable(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFICATION_HOMEPAGE));
    }
}
