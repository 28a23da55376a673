/*
 * WebWindowCallback that also carries an int index; it adds no behavior here.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebWindowCallback;

class IndexedCardParams extends WebWindowCallback {
	int index;
}
