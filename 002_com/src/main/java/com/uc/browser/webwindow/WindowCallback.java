/*
 * An empty interface; CallbackHolder stores an instance of it.
 */
package com.uc.browser.webwindow;

public interface WindowCallback {

}
