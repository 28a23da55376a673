/*
 * Single callback receiving a synced time as a long value.
 */
package com.uc.browser.mediaplayer;

public interface TimeCallback {

	public abstract void onTimeSynced(long l);
}
