package com.uc.framework;

/**
 * Takes the push messages that arrive with a code and hands each to the controllers through the
 * message hub, as a model event of the push model whose data is the code.
 */
public final class PushListener implements FrameworkEvent {
	/** The model id that push events go out under. */
	public static final int PUSH_MODEL = 40;

	private final MessageHubListener hub;
	private final UcwebPushManager manager;

	public PushListener(MessageRouter router, UcwebPushManager manager) {
		this.hub = new MessageHubListener(router);
		this.manager = manager;
	}

	@Override
	public void handle(String code) {
		hub.onNotify(PUSH_MODEL, 0, code);
	}
}
