package com.MelvaLor.Public.Interface;

/**
 * Answers a page's request for the location: whether the origin may have it and whether the
 * answer is kept.
 */
public interface GeolocationCallback {
	public void invoke(String origin, boolean allow, boolean retain);
}
