/*
 * Turns each ACTION_BATTERY_CHANGED broadcast into a charge fraction and passes it to the listener
 * held by its BatteryMonitor. The listener is read anew on each broadcast, so one set after
 * registration still receives updates.
 */
package com.MelvaLor.novel.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

/**
 * 监听电池电量变化的BroadcastReceiver
 */
final class BatteryReceiver extends BroadcastReceiver {
    /**
     * 所属的电池电量监控器
     */
    final BatteryMonitor monitor;
    
    BatteryReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        //接收电池电量发生变化
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
        //获取Intent携带的附加信息
        Bundle bundle = intent.getExtras(); 
        //获取当前电量
        final int current = bundle.getInt(BatteryManager.EXTRA_LEVEL, -1);
        //获取电量满值
        int total = bundle.getInt(BatteryManager.EXTRA_SCALE, -1);
        if (current != -1 && total != -1) {
            if (monitor.listener != null) {
                // Level 45 on scale 100 gives 0.45f; the 1.0f factor forces float division, where
                // int division would yield 0.
                float percent = current * 1.0f / total;
                //通知监听器当前电量
                monitor.listener.setBrightnessLevel(percent);
            }
        }
      }
    }

}
