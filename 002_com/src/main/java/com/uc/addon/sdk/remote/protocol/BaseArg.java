package com.uc.addon.sdk.remote.protocol;

/**
 * The argument an addon event carries; each event has its own kind.
 */
public class BaseArg {
}
