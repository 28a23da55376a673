/*
 * Supplies an ItemStore and offers a reset operation, both left to implementers.
 */
package com.uc.browser.mediaplayer;

public interface ItemStoreProvider {

	ItemStore getItemStore();

	void reset();

}
