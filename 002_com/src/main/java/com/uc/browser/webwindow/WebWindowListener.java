package com.uc.browser.webwindow;

import com.MelvaLor.webkit.WebViewCallback;

/**
 * webwindow所需要的接口
 */
public interface WebWindowListener extends WebViewCallback {
}
