/*
 * Drives a resolve task from playback-policy events: onStart executes it, while onPrepare and
 * onStop cancel it and set started. As the task's callback, onSuccess and onError post messages 1
 * and 2 to a MessageHandler built with this object. notifyResult and notifyMessage pass the task's
 * source to the weakly held AssistListener, and do nothing once it has been collected.
 */
package com.MelvaLor.video;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Resolver Callback implementation.
 * 
 * A helper class to hold resolve task.
 *
 */
public abstract class ResolveTaskHandler extends DefaultPlaybackPolicy implements ResolveCallback {
	/**
	 * Set once prepare or stop has cancelled the task.
	 */
	boolean started = false; 
	private Handler handler;
	protected WeakReference listener;
	
	ResolveTaskHandler(AssistListener listener) {
		handler = new MessageHandler(this);
		this.listener = new WeakReference(listener);
	}

	protected abstract ResolveTask getTask(); 
	
	@Override public final void onStart() {
		getTask().execute();
	}

	@Override public final void onPrepare() {
		super.onPrepare();
		started = true;
		ResolveTask task = getTask();
		task.cancel();
	}
	
	@Override public final void onStop() {
		// Stop takes the same path as prepare, so it also cancels the task.
		onPrepare();
	}
	
	//--------------------resolver callback------------------------------------------//	
	protected void notifyResult() {
		AssistListener callback = (AssistListener)listener.get();
		if(null != callback) {
			MediaSource request =  getTask().getRequest();
			callback.onAssistantReady(request);
		}
	}
	
	protected final void notifyMessage(String msg) {
		AssistListener callback = (AssistListener)listener.get();
		if(null != callback) {
			MediaSource request =  getTask().getRequest();
			callback.onAssistantError(request, msg);
		}
	}
	
	@Override public final void onSuccess() {
		// 1: resolve succeeded
		handler.sendEmptyMessage(1);
	}

	@Override public final void onError(String message) {
		// 2: resolve failed, message carries the reason
		handler.obtainMessage(2, message).sendToTarget();
	}
	
}
