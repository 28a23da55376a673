package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the native web engine's WebCoreThreadHandler (the libWebCore_UC renderer is not rebuilt here):
 * the handler of a the core message queue on the engine thread.
 */
public class WebCoreThreadHandler extends Handler {
    final WebViewCoreMessageQueue queue;

    public WebCoreThreadHandler(WebViewCoreMessageQueue queue) {
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message msg) {
        queue.core.handleMessage(msg);
    }
}
