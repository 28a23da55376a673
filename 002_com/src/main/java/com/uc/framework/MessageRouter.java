package com.uc.framework;

import java.util.List;

/**
 * The message hub: it holds the controller configs (configs, shared with the registry) and builds
 * the controller a config names when a message, notification or model event first needs it.
 */
public class MessageRouter {
	public final ControllerRegistry registry;
	public final List configs;

	public MessageRouter(ControllerRegistry registry) {
		this.registry = registry;
		this.configs = registry.configs;
	}

	public BaseHandler createHandler(ObserverConfig config) {
		return registry.obtain(config.controllerId);
	}
}
