package com.uc.framework;

/**
 * Receives the notifications of the types it is added for in NotificationCenter.
 */
public interface Observer {
	void notify(Message2 message);
}
