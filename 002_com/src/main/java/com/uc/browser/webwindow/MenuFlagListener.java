/*
 * Animation callback that keeps WebWindowMenuController.inMenuAnimation true from onStart until
 * onHide; DelayedMenuTask calls onHide after hiding the menu.
 */
package com.uc.browser.webwindow;

final class MenuFlagListener implements AnimationCallback {

	MenuFlagListener(WebWindowMenuController facade) {
		this.facade = facade;
	}

	public final void onStart() {
				WebWindowMenuController facade1 = facade;
				facade1.inMenuAnimation = true;
			}

	public final void onHide() {
		WebWindowMenuController facade1 = facade;
		facade1.inMenuAnimation = false;
	}

	final WebWindowMenuController facade;
}
