package com.MelvaLor.video;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 
 * Utilities which help to create a URI.
 */
public final class UriUtils {

	public static byte
			MODE_PLAIN = 0,
			MODE_ESCAPED = 1,
			MODE_FALLBACK = 2
			;	

	/**
	 * URI.create rejects characters such as spaces that Uri accepts; the multi-argument URI
	 * constructor then quotes them.
	 */
	public static URI toURI(Uri uri) throws URISyntaxException {
		URI u = null;
		try {
			u = URI.create(uri.toString());
		} catch (Exception e) {
			u = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), uri.getQuery(), uri.getFragment());
		}
		return u;
	}
	
	/**
	 * Parses the given string and converts it to a URI.
	 */
	public static URI parseURI(String uri) throws URISyntaxException {
		return toURI(Uri.parse(uri));
	}
	
}
