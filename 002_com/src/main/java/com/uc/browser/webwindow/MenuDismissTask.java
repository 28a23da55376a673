/*
 * Runnable posted by WebWindowMenuController.scheduleRefresh that finishes the floating download
 * button instance on the main looper.
 */
package com.uc.browser.webwindow;

final class MenuDismissTask implements Runnable {

	MenuDismissTask(WebWindowMenuController webwindowmenucontroller) {
		handler = webwindowmenucontroller;
	}

	public final void run() {
		  FloatDownloadButton.finishInstance();
	 }

	final WebWindowMenuController handler;
}
