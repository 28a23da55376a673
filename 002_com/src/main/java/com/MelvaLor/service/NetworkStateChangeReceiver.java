package com.MelvaLor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.MelvaLor.model.NetStateModel;

/**
 * Registered by the browser for connectivity changes: each one updates NetStateModel, which tells
 * the core and the listeners.
 */
public final class NetworkStateChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetStateModel.onNetChange();
        }
    }
}
