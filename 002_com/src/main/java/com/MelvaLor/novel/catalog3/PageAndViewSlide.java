/*
 * Page-turn strategy that moves the front page with a shadow view trailing its right edge. With
 * left -100 and a 480 px page, the shadow starts at x 380. reset hides both views instead of
 * moving them back.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

/**
 * 前景页加View
 */
public final class PageAndViewSlide extends PageTurnStrategy {

	public PageAndViewSlide(PageView frontView, View shadowView) {
		this.frontView = frontView;
		this.shadowView = shadowView;
	}

	@Override
	public final void updatePosition(int left) {
		if (frontView.getVisibility() != View.VISIBLE) {
			frontView.setVisibility(View.VISIBLE);
		}
		
		if (shadowView.getVisibility() != View.VISIBLE) {
			shadowView.setVisibility(View.VISIBLE);
		}

		frontView.layout(left, frontView.getTop(), left + frontView.getWidth(),
				frontView.getBottom());

		shadowView.layout(frontView.getRight(), shadowView.getTop(),
				frontView.getRight() + shadowView.getWidth(),
				shadowView.getBottom());
	}

	@Override
	public final void reset() {
		frontView.setVisibility(View.INVISIBLE);
		shadowView.setVisibility(View.INVISIBLE);
	}

}
