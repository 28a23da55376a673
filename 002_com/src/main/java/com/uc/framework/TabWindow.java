package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A window of tabs: a bar of titles over the pages, one page shown at a time.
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

	/** The tab bar and the pages under it. */
	public static final class TabHost extends LinearLayout {
		public final TabBar tabBar;
		final FrameLayout pages;

		TabHost(Context context) {
			super(context);
			setOrientation(VERTICAL);
			tabBar = new TabBar(context);
			pages = new FrameLayout(context);
			addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	public final TabHost tabHost;
	private final ArrayList<View> tabs = new ArrayList<View>();

	public TabWindow(Context context, WindowListener listener) {
		super(context, listener);
		tabHost = new TabHost(context);
		addView(tabHost, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addTab(WindowContentView content) {
		addTab(content.getTitle(), content.getView());
	}

	public void addTab(WindowContent content) {
		addTab(content.getTitle(), content.getView());
	}

	public void addTab(TabContent content) {
		addTab(content.getTabTitle(), content.getTabView());
	}

	private void addTab(String title, View page) {
		final int index = tabs.size();
		tabs.add(page);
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
	}
}
