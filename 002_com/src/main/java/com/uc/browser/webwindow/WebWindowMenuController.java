/*
 * Coordinates the browser menu's timing. It owns a main-looper handler for menu tasks and the
 * animation flag set by its MenuFlagListener. It also holds the pending delayed hide task, which
 * DelayedMenuTask clears and MenuItemClickDismissListener cancels, and maps menu item ids to
 * dispatched messages.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Looper;

import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.MessageDispatcher;

import java.util.HashMap;

/**
 * Registers for NOTIFY_ORIENTATION_CHANGED at construction and schedules a refresh on each such notification.
 */
public final class WebWindowMenuController implements Observer {

	private Handler handler;
	final AnimationCallback animationListener = new MenuFlagListener(this);
	Runnable pendingHideTask;
	boolean inMenuAnimation = false;

	public WebWindowMenuController()  {
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this,NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
	}

	public final void scheduleRefresh() {
		FloatDownloadButton floatdownload = FloatDownloadButton.getInstance();
		// With no floating download button instance there is nothing to finish, so no task is
		// posted.
		if (floatdownload == null)
			return;

		getHandler().post(new MenuDismissTask(this));
	}

	final Handler getHandler() {
		// The handler is created on first use and then reused, so every posted menu task runs on
		// the main thread.
		if (handler == null){
			handler = new NamedHandler(getClass().getName() + "144",
					Looper.getMainLooper());
		}
		return handler;
	}

	public final void notify(Message2 message2) {
		if (message2 != null
				&& NotificationCenter.NOTIFY_ORIENTATION_CHANGED == message2.id)
			scheduleRefresh();
	}

	public static void dispatchMenuAction(int i) {
		MessageDispatcher controller;

		// Only ids 0 and 1 send anything; for 1, message 1644 with ANIMATED=false goes out before
		// 1684.
		switch (i) {
	
		case 0:
			controller = MessageDispatcher.getInstance();
			controller.sendMessage(1113);
			break;
		
	
		case 1:
			HashMap hashmap = new HashMap();
			hashmap.put("ANIMATED", Boolean.valueOf(false));
			MessageDispatcher.getInstance().sendMessage(1644, 0,
					0, hashmap);
			MessageDispatcher.getInstance().sendMessage(1684);
			break;
		
		}
	}
}
