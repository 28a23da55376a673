/*
 * Holds a single public name string and nothing else.
 */
package com.uc.browser.myvideo.view;

public class MyVideoNamedItem {
	public String name;
}
