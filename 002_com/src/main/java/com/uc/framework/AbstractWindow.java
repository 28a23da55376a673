package com.uc.framework;

import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuItem;

/**
 * A controller that owns windows: it is their listener, so it hears of their states, keys and
 * exit. By default the back key and an exit close the window on top.
 */
public abstract class AbstractWindow extends BaseHandler implements WindowListener {
	@Override
	public void onWindowExitEvent(boolean animated) {
		if (mWindowMgr != null)
			mWindowMgr.popWindow(animated);
	}

	@Override
	public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			onWindowExitEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public void onWindowStateChange(byte state) {
	}

	@Override
	public void onContextMenuShow() {
	}

	@Override
	public void onContextMenuHide() {
	}

	@Override
	public void onContextMenuItemClick(ContextMenuItem item, Object data) {
	}
}
