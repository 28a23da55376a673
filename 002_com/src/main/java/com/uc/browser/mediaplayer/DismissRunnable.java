/*
 * Runs on the presenter's work handler after the dialog's positive button and releases the
 * presenter's resources.
 */
package com.uc.browser.mediaplayer;

final class DismissRunnable implements Runnable {
	final DialogDismissListener owner;

	DismissRunnable(DialogDismissListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.releaseResources();
	}
}
