/*
 * Base for tasks that keep a running flag and fan a message out to registered client messengers;
 * stop clears the flag before telling the manager, when one is set.
 */
package com.uc.browser.msgpush;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class BackgroundTask {
    List clients = new ArrayList();
    TaskCallback manager;
    boolean running = false;
    int taskType = 0;

    public void start() {
        this.running = true;
    }

    public void stop() {
        this.running = false;
        if (this.manager != null) {
            // The task passes itself so the manager can tell which task ended.
            this.manager.onTaskFinished(this);
        }
    }

    public void onEvent(int i, Object obj) {
    }

    public final void broadcast(Message message) {
        for (Messenger messenger : (List<Messenger>) this.clients) {
            // Null entries are skipped rather than failing the loop.
            if (messenger != null) {
                try {
                    // A RemoteException from one client is swallowed so later clients still get
                    // the message.
                    messenger.send(message);
                } catch (RemoteException unused) {
                }
            }
        }
    }
}
