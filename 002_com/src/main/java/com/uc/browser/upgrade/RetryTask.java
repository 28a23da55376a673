/*
 * Runnable that switches its window to the message-button state; switchState ignores this while no
 * update info is bound.
 */
package com.uc.browser.upgrade;

final class RetryTask implements Runnable {

    final UpgradeWindow owner;

    RetryTask(UpgradeWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.switchState(UpgradeStatus.MESSAGE_BUTTON);
    }
}
