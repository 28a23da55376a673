/*
 * Tracks the memory level and persists it in a one-slot history. onLevel keeps the newest level
 * and stores it. onReport emits MemLevel, plus once the level stored by an earlier run as CrshLev.
 */
package com.MelvaLor.memory;

import android.content.Context;

import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class MemLevelMonitor extends MemoryCallback {
	private int lastLevel = -1;
	private int crashLevel = -1;
	private PersistedIntHistory levelHistory = null;
	
	public MemLevelMonitor(Context context){
		try {
			String path = context.getApplicationInfo().dataDir+"/ucflags/"+"81980C297344C4EF24A994DCA27DA5E0";
			// With size 1, this run's first recordValue evicts the stored entry, so only the
			// latest level survives to the next run.
			this.levelHistory = new PersistedIntHistory(path, 1);
			if (!this.levelHistory.isEmpty()) {
				// Read before this run records anything, so it is the earlier run's value; a
				// failure here leaves levelHistory null and recording off.
				crashLevel = this.levelHistory.getMax();
			}
		} catch (Exception e) {
		}
	}

	public final void onLevel(int level) {
		//记录水位
		if(this.lastLevel != level) {
			this.lastLevel = level;
		}
		if (this.levelHistory != null) {
			this.levelHistory.recordValue(level);
		}
	}
	
	public final void onReport(){
		if(this.lastLevel >= 0){
			MemoryManager.getInstance().recordStat("MemLevel", this.lastLevel);
		}
		if(this.crashLevel >= 0){
			MemoryManager.getInstance().recordStat("CrshLev", this.crashLevel);
			// Reset so the carried-over level is reported only on the first report.
			this.crashLevel = -1;
		}
	}
}
