package com.uc.browser.skinmgmt;

import com.uc.framework.BaseHandler;

/**
 * Controller 50 of the component factory; the router hands it message ids 1073 to 1084, 1278, 1279, 1376, 1377 and 1564. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class SkinManagementHandler extends BaseHandler {
}
