package com.MelvaLor.jnibridge;

import android.os.Handler;

/**
 * Registers the native core with the remote file service process, and lets it go again.
 */
public final class RemoteReadFileServiceBridge {
	public boolean nativeRegisterSo(Handler handler) {
		return NativeServices.registerSo("remote_read_file", handler);
	}

	public void nativeUnregisterSo() {
		NativeServices.unregisterSo("remote_read_file");
	}
}
