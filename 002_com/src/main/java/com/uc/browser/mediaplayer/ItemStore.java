package com.uc.browser.mediaplayer;

/**
 * Values keyed by int. hasItem reports whether a key holds one.
 */
public interface ItemStore {

	public abstract boolean hasItem(int i);

	public abstract Object getItem(int i);

	public abstract void setItem(int i, Object obj);
}
