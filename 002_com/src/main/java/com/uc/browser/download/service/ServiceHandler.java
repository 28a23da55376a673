/*
 * Runs the download service's load and reload steps on a named handler, choosing the step by
 * message code and, for code 8006, by the client's binding state.
 */
package com.uc.browser.download.service;

import android.os.Message;

import com.uc.framework.NamedHandler;

final class ServiceHandler extends NamedHandler {
	final DownloadService owner;

	ServiceHandler(DownloadService service, String loggingString) {
		super(loggingString);
		owner = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 8005:
				int size = owner.pendingCount;
				// pendingCount rises by one for each accepted 8005 message. While it stays at 10
				// or more, further 8005 messages are ignored.
				if (size < 10) {
					owner.pendingCount++;
					owner.reloadTasks();
				}
				break;
			case 8006:
				owner.loadTasks();
				// Reloads only when the client is unbound but the service already shows as
				// running.
				if (owner.serviceClient.isDisconnected() && owner.serviceClient.isServiceRunning()) {
					owner.reloadTasks();
				}
				break;
			default:
				break;
		}
	}
}
