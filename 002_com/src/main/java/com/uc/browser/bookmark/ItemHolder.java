/*
 * Holds one item's button, text and icon; itemType is assigned from ViewUtils.nextId() at
 * construction.
 */
package com.uc.browser.bookmark;

import android.widget.ImageView;

import com.uc.util.ui.ViewUtils;
import com.uc.widget.Button;

public final class ItemHolder {
	private static final int defaultSize = ViewUtils.nextId();
	public final int itemType;
	Button button;
	String text;
	ImageView icon;

	ItemHolder() {
		this.itemType = ViewUtils.nextId();
	}

}
