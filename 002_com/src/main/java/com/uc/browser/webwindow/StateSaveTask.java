/*
 * Saves the window states into a new Bundle, hands it to the io handler as message 1, and drops
 * any pending showPagesTask from the main handler; any error is ignored.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Message;

final class StateSaveTask implements Runnable {
	final WindowStateManager owner;

	StateSaveTask(WindowStateManager owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			Bundle bundle = new Bundle();
			owner.host.saveWindowStates(bundle);
			Message.obtain(this.owner.ioHandler, 1, bundle)
					.sendToTarget();
			this.owner.mainHandler.removeCallbacks(this.owner.showPagesTask);
		} catch (Throwable throwable) {
		}
	}
}
