/*
 * Base for media-source resolve tasks. execute() submits the task to the shared resolver pool, and
 * the running flag keeps the same task from being submitted twice; if the source is already
 * redirected, it reports success at once instead. The callback is held through a weak reference,
 * so clearing it in cancel(), or the callback being collected, silences any later result.
 * Subclasses run the request on a pool thread and pass the response to updateMediaType and
 * storeCookies; onRejected handles a rejection by the pool.
 */
package com.MelvaLor.video;

import com.MelvaLor.webkit.CookieManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Varies implementation for resolving media source.
 * 
 *
 */
public abstract class AbstractResolveTask implements ResolveTask {
	/**
	 * Weak, so a pending task does not keep the callback alive; it is read with get() and
	 * null-checked before each notification.
	 */
	protected WeakReference listener;
	/**
	 * Set true by a successful submit in execute and cleared when the run or rejection ends;
	 * compareAndSet stops a second execute from queueing the task while it is pending.
	 */
	protected AtomicBoolean running = new AtomicBoolean(false);
	protected MediaSource resolveRequest;
	protected HttpGet request; 
	
	protected AbstractResolveTask(ResolveCallback listener, MediaSource request) {
		this.listener = new WeakReference(listener);
		// The task keeps the result of copy() and writes its redirect, status and media-type
		// updates into that object.
		this.resolveRequest = request.copy();
	}
	
	protected final void onRejected(boolean redirect) {
		String msg = resolveRequest.toString() + " resolve was rejected";
		ResolveCallback callback = (ResolveCallback)listener.get();
		if(null != callback) {
			if(redirect) {
				// A redirect rejection treats the original URI as the resolved one and reports
				// success.
				resolveRequest.setRedirectUri(resolveRequest.uri);
				callback.onSuccess();
			} else {
				callback.onError(msg);
			}
		}
		// Cleared even when the callback is gone, so execute can submit the task again.
		running.set(false);
	}

	@Override
	public final MediaSource getRequest() {
		return resolveRequest;
	}

	@Override
	public final void execute() {
		if(resolveRequest.isRedirected()) {
			ResolveCallback callback = (ResolveCallback)listener.get();
			if(null != callback) {
				callback.onSuccess();
			}
		}
		else if(running.compareAndSet(false, true)) {
			ResolverThreadPool pool = ResolverPoolHolder.executor;
			new StringBuilder("add new task, current queue size ").append(pool.executor.getQueue().size());
			pool.executor.execute(this);
		}		
	}

	@Override
	public final void cancel() {
		listener.clear();
		if(running.get()) {
			// Any exception from aborting is swallowed, so cancel does not throw from here.
			try {
				if(!request.isAborted()) {
					request.abort();
				}
			} catch(Exception e) {
			}
		}
	}
	
	protected final void updateMediaType(HttpResponse response) {
		int statusCode = response.getStatusLine().getStatusCode(); 
		if(HttpStatus.SC_OK == statusCode) {
			Header types[] = response.getHeaders("Content-Type");
			StringBuilder type = new StringBuilder(64);
			if(null != types) {
				for(int i = 0; i < types.length; i++) {
					String tmp = types[i].getValue();
					// Keeps only the subtype after the slash, so "video/mp4" gives "mp4"; several
					// Content-Type headers are joined with no separator.
					type.append(tmp.substring(tmp.indexOf('/') + 1));
				}
			}
			// Only a 200 response with a non-empty subtype replaces videoType; otherwise the old
			// value stays.
			if(type.length() > 0) {
				MediaSource source = resolveRequest;
				String videoType = type.toString();
				new StringBuilder("setVideoType type=").append(videoType).append(", ").append(source.videoType);
				source.videoType = videoType;
			}
		}
	}
	
	protected final void storeCookies(HttpResponse response, String url) {
		int statusCode = response.getStatusLine().getStatusCode();
		// Every status, not only 200, is recorded on the source before the cookie check.
		resolveRequest.appendHttpStatus(statusCode);
		if(statusCode == HttpStatus.SC_OK) {
		Header cookies[] = response.getHeaders("Set-Cookie");
		if(null != cookies) {
			for(int i = 0; i < cookies.length; i++) {
				String string = cookies[i].getValue();
				if(null != string && string.length() > 0) {
					// Each non-empty Set-Cookie value is stored in the shared CookieManager
					// against the given url.
					CookieManager.getInstance().setCookie(url, string);
				}
			}
		}
		}
	}
	
}
