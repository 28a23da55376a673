package com.uc.browser.preference.settings;

import com.uc.framework.BaseHandler;

/**
 * Controller 24 of the component factory; the router hands it message ids 1323, 1324 and 1325. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class UcLabGrayHandler extends BaseHandler {
}
