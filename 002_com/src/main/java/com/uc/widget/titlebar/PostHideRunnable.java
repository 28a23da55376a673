/*
 * Asks the owner's listener to exit the window; SearchInputView posts it when slide-out ends.
 */
package com.uc.widget.titlebar;

final class PostHideRunnable implements Runnable {
	final SearchInputView owner;

	PostHideRunnable(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.listener.exitWindow();
	}
}
