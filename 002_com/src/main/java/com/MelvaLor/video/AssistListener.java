/*
 * Callbacks through which a helper reports that a media source is resolved or has failed.
 */
package com.MelvaLor.video;

public interface AssistListener {
	void onAssistantReady(MediaSource ms);
	void onAssistantError(MediaSource ms, String errorMessage);
}
