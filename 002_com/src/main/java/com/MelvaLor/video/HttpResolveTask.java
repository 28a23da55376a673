/*
 * Resolves a media source's URI by sending one HTTP GET on a resolver pool thread and recording
 * the outcome on the task's source. A RedirectTracker installed as the client's redirect handler
 * captures the last Location target; on a 200 that becomes the redirect URL, and otherwise the
 * original URI is used. Status codes, errors, media type and cookies are written to the source.
 * The callback then gets onSuccess or onError, unless cancel aborted the request. retry, called
 * when the pool rejects the task, reports the original URI as resolved.
 */
package com.MelvaLor.video;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class HttpResolveTask extends AbstractResolveTask {
	private HttpResolveTask(ResolveCallback callback, MediaSource request) {
		super(callback, request);
	}

	public static HttpResolveTask create(ResolveCallback callback, MediaSource request) {
		return new HttpResolveTask(callback, request);
	}

	@Override
	public final void run() {
		new StringBuilder("try to resolve ").append(resolveRequest.uri);
		boolean succ = false;
		// Only set when the request failed; an aborted request reports nothing.
		boolean aborted = false;
		String errorMessage = null;
		RedirectTracker tracker = new RedirectTracker(this, (byte) 0);

		try {
			request = new HttpGet(UriUtils.toURI(resolveRequest.uri));
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			defaultHttpClient.setRedirectHandler(tracker);
			if(null != resolveRequest.cookie && resolveRequest.cookie.length() > 0) {
				request.setHeader("Cookie", resolveRequest.cookie);
			}
			request.setHeader("User-Agent", resolveRequest.userAgent);
			HttpParams httpParams = request.getParams();
			// 10000 ms connect timeout; no socket read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 1024);
			HttpResponse response = defaultHttpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			resolveRequest.appendHttpStatus(statusCode);
			updateMediaType(response);
			if(statusCode == HttpStatus.SC_OK) {
				succ = true;
				if(null != tracker.redirectUri) {
					resolveRequest.setRedirectUrl(tracker.redirectUri.toString());
				} else {
					resolveRequest.setRedirectUri(resolveRequest.uri);
				}
				// Cookies are stored under the final resolved URL, so they follow the redirect
				// target.
				storeCookies(response, resolveRequest.redirectUri.toString());
			} else {
				errorMessage = "connect error, http response status code: " + response.getStatusLine().getStatusCode();
			}
		} catch(Throwable e) {
			// An abort from cancel() shows up as an exception; isAborted tells that case apart
			// from a real failure, which alone gets an error message.
			aborted = request.isAborted();
			if(!aborted) {
				errorMessage = "http request failure: " + e;
			}
			resolveRequest.appendErrorName(e.toString());
		} finally {
			// Aborting in finally releases the connection whether or not the request succeeded.
			request.abort();
		}

		if(!aborted) {
			if(succ) {
				new StringBuilder("Uri resolve done: ").append(resolveRequest.toString());
			}
			ResolveCallback callback = (ResolveCallback) listener.get();
			if(null != callback) {
				if(succ) {
					callback.onSuccess();
				} else {
					callback.onError(errorMessage);
				}
			}
		}

		// Cleared last on every path, so execute can submit the task again.
		running.set(false);
	}

	@Override
	public final void retry() {
		super.onRejected(true);
	}

}
