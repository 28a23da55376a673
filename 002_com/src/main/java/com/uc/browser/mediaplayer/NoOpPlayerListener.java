/*
 * Implements GuideCallback and WindowListener with empty bodies. Every void method does nothing,
 * messages and handleMessageSync return null, and onWindowKeyEvent and onTouch return false.
 * Because it keeps no state, one instance can be passed wherever either interface is needed and no
 * behaviour is wanted. The class is final, so it cannot be subclassed to add handling.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.guide.GuideCallback;
import com.uc.framework.WindowListener;
import com.uc.widget.contextmenu.ContextMenuItem;

import java.util.ArrayList;

public final class NoOpPlayerListener implements GuideCallback, WindowListener {

	public final void onContextMenuShow()  {

	}

	public final void onContextMenuHide()  {

	}

	public final void onContextMenuItemClick(ContextMenuItem contextmenuitem,
			Object obj) {

	}

	public final void onEnter(int i) {

	}

	public final void onExit(int i) {

	}

	public final ArrayList messages() {

		return null;
	}

	public final void handleMessage(Message message) {

	}

	public final Object handleMessageSync(Message message) {

		return null;
	}

	public final void onWindowExitEvent(boolean flag) {

	}

	public final void onWindowStateChange(byte byte0) {

	}

	public final boolean onWindowKeyEvent(int i, KeyEvent keyevent) {

		return false;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {

		return false;
	}
}
