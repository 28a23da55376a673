/*
 * Reports memory figures: the startup snapshot once, current usage and free memory on every
 * report, and how far usage fell after a rise in memory level. onLevel saves the last reported
 * usage as a baseline and schedules ReduceCheckTask 12 s later. When pendingReduceCheck is set,
 * the next onReport compares current usage against that baseline.
 */
package com.MelvaLor.memory;

import com.MelvaLor.utils.SimpleHandler;
import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class StartupMemoryMonitor extends MemoryCallback {
	private boolean startupReported = false;
	private int startUpUsage = 0;
	private int startUpFree = 0;
	private int startUpTotal = 0;
	private SimpleHandler utilHandler = null;

	private int currentUsage = -1;
	private int previousUsage = -1;
	/**
	 * Cleared by onReport whether or not a drop was found.
	 */
	boolean pendingReduceCheck = false;
	
	private int peakLevel = -1;
	
	private final Runnable delayedCheck = new ReduceCheckTask(this);
	
	public StartupMemoryMonitor(){
        this.startUpUsage = MemoryManager.getRssKb();
        this.startUpFree = MemoryManager.getAvailMemKb();
        this.startUpTotal = MemoryManager.getTotalMemKb();
        
        this.utilHandler = new SimpleHandler();
	}
	
    public final void onLevel(final int level) {
        if(level >= 2){
            // Only a level of 2 or higher that exceeds every earlier level triggers, so each level
            // arms the check at most once per instance.
            if (level > this.peakLevel) {
                this.previousUsage = this.currentUsage;
                //12秒后检查内存下降
                utilHandler.postDelayed(delayedCheck, 12000);
                this.peakLevel = level;
            }
        }
    }
    
	public final void onReport() {
		//上报启动时的内存数据
		if(!this.startupReported){
			this.startupReported = true;
			MemoryManager.getInstance().recordStat("StartUpFree", this.startUpFree);
			MemoryManager.getInstance().recordStat("StartUpUsage", this.startUpUsage);
			MemoryManager.getInstance().recordStat("StartUpTotal", this.startUpTotal);
		}
		this.currentUsage = MemoryManager.getRssKb();
		MemoryManager.getInstance().recordStat("Usage", this.currentUsage);
		MemoryManager.getInstance().recordStat("Free", MemoryManager.getAvailMemKb());
		//上报内存下降值
		if(this.pendingReduceCheck){
			if (this.currentUsage < this.previousUsage) {
				// Example: a baseline of 200000 and current usage of 180000 record MemReduce
				// 20000; no drop records nothing.
				MemoryManager.getInstance().recordStat("MemReduce", previousUsage - currentUsage);
			}
			this.pendingReduceCheck = false;
		}
	}
}
