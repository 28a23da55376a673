package com.MelvaLor.jnibridge;

import android.os.Handler;

/**
 * Registers the loaded native core with the main process, handing it the handler it posts to.
 */
public final class AndroidBootBridge {
	public boolean nativeRegisterSo(Handler handler) {
		return NativeServices.registerSo("main", handler);
	}
}
