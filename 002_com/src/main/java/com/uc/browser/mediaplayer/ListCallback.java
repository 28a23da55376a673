/*
 * Single callback receiving a loaded raw List; the element type is not declared.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

public interface ListCallback {

	void onListLoaded(List list);
}
