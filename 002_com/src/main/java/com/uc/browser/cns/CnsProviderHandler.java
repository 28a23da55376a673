package com.uc.browser.cns;

import com.uc.framework.BaseHandler;

/**
 * Controller 32 of the component factory; the router hands it message ids 1481 and 1570. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class CnsProviderHandler extends BaseHandler {
}
