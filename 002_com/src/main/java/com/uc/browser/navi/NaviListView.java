/*
 * A list view that hands each item tap to a NaviListener as the tapped item's URL and title. It
 * registers itself as its own click handler and sizes its rows from the bookmark item height
 * dimension.
 */
package com.uc.browser.navi;

import android.content.Context;

import com.MelvaLor.cmcc.R;
import com.uc.customview.BaseView;
import com.uc.customview.OnItemClickListener;
import com.uc.customview.list.ItemListView;
import com.uc.customview.list.ListItemView;

public final class NaviListView extends ItemListView implements OnItemClickListener
{
	private NaviListener listener;

	public NaviListView(final Context context, final NaviListener l)
	{
		listener = l;
		itemClickListener = this;
		setItemHeight((int)context.getResources().getDimension(R.dimen.bookmarkitem_height));
	}

	@Override
	public final void onItemClick(final BaseView view, final int i, final BaseView panelview)
	{
		// Taps are ignored when no listener is set or when the tapped view is not a ListItemView.
		if (listener != null && (view instanceof ListItemView))
		{
			final ListItemView item = (ListItemView)view;
			final String url = item.url;
			final String title = item.title;
			listener.onItemSelected(url, title);
		}
	}
}
