/*
 * ResolveTaskHandler whose task is an HttpResolveTask created with this object as its callback.
 */
package com.MelvaLor.video;

public final class UriResolver extends ResolveTaskHandler {
	private ResolveTask task;

	UriResolver(AssistListener listener, MediaSource request) {
		super(listener);
		task = HttpResolveTask.create(this, request);
	}

	@Override protected final ResolveTask getTask() {
		return task;
	}
}
