/*
 * Section header for the history list, built entirely in code: a fixed-height FrameLayout holds a
 * vertically centred title TextView whose left margin, text size and row height come from
 * dimension resources. Background and text colours are read from theme keys at construction and
 * again on each NOTIFY_THEME_CHANGED.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 历史记录的视频分组容器控件
 */
public final class MyVideoHistoryGroupItemView extends FrameLayout implements Observer {
	/** 容器控制 */
	private FrameLayout contentLayout = null;
	/** 组显示控件 */
	public TextView titleText = null;

	/**
	 * 历史记录的视频分组容器view构造函数
	 * 
	 * @param context 上下文
	 */
	public MyVideoHistoryGroupItemView(Context context) {
		super(context);
		ResourceManager.getInstance().getTheme();
		contentLayout = new FrameLayout(context);
		LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		textParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.my_video_history_listview_group_item_textview_margin_left);
		titleText = new TextView(context);
		// The dimension is applied as raw pixels through COMPLEX_UNIT_PX, so no further density
		// scaling is added.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceStrings.getDimension(R.dimen.my_video_history_listview_group_item_text_size));
		contentLayout.addView(titleText, textParams);
		int viewHeight = (int) ResourceStrings.getDimension(R.dimen.my_video_hitory_listview_group_item_height);
		// The row height is fixed by the dimension, while the width fills the parent.
		addView(contentLayout, new LayoutParams(LayoutParams.FILL_PARENT, viewHeight));
		// applyTheme needs titleText, so it runs only after the text view is created.
		applyTheme();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}

	@Override
	public void notify(final Message2 message2) {
		// Only NOTIFY_THEME_CHANGED is acted on; it re-applies the background and text colours.
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			applyTheme();
		}
	}

	/** 换肤 */
	private void applyTheme() {
		ResourceManager.getInstance().getTheme();
		setBackgroundColor(ResourceStrings.getColor(
    			"my_video_history_group_item_background_color"));
		titleText.setTextColor(ResourceStrings.getColor(
    			"my_video_history_group_item_text_color"));
	}
}
