package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.ArrayList;

/**
 * A window of tabs: a bar of titles over the pages, one page shown at a time, and under them the
 * shown page's toolbar, whose clicks go to that page.
 */
public class TabWindow extends DefaultWindow {
	/** The bar of tab titles; its current index is the page shown. */
	public static final class TabBar extends LinearLayout {
		private int currentIndex = -1;

		TabBar(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}

		public int getCurrentIndex() {
			return currentIndex;
		}
	}

	/** The tab bar, the pages under it and the shown page's toolbar. */
	public static final class TabHost extends LinearLayout {
		public final TabBar tabBar;
		final FrameLayout pages;
		public final ToolbarContainer toolbar;

		TabHost(Context context) {
			super(context);
			setOrientation(VERTICAL);
			tabBar = new TabBar(context);
			pages = new FrameLayout(context);
			addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			toolbar = new ToolbarContainer(context);
			addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.toolbar_height)));
		}
	}

	public final TabHost tabHost;
	private final ArrayList<View> tabs = new ArrayList<View>();
	private final ArrayList<ToolbarItemList> toolbars = new ArrayList<ToolbarItemList>();
	private final ArrayList<ItemActionListener> toolbarListeners = new ArrayList<ItemActionListener>();

	public TabWindow(Context context, WindowListener listener) {
		super(context, listener);
		tabHost = new TabHost(context);
		addView(tabHost, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addTab(final WindowContentView content) {
		ToolbarItemList items = new ToolbarItemList();
		content.initToolbar(items);
		addTab(content.getTitle(), content.getView(), items, new ToolbarClickListener() {
			@Override
			public void onItemClick(ToolbarItem item) {
				content.onToolbarItemClick(item);
			}
		});
	}

	public void addTab(final WindowContent content) {
		ToolbarItemList items = new ToolbarItemList();
		content.fillToolbar(items);
		addTab(content.getTitle(), content.getView(), items, new ToolbarClickListener() {
			@Override
			public void onItemClick(ToolbarItem item) {
				content.onToolbarItemClick(item);
			}
		});
	}

	public void addTab(final TabContent content) {
		ToolbarItemList items = new ToolbarItemList();
		content.onCreateToolbar(items);
		addTab(content.getTabTitle(), content.getTabView(), items, new ToolbarClickListener() {
			@Override
			public void onItemClick(ToolbarItem item) {
				content.onToolbarItemClick(item);
			}
		});
	}

	/** Hands a toolbar click to the page whose toolbar it is. */
	private abstract static class ToolbarClickListener implements ItemActionListener {
		@Override
		public void onItemLongClick() {
		}
	}

	private void addTab(String title, View page, ToolbarItemList items, ItemActionListener listener) {
		final int index = tabs.size();
		tabs.add(page);
		toolbars.add(items);
		toolbarListeners.add(listener);
		TextView label = new TextView(getContext());
		label.setText(title);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab(index);
			}
		});
		tabHost.tabBar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		page.setVisibility(View.GONE);
		tabHost.pages.addView(page);
	}

	@Override
	public void onThemeChange() {
		super.onThemeChange();
	}

	public void setInitialTab(int index) {
		switchTab(index);
	}

	/** Shows the page of that index and marks its title as selected. */
	public void switchTab(int index) {
		if (index < 0 || index >= tabs.size())
			return;
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			tabHost.tabBar.getChildAt(i).setSelected(i == index);
		}
		tabHost.tabBar.currentIndex = index;
		tabHost.toolbar.setItemGroup(toolbars.get(index));
		tabHost.toolbar.setListener(toolbarListeners.get(index));
	}
}
