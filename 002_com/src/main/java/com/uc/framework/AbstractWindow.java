package com.uc.framework;

/**
 * A controller that owns windows; what it does with their states, keys and exit it has from
 * BaseHandler, and overrides where it needs more.
 */
public abstract class AbstractWindow extends BaseHandler {
}
