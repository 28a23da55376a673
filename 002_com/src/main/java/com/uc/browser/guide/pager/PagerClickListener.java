/*
 * Forwards a click on the guide's PressButton to the pager's listener as onPagerClick with the
 * pager as the view, doing nothing when no listener is set.
 */
package com.uc.browser.guide.pager;

import com.uc.browser.guide.pager.widget.ButtonClickListener;
import com.uc.browser.guide.pager.widget.PressButton;

final class PagerClickListener implements ButtonClickListener {
	
	final GuidePager pager;
	
	PagerClickListener(GuidePager pager) {
		super();
		this.pager = pager;
	}
	
	@Override
	public final void onClick(PressButton b) {
		if(pager.listener != null) {
			pager.listener.onPagerClick(pager);
		}
	}
}
