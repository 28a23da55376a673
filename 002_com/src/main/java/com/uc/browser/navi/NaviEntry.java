/*
 * Plain holder for one preset link's title and URL.
 */
package com.uc.browser.navi;

public final class NaviEntry
{
	public String title;
	public String url;
}
