/*
 * Callback fired when the return item's button is clicked.
 */
package com.uc.browser.bookmark;

public interface ReturnItemListener {
	public void onReturn();
}
