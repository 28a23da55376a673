/*
 * Window listener that also gives the device manager, a request call returning an object, and
 * forwarding of a message with a view.
 */
package com.MelvaLor.novel.controller;

import com.uc.framework.DeviceManager;
import com.uc.framework.WindowListener;

public interface NovelHost extends WindowListener {
	DeviceManager getDeviceManager();
	Object request(int what, int arg, Object data);
	void forward(int msg, int arg, MessageCallback view);
}
