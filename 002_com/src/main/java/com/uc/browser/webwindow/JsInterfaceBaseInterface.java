package com.uc.browser.webwindow;

import com.MelvaLor.webkit.JavascriptInterface;

/**
 * Exposed to page script through the JavascriptInterface annotation, and marked deprecated.
 */
interface JsInterfaceBaseInterface {
	@JavascriptInterface
	@Deprecated
	String invoke(String str, String str2, String str3, String str4,
			String str5);
}
