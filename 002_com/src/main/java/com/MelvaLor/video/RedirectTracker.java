/*
 * Keeps the default redirect decisions but records each Location target in redirectUri and appends
 * each redirecting status code to the owning task's source, so after the request redirectUri holds
 * the last hop.
 */
package com.MelvaLor.video;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectTracker extends DefaultRedirectHandler {
	final HttpResolveTask owner;
	/**
	 * Null when no redirect occurred; HttpResolveTask then uses the original URI as the resolved
	 * one.
	 */
	URI redirectUri;

	private RedirectTracker(HttpResolveTask task) {
		super();
		owner = task;
	}

	RedirectTracker(HttpResolveTask task, byte b0) {
		this(task);
	}

	public final boolean isRedirectRequested(HttpResponse httpResponse, HttpContext httpcontext) {
		boolean requested = super.isRedirectRequested(httpResponse, httpcontext);
		return requested;
	}

	public final URI getLocationURI(HttpResponse httpResponse, HttpContext httpcontext) throws ProtocolException {
		redirectUri = super.getLocationURI(httpResponse, httpcontext);
		new StringBuilder("redirect to ").append(redirectUri);
		owner.resolveRequest.appendHttpStatus(httpResponse.getStatusLine().getStatusCode());
		return redirectUri;
	}

}
