package com.uc.browser.alipaymsg;

import com.uc.framework.BaseHandler;

/**
 * Controller 14 of the component factory; the router hands it message ids 1473, 1267 and 1476. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class AlipayMessageHandler extends BaseHandler {
}
