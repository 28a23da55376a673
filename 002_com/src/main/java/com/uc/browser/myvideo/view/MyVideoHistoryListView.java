/*
 * ItemListView for history rows: createItemView supplies MyVideoHistoryItemView instances,
 * getItemHeight reads the row height from a dimension resource, and the list background is a state
 * drawable rebuilt on each NOTIFY_THEME_CHANGED.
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

public final class MyVideoHistoryListView extends ItemListView implements Observer {
	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 */
	public MyVideoHistoryListView(Context context) {
		super(context);
		applyBackground();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}
	
	/** 更新背景图 */
	private void applyBackground() {
		// Pressed-state drawable built from two theme colour keys; it is rebuilt on NOTIFY_THEME_CHANGED
		// because the colours are read when it is created.
		this.setBackgroundDrawable(MyVideoTextUtils.createStateBackground("my_video_history_item_background_color",
				"my_video_listview_item_view_click_background_color"));
	}

	@Override
	protected View createItemView() {
		// Each call returns a new row, and each row registers itself with NotificationCenter.
		return new MyVideoHistoryItemView(getContext());
	}

	@Override
	protected int getItemHeight() {
		// The height is read on every call, so it follows the current resources rather than a
		// stored value.
		ResourceManager.getInstance().getTheme();
		return (int) ResourceStrings.getDimension(
				R.dimen.my_video_history_listview_normal_item_height);
	}

	@Override
	public void notify(final Message2 message2) {
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			applyBackground();
		}
	}
}
