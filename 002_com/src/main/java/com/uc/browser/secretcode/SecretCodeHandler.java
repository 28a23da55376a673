package com.uc.browser.secretcode;

import com.uc.framework.BaseHandler;

/**
 * Controller 21 of the component factory; the router hands it message ids 1068, 1070, 1071 and 1072. What it does
 * with them is not in this source, so it takes them and answers none.
 */
public final class SecretCodeHandler extends BaseHandler {
}
