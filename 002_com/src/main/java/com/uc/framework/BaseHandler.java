package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuManager;

/**
 * A controller: it takes the message ids it registers (or that the registry gives it) from the
 * MessageDispatcher, and the notifications it is added for from NotificationCenter. It is the
 * listener of the windows it shows, so it hears of their states, keys and exit; by default the
 * back key and an exit close the window on top.
 */
public abstract class BaseHandler implements Observer, WindowListener {
	public static Context mContext;
	public static MessageDispatcher mDispatcher = MessageDispatcher.getInstance();
	/** The window manager, the panels and the device state of the activity, shared by all. */
	public static Controller mWindowMgr;
	public static PanelManager mPanelManager;
	public static DeviceManager mDeviceMgr;
	public static ContextMenuManager mContextMenuManager;
	/** The push service client of the app, made with the facilities. */
	public static UcwebPushManager mPushManager;

	/**
	 * Gives every controller the context it works in; with an activity it also builds the window
	 * manager, which becomes the activity's content, the panel manager and the device manager.
	 */
	public static void initFacility(Context context) {
		mContext = context;
		if (context instanceof Activity && mWindowMgr == null) {
			mWindowMgr = new WindowLayer(context);
			mPanelManager = new PanelManager(context);
			mDeviceMgr = new DeviceManager((Activity) context);
			mContextMenuManager = new ContextMenuManager(context);
		}
		if (mPushManager == null)
			mPushManager = new UcwebPushManager(context);
	}

	/** The context menu that every controller's windows share. */
	public ContextMenuManager getContextMenuManager() {
		return mContextMenuManager;
	}

	/** The window on top of the current page; null before the window manager exists. */
	public BaseWindow getCurrentWindow() {
		return mWindowMgr == null ? null : mWindowMgr.getCurrentWindow();
	}

	/** From now on the message id comes to this controller. */
	public void registerMessage(int what) {
		MessageDispatcher.registerHandler(what, this);
	}

	/** No message id comes to this controller any more. */
	public void unregisterFromMsgDispatcher() {
		MessageDispatcher.unregisterHandler(this);
	}

	/** Sends through the dispatcher, to the controller that takes the message's id. */
	public boolean sendMessage(Message msg) {
		return MessageDispatcher.sendMessage(msg);
	}

	public boolean sendMessage(int what) {
		return MessageDispatcher.sendMessage(what);
	}

	public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
		return MessageDispatcher.sendMessage(what, arg1, arg2, obj);
	}

	/** Handled at once by the controller of the message's id; its result comes back. */
	public Object sendMessageSync(Message msg) {
		return MessageDispatcher.sendMessageSync(msg);
	}

	public Object sendMessageSync(int what) {
		return MessageDispatcher.sendMessageSync(what);
	}

	/** A message sent with one of the queued sends. */
	public void handleMessage(Message msg) {
	}

	/** A message sent with one of the synchronous sends; the result goes back to the sender. */
	public Object handleMessageSync(Message msg) {
		return null;
	}

	@Override
	public void notify(Message2 message) {
	}

	@Override
	public void onWindowExitEvent(boolean animated) {
		if (mWindowMgr == null)
			return;
		// The top window is another handler's (this one's window was already taken off): it stays.
		BaseWindow top = mWindowMgr.getCurrentWindow();
		if (top != null && top.listener instanceof BaseHandler && top.listener != this)
			return;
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

	/** A model event (model id, event, data), for the controllers whose filter lists the model. */
	public void onNotify(int whichEvent, int what, Object param) {
	}
}
