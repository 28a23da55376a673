package com.uc.browser.perspective;

import com.uc.framework.BaseHandler;

/**
 * Controller 27 of the component factory; the router hands it message ids 1489. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class PerspectiveHandler extends BaseHandler {
}
