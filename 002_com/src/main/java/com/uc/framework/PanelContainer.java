/*
 * A frame layout that hosts panels. When it is not interactive, it uses touches and back, menu or
 * search key releases to dismiss the panels that are showing before any input reaches the shared
 * static Controller. getPanelLayer adds one full-size PanelLayer the first time it is needed. A
 * statistic is counted once when a touch is released more than three seconds after an earlier
 * release. The controller must be set with setController before any touch or getPanelLayer call,
 * because both use it without a null check.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.addon.shortcut.ShortcutPanel;

public final class PanelContainer extends FrameLayout {
	/**
	 * 首次抬起超过3秒后再次抬起时上报的统计项
	 */
	private static final String SPECIAL_CLICK_STATES_KEY = "sp_83";
	public static Controller controller;
	boolean attached;
	boolean interactive = true;
	public View focusedView;
	public boolean touchEnabled = true;
	private PanelLayer panelLayer = null;
	private boolean suppressed;
	private int toolbarHeight;
	private int addressBarHeight;
	private boolean reportedTouch;
	private long touchStartTime;

	/**
	 * Reads the toolbar and address bar heights once, cast to int; onTouchEvent uses them to tell
	 * the bottom and top strips from the content area.
	 */
	public PanelContainer(Context context) {
		super(context);
		com.uc.framework.resources.ResourceManager.getInstance().getResources();
		toolbarHeight = (int) com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.toolbar_height);
		com.uc.framework.resources.ResourceManager.getInstance().getResources();
		addressBarHeight = (int) com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.address_bar_height);
	}

	public static void setController(Controller controller) {
		PanelContainer.controller = controller;
		Panel.setController(controller);
	}

	public final boolean onTouchEvent(MotionEvent event) {

		boolean handled = false;
		if (!interactive) {
			// Example: with a screen height of 1280 and a toolbar height of 96, a touch at y above
			// 1184 falls in the toolbar.
			boolean isToolBar = event.getY() > com.uc.util.device.DeviceInfo.screenHeight - toolbarHeight;
			boolean isAddress = false;
			// The top strip counts as address only while a ShortcutPanel is showing; otherwise
			// touches there count as content and can dismiss panels.
			if (event.getY() < addressBarHeight) {
				boolean isShortCutPanelShowing = false;
				int cc = getChildCount();
				for (int i = 0; i < cc; ++i) {
					View v = getChildAt(i);
					if (v instanceof ShortcutPanel && ((Panel) v).showing) {
						isShortCutPanelShowing = true;
					}
				}
				isAddress = isShortCutPanelShowing;
			}
			boolean isContent = !isToolBar && !isAddress;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (controller.isPopupShown()) {
					controller.setPopupShown(false);
				}
				boolean dismiss = false;
				int cc = getChildCount();
				for (int i = 0; i < cc; ++i) {
					View v = getChildAt(i);
					if (v instanceof Panel && ((Panel) v).showing) {
						dismiss = true;
						break;
					}
				}
				// A press in the content area while any panel is showing is consumed here, so the
				// controller never sees the gesture start.
				handled = dismiss && isContent;
				if (handled) {
					return true;
				}
			}
			// The controller gets a cancel copy of the release so its gesture state ends, while
			// the panels are dismissed.
			if (event.getAction() == MotionEvent.ACTION_UP && isContent) {
				handled = dismissOpenPanels();
				if (handled) {
					MotionEvent evt = MotionEvent.obtain(event);
					evt.setAction(MotionEvent.ACTION_CANCEL);
					controller.handleTouchEvent(evt);
					return true;
				}
			}
		}
		// The first release after suppressed was cleared records the time. Example: releases at 0
		// ms and 2000 ms do nothing, and one at 3500 ms reports sp_83. reportedTouch is never
		// cleared, so the report happens at most once for this view.
		if (event != null && touchEnabled && !reportedTouch) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!suppressed) {
					suppressed = true;
					touchStartTime = System.currentTimeMillis();
				} else if (System.currentTimeMillis() - touchStartTime > 3 * DateUtils.SECOND_IN_MILLIS) {
					StatsModel.addCustomStats(SPECIAL_CLICK_STATES_KEY);
					reportedTouch = true;
				}
			}
		}

		handled = controller.handleTouchEvent(event);
		return handled;
	}

	public final void refreshPanels() {
		int cc = getChildCount();
		for (int i = 0; i < cc; ++i) {
			View v = getChildAt(i);
			if (v instanceof Panel) {
				((Panel) v).refresh();
			}
		}
	}

	/**
	 * Back, menu and search presses return false, so the decision is made on release. On release
	 * the focused view gets the event first, then open panels are dismissed. Only keys left
	 * unhandled go to the host, whose context must be an InnerUCMobile.
	 */
	public final boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return false;
			}
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (null != focusedView && focusedView.dispatchKeyEvent(event)) {
					return true;
				}
				handled = dismissOpenPanels();
				if (handled) {
					return true;
				}
			}
		}
		if (touchEnabled) {
			handled = ((InnerUCMobile) getContext()).dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Refreshes and then dismisses every panel that is showing, and returns whether there was at
	 * least one.
	 */
	boolean dismissOpenPanels() {
		boolean r = false;
		int cc = getChildCount();
		for (int i = 0; i < cc; ++i) {
			View v = getChildAt(i);
			if (v instanceof Panel) {
				Panel p = (Panel) v;
				if (p.showing) {
					p.refresh();
					p.dismiss(true);
					r = true;
				}
			}
		}
		return r;
	}

	public final void draw(android.graphics.Canvas canvas) {
		super.draw(canvas);
	}

	protected final void dispatchDraw(android.graphics.Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * Clearing suppressed restarts the statistic timing. While PanelLayer is animating, the value
	 * is stored for later instead of applied.
	 */
	public final void setVisibility(int visibility) {
		suppressed = false;
		if (PanelLayer.isAnimating()) {
			PanelLayer.setPendingVisibility(visibility);
		} else {
			super.setVisibility(visibility);
		}
	}

	/**
	 * Each call prepares the controller and shows this container, but the full-size layer is
	 * created and added only on the first call.
	 */
	public final PanelLayer getPanelLayer() {
		controller.prepareForPanel();
		setVisibility(VISIBLE);
		if (panelLayer == null) {
			panelLayer = new PanelLayer(mContext);
			if (this == null) {
				throw new IllegalArgumentException("panelLayer can't be null!");
			}
			panelLayer.panelContainer = this;
			LayoutParams lp = new LayoutParams(-1, -1);
			addView(panelLayer, lp);
		}
		return panelLayer;
	}

	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		suppressed = false;
	}
}
