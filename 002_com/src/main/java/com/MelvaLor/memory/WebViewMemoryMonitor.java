/*
 * Reports how many WebViews a caller-supplied list holds. It asks each of them to free memory when
 * throttling starts or the memory level is exactly 3.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class WebViewMemoryMonitor extends MemoryCallback {
	private ArrayList webViews = null;
	
	/**
	 * 构造函数
	 * @param webViews webView列表
	 */
	public WebViewMemoryMonitor(ArrayList webViews){
		// Stores the caller's list reference, so later changes to that list show up in counts and
		// frees.
		this.webViews = webViews;
	}

    public final void onLevel(int level) {
		// Only level 3 triggers; higher or lower levels do nothing here.
		if(level == 3){
			this.onThrottle(true);
		}
    }

	public final void onReport() {
		//上报webView个数
		if(this.webViews != null){
			MemoryManager.getInstance().recordStat("webview_cnt", this.webViews.size());
		}
	}

	public final void onThrottle(boolean resume) {
		//通知所有webview释放内存
		if(resume && this.webViews != null){
			Iterator it = this.webViews.iterator();
			while(it.hasNext()){
				WebView webview = (WebView)it.next();
				webview.freeMemory();
			}
		}
	}
}
