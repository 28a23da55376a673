/*
 * On each report, records three graphics memory figures from GLMemoryStats under fixed stat keys
 * in the shared MemoryManager.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.GLMemoryStats;
import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class GlTextureMemoryMonitor extends MemoryCallback {
	private static GlTextureMemoryMonitor instance = null;
	
	public static GlTextureMemoryMonitor getInstance(){
		if(instance == null){
			instance = new GlTextureMemoryMonitor();
		}
		return instance;
	}
	
	public final void onReport() {
		// The cast binds before the shift, so each value is first made an int and then multiplied
		// by 1024; a reading of 3 is stored as 3072.
		MemoryManager.getInstance().recordStat("GLBaseLayerTexMem", (int) GLMemoryStats.getBaseLayerTextureMemory()<<10);
		MemoryManager.getInstance().recordStat("GLLayerTexMem", (int) GLMemoryStats.getLayerTextureMemory()<<10);
		MemoryManager.getInstance().recordStat("GLGbMem", (int) GLMemoryStats.getGraphicBufferMemory()<<10);
	}
}
