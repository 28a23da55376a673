/*
 * Delivers messages to a ResolveTaskHandler held only through a weak reference, so a queued
 * message does not keep the handler alive. A message with what 1 calls notifyResult, and what 2
 * passes msg.obj, cast to String, to notifyMessage. Other codes are ignored.
 */
package com.MelvaLor.video;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MessageHandler extends Handler {
	
    private WeakReference ownerRef;

    MessageHandler(ResolveTaskHandler owner) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
    	ResolveTaskHandler handler = (ResolveTaskHandler) this.ownerRef.get();
        // The message is dropped if the owner has been collected or its started flag is already
        // true.
        if (handler != null && !handler.started) {
            switch (msg.what) {
                case 1:
                    handler.notifyResult();
                    return;
                case 2:
                	handler.notifyMessage((String) msg.obj);
                    return;
                default:
            }
        }
    }
}
