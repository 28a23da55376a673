package com.uc.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.receivers.SysBatteryMgmt;
import com.uc.framework.NotificationCenter;

/**
 * Holds the broadcast receivers that BrowserApp registers once the window is up, so that
 * InnerUCMobile can unregister them on exit. The optional ones stay null until registered.
 */
final class ReceiverManager {
    final BrowserApp owner;
    final SysBatteryMgmt batteryMgmt;

    /** Package added, replaced or removed: passed on as NOTIFY_PACKAGE_CHANGED with the intent. */
    final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationCenter.getInstance().dispatch(
                    NotificationCenter.createNotification(NotificationCenter.NOTIFY_PACKAGE_CHANGED, intent));
        }
    };

    /** A plugin app's activity went to the foreground or background; the state rides in "state". */
    final BroadcastReceiver pluginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pluginForeground = intent.getBooleanExtra("state", false);
        }
    };

    /** The device shuts down: settings and stats are written while there is still time. */
    final BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SettingModel.saveSetting(false);
            StatsModel.saveData();
        }
    };

    BroadcastReceiver inputMethodReceiver;
    BroadcastReceiver referrerReceiver;
    BroadcastReceiver networkReceiver;
    BroadcastReceiver timeTickReceiver;
    BroadcastReceiver mediaReceiver;
    BroadcastReceiver powerReceiver;
    BroadcastReceiver sdcardReceiver;

    /** Whether a plugin app's activity is in the foreground, as last broadcast. */
    boolean pluginForeground;
    /** The input method id read at the last INPUT_METHOD_CHANGED broadcast. */
    String inputMethodId;

    ReceiverManager(BrowserApp owner) {
        this.owner = owner;
        this.batteryMgmt = new SysBatteryMgmt(owner.activity.getApplicationContext());
    }
}
