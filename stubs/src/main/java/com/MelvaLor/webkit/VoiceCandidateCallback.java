package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.ValueCallback;

/**
 * Stand-in for the native web engine's VoiceCandidateCallback (the libWebCore_UC renderer is not rebuilt here):
 * puts the chosen candidate of a voice input into the focused field.
 */
public class VoiceCandidateCallback implements ValueCallback {
    final WebViewCore core;

    public VoiceCandidateCallback(WebViewCore core) {
        this.core = core;
    }

    @Override
    public void onReceiveValue(Object value) {
        if (value != null && value.toString().length() > 0) {
            core.sendMessage(212, value.toString());
        }
    }
}
