/*
 * Click handler for the splash enter button: records the Splash_enter stat, then calls the frame's
 * listener if one is set.
 */
package com.uc.browser.splash;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class EnterClickListener implements View.OnClickListener {
		
		final SplashFrame frame;

		EnterClickListener(SplashFrame frame) {
			this.frame = frame;
		}

		@Override
        public final void onClick(View v) {
			StatsModel.addCustomStats("Splash_enter");
			if (frame.listener != null) {
				frame.listener.onEnterClick();
			}
		}
		
	}
