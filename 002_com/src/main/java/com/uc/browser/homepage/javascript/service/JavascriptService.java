package com.uc.browser.homepage.javascript.service;

import com.uc.framework.BaseHandler;

/**
 * Controller 1 of the component factory, the home page's JavaScript service. The router hands it
 * messages of its own; what it does with them is not in this source, so it takes them and answers
 * none.
 */
public final class JavascriptService extends BaseHandler {
}
