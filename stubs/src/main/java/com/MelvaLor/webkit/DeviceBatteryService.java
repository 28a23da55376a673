package com.MelvaLor.webkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Stand-in for the native web engine's DeviceBatteryService (the libWebCore_UC renderer is not rebuilt here):
 * follows the battery for a page and tells the core of its state.
 */
public class DeviceBatteryService {
    final WebViewCore core;
    final Context context;
    private BroadcastReceiver receiver;

    public DeviceBatteryService(WebViewCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    public void start() {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                core.onBatteryChanged(charging, level < 0 || scale <= 0 ? 1.0 : (double) level / scale);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
