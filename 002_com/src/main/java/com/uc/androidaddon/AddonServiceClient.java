package com.uc.androidaddon;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.uc.browser.mediaplayer.MediaServiceHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's connection to the video addon's service. The service and the browser talk with
 * messages: the browser registers its messenger, the service sends it the list of its video
 * tasks (MSG_TASKS, a List in obj). Work asked for before the service is bound waits in
 * pendingRunnables.
 */
public class AddonServiceClient {
    public static final int MSG_REGISTER = 1;
    public static final int MSG_UNREGISTER = 2;
    public static final int MSG_TASKS = 3;

    /** The bound service, as the messages it takes. */
    public static class RemoteService {
        private final Messenger remote;

        RemoteService(IBinder binder) {
            remote = new Messenger(binder);
        }

        void send(int what, IBinder callback) throws RemoteException {
            Message message = Message.obtain(null, what);
            message.replyTo = new Messenger(callback);
            remote.send(message);
        }

        public void registerCallback(IBinder callback) throws RemoteException {
            send(MSG_REGISTER, callback);
        }

        public void unregisterCallback(IBinder callback) throws RemoteException {
            send(MSG_UNREGISTER, callback);
        }
    }

    /** Takes the service's messages for the host while it listens. */
    public class CallbackHolder extends Handler {
        public MediaServiceHost callback;

        CallbackHolder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (callback != null && msg.what == MSG_TASKS && msg.obj instanceof List)
                tasks = (List) msg.obj;
        }
    }

    public RemoteService service;
    public final CallbackHolder callbackHolder = new CallbackHolder();
    public final Messenger messenger = new Messenger(callbackHolder);
    public BroadcastReceiver receiver;
    public List<Runnable> pendingRunnables = new ArrayList<Runnable>();
    private List tasks = new ArrayList();
    private ComponentName componentName;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new RemoteService(binder);
            try {
                service.registerCallback(messenger.getBinder());
            } catch (RemoteException e) {
            }
            List<Runnable> pending = pendingRunnables;
            pendingRunnables = new ArrayList<Runnable>();
            for (Runnable runnable : pending)
                runnable.run();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public AddonServiceClient(MediaServiceHost host) {
        callbackHolder.callback = host;
    }

    /** The video tasks the service last sent. */
    public List getTasks() {
        return tasks;
    }

    /** Binds to the service of that component; null forgets the component. */
    public void setComponentName(ComponentName name) {
        componentName = name;
        Context context = MediaServiceHost.getContext();
        if (name != null && context != null && service == null)
            context.bindService(new Intent().setComponent(name), connection, Context.BIND_AUTO_CREATE);
    }
}
