/*
 * Runnable that ends a menu display: it hides the window view's menu, tells the controller's
 * animation listener the menu is hidden, then clears the controller's pendingHideTask.
 */
package com.uc.browser.webwindow;

final class DelayedMenuTask implements Runnable {

	DelayedMenuTask(WebWindowMenuController webwindowmenucontroller,
			WebWindow webwindowstate, int i) {
		applicationfacade = webwindowmenucontroller;
		webwindow = webwindowstate;
		tabIndex = i;
	}


	public final void run() {
		if (webwindow != null && (webwindow.windowView instanceof WebWindowView))
			((WebWindowView) webwindow.windowView).hideMenu();
		if (applicationfacade.animationListener != null) {
			AnimationCallback animationcallback = applicationfacade.animationListener;
			int i = tabIndex;
			animationcallback.onHide();
		}
		// Cleared last, so the controller no longer holds a task that has already run.
		applicationfacade.pendingHideTask = null;
	}

	final WebWindowMenuController applicationfacade;
	final WebWindow webwindow;
	final int tabIndex;
}
