/*
 * A menu panel that caches its natural size and whether the last touch ended in a handled
 * ACTION_UP. The static lists of menu items are built once when the class loads, from resource
 * strings, so ResourceManager must be ready before first use; the same MenuPanelItem objects are
 * shared among the lists.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.MenuPanel;
import com.uc.widget.MenuPanelItem;

import java.util.ArrayList;

public final class MenuItemLayout extends MenuPanel {
	public static final ArrayList defaultItems = new ArrayList();
	public static final ArrayList bookmarkItems = new ArrayList();
	public static final ArrayList shareItems = new ArrayList();
	public static final ArrayList toolItems;
	int spacing;
	boolean lastTouchWasUp;
	int measuredHeight;
	int measuredWidth;
	int scrollOffset;
	private RelativeLayout.LayoutParams defaultLayoutParams;

	public MenuItemLayout(Context context) {
		super(context);
		setMode(1);
	}

	static {
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
		MenuPanelItem item40001 = new MenuPanelItem(
				resourceStrings.getString(295), 40001);
		resourceStrings = ResourceManager.getInstance().getResourceStrings();
		MenuPanelItem item40004 = new MenuPanelItem(
				resourceStrings.getString(1), 40004);
		resourceStrings = ResourceManager.getInstance().getResourceStrings();
		MenuPanelItem item40005 = new MenuPanelItem(
				resourceStrings.getString(2), 40005);
		resourceStrings = ResourceManager.getInstance().getResourceStrings();
		MenuPanelItem item40007 = new MenuPanelItem(
				resourceStrings.getString(3), 40007);
		resourceStrings = ResourceManager.getInstance().getResourceStrings();
		MenuPanelItem item40021 = new MenuPanelItem(
				resourceStrings.getString(4), 40021);
		resourceStrings = ResourceManager.getInstance().getResourceStrings();
		MenuPanelItem item40022 = new MenuPanelItem(
				resourceStrings.getString(2109), 40022);
		// defaultItems and bookmarkItems get the same four items in the same order, so a change to
		// one shared item shows in every list that holds it.
		defaultItems.add(item40022);
		defaultItems.add(item40001);
		defaultItems.add(item40004);
		defaultItems.add(item40005);
		bookmarkItems.add(item40022);
		bookmarkItems.add(item40001);
		bookmarkItems.add(item40004);
		bookmarkItems.add(item40005);
		shareItems.add(item40001);
		shareItems.add(item40007);
		shareItems.add(item40005);
		toolItems = new ArrayList();
		toolItems.add(item40001);
		toolItems.add(item40004);
		toolItems.add(item40005);
		toolItems.add(item40021);
	}

	/**
	 * Built on the first call, after which the same instance comes back each time, so changes made
	 * by one caller are seen by all.
	 */
	public final RelativeLayout.LayoutParams getDefaultParams() {
		if (this.defaultLayoutParams == null) {
			this.defaultLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		return this.defaultLayoutParams;
	}

	public final void setItems(ArrayList items) {
		super.setItems(items);
		// Measuring with two UNSPECIFIED specs records the panel's full size for the new items
		// before any parent limits it.
		int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		measure(unspecifiedSpec, unspecifiedSpec);
		this.measuredHeight = getMeasuredHeight();
		this.measuredWidth = getMeasuredWidth();
	}

	public final boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		// True only when the event was an up and the panel or a child handled it; any other event
		// clears it.
		if ((handled) && (event.getAction() == MotionEvent.ACTION_UP)) {
			this.lastTouchWasUp = true;
		} else {
			this.lastTouchWasUp = false;
		}
		return handled;
	}
}
