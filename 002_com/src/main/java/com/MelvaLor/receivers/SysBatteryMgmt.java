/*
 * Starts and stops listening for system battery broadcasts and turns each reading into one shared
 * PowerInfo. The start and stop calls only post a message. BatteryStatusHandler, bound to the main
 * looper, later calls registerReceiver or unregisterReceiver, and it sends BATTERY_STATUS_CHANGED
 * messages on to updateBatteryStatus.
 */
package com.MelvaLor.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.power.PowerInfo;
import com.uc.framework.NotificationCenter;

/**
 * Requests the battery receiver's registration and removal through a handler on the main looper.
 * It publishes each battery reading as a NOTIFY_BATTERY_CHANGED notification.
 */
public class SysBatteryMgmt {

    /**
     * Message codes shared with BatteryStatusHandler: CHECK_START and CHECK_STOP messages carry
     * the receiver, and BATTERY_STATUS_CHANGED carries the Intent.
     */
    public static final int CHECK_START = 101;

    public static final int CHECK_STOP = 102;

    public static final int BATTERY_STATUS_CHANGED = 103;

    private Context mContext;

    private static final String TAG = "SysBatteryMgmt";

    /**
     * Records the last request, not the actual registration, which happens later on the main
     * thread and may fail without notice.
     */
    private boolean mIsCheckingBettary = false;

    private PowerInfo mPowerInfo = null;

    private SysBatteryReceiver m_receiver;

    private Handler mShellHandler;

    public SysBatteryMgmt(Context context) {
        this.mContext = context;
        mPowerInfo = new PowerInfo();
        // The handler must exist before the receiver, which is built around it.
        createShellHandler();
        m_receiver = new SysBatteryReceiver(mShellHandler);
    }

    private void createShellHandler() {
        if (mShellHandler == null)
            mShellHandler = new BatteryStatusHandler(this, getClass()
                    .getName()
                    + "55", Looper.getMainLooper());
    }

    public void startBatteryCheck() {
        mIsCheckingBettary = true;
        Message msg = mShellHandler.obtainMessage(CHECK_START);
        msg.obj = m_receiver;
        mShellHandler.sendMessage(msg);
    }

    public void stopBatteryCheck() {
        mIsCheckingBettary = false;
        Message msg = mShellHandler.obtainMessage(CHECK_STOP);
        msg.obj = m_receiver;
        mShellHandler.sendMessage(msg);
    }

    public boolean isCheckingBettary() {
        return mIsCheckingBettary;
    }

    final void registerReceiver(final SysBatteryReceiver receiver) {
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        try {
            // Exceptions are swallowed, so a failed registration leaves no trace and the checking
            // flag still reads true.
            mContext.registerReceiver(receiver, batteryFilter);
        } catch (Exception e) {

        }
    }

    final void unregisterReceiver(final SysBatteryReceiver receiver) {
        try {
            // Android throws when the receiver is not registered, so stopping twice or before
            // starting is absorbed here.
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    public void updateBatteryStatus(Intent intent) {
        if (null == mPowerInfo) {
            mPowerInfo = new PowerInfo();
        }
        Bundle bundle = intent.getExtras();
        // Absent extras fall back to 0 or false, and technology falls back to null.
        mPowerInfo.status = bundle.getInt(BatteryManager.EXTRA_STATUS, 0);
        mPowerInfo.health = bundle.getInt(BatteryManager.EXTRA_HEALTH, 0);
        mPowerInfo.present = bundle.getBoolean(BatteryManager.EXTRA_PRESENT, false);
        mPowerInfo.level = bundle.getInt(BatteryManager.EXTRA_LEVEL, 0);
        mPowerInfo.scale = bundle.getInt(BatteryManager.EXTRA_SCALE, 0);
        mPowerInfo.plugged = bundle.getInt(BatteryManager.EXTRA_PLUGGED, 0);
        mPowerInfo.voltage = bundle.getInt(BatteryManager.EXTRA_VOLTAGE, 0);
        mPowerInfo.temperature = bundle.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
        mPowerInfo.technology = bundle.getString(BatteryManager.EXTRA_TECHNOLOGY);
        // The same PowerInfo instance is sent each time and changed in place by later readings, so
        // a listener that keeps it sees newer values.
        NotificationCenter.getInstance().dispatch(
                NotificationCenter.createNotification(
                        NotificationCenter.NOTIFY_BATTERY_CHANGED, mPowerInfo));
    }
}
