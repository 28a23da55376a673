/*
 * Access keys handed to WebWindowDispatcher; VideoSniff is the only constant.
 */
package com.uc.browser.webwindow;

public enum AccessKey {
	VideoSniff;
	
	private AccessKey() {
	}
}
