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
 * (createTitleBar), the content layout (createContentLayout), the content (createContentView)
 * and the toolbar (createToolbar). The title bar and the toolbar go in windowLayout, over the
 * content layer; each create method may add its view itself, else the window places it.
 */
public class DefaultWindow extends BaseWindow {
	/** The layer over the content that holds the title bar and the toolbar. */
	protected final RelativeLayout windowLayout;
	protected View titleBar;
	/** The layout the content goes in. */
	protected ViewGroup contentLayout;
	private ToolbarContainer toolbar;

	public DefaultWindow(Context context, WindowListener listener) {
		this(context, listener, WindowType.NORMAL);
	}

	public DefaultWindow(Context context, WindowListener listener, int windowType) {
		super(context, listener, windowType);
		windowLayout = new RelativeLayout(context);
		addView(windowLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleBar = createTitleBar();
		View layout = createContentLayout();
		if (layout instanceof ViewGroup)
			contentLayout = (ViewGroup) layout;
		contentView = createContentView();
		placeContent(contentView);
		toolbar = createToolbar();
		if (toolbar != null && toolbar.getParent() == null)
			windowLayout.addView(toolbar, createToolbarParams());
	}

	/** The title bar; a window without one returns null. */
	protected View createTitleBar() {
		return null;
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

	/** Sets the window's colours again after a theme change. */
	public void refreshTheme() {
		onThemeChange();
	}

	/** Takes the window's views out, when the window is gone for good. */
	public void destroy() {
		removeAllViews();
	}
}
