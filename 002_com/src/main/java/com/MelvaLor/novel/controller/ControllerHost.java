/*
 * Services a controller reaches through its host: showing and hiding its view, a window stack
 * keyed by int ids (push, pop, release, top check), sending and forwarding messages, and getters
 * for the device manager, data model, readers, download manager, update service and book store.
 * AbstractNovelController's helpers forward to these methods.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;

import com.MelvaLor.novel.reader.BaseNovelReader;
import com.MelvaLor.novel.reader.NovelManager;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.reader.UpdateService;
import com.MelvaLor.novel.download.task.DownloadManager;
import com.uc.framework.DeviceManager;

public interface ControllerHost {
	void showView();
	void hideView();
	DeviceManager getDeviceManager();
	void sendMessage(int msg, NovelMessage nm);
	void pushWindow(int windowId);
	/**
	 * animated is true from popWindow and false from sendCloseRequest.
	 */
	void popWindow(int windowId, boolean animated);
	void releaseWindow(int windowId);
	boolean isWindowOnTop(int windowId);
	void forwardMessage(int what, int arg1, Object obj);
	Object dispatchMessage(Message msg);
	NovelManager getDataModel();
	BaseNovelReader getReader(int readerType);
	DownloadManager getDownloadManager();
	UpdateService getUpdateService();
	NovelService getBookStore();
}
