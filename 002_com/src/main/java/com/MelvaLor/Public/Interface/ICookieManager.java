package com.MelvaLor.Public.Interface;

/**
 * A cookie store: cookies are set and read per URL.
 */
public interface ICookieManager {
	public void setCookie(String url, String value);

	public String getCookie(String url);
}
