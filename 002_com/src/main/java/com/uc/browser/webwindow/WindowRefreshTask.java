package com.uc.browser.webwindow;

/**
 * Skips the work while contentView is null; otherwise plays the dismiss animation on its new-task
 * button.
 */
final class WindowRefreshTask implements Runnable {
	final NewTaskAnimView window;

	WindowRefreshTask(NewTaskAnimView window) {
		this.window = window;
	}

	@Override
	public final void run() {
		if (this.window.contentView != null) {
			NewTaskAnimView.playDismissAnimation(window,
					this.window.contentView.getDownloadEntryView());
		}
	}
}
