package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Stack;

/**
 * One page of the window manager: a root window and the windows pushed over it, topmost last.
 */
public class WindowPage extends FrameLayout {
	final BaseWindow rootWindow;
	final Stack windowStack = new Stack();
	BaseWindow pushingWindow;
	BaseWindow coveredWindow;
	BaseWindow poppingWindow;
	boolean animating;
	private boolean active;

	public WindowPage(Context context, BaseWindow rootWindow) {
		super(context);
		this.rootWindow = rootWindow;
		windowStack.push(rootWindow);
		addView(rootWindow);
	}

	public BaseWindow getTopWindow() {
		return windowStack.isEmpty() ? null : (BaseWindow) windowStack.peek();
	}

	public void setActive(boolean value) {
		active = value;
	}

	public boolean isActive() {
		return active;
	}

	/** Ends a push animation at once, the pushed window on top and the one below covered. */
	void finishPush() {
		animating = false;
		BaseWindow pushed = pushingWindow;
		BaseWindow covered = coveredWindow;
		pushingWindow = null;
		coveredWindow = null;
		if (pushed == null)
			return;
		pushed.setCoverAnimating(false);
		pushed.dispatchWindowState(BaseWindow.STATE_SHOWN);
		if (covered != null) {
			if (!pushed.isTranslucentWindow())
				covered.setVisibility(View.INVISIBLE);
			if (pushed.isFullCoverWindow())
				covered.setVisibility(View.GONE);
			covered.dispatchWindowState(BaseWindow.STATE_COVERED);
		}
	}

	/** Ends a pop animation at once: the popped window leaves, the one below is shown. */
	void finishPop() {
		animating = false;
		BaseWindow popped = poppingWindow;
		poppingWindow = null;
		if (popped == null)
			return;
		removeView(popped);
		popped.dispatchWindowState(BaseWindow.STATE_REMOVED);
		BaseWindow top = getTopWindow();
		if (top != null)
			top.dispatchWindowState(BaseWindow.STATE_SHOWN);
	}

	/** Settles a running push or pop before the stack changes again. */
	public void endPendingAnimation() {
		if (!animating)
			return;
		BaseWindow pushing = pushingWindow;
		if (pushing != null) {
			// Cancelling may end the push through its listener already.
			pushing.clearAnimation();
			pushing.animate().cancel();
			pushing.setTranslationY(0f);
			finishPush();
		}
		if (poppingWindow != null) {
			poppingWindow.clearAnimation();
			finishPop();
		}
	}

	/** Takes the top window off; the root window always stays. */
	public void popWindow(boolean animated) {
		endPendingAnimation();
		if (windowStack.size() <= 1)
			return;
		poppingWindow = (BaseWindow) windowStack.pop();
		BaseWindow top = getTopWindow();
		top.setVisibility(View.VISIBLE);
		// The window coming back into view hears it as a pushed one does: 0, or 2 at once.
		top.dispatchWindowState(animated ? BaseWindow.STATE_SHOWING : BaseWindow.STATE_SHOWN_AT_ONCE);
		if (animated) {
			Animation animation = poppingWindow.getPopAnimation();
			if (animation == null) {
				animation = new TranslateAnimation(0, 0, 0, getHeight());
				animation.setDuration(300);
			}
			animation.setAnimationListener(new WindowPopAnimationListener(this));
			animating = true;
			poppingWindow.startAnimation(animation);
		} else {
			finishPop();
		}
	}

	/** Drops a window under the top one; the root window and the top one stay. */
	void removeCoveredWindow(View window) {
		if (window == rootWindow || window == getTopWindow() || !windowStack.remove(window))
			return;
		removeView(window);
		((BaseWindow) window).dispatchWindowState(BaseWindow.STATE_REMOVED);
	}

	/** Takes every window off down to the root window. */
	public void popAllWindows(boolean animated) {
		endPendingAnimation();
		while (windowStack.size() > 2) {
			BaseWindow window = (BaseWindow) windowStack.pop();
			removeView(window);
			window.dispatchWindowState(BaseWindow.STATE_REMOVED);
		}
		popWindow(animated);
	}
}
