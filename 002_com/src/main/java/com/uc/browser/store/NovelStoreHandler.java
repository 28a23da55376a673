package com.uc.browser.store;

import com.uc.framework.BaseHandler;

/**
 * Controller 66 of the component factory; the router hands it message ids 1604 to 1607. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class NovelStoreHandler extends BaseHandler {
}
