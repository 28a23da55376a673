/*
 * Calls DownloadService.checkPendingTasks for its owning service whenever it runs.
 */
package com.uc.browser.download.service;

final class TaskRunnable implements Runnable {
	final DownloadService owner;

	TaskRunnable(DownloadService service) {
		owner = service;
	}

	@Override
	public final void run() {
		DownloadService.checkPendingTasks(owner);
	}
}
