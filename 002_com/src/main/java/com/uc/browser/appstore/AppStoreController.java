package com.uc.browser.appstore;

import com.uc.framework.BaseHandler;

/**
 * Component 17: the router gives it the events of model 30 and no message ids. Those events come
 * from the native core alone; nothing in the Java code fires them or reads what they carry, so the
 * handler keeps BaseHandler's behaviour.
 */
public final class AppStoreController extends BaseHandler {
}
