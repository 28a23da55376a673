/*
 * Runs battery work on the looper it is given. Each message's what code picks a SysBatteryMgmt
 * call, and its obj carries the argument: a SysBatteryReceiver to register or unregister, or a
 * battery Intent to read.
 */
package com.MelvaLor.receivers;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

final class BatteryStatusHandler extends NamedHandler {

    final SysBatteryMgmt mBatteryMgmt;

    BatteryStatusHandler(SysBatteryMgmt mgmt, String tag, Looper looper) {
        super(tag, looper);
        mBatteryMgmt = mgmt;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // A message without obj is dropped even when its code is known, since every branch needs
        // that object.
        if (msg.obj == null) {
            return;
        }
        switch (msg.what) {
            case SysBatteryMgmt.CHECK_START:
                SysBatteryReceiver receiver = (SysBatteryReceiver) msg.obj;
                mBatteryMgmt.registerReceiver(receiver);
                break;
            case SysBatteryMgmt.CHECK_STOP:
                SysBatteryReceiver sysBatteryReceiver = (SysBatteryReceiver) msg.obj;
                mBatteryMgmt.unregisterReceiver(sysBatteryReceiver);
                break;
            case SysBatteryMgmt.BATTERY_STATUS_CHANGED:
                Intent inIntent = (Intent) msg.obj;
                mBatteryMgmt.updateBatteryStatus(inIntent);
                break;
            default:
                break;
        }
    }
}
