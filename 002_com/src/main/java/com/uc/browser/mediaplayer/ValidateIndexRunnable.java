/*
 * Checks the index from LoadListRunnable against the list of available indexes and stores the
 * result in PlayerCache. A negative index, a null list or a missing entry counts as invalid.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

final class ValidateIndexRunnable implements Runnable {
	final LoadListRunnable owner;
	final List list;
	
	ValidateIndexRunnable(LoadListRunnable owner, List list) {
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public final void run() {
		boolean valid = false;
		if (owner.index >= 0 && list != null
				&& list.contains(Integer.valueOf(owner.index))) { 
			valid = true;
		}
		
		PlayerCache.setIndexValid(valid);
	}
}
