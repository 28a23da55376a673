/*
 * Queue whose poll takes queued items in insertion order and calls produce() when empty, returning
 * the first item that accept() approves; rejected items are dropped.
 */
package com.uc.browser.bookmark;

import java.util.ArrayList;
import java.util.Collection;

public abstract class PullQueue {
	ArrayList items = null;
	
	public PullQueue() {
		items = new ArrayList();
	}

	public abstract boolean accept(Object item);

	// Takes queued items first, then produced ones, until one is accepted.
	public final Object poll() {
		// accept is asked about null before anything is taken, so an accept that approves null
		// makes poll return null at once.
		Object object = null;
		do {
			if (this.accept(object))
				return object;
			object = null;
			if (this.items.size() != 0)
				object = this.items.remove(0);
			if (object != null)
				continue;
			object = this.produce();
		} while (true);
	}

	public abstract Object produce();

	public final void offer(Object object) {
		if (object != null)
			this.items.add(object);
	}

	public final void addAll(Collection collection) {
		this.items.addAll(collection);
	}
}
