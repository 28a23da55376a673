/*
 * ItemListView for local videos: it creates MyVideoLocalItemView rows, takes their height from a
 * dimension resource and uses MyVideoTextUtils' item background for the list itself.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.widget.ItemListView;

public final class MyVideoLocalListView extends ItemListView implements Observer {
	public MyVideoLocalListView(final Context mcontext) {
		super(mcontext);
		this.setBackgroundDrawable(MyVideoTextUtils.getItemBackground());
	}

	@Override
	protected View createItemView() {
		// A fresh row per call; each row registers for theme changes on its own.
		return new MyVideoLocalItemView(getContext());
	}
	
	@Override
	protected int getItemHeight() {
		ResourceManager.getInstance().getTheme();
		// Read on each call from the current resources.
		return (int) ResourceStrings.getDimension(
				R.dimen.my_video_download_item_view_height);
	}

	@Override
	public void notify(final Message2 message2) {
		// Rebuilt on NOTIFY_THEME_CHANGED so the drawable matches the current theme.
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			this.setBackgroundDrawable(MyVideoTextUtils.getItemBackground());
		}
	}
}
