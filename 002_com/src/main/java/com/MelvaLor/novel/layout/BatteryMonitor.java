/*
 * Starts watching battery level changes the moment it is constructed: it registers a
 * BatteryReceiver for ACTION_BATTERY_CHANGED on the given Context, and that receiver reads this
 * monitor's listener on every broadcast. The public receiver field holds the registered instance,
 * which unregistering from that Context needs.
 */
package com.MelvaLor.novel.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 电池电量监控器
 */
public final class BatteryMonitor {
    /**
     * 电池电量监听器
     */
    BatteryLevelListener listener;

    /**
     * 已注册的电池电量广播接收器
     */
    public BroadcastReceiver receiver;
    
    /**
     * 构造器，接受两个参数。第一个参数用来注册BroadcastReceiver，
     * 所以必须为一个Context对象。第二个参数为电池电量变化监听器。
     * 
     * @param context Android Context
     * @param listener 电池电量变化监听器
     */
    public BatteryMonitor(Context context, BatteryLevelListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        
        receiver = new BatteryReceiver(this);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);
    }
}
