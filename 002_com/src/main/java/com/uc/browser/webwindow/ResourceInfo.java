/*
 * Plain data holder that pairs a numeric code and a message with a UrlListener payload.
 */
package com.uc.browser.webwindow;

public final class ResourceInfo {
	public int code;
	
	public String message;
	public UrlListener payload;
}
