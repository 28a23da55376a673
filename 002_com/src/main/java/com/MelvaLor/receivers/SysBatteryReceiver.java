package com.MelvaLor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Hands each battery broadcast to SysBatteryMgmt's handler as BATTERY_STATUS_CHANGED, so the
 * reading is published on the main looper.
 */
final class SysBatteryReceiver extends BroadcastReceiver {

    private final Handler handler;

    SysBatteryReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            handler.obtainMessage(SysBatteryMgmt.BATTERY_STATUS_CHANGED, intent).sendToTarget();
        }
    }
}
