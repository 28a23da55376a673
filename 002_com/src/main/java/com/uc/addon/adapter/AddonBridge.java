package com.uc.addon.adapter;

import com.uc.addon.sdk.builtin.BuiltinHost;

/**
 * The host the addons of the web windows send browser messages through.
 */
public interface AddonBridge extends BuiltinHost {
}
