/*
 * Callback for a tap on a home page panel; HomeListAdapter implements it.
 */
package com.uc.browser.homepage;

public interface CardClickListener {
	public abstract void onClick(HomepagePanel panel);
}
