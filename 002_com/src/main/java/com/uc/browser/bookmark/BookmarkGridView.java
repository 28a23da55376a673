/*
 * Grid of bookmark icon items that reports clicks to a BookmarkSelectionListener and can hand
 * removed item views to an optional PullQueue pool. removeItemAt and clearItems route the views
 * they drop into itemPool when one is set. onItemClick forwards only BookmarkIconItem clicks,
 * passing the item's iconMode, index and title.
 */
package com.uc.browser.bookmark;

import com.uc.customview.BaseView;
import com.uc.customview.ItemClickListener;
import com.uc.customview.grid.GridContainer;

import java.util.ArrayList;

public final class BookmarkGridView extends GridContainer implements ItemClickListener {
	BookmarkSelectionListener selectionListener;
	PullQueue itemPool;

	public BookmarkGridView() {
	}

	@Override
	public final void removeItemAt(int i) {

		// The child is fetched before the superclass removes it, because afterwards it can no
		// longer be reached by index.
		BaseView view = getChild(i);
		super.removeItemAt(i);
		if (itemPool != null) {

			itemPool.offer(view);
		}
	}

	@Override
	public final void clearItems() {

		// The views are pooled before super.clearItems runs, while children still holds them.
		if (itemPool != null) {

			ArrayList arraylist = children;
			itemPool.addAll(arraylist);
		}
		super.clearItems();
	}

	@Override
	public final void onItemClick(BaseView view, int i, BaseView list) {

		// Clicks on views that are not BookmarkIconItem, or arriving while no listener is set, are
		// dropped.
		if (selectionListener != null && (view instanceof BookmarkIconItem)) {

			BookmarkIconItem bookmarkiconitem = (BookmarkIconItem) view;
			int j = bookmarkiconitem.iconMode;
			int k = bookmarkiconitem.index;
			String s = bookmarkiconitem.title;
			String iconName = bookmarkiconitem.iconName;
			selectionListener.onItemSelected(j, k, s);
		}
	}
}
