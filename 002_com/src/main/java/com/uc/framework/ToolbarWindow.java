package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

/**
 * A window of a header over its content over a toolbar. Subclasses build the header and the
 * content in createHeaderView and createContentView, fill toolbar, and hear its clicks in
 * onToolbarItemClick.
 */
public class ToolbarWindow extends DefaultWindow implements ItemActionListener {
	protected final ToolbarItemList toolbar = new ToolbarItemList();
	protected final ToolbarContainer toolbarView;
	/** The content that DefaultWindow made; this window places it between header and toolbar. */
	private View content;
	/** The header that DefaultWindow made; this window places it over the content. */
	private View header;

	public ToolbarWindow(Context context, WindowListener listener) {
		super(context, listener);
		LinearLayout frame = new LinearLayout(context);
		frame.setOrientation(LinearLayout.VERTICAL);
		addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (header != null)
			frame.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		if (content != null)
			frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		toolbarView = new ToolbarContainer(context);
		toolbarView.setItemGroup(toolbar);
		toolbarView.setListener(this);
		frame.addView(toolbarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	void placeHeader(View view) {
		header = view;
	}

	@Override
	void placeContent(View view) {
		content = view;
	}

	@Override
	public ToolbarContainer getToolbar() {
		return toolbarView;
	}

	/** The view over the content; by default an empty frame. */
	@Override
	protected View createHeaderView() {
		return new FrameLayout(getContext());
	}

	/** The window's content; by default an empty frame to fill. */
	protected View createContentView() {
		return new FrameLayout(getContext());
	}

	@Override
	public void onItemClick(ToolbarItem item) {
		onToolbarItemClick(item);
	}

	@Override
	public void onItemLongClick() {
	}

	public void onToolbarItemClick(ToolbarItem item) {
	}
}
