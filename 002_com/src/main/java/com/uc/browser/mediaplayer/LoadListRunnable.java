/*
 * Asks the event listener for the available episode indexes, then posts a ValidateIndexRunnable to
 * the controller's handler. That runnable checks this index against the list and stores the
 * result.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

final class LoadListRunnable implements Runnable {
	final VideoControllerView controller;
	final int index;
	
	LoadListRunnable(VideoControllerView controller, int index) {
		this.controller = controller;
		this.index = index;
	}
	
	@Override
	public final void run() {
		Object value = controller.eventListener
				.getItem(BusinessCode.AVAILABLE_INDEXES);
		controller.handler.post(new ValidateIndexRunnable(this,
				(List) value));
	}
}
