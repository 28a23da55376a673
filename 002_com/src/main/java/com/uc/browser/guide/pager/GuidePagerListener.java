/*
 * Callbacks from GuidePager: a first-frame notice, and onPagerClick from the button, Back or
 * overscroll.
 */
package com.uc.browser.guide.pager;

import android.view.View;

public interface GuidePagerListener {
	
	void onPagerDismiss();
	
	void onPagerClick(View v);
}
