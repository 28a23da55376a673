package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.WindowType;

public class PluginBaseView extends BaseWindow {
	protected GuideCallback presenter;
	/** Set to 1 by every draw, touch, key, measure and layout pass. */
	protected byte activeState;
	/** The layer the guide's content goes in, over the whole window. */
	protected FrameLayout contentLayer;

	public PluginBaseView(Context context, WindowListener listener) {
		super(context, listener, WindowType.DEFAULT);
		// The listener must implement GuideCallback, or this cast throws ClassCastException during
		// construction.
		presenter=(GuideCallback) listener;
		// Layers, style and content are set up here; StateView adds to contentLayer right after
		// super(), so it relies on this order.
		initWindowLayers();
		initWindowStyle();
		initWindowContent();
	}

	@Override
	public void draw(Canvas c) {
		// Every draw, touch, key, measure and layout pass sets activeState to 1 before delegating.
		activeState = 1;
		super.draw(c);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		activeState = 1;
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		activeState = 1;
		return super.dispatchTouchEvent(motionevent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyevent) {
		activeState = 1;
		return super.dispatchKeyEvent(keyevent);
	}

	@Override
	protected void onMeasure(int i, int j) {
		activeState = 1;
		super.onMeasure(i, j);
	}

	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
		activeState = 1;
		super.onLayout(flag, i, j, k, l);
	}
	

	protected void initWindowLayers() {
		contentLayer = new FrameLayout(getContext());
		addView(contentLayer, getContentLayoutParams());
	}

	/**
	 * Guides draw over the window below them, so they have no background of their own.
	 */
	protected void initWindowStyle() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	protected void initWindowContent() {
		contentLayer.removeAllViews();
	}

	/**
	 * Sets the window up again, as after construction, with the content it holds now.
	 */
	protected final void initWindow() {
		initWindowStyle();
		contentLayer.requestLayout();
	}

	protected final FrameLayout.LayoutParams getContentLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}
}
