package com.uc.browser.navimsg;

import com.uc.framework.BaseHandler;

/**
 * Controller 13 of the component factory; the router hands it message ids 1300. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class NaviMessageHandler extends BaseHandler {
}
