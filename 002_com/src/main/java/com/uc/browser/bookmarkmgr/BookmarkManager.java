package com.uc.browser.bookmarkmgr;

import com.uc.framework.BaseHandler;

/**
 * Controller 40 of the component factory; the router hands it message ids 1386 to 1389 and 1697. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class BookmarkManager extends BaseHandler {
}
