/*
 * Callback for a click on the cloud-sync guide's help line.
 */
package com.uc.browser.bookmark;

public interface GuideClickListener {
	public void onGuideClick();
}
