package com.uc.util.memory;

import com.uc.util.system.SystemUtil;

/** Gives memory back when a large window goes out of sight. */
public final class MemoryManager {
	private MemoryManager() {
	}

	/** Asks the VM to collect what the hidden views no longer hold. */
	public static void trim() {
		SystemUtil.requestGc(0);
	}
}
