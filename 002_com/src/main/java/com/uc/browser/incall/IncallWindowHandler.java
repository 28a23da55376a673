package com.uc.browser.incall;

import com.uc.framework.BaseHandler;

/**
 * Controller 73 of the component factory; the router hands it message ids 1626. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class IncallWindowHandler extends BaseHandler {
}
