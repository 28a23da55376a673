package com.uc.browser.addon.context;

import com.uc.framework.MessageDispatcher;

/**
 * What a window controller gives its addon bridge: the dispatcher of its messages.
 */
public class AddonContext {
    public MessageDispatcher dispatcher;
}
