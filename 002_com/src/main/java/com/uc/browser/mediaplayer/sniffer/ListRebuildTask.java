/*
 * Rebuilds the panel's children after an orientation change, adding a fresh mask and list in the
 * same order getContainer uses, so the list stays on top.
 */
package com.uc.browser.mediaplayer.sniffer;

final class ListRebuildTask implements Runnable {
	
	final SniffListPanel panel;

	ListRebuildTask(SniffListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		// rebuild list view
		panel.getContainer().removeAllViews();
		panel.getContainer().addView(panel.createMaskView(), SniffListPanel.createFullParams());
		panel.getContainer().addView(panel.createListView(), SniffListPanel.createListParams());
	}
}
