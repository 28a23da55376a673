package com.uc.browser.webwindow;

import android.os.Message;

/**
 * Drops the saved session: the files go on the io handler, and no show-pages task stays queued.
 */
final class ClearPagesTask implements Runnable {
    final WindowStateManager owner;

    ClearPagesTask(WindowStateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.mainHandler.removeCallbacks(owner.showPagesTask);
        Message.obtain(owner.ioHandler, 3).sendToTarget();
    }
}
