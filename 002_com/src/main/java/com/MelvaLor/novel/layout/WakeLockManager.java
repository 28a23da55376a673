/*
 * Wraps one screen-bright wake lock tagged with the class name. The lock is created only when an
 * application context and a PowerManager were available at construction; otherwise it stays null.
 * releaseTask lets callers hand the release off as a Runnable.
 */
package com.MelvaLor.novel.layout;

import android.content.Context;
import android.os.PowerManager;

import com.MelvaLor.device.AppContextHolder;

public class WakeLockManager {
	/** 日志 */
	public static final String logTag = WakeLockManager.class.getSimpleName();
	/** 电源锁 */
	public PowerManager.WakeLock wakeLock;
	/** 电源管理 */
	private PowerManager powerManager;
	/** 释放电源锁的任务 */
	public Runnable releaseTask = new ReleaseWakeLockTask(this);

	/** 包内可见的构造入口 */
	WakeLockManager(byte b) {
		this();
	}

	public static WakeLockManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private WakeLockManager() {
		Context context = AppContextHolder.getContext();
		if (context != null) {
			powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
		}
		
		if (powerManager != null) {
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, logTag);
		}
	}
	
    /**
     * Releasing only when the lock is held avoids the exception release throws on an unheld
     * reference-counted lock. It also makes repeated calls harmless.
     */
    public final void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
        	wakeLock.release();
        }
        
        String tag = logTag;
    } 
}
