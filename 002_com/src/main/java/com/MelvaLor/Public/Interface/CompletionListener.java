/*
 * Receives the IMediaPlayerUC player that has finished, through one callback method.
 */
package com.MelvaLor.Public.Interface;

public interface CompletionListener {
	public void onCompletion(IMediaPlayerUC mp);
}
