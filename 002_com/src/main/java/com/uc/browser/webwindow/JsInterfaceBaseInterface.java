/*
 * Declares one deprecated invoke entry point, annotated so page JavaScript can call it.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.JavascriptInterface;

interface JsInterfaceBaseInterface {
	@JavascriptInterface
	@Deprecated
	String invoke(String packageName, String extensionName, String method, String argJson,
			String token);
}
