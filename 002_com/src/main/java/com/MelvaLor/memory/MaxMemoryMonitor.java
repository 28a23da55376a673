/*
 * On each report, copies the maximum of the memory manager's maxUsage threshold into the
 * MaxMemUsage stat.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class MaxMemoryMonitor extends MemoryCallback{

	public final void onReport() {
        int maxMem = MemoryManager.getInstance().getThresholds().maxUsage.getMax();
        MemoryManager.getInstance().recordStat("MaxMemUsage", maxMem);
	}
}
