/*
 * Page-turn strategy that slides two pages together. updatePosition puts the front page's left
 * edge at left and places the back page against its right edge. For example, with 480 px pages and
 * left -100, the front spans -100..380 and the back spans 380..860. reset hides the front page and
 * puts the back page at x 0.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

/**
 * 双页滑动
 */
public final class DualPageSlide extends PageTurnStrategy {

	public DualPageSlide(PageView frontView, PageView backView) {
		this.frontView = frontView;
		this.backView = backView;
	}

	@Override
	public final void updatePosition(int left) {
		if (frontView.getVisibility() != View.VISIBLE) {
			frontView.setVisibility(View.VISIBLE);
		}

		if (backView.getVisibility() != View.VISIBLE) {
			backView.setVisibility(View.VISIBLE);
		}

		frontView.layout(left, frontView.getTop(), left + frontView.getWidth(),
				frontView.getBottom());

		backView.layout(frontView.getRight(), backView.getTop(),
				frontView.getRight() + backView.getWidth(),
				backView.getBottom());
	}

	@Override
	public final void reset() {
		frontView.setVisibility(View.INVISIBLE);
		backView.layout(0, backView.getTop(), backView.getWidth(),
				backView.getBottom());
	}

}
