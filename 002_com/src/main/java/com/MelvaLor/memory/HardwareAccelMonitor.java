/*
 * Records once whether hardware acceleration is enabled, as 1 or 0 under the HWAC key, after
 * initializing it.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class HardwareAccelMonitor extends MemoryCallback {
	/**
	 * Static, so the stat is recorded once for all instances together, not once per instance.
	 */
	static boolean reported = false;

    public HardwareAccelMonitor(){
    }

	public final void onReport() {
		if(!reported){
			MemoryManager manager = MemoryManager.getInstance();
			UCMobileWebKit.initHardwareAccel();
			manager.recordStat("HWAC", UCMobileWebKit.isHardwareAccelEnabled() ? 1:0);
			reported = true;
		}
	}
}
