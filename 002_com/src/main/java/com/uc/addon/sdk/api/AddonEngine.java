package com.uc.addon.sdk.api;

import com.uc.addon.sdk.builtin.BuiltinHost;

/**
 * The engine as the addons see it: the host they send browser messages through.
 */
public interface AddonEngine extends BuiltinHost {
}
