package com.uc.browser.jsapi;

import com.uc.framework.BaseHandler;

/**
 * Controller 7 of the component factory; the router hands it message ids 1154. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class JavaScriptOperation extends BaseHandler {
}
