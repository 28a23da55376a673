/*
 * Relays the slide-in animation to the owner. At the start it freezes layout in the owner and its
 * root layout; at the end it calls onSlideInEnd, which unfreezes both.
 */
package com.uc.widget.titlebar;

import android.view.animation.Animation;

final class SlideInAnimationListener implements Animation.AnimationListener {
	final SearchInputView owner;

	SlideInAnimationListener(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.owner.onSlideInEnd();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.owner.layoutFrozen = true;
		this.owner.rootLayout.layoutFrozen = this.owner.layoutFrozen;
	}
}
