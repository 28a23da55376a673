/*
 * Runs repeatedly on the checker's handler. For each recorded task whose state has not changed, it
 * re-sends the service's current data, then clears the map and schedules itself again one second
 * later.
 */
package com.uc.browser.download.service;

import com.uc.browser.download.DownloadTask;

final class StateCheckTask implements Runnable {
	final StateChecker owner;

	StateCheckTask(StateChecker checker) {
		owner = checker;
	}

	@Override
	public final void run() {
		if (owner.tasks.size() != 0) {
			for (int i = 0; i < owner.tasks.size(); i++) {
				int k = owner.tasks.keyAt(i);
				DownloadTask task = RemoteDownloadService.getTaskManager(owner.service).getTask(k);
				DownloadTask task1 = (DownloadTask) owner.tasks.get(k);
				// Compares the live download_state with the snapshot. A changed state sends
				// nothing for that task.
				if (task.getInt("download_state") == task1.getInt("download_state")) {
					RemoteDownloadService.sendTaskData(owner.service, task);
				}
			}

			owner.tasks.clear();
		}
		owner.handler.postDelayed(owner.checkTask, 1000L);
	}
}
