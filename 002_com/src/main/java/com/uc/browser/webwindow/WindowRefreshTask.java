package com.uc.browser.webwindow;

/**
 * Skips the work while contentView is null; otherwise passes its web container on.
 */
final class WindowRefreshTask implements Runnable {
	final NewTaskAnimView window;

	WindowRefreshTask(NewTaskAnimView window) {
		this.window = window;
	}

	@Override
	public final void run() {
		if (this.window.contentView != null) {
			NewTaskAnimView.access$2300(window,
					this.window.contentView.getWebContainer());
		}
	}
}
