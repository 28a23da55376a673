/*
 * Declares one no-argument dismiss operation for implementers to supply.
 */
package com.uc.browser.mediaplayer;

public interface Dismissable {

	public abstract void dismiss();
}
