/*
 * View contract that receives the ReaderSettings snapshot built by SettingsController's action
 * 257.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.catalog3.ReaderSettings;

/**
* novle controller's view layer
*/
public interface SettingsListener extends MessageCallback {
	void applySettings(ReaderSettings nrs);
}
