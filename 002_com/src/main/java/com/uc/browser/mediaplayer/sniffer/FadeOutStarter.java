/*
 * Second stage of the animated close, after the list has slid out: it fades the panel's mask from
 * opaque to transparent over 100 ms, then hands off to FadeOutListener.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.MelvaLor.cmcc.R;

final class FadeOutStarter implements Runnable {

	final PanelShowListener showListener;

	FadeOutStarter(PanelShowListener showListener) {
		this.showListener = showListener;
	}

	@Override
	public final void run() {
		final Animation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(100);
		// Fill-after keeps the mask transparent until the container is removed, instead of
		// snapping back to full opacity.
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new FadeOutListener(this));
		// view to fade out
		final View fadeView = showListener.panel.container.
			findViewById(R.id.video_sniff_video_list_view_panel_mask_id);
		fadeView.startAnimation(alphaAnimation);
	}
}
