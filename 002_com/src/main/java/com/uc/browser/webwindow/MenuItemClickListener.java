/*
 * Menu item click handler: it runs the action named by the view's Integer tag, then schedules a
 * refresh.
 */
package com.uc.browser.webwindow;

import android.view.View;

final class MenuItemClickListener implements android.view.View.OnClickListener {

	MenuItemClickListener(WebWindowMenuController webwindowmenucontroller) {
		applicationfacade = webwindowmenucontroller;
	}
	@Override
	public final void onClick(View view) {
		if (view != null && (view.getTag() instanceof Integer)) {
			int flag = ((Integer) view.getTag()).intValue();
			WebWindowMenuController webwindowmenucontroller = applicationfacade;
			webwindowmenucontroller.dispatchMenuAction(flag);
		}
		// This runs even when no Integer tag was found; scheduleRefresh does nothing unless a
		// floating download button instance exists.
		applicationfacade.scheduleRefresh();
	}

	final WebWindowMenuController applicationfacade;
}
