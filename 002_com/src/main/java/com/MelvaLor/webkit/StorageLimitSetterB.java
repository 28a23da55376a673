/*
 * Applies a new storage limit by passing it, with the core's native handle, to the WebViewCore's
 * native setter.
 */
package com.MelvaLor.webkit;

final class StorageLimitSetterB implements StorageLimitUpdater{
	final WebViewCore core;
	
	StorageLimitSetterB(WebViewCore wcore){
		this.core = wcore;
	}
	@Override
	public final void setStorageLimit(long storagelimit) {
		core.nativeSetNewStorageLimit(core.mNativeClass, storagelimit);
	}

}
