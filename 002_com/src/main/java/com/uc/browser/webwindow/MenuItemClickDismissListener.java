/*
 * Click handler for a menu item that also closes the menu: it runs the item's action, hides the
 * window view's menu, and cancels any pending delayed hide.
 */
package com.uc.browser.webwindow;

import android.view.View;

final class MenuItemClickDismissListener implements android.view.View.OnClickListener {

	MenuItemClickDismissListener(WebWindowMenuController webwindowmenucontroller,
			WebWindow webwindowstate) {
		applicationfacade = webwindowmenucontroller;
		webwindow = webwindowstate;
	}

	public final void onClick(View view) {
		// The action id is the view's Integer tag. Views without one skip the action but still
		// close the menu.
		if (view != null && (view.getTag() instanceof Integer)) {
			int i = ((Integer) view.getTag()).intValue();
			WebWindowMenuController webwindowmenucontroller = applicationfacade;
			webwindowmenucontroller.dispatchMenuAction(i);
		}
		if (webwindow != null && (webwindow.windowView instanceof WebWindowView))
			((WebWindowView) webwindow.windowView).hideMenu();
		if (applicationfacade.pendingHideTask != null)
			applicationfacade.getHandler().removeCallbacks(
			applicationfacade.pendingHideTask);
	}

	final WebWindowMenuController applicationfacade;
	final WebWindow webwindow;
}
