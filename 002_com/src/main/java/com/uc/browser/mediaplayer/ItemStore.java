/*
 * Receives key codes and actions with an optional payload, and returns items by index.
 */
package com.uc.browser.mediaplayer;

public interface ItemStore {

	public abstract boolean handleKey(int keyCode);

	public abstract Object getItem(int item);

	public abstract void onAction(int action, Object extra);
}
