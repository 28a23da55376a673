package com.uc.browser.taobao;

import com.uc.framework.BaseHandler;

/**
 * Controller 59 of the component factory; the router hands it message ids 1422 to 1425, 1127, 1620, 1436, 1437 and 1439 to 1443. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class TaobaoHandler extends BaseHandler {
}
