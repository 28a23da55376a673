package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.ValueCallback;

/**
 * Stand-in for the native web engine's ColorChooserCallback (the libWebCore_UC renderer is not rebuilt here):
 * answers a colour input with the chosen colour.
 */
public class ColorChooserCallback implements ValueCallback {
    final WebViewCore core;

    public ColorChooserCallback(WebViewCore core) {
        this.core = core;
    }

    /** value is the chosen colour as an Integer. */
    @Override
    public void onReceiveValue(Object value) {
        if (value instanceof Integer) {
            core.sendMessage(921, value);
        }
    }
}
