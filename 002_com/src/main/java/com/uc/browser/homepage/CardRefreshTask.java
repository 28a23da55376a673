/*
 * Runnable that clears the page cache of a folding bar's web window, and skips quietly when the
 * card, its holder or the window is null.
 */
package com.uc.browser.homepage;

final class CardRefreshTask implements Runnable {
	final FoldingBar card;
	final HomeListAdapter adapter;
	
	CardRefreshTask(HomeListAdapter adapter, FoldingBar card) {
		this.adapter = adapter;
		this.card = card;
	}
	
	public final void run() {
		// Any Throwable from the lookup or the cache clear is caught and ignored, so the thread
		// running this task never sees it.
		try {
			FoldingBar fold = card;
			if (fold != null) {
				HomeCardHolder holder = fold.getWebWindow();
				if (holder != null && holder.webWindow != null) {
					holder.webWindow.clearPageCache();
				}
			}
		} catch (Throwable e) {
			return ;
		}
	}
}
