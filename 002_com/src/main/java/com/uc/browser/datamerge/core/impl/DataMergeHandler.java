package com.uc.browser.datamerge.core.impl;

import com.uc.framework.BaseHandler;

/**
 * Controller 30 of the component factory; the router hands it message ids 1400, 1449, 1401 and 1402. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class DataMergeHandler extends BaseHandler {
}
