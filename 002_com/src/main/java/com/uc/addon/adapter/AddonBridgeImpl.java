package com.uc.addon.adapter;

import com.uc.browser.addon.context.AddonContext;
import com.uc.framework.MessageDispatcher;

/**
 * The bridge of a window controller: messages go through the dispatcher of its context.
 */
public class AddonBridgeImpl implements AddonBridge {
    private final AddonContext context;

    public AddonBridgeImpl(AddonContext context) {
        this.context = context;
    }

    @Override
    public MessageDispatcher getDispatcher() {
        return context.dispatcher;
    }
}
