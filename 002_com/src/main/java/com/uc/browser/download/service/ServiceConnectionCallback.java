/*
 * Turns Android's bind callbacks into ServiceClient state. On connect it marks the client
 * connected, sends message 1006 with the reply messenger attached, notifies the callback, replays
 * queued messages and then sends 1025. On disconnect it drops the messenger and marks the client
 * disconnected.
 */
package com.uc.browser.download.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.Iterator;

final class ServiceConnectionCallback implements ServiceConnection {
	final ServiceClient owner;

	ServiceConnectionCallback(ServiceClient client) {
		owner = client;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		// The state must be connected before the sendMessage calls below, or each call would queue
		// its message instead of sending it.
		owner.state = ConnectionState.CONNECTED;
		owner.serviceMessenger = new Messenger(ibinder);
		Message msg = Message.obtain(null, 1006);
		msg.replyTo = owner.replyMessenger;
		owner.sendMessage(msg, false);

        owner.callback.onConnected();
		synchronized (owner.pendingMessages) {
			if (!owner.pendingMessages.isEmpty()) {
				// The queue is copied and cleared first because sendMessage can add failed
				// messages back to the same list during the replay.
				ArrayList list = new ArrayList(owner.pendingMessages.size());
                list.addAll(owner.pendingMessages);
                owner.pendingMessages.clear();

				for (Iterator iterator = list.iterator(); iterator.hasNext(); owner.sendMessage((Message) iterator.next(),
						true)) ;
			}
		}
		// Sent after the replay, so it arrives after every queued message.
		owner.sendMessage(Message.obtain(null, 1025), true);
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		owner.serviceMessenger = null;
		owner.state = ConnectionState.DISCONNECTED;
		owner.callback.onDisconnected();
	}
}
