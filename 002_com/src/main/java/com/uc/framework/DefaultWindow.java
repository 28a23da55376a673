package com.uc.framework;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toolbar.ToolbarContainer;

/**
 * A normal opaque window. It is built from its parts as it is made: the title bar
 * (createTitleBar, by default createTitleView), the header under it (createHeaderView), the
 * content layout (createContentLayout), the content (createContentView), the footer
 * (createFooterView), the toolbar (createToolbar) and a side view (createSideView). The header and
 * the footer go at the top and the bottom of the content layer; the toolbar and the side view go
 * in windowLayout, over the content layer; each create method may add its view itself, else the
 * window places it.
 */
public class DefaultWindow extends BaseWindow {
	/** The layer over the content that holds the title bar and the toolbar. */
	protected final RelativeLayout windowLayout;
	protected View titleBar;
	/** The layout the content goes in. */
	public ViewGroup contentLayout;
	private ToolbarContainer toolbar;
	/** The action view of the title bar, for a window whose title bar has one. */
	protected View titleActionView;

	public DefaultWindow(Context context, WindowListener listener) {
		this(context, listener, WindowType.NORMAL);
	}

	public DefaultWindow(Context context, WindowListener listener, int windowType) {
		super(context, listener, windowType);
		windowLayout = new RelativeLayout(context);
		addView(windowLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleBar = createTitleBar();
		if (titleBar != null && titleBar.getParent() == null)
			contentContainer.addView(titleBar, getTitleBarLayoutParams());
		placeHeader(createHeaderView());
		View layout = createContentLayout();
		if (layout instanceof ViewGroup)
			contentLayout = (ViewGroup) layout;
		contentView = createContentView();
		placeContent(contentView);
		View footer = createFooterView();
		if (footer != null && footer.getParent() == null) {
			GravityLayoutParams params = new GravityLayoutParams(getResources().getDimensionPixelSize(R.dimen.toolbar_height));
			params.gravity = 3;
			contentContainer.addView(footer, params);
		}
		toolbar = createToolbar();
		if (toolbar != null && toolbar.getParent() == null)
			windowLayout.addView(toolbar, createToolbarParams());
		View side = createSideView();
		if (side != null && side.getParent() == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			windowLayout.addView(side, params);
		}
	}

	/** The title bar; a window without one returns null. By default it is the title view. */
	protected View createTitleBar() {
		return createTitleView();
	}

	/** The title view at the top of the content layer; a window without one returns null. */
	protected View createTitleView() {
		return null;
	}

	/** The view under the title bar; a window without one returns null. */
	protected View createHeaderView() {
		return null;
	}

	/** Puts the header at the top of the content layer, under the title bar, unless it was placed already. */
	void placeHeader(View header) {
		if (header == null || header.getParent() != null)
			return;
		GravityLayoutParams params = getTitleBarLayoutParams();
		if (titleBar != null)
			params.topMargin = params.height;
		contentContainer.addView(header, params);
	}

	/** The view over the bottom of the content layer; a window without one returns null. */
	protected View createFooterView() {
		return null;
	}

	/** A view at the right of the window, over its content; a window without one returns null. */
	protected View createSideView() {
		return null;
	}

	public View getTitleActionView() {
		return titleActionView;
	}

	/** Layout params for the content layout in the content layer. */
	protected GravityLayoutParams createContentParams() {
		return createContentLayoutParams();
	}

	/** The layout the content goes in: a frame between the bars of the content layer. */
	protected View createContentLayout() {
		FrameLayout layout = new FrameLayout(getContext());
		contentContainer.addView(layout, createContentParams());
		return layout;
	}

	/** The window's content; a window that adds its content itself returns it or null. */
	protected View createContentView() {
		return null;
	}

	/** Puts the content in the content layout, unless it was placed already. */
	void placeContent(View content) {
		if (content != null && content.getParent() == null && contentLayout != null)
			contentLayout.addView(content, createContentLayoutParams());
	}

	/** Layout params for a view laid over the whole content layout. */
	protected FrameLayout.LayoutParams createOverlayLayoutParams() {
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The toolbar; a window without one returns null. */
	protected ToolbarContainer createToolbar() {
		return null;
	}

	/** Layout params for the toolbar at the bottom of windowLayout. */
	protected RelativeLayout.LayoutParams createToolbarParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.toolbar_height));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return params;
	}

	public ToolbarContainer getToolbar() {
		return toolbar;
	}

	/**
	 * Shows the title at the top of the window. A window without a title bar of its own gets a
	 * plain one, over its content, the first time.
	 */
	protected void setWindowTitle(String title) {
		if (titleBar == null) {
			TextView bar = new TextView(getContext());
			bar.setGravity(Gravity.CENTER);
			bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			bar.setTextColor(ResourceStrings.getColor("defaultwindow_title_text_color"));
			contentContainer.addView(bar, getTitleBarLayoutParams());
			titleBar = bar;
		}
		if (titleBar instanceof TextView)
			((TextView) titleBar).setText(title);
	}

	/** A notification the window is registered for; a theme change sets its colours again. */
	public void notify(Message2 message) {
		if (message.type == NotificationCenter.THEME_CHANGED)
			onThemeChange();
	}

	/** Sets the window's colours again after a theme change. */
	public void refreshTheme() {
		onThemeChange();
	}

	/** Takes the window's views out, when the window is gone for good. */
	public void destroy() {
		removeAllViews();
	}
}
