/*
 * On click, passes the ad item's URL to the owning AdSlideController's callback to open; nothing
 * happens while that callback is null.
 */
package com.uc.browser.homepage;

import android.view.View;

final class AdLinkClickListener implements View.OnClickListener {
	final AdSlideController owner;
	final AdItem link;
	
	AdLinkClickListener(final AdSlideController owner, final AdItem link) {
		super();
		this.owner = owner;
		this.link = link;
	}
	
	public final void onClick(final View view) {
		if (owner.callback != null) {
			owner.callback.openUrl(link.getAdUrl());
		}
	}
}
