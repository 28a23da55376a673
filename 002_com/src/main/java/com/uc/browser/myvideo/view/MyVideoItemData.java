/*
 * Holds one video entry's key, title, highlighted title and subtitle spans, source type, status
 * and selection; getTypeLabel asks MyVideoCacheManager for the label of sourceType.
 */
package com.uc.browser.myvideo.view;

import android.text.Spanned;

import com.uc.browser.myvideo.history.MyVideoCacheManager;

public class MyVideoItemData {
	public String key;
	public String title;
	/** 高亮的主标题 */
	public Spanned highlightedTitle;
	/** 高亮的副标题 */
	public Spanned highlightedSubtitle;
	/** 来源类型 */
	public int sourceType;
	public int status;
	public boolean selected;
	
	public final String getTypeLabel() {
		return MyVideoCacheManager.getInstance().getTypeLabel(sourceType);
	}
}
