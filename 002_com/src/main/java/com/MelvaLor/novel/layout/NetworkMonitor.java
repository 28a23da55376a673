package com.MelvaLor.novel.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registered by the reader while it is open: on every clock tick (and time or zone change) it
 * calls the callback, which redraws the time shown on the page. The owner unregisters receiver.
 */
public final class NetworkMonitor {
    final Callback callback;
    public BroadcastReceiver receiver;

    public NetworkMonitor(Context context, Callback callback) {
        this.callback = callback;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (NetworkMonitor.this.callback != null) {
                    NetworkMonitor.this.callback.onDone();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, filter);
    }
}
