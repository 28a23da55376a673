/*
 * Client side of a Messenger link to RemoteDownloadService. It starts and binds the service,
 * tracks a connection state (disconnected, connecting, connected) and queues messages sent before
 * the link is up. ServiceConnectionCallback marks the client connected, installs the service
 * messenger and replays the queue. ReplyHandler hands the service's replies to the callback.
 * Callers mostly use sendMessage, which starts a bind by itself when the client is disconnected.
 */
package com.uc.browser.download.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.uc.browser.SharedObjectLoader;

import java.util.LinkedList;
import java.util.List;

public final class ServiceClient {

	/**
	 * Messages queued until the service is bound. The connection callback replays them in
	 * insertion order.
	 */
	LinkedList pendingMessages;
	int state;

	Context context;
	ServiceClientCallback callback;

	Messenger serviceMessenger;
	private Handler replyHandler;
	final Messenger replyMessenger;
	/**
	 * Counts consecutive send failures. A successful send through a non-null messenger resets it
	 * to 0, and a failed send is re-queued only while it is 0.
	 */
	private int retryCount;

	ServiceConnection serviceConnection;

	public ServiceClient(Context context, ServiceClientCallback callback) {
		pendingMessages = new LinkedList();
		state = ConnectionState.DISCONNECTED;
		this.context = null;
		this.callback = null;
		serviceMessenger = null;
		replyHandler = null;
		retryCount = 0;
		this.context = context;
		this.callback = callback;
		replyHandler = new ReplyHandler(this);
		replyMessenger = new Messenger(replyHandler);
		serviceConnection = new ServiceConnectionCallback(this);
	}

	public final boolean isConnected() {
		return state == ConnectionState.CONNECTED;
	}

	public final boolean isDisconnected() {
		return state == ConnectionState.DISCONNECTED;
	}

	/**
	 * Does nothing unless the client is disconnected, so repeated calls while connecting or
	 * connected never start a second bind.
	 */
	public final void startAndBindService() {
		if (ConnectionState.DISCONNECTED != state) {
			return;
		}

		// Starting the service explicitly, and not only binding it, keeps it running after the
		// binding ends. A SecurityException is swallowed here, and binding is still attempted.
		try {
            Intent intent = new Intent(context, RemoteDownloadService.class);
            context.startService(intent);
        } catch (SecurityException e) {
            new StringBuilder("catch security exception while starting download service ").append(e.toString());
        }

        try {
            Intent intent = new Intent(context, RemoteDownloadService.class);
            // The native library base path travels as the uc_so_path extra. It is an empty string
            // when the path is unavailable.
            String ucSoPath = getUcSoPath();
            intent.putExtra("uc_so_path", ucSoPath);
            intent.setAction(RemoteDownloadService.class.getName());
            // Flag 1 is Context.BIND_AUTO_CREATE.
            context.bindService(intent, serviceConnection, 1);
        } catch (Exception ex) {
            // ignore
        }

		// Set whether or not bindService succeeded. From here, only the connection callbacks
		// change the state.
		state = ConnectionState.CONNECTING;
	}

	/**
	 * Returns true only when the client is connected. Otherwise retry decides whether the message
	 * is queued, and a disconnected client also starts binding. Example: sending while connecting
	 * with retry=true queues the message and returns false.
	 */
	public final boolean sendMessage(Message msg, boolean retry) {
		boolean sent = false;
		if (state != ConnectionState.CONNECTED) {
			if (retry) {
				synchronized (pendingMessages) {
					pendingMessages.add(msg);
				}
			}
			
			if (state == ConnectionState.DISCONNECTED) {
                startAndBindService();
			}
		} else {
			new StringBuilder("doSendMessage ").append(msg.what);
			try {
				// A null messenger still counts as sent and leaves retryCount unchanged.
				if (serviceMessenger != null) {
					serviceMessenger.send(msg);
					retryCount = 0;
				}
				sent = true;
			} catch(RemoteException re) {
				// Only the first failure in a row re-queues the message. The state drops to
				// disconnected, so the next send starts a new bind.
				if (retryCount == 0 && retry) {
					pendingMessages.add(msg);
				}
				retryCount++;
				state = ConnectionState.DISCONNECTED;
			}
		}

		return sent;
	}

	/**
	 * Falls back to an empty string when the loader returns null or throws.
	 */
	private static String getUcSoPath() {
		String null_str = "";
		try {
			String base_path = SharedObjectLoader.getLibBasePath();
			if(base_path != null) null_str = base_path;	
		} catch (Exception ex) {
			// ignore
		}
		return null_str;
	}

	/**
	 * Scans the running services reported by ActivityManager for RemoteDownloadService's class
	 * name. It returns true on the first match and false for a null or empty list.
	 */
	public final boolean isServiceRunning() {
		boolean running = false;
		Object obj = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager activitymanager = (ActivityManager) obj;
		obj = activitymanager.getRunningServices(Integer.MAX_VALUE);
		if (obj != null) {
			int j = 0;
			do {
				running = false;
				if (j >= ((List) (obj)).size()) {
					break;
				}
				ActivityManager.RunningServiceInfo runningserviceinfo = (ActivityManager.RunningServiceInfo) ((List) (obj))
						.get(j);
				if (runningserviceinfo.service.getClassName().equals(com.uc.browser.download.service.RemoteDownloadService.class
						.getName())) {
					running = true;
					break;
				}
				j++;
			} while (true);
		}
		return running;
	}
}
