package com.uc.addon.engine;

import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.addon.sdk.builtin.BuiltinEventReceiver;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.framework.AddonManager;

/**
 * Hands one event to the addon of a receiver: loads the addon if need be, and runs the handler
 * its component makes.
 */
public class AddonEventTask implements Runnable {
    private final AddonEventReceiver receiver;
    private final String command;
    private final BaseArg arg;
    private final IValueCallback callback;

    public AddonEventTask(AddonEventReceiver receiver, String command, BaseArg arg, IValueCallback callback) {
        this.receiver = receiver;
        this.command = command;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public void run() {
        AddonWrapper wrapper = receiver.wrapper;
        AddonEngine engine = AddonManager.getInstance().engine;
        if (wrapper == null || engine == null || !wrapper.load(engine))
            return;
        ExtensionHandler handler = wrapper.createHandler(receiver);
        if (handler instanceof BuiltinEventReceiver)
            ((BuiltinEventReceiver) handler).onEvent(command, arg, callback);
        else if (handler instanceof BuiltinAction)
            ((BuiltinAction) handler).execute();
    }
}
