package com.uc.browser.sdk;

import com.uc.framework.BaseHandler;

/**
 * Controller 80 of the component factory; the router hands it message ids none of its own. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class SdkDestroyHandler extends BaseHandler {
}
