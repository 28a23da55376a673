package com.uc.browser.jsapi;

import com.uc.framework.BaseHandler;

/**
 * Controller 15 of the component factory; the router hands it message ids 1152. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class UserFeedbackHandler extends BaseHandler {
}
