/*
 * Timer callback that ends the sync result display. When owner.syncResultShowing is set, it clears
 * the flag and resets the sync toolbar item to string 1384 with the "immediatelysync.png" icon.
 * Nothing happens if the flag is already false.
 */
package com.uc.browser.bookmark;

import com.uc.browser.cloudsync.SyncToolbarItem;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;

final class ImmediateSyncListener implements TimerListener {
    final BookmarkWindow owner;

    ImmediateSyncListener(BookmarkWindow window) {
        owner = window;
    }

    @Override
    public void onTimeout(DelayedTimer timer) {
        if (owner.syncResultShowing) {
            // The flag is cleared even when contentView is null, so a later timeout does nothing.
            owner.syncResultShowing = false;
            if (owner.contentView != null) {
                SyncToolbarItem progressView = owner.contentView.syncButton;
                progressView.setText(ResourceManager.getInstance().getResources().getString(1384));
                progressView.iconName = "immediatelysync.png";
                progressView.updateIcon();
                progressView.updateLayout();
                progressView.refresh();

            }
        }
    }
}
