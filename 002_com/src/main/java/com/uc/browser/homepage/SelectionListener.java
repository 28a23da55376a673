/*
 * Gets a view's list index, its expanded state and whether a click caused the change.
 */
package com.uc.browser.homepage;

interface SelectionListener {
	abstract void onSelectionChanged(int selId, boolean expanded, boolean selected);
}
