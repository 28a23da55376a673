/*
 * Callback contract through which a listener learns that download tasks were loaded, added,
 * changed, finished or removed; removal carries only the task id.
 */
package com.uc.browser.download.service;

import com.uc.browser.download.DownloadTask;

import java.util.Hashtable;

public interface DownloadCallback {

	public abstract void onTaskRemoved(int i);

	public abstract void onTasksLoaded(Hashtable hashtable);

	public abstract void onTaskAdded(DownloadTask downloadtask);

	public abstract void onTaskChanged(DownloadTask downloadtask, boolean stateChanged);

	public abstract void onTaskFinished(DownloadTask downloadtask);
}
