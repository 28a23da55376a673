/*
 * Supplies the listeners, card parameters and touch gate that HomeCardHolder asks for while
 * building a card's web window.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebClientListener;
import com.uc.browser.webwindow.WebWindowCallback;

interface HomeCardProvider {
	abstract LayoutGate getTouchHandler();
	
	abstract View.OnLongClickListener getLongClickListener();
	
	abstract WebWindowCallback getCardParams(int cardId);
	
	abstract WebClientListener getWindowParams();
}
