/*
 * One row of the favourites list: it inflates video_favourite_item and exposes the poster, title,
 * two content views and a CheckBox made in code as public fields. The title colour and row
 * background are set from the theme at construction and again on each NOTIFY_THEME_CHANGED, and
 * setCheckBoxVisible shows or hides the checkbox container.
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
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.widget.CheckBox;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 收藏单个条目view
 */
public final class MyVideoFavouriteItemView extends FrameLayout implements Observer {
	/** 上下文 */
	private Context context = null;
	/** 容器控件 */
	private View itemView = null;
	/** 缩略图控件 */
	public ImageView posterImage = null;
	/** 标题控件 */
	public TextView titleText = null;
	/** 内容控件1 */
	public TextView contentText1 = null;
	/** 内容控件2 */
	public TextView contentText2 = null;
	/** 复选框容器 */
	private FrameLayout checkboxLayout = null;
	/** 复选框 */
	public CheckBox checkBox = null;

	/**
	 * 单个条目view构造函数
	 * 
	 * @param mcontext 上下文
	 */
	public MyVideoFavouriteItemView(Context mcontext) {
		// Inflates the item, adds a CheckBox into the layout_checkbox container, themes it and
		// listens for NOTIFY_THEME_CHANGED so the colours follow re-theming.
		super(mcontext);
		this.context = mcontext;
		itemView = LayoutInflater.from(context).inflate(R.layout.video_favourite_item, null);
		this.addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		posterImage = (ImageView) itemView.findViewById(R.id.poster_image);
		titleText = (TextView) itemView.findViewById(R.id.text_title);
		contentText1 = (TextView) itemView.findViewById(R.id.text_content1);
		contentText2 = (TextView) itemView.findViewById(R.id.text_content2);
		checkboxLayout = (FrameLayout) itemView.findViewById(R.id.layout_checkbox);
		// The CheckBox is created here rather than inflated, then placed inside the
		// layout_checkbox container.
		checkBox = new CheckBox(context);
		checkboxLayout.addView(checkBox);
		applyTheme();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}
	
	/** 换肤 */
	private void applyTheme() {
		ResourceManager.getInstance().getTheme();
		// Only the title colour is themed; the content texts keep whatever colours the layout
		// gives them.
		if (titleText != null) {
			titleText.setTextColor(ResourceStrings.getColor(
	    			"my_video_fav_item_view_key_text_color"));
		}
		setBackgroundColor(Color.TRANSPARENT);
		// The item background drawable from MyVideoTextUtils replaces the transparent colour set
		// on the line above.
		setBackgroundDrawable(MyVideoTextUtils.getItemBackground());
	}

	/**
	 * 设置复选框是否显示
	 * 
	 * @param visible true显示，false隐藏
	 */
	public void setCheckBoxVisible(final boolean visible) {
		if (visible) {
			checkboxLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a hidden checkbox takes no space in the row.
			checkboxLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void notify(final Message2 message2) {
		// Notifications with any other id are ignored.
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			applyTheme();
		}
	}
}
