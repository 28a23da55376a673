package com.uc.browser.mediaplayer;

import com.MelvaLor.webkit.JavascriptInterface;

/**
 * The page-side "uckey" object: signs a value with the partner key and the server time.
 */
public interface JsInterfaceGetUCKeyInterface {
    @JavascriptInterface
    String getUCKey(String value);
}
