/*
 * Calls the button's run from a posted task; run finishes the button unless the panel layer is
 * busy.
 */
package com.uc.browser.webwindow;

final class DelayedShowTask implements Runnable {
    final FloatDownloadButton owner;


    DelayedShowTask(FloatDownloadButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.run();
    }
}
