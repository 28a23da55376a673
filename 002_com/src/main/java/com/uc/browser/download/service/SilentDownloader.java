/*
 * Singleton front end for background downloads, built on a DownloadTaskManager fixed to task type
 * 2 that reports back to it as observer. It filters the manager's task lists by download_type,
 * pauses or restarts tasks by state, and fans every observed event out to the registered
 * DownloadListeners. init must run before getInstance, which throws otherwise.
 */
package com.uc.browser.download.service;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.util.system.StoragePaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SilentDownloader implements DownloadObserver {
	private static final String TAG = SilentDownloader.class.getSimpleName();

	/**
	 * Set once by init. getInstance never creates it.
	 */
	private static SilentDownloader instance = null;
	public DownloadTaskManager taskManager = null;
	/**
	 * Every access synchronizes on this list, and addListener rejects duplicates.
	 */
	private ArrayList listeners = new ArrayList();

	private SilentDownloader() {
		taskManager = new DownloadTaskManager(AppContextHolder.getContext(), this);
		taskManager.setTaskType(2);
	}

	public static SilentDownloader getInstance() {
		if (instance == null) {
			throw new RuntimeException("SilentDownloader not init ");
		}
		return instance;
	}

	/**
	 * Repeated calls keep the first instance.
	 */
	public static void init() {
		if (instance == null) {
			instance = new SilentDownloader();
		}
	}

	public final void addListener(DownloadListener downloadlistener) {
		synchronized (listeners) {
			if (!listeners.contains(downloadlistener))
				listeners.add(downloadlistener);
		}
	}

	/**
	 * Returns null, not an empty list, when the manager holds no tasks at all. It returns an empty
	 * list when tasks exist but none has this type.
	 */
	public final List getTasksByType(int type) {
		Object obj = DownloadTaskManager.getTasks(taskManager.taskStore);
		if (((List) (obj)).size() > 0) {
			List list = (List) obj;
			obj = new ArrayList();
			for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
				DownloadTask downloadtask = (DownloadTask) iterator.next();
				if (downloadtask.getInt("download_type") == type)
					((List) (obj)).add(downloadtask);
			}

		} else {
			obj = null;
		}
		return ((List) (obj));
	}

	/**
	 * Same filtering over the manager's cached tasks, with the same null-versus-empty result.
	 */
	public final List getCachedTasksByType(int type) {
		Object obj = DownloadTaskManager.getCachedTasks(taskManager.taskStore);
		if (((List) (obj)).size() > 0) {
			List list = (List) obj;
			obj = new ArrayList();
			for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
				DownloadTask downloadtask = (DownloadTask) iterator.next();
				if (downloadtask.getInt("download_type") == type)
					((List) (obj)).add(downloadtask);
			}

		} else {
			obj = null;
		}
		return ((List) (obj));
	}

	/**
	 * Collects the ids of cached tasks of this type whose download_state is 1000, 1001, 1002, 1003
	 * or 1007 and pauses them in one batch. Nothing is sent when none match.
	 */
	public final void pauseAllByType(int type) {
		ArrayList arraylist = new ArrayList();
		List list = getCachedTasksByType(type);
		if (list != null) {
			for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
				DownloadTask downloadtask = (DownloadTask) iterator.next();
				if (downloadtask == null) {
					continue;
				}
				switch (downloadtask.getInt("download_state")) {
					case 1000:
					case 1001:
					case 1002:
					case 1003:
					case 1007:
						arraylist.add(Integer.valueOf(downloadtask.getInt("download_taskid")));
						break;
					default:
						break;
				}
			}

			if (arraylist.size() > 0)
				DownloadTaskManager.pauseTasks(arraylist);
		}
	}

	/** Hands a new task to the download service; wifiOnlyExclude lets it run off Wi-Fi too. */
	public final void addTask(DownloadTask downloadtask, boolean wifiOnlyExclude) {
		// A null task is dropped silently.
		if (downloadtask != null)
			taskManager.createTask(downloadtask, false, wifiOnlyExclude);
	}

	public final void resumeTask(int i) {
		DownloadTaskManager.resumeTask(i, false);
	}

	public final void pauseTask(int i) {
		DownloadTaskManager.pauseTask(i, false);
	}

	/**
	 * Resets the task before starting it, so the download begins again from the reset state.
	 * showToast is passed through to startTask.
	 */
	public final void restartTask(int taskId, boolean showToast) {
		DownloadTaskManager.resetTask(taskId);
		DownloadTaskManager.startTask(taskId, showToast);
	}

	/**
	 * First pauses this type's active tasks. It then walks states 1003, 1006, 1004, 1007, 1005 and
	 * 1002 in that order and starts every task found in each state, so tasks in earlier states
	 * start first.
	 */
	public final void restoreTasksByType(int type) {
		pauseAllByType(type);
		for (Iterator iterator = Arrays.asList(new Integer[] {Integer.valueOf(1003), Integer.valueOf(1006), Integer
						.valueOf(1004), Integer.valueOf(1007), Integer.valueOf(1005), Integer.valueOf(1002)}).iterator();
				iterator.hasNext(); ) {
			Integer integer = (Integer) iterator.next();
			int state = integer.intValue();
			List list;
			// States the manager treats as cached are looked up in the cached list and all others
			// in the full list. The list is fetched again for each state.
			if (DownloadTaskManager.isCachedState(state))
				list = getCachedTasksByType(type);
			else
				list = getTasksByType(type);
			if (list != null) {
				DownloadTask downloadtask;
				for (Iterator iterator1 = list.iterator();
						iterator1.hasNext(); ) {
					downloadtask = (DownloadTask) iterator1.next();
					if (downloadtask != null && downloadtask.getInt("download_state") == state)
						DownloadTaskManager.startTask(downloadtask.getInt("download_taskid"), true);
				}

			}
		}

	}

	/**
	 * Returns null for a null or empty url. Without a file name, one is derived from the url, and
	 * the task targets the storage save path with fixed arguments 4 and 2.
	 */
	public static DownloadTask createTask(String url, String fileName) {
		DownloadTask downloadtask;
		if (url != null && !"".equals(url))
			downloadtask = DownloadTask.create(url, StoragePaths.getSavePath(), fileName != null ? fileName : URLUtil.getFileNameFromUrl(url), 4, 2);
		else
			downloadtask = null;
		return downloadtask;
	}

	/**
	 * A null task is ignored. true is passed as the manager's second argument.
	 */
	public final void removeTask(DownloadTask downloadtask, boolean notify) {
		if (downloadtask != null)
			DownloadTaskManager.removeTask(downloadtask, true, notify);
	}

	/**
	 * Forwards each generic event unchanged to every listener in registration order, holding the
	 * list lock throughout.
	 */
	@Override
	public final void onEvent(int i, Object obj) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); )
				((DownloadListener) iterator.next()).onEvent(i, obj);
		}
	}

	/**
	 * Listeners receive only the event code and the task. The extra value j is used only for event
	 * 5, where it goes with the task id to DownloadTaskManager.handleEvent.
	 */
	@Override
	public final void onTaskEvent(int i, int j, DownloadTask downloadtask) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); )
				((DownloadListener) iterator.next()).onEvent(i, downloadtask);
		}
		switch (i) {
			case 5:
				DownloadTaskManager.handleEvent(j, downloadtask.getInt("download_taskid"));
				break;
			default:
				break;
		}
	}

}
