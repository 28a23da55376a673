/*
 * Receives the login button click from BookmarkLoginItem.
 */
package com.uc.browser.bookmark;

public interface LoginListener {

	void onLoginClick();

}
