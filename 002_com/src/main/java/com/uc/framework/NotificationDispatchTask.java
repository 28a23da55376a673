/*
 * Runnable that carries a NotificationCenter and one notification, so a dispatch made off the main
 * thread can run dispatchNow later.
 */
package com.uc.framework;

final class NotificationDispatchTask implements Runnable {
	final NotificationCenter outer;
	final Message2 notification;

	NotificationDispatchTask(NotificationCenter outer, Message2 notification) {
		this.outer = outer;
		this.notification = notification;
	}

	public final void run() {
		outer.dispatchNow(notification);
	}
}
