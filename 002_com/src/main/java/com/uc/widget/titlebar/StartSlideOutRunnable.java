/*
 * Starts the slide-out animation on the owner's top container; hideSuggestions posts it instead of
 * starting the animation directly.
 */
package com.uc.widget.titlebar;

final class StartSlideOutRunnable implements Runnable {
	final SearchInputView owner;

	StartSlideOutRunnable(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.topContainer.startAnimation(this.owner.slideOutAnimation);
	}
}
