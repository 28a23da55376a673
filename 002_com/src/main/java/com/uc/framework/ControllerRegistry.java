package com.uc.framework;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows which controller takes each message id. A handler that registers an id takes it; otherwise
 * the first config that lists the id names the controller, which the ComponentFactory builds on
 * first use and which is kept for every later message.
 */
public class ControllerRegistry {
	/** Configs not yet turned into listeners; NotificationCenter consumes the notification ones. */
	public final List configs = new ArrayList();
	private final SparseArray<BaseHandler> handlers = new SparseArray<BaseHandler>();
	private final SparseArray<BaseHandler> controllers = new SparseArray<BaseHandler>();
	public ComponentCreator creator;

	public synchronized void register(ObserverConfig config) {
		configs.add(config);
		if (config.mode == ObserverConfig.MODE_DEFAULT)
			obtain(config.controllerId);
	}

	synchronized void put(int what, BaseHandler handler) {
		handlers.put(what, handler);
	}

	/** Takes every message id away from handler. */
	synchronized void remove(BaseHandler handler) {
		for (int i = handlers.size() - 1; i >= 0; i--)
			if (handlers.valueAt(i) == handler)
				handlers.removeAt(i);
	}

	synchronized BaseHandler handlerFor(int what) {
		BaseHandler handler = handlers.get(what);
		if (handler != null)
			return handler;
		for (int i = 0; i < configs.size(); i++) {
			ObserverConfig config = (ObserverConfig) configs.get(i);
			if (config.mode == ObserverConfig.MODE_DEFAULT && controllers.get(config.controllerId) == null)
				obtain(config.controllerId);
		}
		for (int i = 0; i < configs.size(); i++) {
			ObserverConfig config = (ObserverConfig) configs.get(i);
			if (config.mode == ObserverConfig.MODE_MESSAGE && config.handles(what)) {
				handler = obtain(config.controllerId);
				if (handler != null)
					handlers.put(what, handler);
				return handler;
			}
		}
		return null;
	}

	/** The controller of that id, built by the factory the first time; null for an unknown id. */
	public synchronized BaseHandler obtain(int controllerId) {
		BaseHandler controller = controllers.get(controllerId);
		if (controller == null) {
			if (creator == null)
				creator = new ComponentFactory(BaseHandler.mWindowMgr);
			controller = creator.createComponent(controllerId);
			if (controller != null)
				controllers.put(controllerId, controller);
		}
		return controller;
	}
}
