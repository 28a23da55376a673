/*
 * Centred hint view shown when a video list is empty: it inflates a layout holding an icon and a
 * text, colours them from theme keys and redraws on theme change. setText and setPosterUrl change
 * the content, and the icon is always resolved through the current theme, so both applyTheme and
 * setPosterUrl end in updateImage.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;

/**
 * 列表为空时提示的view
 */
public final class MyVideoEmptyView extends RelativeLayout implements Observer {
	/** 提示语 */
	private TextView textView;
	/** 图标 */
	private ImageView imageView;
	/** 图标的url */
	private String posterUrl;

	/**
	 * Builds the hint layout, themes it and registers for NOTIFY_THEME_CHANGED, so the colours and icon
	 * are re-applied when that notification arrives.
	 */
	public MyVideoEmptyView(Context context) {
		super(context);
		// 加载布局
		LinearLayout emptyLayout = (LinearLayout) ((LayoutInflater) 
				getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_video_empty_view, null);
		emptyLayout.setVisibility(View.VISIBLE);
		imageView = (ImageView) emptyLayout.findViewById(
				R.id.my_video_empty_view_image);
		textView = (TextView) emptyLayout.findViewById(
				R.id.my_video_empty_view_text);
		// Centres the inflated layout within this RelativeLayout.
		setGravity(Gravity.CENTER);
		addView(emptyLayout);
		// applyTheme must run after textView and imageView are found, since it dereferences both.
		applyTheme();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, 
				NotificationCenter.NOTIFY_THEME_CHANGED);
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
		setBackgroundColor(ResourceStrings.getColor(
    			"my_video_empty_view_background_color"));
		textView.setTextColor(ResourceStrings.getColor(
    			"my_video_empty_view_text_color"));
		updateImage();
	}

	/**
	 * 设置提示语
	 * 
	 * @param text 提示的内容
	 */
	public void setText(final String text) {
		// Null or empty text is ignored, so the previous hint stays.
		if (StringUtils.isNotEmpty(text)) {
			textView.setText(text);
		}
	}

	/** 更新图片 */
	private void updateImage() {
		// A null url clears the icon; otherwise the theme drawable for that name is wrapped by
		// MyVideoTextUtils before display.
		if (posterUrl == null) {
			imageView.setImageDrawable(null);
		} else {
			Drawable drawable = MyVideoTextUtils.wrapDrawable(
					ResourceManager.getInstance().getTheme().getDrawable(posterUrl));
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * 设置图标的url
	 * 
	 * @param url 图标的url
	 */
	public void setPosterUrl(String url) {
		// The drawable is resolved now and again on every NOTIFY_THEME_CHANGED re-theme.
		posterUrl = url;
		updateImage();
	}
}
