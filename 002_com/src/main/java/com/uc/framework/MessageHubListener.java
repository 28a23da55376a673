package com.uc.framework;

import com.MelvaLor.jnibridge.ModelAgentListener;

/**
 * Hands each model event to the controllers whose filter config lists the model, creating them
 * if need be.
 */
public final class MessageHubListener implements ModelAgentListener {
	private final MessageRouter router;

	public MessageHubListener(MessageRouter router) {
		this.router = router;
	}

	@Override
	public void onNotify(int modelId, int msgId, Object data) {
		Object[] configs = router.configs.toArray();
		for (Object item : configs) {
			ObserverConfig config = (ObserverConfig) item;
			if (config.mode != ObserverConfig.MODE_FILTER)
				continue;
			for (int id : config.filterIds) {
				if (id == modelId) {
					BaseHandler handler = router.createHandler(config);
					if (handler != null)
						handler.onNotify(modelId, msgId, data);
					break;
				}
			}
		}
	}
}
