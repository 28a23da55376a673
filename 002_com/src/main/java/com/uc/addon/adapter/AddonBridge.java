package com.uc.addon.adapter;

import com.uc.addon.sdk.builtin.BuiltinHost;

/**
 * The host the addons of the web windows send browser messages through.
 */
public interface AddonBridge extends BuiltinHost {
    /** A page finished loading: the addons hear of it. */
    void notifyPageFinished(AddonAdapter page);

    /** A page started loading in the window at that index. */
    void notifyWindow(int index, String url);
}
