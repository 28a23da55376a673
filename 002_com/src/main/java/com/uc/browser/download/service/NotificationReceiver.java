/*
 * Handles taps on download notification buttons. It reads a task id and a button code from the
 * intent and routes them to the owning service to remove, pause, open or dismiss that task.
 */
package com.uc.browser.download.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.util.trace.Tracer;

final class NotificationReceiver extends BroadcastReceiver {
	final RemoteDownloadService service;

	private NotificationReceiver(RemoteDownloadService service) {
		super();
		this.service = service;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	NotificationReceiver(RemoteDownloadService downloadservice, byte byte0) {
		this(downloadservice);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Tracer.mark();
		if (intent != null) {
			// A missing task id becomes -1 and is passed on unchanged to the service calls.
			int k = intent.getIntExtra("download_notification_task_key_id", -1);
			// A missing or unknown button code (-1 or anything unlisted) does nothing.
			switch (intent.getIntExtra("download_notification_controlbutton_key_id", -1)) {
				case 1002:
					// Removal is skipped while the service is paused, but the notification is
					// dismissed either way.
					if (!service.paused) {
						service.removeTask(k);
					}
					RemoteDownloadService.dismissTaskNotification(service, k);
					break;
				case 1003:
					service.pauseTask(k);
					break;
				case 1032:
					// Cancels the notification before opening the task, whereas code 1034 opens it
					// without cancelling.
					service.notifier.cancel(k);
					RemoteDownloadService.openTaskInBrowser(service, k, intent);
					break;
				case 1033:
					RemoteDownloadService.dismissTaskNotification(service, k);
					break;
				case 1034:
					RemoteDownloadService.openTaskInBrowser(service, k, intent);
					break;
				default:
					break;
			}
		}
		Tracer.mark();
	}
}
