/*
 * Receives a resolve task's outcome: success, or failure with an error message.
 */
package com.MelvaLor.video;

/**
 * Resolver resolver callback.
 * 
 *
 */
public interface ResolveCallback {
	
	void onSuccess();
	void onError(String errorMessage);
	
}
