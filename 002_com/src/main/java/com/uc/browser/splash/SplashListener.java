/*
 * Splash callbacks fired when the detail and enter buttons are clicked.
 */
package com.uc.browser.splash;

import com.uc.framework.WindowListener;

public interface SplashListener extends WindowListener {
	
	/**
	 * 点击详情回调
	 */
	void onDetailClick();
	
	/**
	 * 点击马上体验回调
	 */
	void onEnterClick();
}
