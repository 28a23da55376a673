/*
 * Row view for a locally stored video with a poster, a title and a size text exposed as public
 * fields. It inflates video_local_item, colours the two texts from theme keys and re-applies them
 * on NOTIFY_THEME_CHANGED, while the row background stays transparent.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 下载单个条目view
 */
public final class MyVideoLocalItemView extends FrameLayout implements Observer {
	/** 上下文 */
	private Context mContext;
	/** 容器控件 */
	private View itemView;
	/** 缩略图 */
	public ImageView posterImage;
	/** 标题控件 */
	public TextView titleText;
	/** 内容控件 */
	public TextView sizeText;

	/**
	 * 条目构造函数
	 * 
	 * @param context 上下文
	 */
	public MyVideoLocalItemView(Context context) {
		// Inflates video_local_item to fill the frame, themes the title and size texts and
		// registers for NOTIFY_THEME_CHANGED.
		super(context);
		this.mContext = context;
		itemView = LayoutInflater.from(mContext).inflate(R.layout.video_local_item, null);
		this.addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		posterImage = (ImageView) itemView.findViewById(R.id.local_v_poster_image);
		titleText = (TextView) itemView.findViewById(R.id.local_v_text_title);
		sizeText = (TextView) itemView.findViewById(R.id.local_v_text_size);
		// applyTheme dereferences titleText and sizeText, so it must follow the findViewById
		// calls.
		applyTheme();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}

	/** 换肤 */
	private void applyTheme() {
		ResourceManager.getInstance().getTheme();
		// The background is reset to transparent on every re-theme, so the list background shows
		// through.
		this.setBackgroundColor(Color.TRANSPARENT);
		titleText.setTextColor(ResourceStrings.getColor(
    			"my_video_download_list_item_view_title_text_color"));
		sizeText.setTextColor(ResourceStrings.getColor(
    			"my_video_download_list_item_view_size_text_color"));
	}

	@Override
	public void notify(final Message2 message2) {
		// A null message is ignored before its id is read.
		if (message2 == null) {
			return;
		}
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			applyTheme();
		}
	}
}
