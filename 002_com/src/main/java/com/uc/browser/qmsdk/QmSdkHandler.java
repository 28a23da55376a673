package com.uc.browser.qmsdk;

import com.uc.framework.BaseHandler;

/**
 * Controller 22 of the component factory; the router hands it message ids 1280. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class QmSdkHandler extends BaseHandler {
}
