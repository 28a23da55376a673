package com.uc.framework;

/**
 * Work that a DelayedRunnable runs when it is posted.
 */
interface PageTarget {
	void execute();
}
