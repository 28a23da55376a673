/*
 * Finishes a ShowViewAnimationListener animation on the controller's handler. It clears the
 * animation, sets the view GONE, and hides the center area when a data source exists but isn't
 * playing. It then reports the controller hidden.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class FinishShowViewRunnable implements Runnable {
	final ShowViewAnimationListener owner;
	
	FinishShowViewRunnable(ShowViewAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.view.clearAnimation();
		owner.view.setVisibility(View.GONE);
		if (owner.controller.mDataSource != null
				&& !owner.controller.mDataSource.isPlaying()) {
			owner.controller.centerArea.setVisibility(View.GONE);
		}
		owner.controller.onControllerHidden();
	}
}
