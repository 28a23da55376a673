package com.uc.framework;

/**
 * A panel that a toolbar button shows and hides.
 */
public interface ToolbarPanel {
	void show(boolean animated);

	void hide(boolean animated);

	boolean isShowing();
}
