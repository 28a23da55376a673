/*
 * The constructor registers for the app-destroyed notification and creates the addon service
 * client; when that notification arrives, the client is torn down in a fixed order. Synchronous
 * messages read the client's task list, clear its component name, or queue a Runnable on it; any
 * other what gives null.
 */
package com.uc.browser.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;

import com.uc.androidaddon.AddonServiceClient;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;

import java.util.List;

/**
 * Owns the addon service connection, tears it down on NOTIFY_APP_DESTROYED, and answers synchronous
 * queries.
 */
public final class MediaServiceHost extends BaseHandler {

    private AddonServiceClient serviceConnection;

    public MediaServiceHost() {
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_APP_DESTROYED);
        serviceConnection = new AddonServiceClient(this);
    }

    @Override
    public final void handleMessage(Message msg) {

    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public final void notify(Message2 msg) {
        final int msgType = msg.type;
        if (msgType == NotificationCenter.NOTIFY_APP_DESTROYED) {
            // unbind from the addon service and drop the receiver
            AddonServiceClient client = serviceConnection;
            // The callback is unregistered while the binding is still up; a RemoteException here
            // does not stop the rest of the teardown.
            if (client.service != null) {
                try {
                    client.service.unregisterCallback(client.messenger.getBinder());
                } catch (RemoteException e) {
                }
            }
            // Cleared whether or not the service was bound.
            client.callbackHolder.callback = null;
            if (client.service != null) {
                mContext.unbindService(client.connection);
                // Nulling the service makes a second app-destroyed notification skip both the
                // unregister and the unbind calls.
                client.service = null;
            }
            if (client.receiver != null) {
                mContext.unregisterReceiver(client.receiver);
                // Likewise nulled, so the receiver is unregistered at most once.
                client.receiver = null;
            }
        }
    }

    @Override
    public final Object handleMessageSync(final Message message) {
        List _result = null;
        if (1657 == message.what) {
            _result = serviceConnection.getTasks();
        } else {
            if (1661 == message.what) {
                serviceConnection.setComponentName((ComponentName) null);
            } else if (1558 == message.what) {
                // Only a non-null Runnable is queued, and only while pendingRunnables exists;
                // anything else is ignored.
                if (message.obj != null && (message.obj instanceof Runnable)) {
                    Runnable _runnable = (Runnable) message.obj;
                    if (_runnable != null && serviceConnection.pendingRunnables != null) {
                        serviceConnection.pendingRunnables.add(_runnable);
                    }
                }
            }
        }
        return _result;


    }
}
