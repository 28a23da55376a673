package com.uc.browser.cloudsync;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toolbar.ToolbarItem;

/**
 * The sync button of the bookmark toolbar: its icon turns while a sync runs, and its label and
 * icon tell the result until the bookmark window resets them.
 */
public class SyncToolbarItem extends ToolbarItem {
	private final RotateAnimation syncAnimation;

	private SyncToolbarItem(Context context, int id, String iconName, String label) {
		super(context, id, iconName, null, label);
		syncAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		syncAnimation.setDuration(1000);
		syncAnimation.setRepeatCount(Animation.INFINITE);
		syncAnimation.setInterpolator(new LinearInterpolator());
	}

	public static SyncToolbarItem create(Context context, int id, String iconName, String label, int gravity) {
		SyncToolbarItem item = new SyncToolbarItem(context, id, iconName, label);
		item.setGravity(gravity);
		return item;
	}

	/** Shows the theme image named by iconName. */
	public void updateIcon() {
		setIcon(iconName != null ? ResourceStrings.getDrawable(iconName) : null);
	}

	/** Icon and background as the theme gives them now. */
	public void updateState() {
		updateIcon();
		refreshContent();
	}

	public void refreshState() {
		updateState();
	}

	public void updateLayout() {
		requestLayout();
	}

	public void refresh() {
		refreshContent();
		invalidate();
	}

	public void startSyncAnimation() {
		iconView.startAnimation(syncAnimation);
	}

	public void stopSyncAnimation() {
		iconView.clearAnimation();
	}

	/** The result shows until the window resets the button; meanwhile it can be pressed again. */
	public void scheduleReset() {
		setEnabled(true);
	}
}
