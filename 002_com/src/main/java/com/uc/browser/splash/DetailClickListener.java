/*
 * Click handler for the splash detail button: records the Splash_detail stat, then calls the
 * frame's listener if it has one.
 */
package com.uc.browser.splash;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class DetailClickListener implements View.OnClickListener {

        /**
         * SplashFrame
         */
		final SplashFrame frame;

		DetailClickListener(SplashFrame frame) {
			this.frame = frame;
		}
		
		@Override
		public final void onClick(View v) {
			StatsModel.addCustomStats("Splash_detail");
			if (frame.listener != null) {
				frame.listener.onDetailClick();
			}
		}
		
	}
