/*
 * Ordered list of one page's PageAnimators plus its index; drawViews paints them in insertion
 * order, so views added later draw over earlier ones.
 */
package com.uc.browser.guide.pager;

import android.graphics.Canvas;

import com.uc.browser.guide.pager.widget.PageAnimator;

import java.util.ArrayList;
import java.util.List;

public final class GuidePage {
	/**
	 * Holds only PageAnimators, since drawViews casts every element.
	 */
	protected List views;
	protected int index;
	
	public GuidePage(int id) {
		super();
		views = new ArrayList();
		index = id;
	}
	
	public final void addViews(PageAnimator... anims) {
		for(PageAnimator anim : anims) {
			views.add(anim);
		}
	}
	
	public final void drawViews(Canvas canvas) {
		for(int i = 0; i < views.size(); i ++) {
			final PageAnimator bg = (PageAnimator) views.get(i);
			bg.draw(canvas);
		}
	}
	
	public final List getViews() {
		return views;
	}
	
	public final int getIndex() {
		return index;
	}
}
