package com.uc.browser.update;

import com.uc.framework.BaseHandler;

/**
 * Controller 51 of the component factory; the router hands it message ids 1203, 1207, 1270 to 1273, 1275, 1163, 1166 and 1167. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class SystemUpdateHandler extends BaseHandler {
}
