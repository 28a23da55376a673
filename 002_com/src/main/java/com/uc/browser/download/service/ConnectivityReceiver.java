/*
 * Reacts to connectivity broadcasts by refreshing the owning service's network type, then
 * starting, pausing or resuming its download tasks to match the change. The type is read before
 * and after updateNetworkState, so the old and new values together choose the action. It ends by
 * telling the shared network monitor whether the current type is mobile.
 */
package com.uc.browser.download.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.device.info.NetworkUtil;
import com.uc.browser.netstate.NetworkStateMonitor;
import com.uc.util.trace.Tracer;

final class ConnectivityReceiver extends BroadcastReceiver {
	final RemoteDownloadService service;

	ConnectivityReceiver(RemoteDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent servicestubForegroundImpl) {
		Tracer.mark();
		if (((Intent) servicestubForegroundImpl).getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			boolean isConnected = NetworkUtil.isNetworkConnected();
			// Captured before updateNetworkState overwrites it, because the branch below compares
			// the old type with the new one.
			NetworkType oldNetworkType = service.networkType;
			service.updateNetworkState();
			new StringBuilder("isConnective:").append(isConnected).append(", connection:").append(service.networkType);

			// Evaluated once, after the refresh, and used only when no connection is reported.
			boolean isSuspended = service.isNetworkSuspended();
			if (!service.paused) {
				if (service.networkType == NetworkType.WIFI) {
					service.startPendingTasks();
				} else if (oldNetworkType == NetworkType.WIFI || oldNetworkType == NetworkType.NONE) {
					RemoteDownloadService.pauseRestrictedTasks(service, NetworkPauseMode.PENDING);
				}
			}

			if (isConnected) {
				RemoteDownloadService.resumeDeferredTasks(service);
				RemoteDownloadService.restartQueuedTasks(service);
			} else if (isSuspended) {
				RemoteDownloadService.pauseRestrictedTasks(service, NetworkPauseMode.DEFERRED);
				// Returning here skips the monitor update, so the mobile flag keeps its previous
				// value on this path.
				return;
			}
		}

		// Reached for non-connectivity actions too, and on every connectivity path except the
		// suspended one above.
		NetworkStateMonitor.getInstance().setMobileNetwork(service.networkType == NetworkType.MOBILE);
		Tracer.mark();
	}
}
