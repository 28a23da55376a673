package com.uc.framework;

/**
 * Takes the code of a push message that arrived.
 */
public interface FrameworkEvent {
	void handle(String code);
}
