/*
 * Forwards broadcast intents to the NetworkListenerRegistry's message handler. A
 * connectivity-change action posts message 1, and every other action posts message 2. The receiver
 * itself is a singleton created lazily.
 */
package com.MelvaLor.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StateChangeReceiver extends BroadcastReceiver {
    private static StateChangeReceiver instance;

    public static StateChangeReceiver getInstance() {
        if (instance == null) {
            instance = new StateChangeReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NetworkListenerRegistry registry = NetworkListenerRegistry.getInstance();
        // Any action other than a connectivity change falls through and posts message 2.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            assert registry.context != null;
            registry.obtainMessage(1).sendToTarget();
            return;
        }
        registry.obtainMessage(2).sendToTarget();
    }
}
