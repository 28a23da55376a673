/*
 * Base for the novel controllers. Each one holds a ControllerHost and reaches windows, messages
 * and the device manager only through that host. Subclasses supply setup, onAction for view events
 * and onMessage for incoming NovelMessages. The final helpers below pass their calls straight on
 * to the host.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;

import com.uc.framework.DeviceManager;

public abstract class AbstractNovelController {
	protected static final String TAG = AbstractNovelController.class.getSimpleName();
	protected ControllerHost controller;
	boolean busy = false;

	/**
	 * creates a novel controller
	 * @param vc  controller host
	 */
	public AbstractNovelController(ControllerHost vc) {
		controller = vc;
		if (controller == null)
			throw new NullPointerException("AbstractNovelController is null");
        // setup runs inside this constructor. In a subclass it therefore runs before that
        // subclass's field initializers and constructor body, so it may rely on controller but not
        // on the subclass's own fields.
        setup();
	}

	protected abstract void setup();
	public abstract void onAction(int id, MessageCallback view);
	public abstract void onMessage(NovelMessage novelMessage);
	
	/**
	 * Returns null for every id. SettingsController overrides this and still ends by returning
	 * this null.
	 */
	public Object handleCommand(int id, Object data) {
		return null;
	}

	protected final void sendMessage(int msg, NovelMessage nm) {
		// The constructor rejects a null host, so these null checks matter only if a subclass
		// reassigns the protected field.
		if (controller != null)
			controller.sendMessage(msg, nm);
	}
	
	protected final void pushWindow(int windowId) {
		if (controller != null)
			controller.pushWindow(windowId);
	}
	
	protected final void popWindow(int windowId) {
		if (controller != null)
			controller.popWindow(windowId, true);
	}
	
	protected final void releaseWindow(int windowId) {
		if (controller != null)
			controller.releaseWindow(windowId);
	}
	
	/**
	 * Pops window 260 with animated false, unlike popWindow, which always passes true.
	 */
	protected final void sendCloseRequest() {
		if (controller != null)
			controller.popWindow(260, false);
	}

	/**
	 * forward message through the controller host
	 */
	public final void forwardMessage(int what, int arg1, Object obj) {
		if (controller != null)
			controller.forwardMessage(what, arg1, obj);
	}

	public final Object dispatchMessage(Message msg) {
		return controller != null ? controller.dispatchMessage(msg) : null;
	}
	
	protected final void showView() {
		if (controller != null)
			controller.showView();
	}
	
	protected final void hideView() {
		if (controller != null)
			controller.hideView();
	}
	
	protected final DeviceManager getDeviceManager() {
		return controller != null ? controller.getDeviceManager() : null;
	}
}
