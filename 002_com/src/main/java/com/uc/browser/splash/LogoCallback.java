package com.uc.browser.splash;

import android.graphics.drawable.Drawable;

/**
 * Raised once by SplashView after its first draw. The drawable may be null.
 */
public interface LogoCallback {
	
	/**
	 * 首次绘制完成时回调.
	 *
	 * @param logo Drawable
	 */
	void onLogoLoaded(Drawable logo);
}
