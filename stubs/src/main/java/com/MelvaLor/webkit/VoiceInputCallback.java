package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.ValueCallback;

/**
 * Stand-in for the native web engine's VoiceInputCallback (the libWebCore_UC renderer is not rebuilt here):
 * puts the text of a voice input into the focused field.
 */
public class VoiceInputCallback implements ValueCallback {
    final WebViewCore core;

    public VoiceInputCallback(WebViewCore core) {
        this.core = core;
    }

    @Override
    public void onReceiveValue(Object value) {
        if (value != null && value.toString().length() > 0) {
            core.sendMessage(212, value.toString());
        }
    }
}
