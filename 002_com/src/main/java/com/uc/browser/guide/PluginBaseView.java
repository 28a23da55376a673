package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.WindowType;

public class PluginBaseView extends BaseWindow {
	protected GuideCallback presenter;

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
	
}
