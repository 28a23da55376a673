/*
 * Reports the size of one WebViewBuffer and frees its bitmap and canvas when throttling pauses.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.WebViewBuffer;
import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class WebViewBufferMonitor extends MemoryCallback {
	private WebViewBuffer buffer = null;
	
	public WebViewBufferMonitor(WebViewBuffer buffer){
		this.buffer = buffer;
	}
	
	public final void onReport() {
		if(this.buffer != null){
			MemoryManager manager = MemoryManager.getInstance();
			WebViewBuffer buffer = this.buffer;
			int size;
			// An unallocated buffer reports 0.
			if(!buffer.allocated){
				size = 0;
			}
			else{
				// 每像素4字节
				size = buffer.height * buffer.width * 4;
			}
			// Shifting by 10 divides by 1024: a 720 by 1280 buffer is 3686400 bytes and records
			// 3600.
			manager.recordStat("WebViewBuffer", size>>10);
		}
	}

	public final void onThrottle(boolean paused) {
		if(paused){
			WebViewBuffer buffer = this.buffer;
			buffer.releaseBitmap();
			buffer.releaseCanvas();
			// Clearing allocated here makes the next report record 0 for this buffer.
			buffer.allocated = false;
			buffer.offsetX = 0;
			buffer.offsetY = 0;
			buffer.valid = false;
		}
	}
}
