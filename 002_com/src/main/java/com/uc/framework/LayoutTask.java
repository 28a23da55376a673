package com.uc.framework;

/**
 * Posted after the main frame is laid out anew: the panels over it lay themselves out again.
 */
final class LayoutTask implements Runnable {
	private final MainFrameLayout layout;

	LayoutTask(MainFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		MainFrameLayout.refreshOverlay(layout);
	}
}
