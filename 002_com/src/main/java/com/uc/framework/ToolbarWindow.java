package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

/**
 * A window of a header over its content over a toolbar: the header and the toolbar are the top and
 * bottom bars of the content layer, the content lies between them. Subclasses build the header and
 * the content in createHeaderView and createContentView, fill toolbar, and hear its clicks in
 * onToolbarItemClick.
 */
public class ToolbarWindow extends DefaultWindow implements ItemActionListener {
	protected final ToolbarItemList toolbar = new ToolbarItemList();
	protected final ToolbarContainer toolbarView;

	public ToolbarWindow(Context context, WindowListener listener) {
		super(context, listener);
		toolbarView = new ToolbarContainer(context);
		toolbarView.setItemGroup(toolbar);
		toolbarView.setListener(this);
		GravityLayoutParams params = new GravityLayoutParams(getResources().getDimensionPixelSize(R.dimen.toolbar_height));
		params.gravity = 3;
		contentContainer.addView(toolbarView, params);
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
