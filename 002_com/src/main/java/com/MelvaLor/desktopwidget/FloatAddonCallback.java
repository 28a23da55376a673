/*
 * Hooks FloatAddonDialog calls on its owner: toggle on button click, show and hide.
 */
package com.MelvaLor.desktopwidget;

public interface FloatAddonCallback {
	
	void toggle();
	
	void onWindowShown();

	void onWindowHidden();
}
