/*
 * Forwards a click on the return item's button to the owning ReturnItemView's listener as
 * onReturn, and does nothing while no listener is set.
 */
package com.uc.browser.bookmark;

import com.uc.customview.BaseView;
import com.uc.customview.ClickListener;

final class ReturnItemClickListener
implements ClickListener {
	final ReturnItemView owner;

	ReturnItemClickListener(ReturnItemView returnItemView) {
		this.owner = returnItemView;
	}

	@Override
	public final void onClick(BaseView baseView) {
		ReturnItemListener returnItemListener = this.owner.listener;
		if (returnItemListener != null) {
			ReturnItemListener returnItemListener2 = this.owner.listener;
			returnItemListener2.onReturn();
		}
	}
}
