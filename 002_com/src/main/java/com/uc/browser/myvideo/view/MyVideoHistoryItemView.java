/*
 * Row view for one history entry with a title and a time text, both exposed as public fields.
 * Their colours come from two theme keys and are re-applied on each NOTIFY_THEME_CHANGED; this
 * view sets no background of its own.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 历史记录的条目view
 */
public final class MyVideoHistoryItemView extends FrameLayout implements Observer {
	/** 上下文 */
	private Context context = null;
	/** 单个条目容器 */
	private View itemView = null;
	/** 标题控件 */
	public TextView titleText = null;
	/** 时间控件 */
	public TextView timeText = null;

	/**
	 * 历史记录的条目view构造函数
	 * 
	 * @param mcontext 上下文
	 */
	public MyVideoHistoryItemView(Context mcontext) {
		// Inflates video_history_item to fill this frame, themes it and registers for
		// NOTIFY_THEME_CHANGED so the title and time colours follow re-theming.
		super(mcontext);
		this.context = mcontext;
		itemView = LayoutInflater.from(context).inflate(
				R.layout.video_history_item, null);
		// The inflated row fills the frame in both directions, unlike the favourite row, which
		// wraps its height.
		this.addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		titleText = (TextView) itemView.findViewById(R.id.text_title);
		timeText = (TextView) itemView.findViewById(R.id.text_time);
		// Both text views must be found before applyTheme, which sets their colours without null
		// checks.
		applyTheme();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}
	
	@Override
	public void notify(final Message2 message2) {
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			applyTheme();
		}
	}

	/** 换肤 */
	private void applyTheme() {
		ResourceManager.getInstance().getTheme();
		titleText.setTextColor(ResourceStrings.getColor("my_video_history_item_title_text_color"));
		timeText.setTextColor(ResourceStrings.getColor("my_video_history_item_time_text_color"));
	}
}
