/*
 * Routes each message on this handler's thread to InvokeLaterRunnableHandler.doRun, passing only
 * the message's what value as the key.
 */
package com.MelvaLor.jnibridge;

import android.os.Message;

import com.uc.framework.NamedHandler;

final class InvokeLaterMessageHandler extends NamedHandler {

    InvokeLaterMessageHandler(String name) {
        super(name);
    }

    @Override
    public final void handleMessage(Message msg) {
        InvokeLaterRunnableHandler.doRun(msg.what);
    }
}
