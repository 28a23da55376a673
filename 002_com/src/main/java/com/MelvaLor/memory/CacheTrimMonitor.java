/*
 * Asks the cache side to trim when the memory level reaches 3 or higher. It does this only while
 * caching is enabled, and at most once per ten-minute window.
 */
package com.MelvaLor.memory;

import android.os.SystemClock;

import com.MelvaLor.Network.CacheManager;
import com.MelvaLor.Network.CacheMessenger;
import com.MelvaLor.webkit.utils.MemoryCallback;

public final class CacheTrimMonitor extends MemoryCallback {
	private static CacheTrimMonitor instance = null;
	private final long minIntervalMs = 600000L;
	private long lastTrimTime;
	
	public static CacheTrimMonitor getInstance(){
		if(instance == null){
			try {
				instance = new CacheTrimMonitor();
			} catch (Exception e) {
			}
		}
		return instance;
	}
	
	public CacheTrimMonitor(){
	}
	
	public final void onLevel(int level) {
		if(CacheManager.isEnabled()){
			if(level >= 3){
				if(SystemClock.elapsedRealtime() > lastTrimTime){
					CacheMessenger.getHandler().obtainMessage(155).sendToTarget();
					
					// Example: a trim sent at 1,000,000 ms blocks further trims until elapsed
					// realtime passes 1,600,000 ms; starting from 0, the first qualifying level
					// always passes.
					lastTrimTime = SystemClock.elapsedRealtime() + this.minIntervalMs;
				}
			}
		}
	}
}
