/*
 * Java side of a native addon scheme handler. Native code creates it with a window id and calls
 * handleURL, which runs an AddonResourceProcessor with this object as its listener. Results go
 * back to native code through nativeDidFinish or nativeDidFailed, each tagged with that id.
 */
package com.MelvaLor.UCScheme.Addon;

import com.MelvaLor.Annotation.Jni;

public class UCAddonSchemeHandler implements SchemeCallback {
    public native void nativeDidFailed(int handle, String errorMsg);

    public native void nativeDidFinish(int handle, byte[] data, int length);

    private int nativeHandle = 0;
    private AddonSchemeProcessor processor;

    @Jni
    public UCAddonSchemeHandler(int windowId) {
        this.nativeHandle = windowId;
    }

    @Jni
    public void handleURL(String urlStr) {
        AddonResourceProcessor resourceProcessor = new AddonResourceProcessor();
        resourceProcessor.listener = this;
        // The request runs to completion on the calling thread, so every callback has fired before
        // the processor is stored; a cancelHandle during this call reaches only the previously
        // stored processor.
        resourceProcessor.handleRequest(urlStr);
        this.processor = resourceProcessor;
    }

    @Jni
    public void cancelHandle() {
        AddonSchemeProcessor current = this.processor;
        if (current != null) {
            current.cancel();
        }
    }

    @Override // com.MelvaLor.UCScheme.Addon.SchemeCallback
    public final void onFinish(byte[] data, int length) {
        nativeDidFinish(this.nativeHandle, data, length);
    }

    @Override // com.MelvaLor.UCScheme.Addon.SchemeCallback
    public final void onFail(String errorMsg) {
        nativeDidFailed(this.nativeHandle, errorMsg);
    }
}
