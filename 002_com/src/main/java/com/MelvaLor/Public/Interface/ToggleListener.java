package com.MelvaLor.Public.Interface;

/**
 * Told whether the user switched a choice on or off.
 */
public interface ToggleListener {
	public void onToggle(boolean on);
}
