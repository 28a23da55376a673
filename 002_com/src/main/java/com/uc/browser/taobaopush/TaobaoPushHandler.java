package com.uc.browser.taobaopush;

import com.uc.framework.BaseHandler;

/**
 * Controller 65 of the component factory; the router hands it message ids 1583, 1584 and 1588. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class TaobaoPushHandler extends BaseHandler {
}
