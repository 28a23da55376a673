/*
 * Receives an item's type byte, its enabled flag and reset requests.
 */
package com.uc.browser.webwindow;

public interface StateListener {
	void setType(byte itemType);
	
	void setEnabled(boolean enabled);
	
	void reset();
}
