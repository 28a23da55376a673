/*
 * Wraps a bound service in a Messenger stored on the owning client and, once connected, sends the
 * service three messages through the owner; on disconnect the stored messenger is cleared. The
 * owner holds both messengers, so this connection only updates its fields and calls its send
 * helper.
 */
package com.uc.browser.msgpush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

final class BackgroundServiceConnection implements ServiceConnection {
    final BackgroundProcessClient owner;

    BackgroundServiceConnection(BackgroundProcessClient backgroundProcessClient) {
        this.owner = backgroundProcessClient;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Dropped so the owner keeps no messenger for a service that has gone away.
        this.owner.serviceMessenger = null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.serviceMessenger = new Messenger(iBinder);
        if (this.owner.serviceMessenger != null) {
            Message obtain = Message.obtain();
            obtain.what = 0;
            obtain.arg1 = 0;
            Message obtain2 = Message.obtain();
            obtain2.what = 2;
            obtain2.arg1 = 0;
            // The service gets the owner's reply messenger so it can send answers back.
            obtain2.replyTo = this.owner.replyMessenger;
            this.owner.sendToService(obtain);
            this.owner.sendToService(obtain2);
        }
        this.owner.sendToService(BackgroundProcessClient.buildMessage(0, null));
    }
}
