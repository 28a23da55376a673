package com.MelvaLor.Network;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;

/**
 * The main-thread handler of network changes. Made once a context is held, it registers
 * StateChangeReceiver. Message 1 (connectivity) and 2 (proxy) let the request queue's workers
 * and the preconnection pool take the new network; 4 gives preconnection mode arg1 the server
 * address in obj; 5 turns preconnection on (arg1 1) or off.
 */
public final class NetworkListenerRegistry extends Handler {
    private static NetworkListenerRegistry instance;
    final Context context;

    private NetworkListenerRegistry(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    public static synchronized NetworkListenerRegistry getInstance() {
        if (instance == null && AppContextHolder.appContext != null) {
            instance = new NetworkListenerRegistry(AppContextHolder.appContext);
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.PROXY_CHANGE");
            instance.context.registerReceiver(StateChangeReceiver.getInstance(), filter);
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static Handler getHandler() {
        return getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2: {
                NetworkEngine engine = NetworkEngine.peekInstance();
                if (engine != null) {
                    engine.loader.threadManager.onNetworkChanged();
                }
                PreconnectPool.getInstance().updateMode();
                break;
            }
            case 4:
                PreconnectPool.getInstance().setServerAddress(msg.arg1, (String) msg.obj);
                break;
            case 5:
                PreconnectPool.getInstance().enabled = msg.arg1 == 1;
                PreconnectPool.getInstance().updateMode();
                break;
            default:
                break;
        }
    }
}
