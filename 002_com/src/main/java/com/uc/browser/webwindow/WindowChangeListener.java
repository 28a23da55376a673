/*
 * Receives each WebWindowList.applyTabChange report: change kind, position and item.
 */
package com.uc.browser.webwindow;

public interface WindowChangeListener {

	   void onWindowChanged(int action, int index, WebWindowItem windowitem);

}
