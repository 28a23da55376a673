/*
 * Moves the overlay to state 2, shows and fades in its tip over 700 ms, and queues hideTask at 720
 * ms.
 */
package com.uc.browser.guide;

import android.view.View;

final class ShowStartRunnable implements Runnable {
	
	final FadeOverlay  view;
	
	ShowStartRunnable(FadeOverlay view) {
		super();
		this.view = view;
	}
	
	public final void run() {
		view.state = 2;
		view.tipView.animatedView.setVisibility(View.VISIBLE);
		view.animateAlpha(view.tipView.animatedView, 0, 700, 1, true);
		view.postDelayed(view.hideTask, 720);
	}
}
