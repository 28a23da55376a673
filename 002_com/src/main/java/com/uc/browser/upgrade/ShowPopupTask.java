package com.uc.browser.upgrade;

/** Shows the install popup once its delay is over, unless it was called off meanwhile. */
final class ShowPopupTask implements Runnable {
    final UpgradePopupView popup;

    ShowPopupTask(UpgradePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (!popup.cancelled) {
            popup.show();
        }
    }
}
