/*
 * Shows a GuideTipView over the transparent base window and tells the presenter about a fixed
 * state. It listens for orientation-change notifications only while it is attached. On each one it
 * sends the state to the presenter again. Registration in onAttachedToWindow is paired with
 * removal in onDetachedFromWindow.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.WindowListener;

public final class StateView extends PluginBaseView implements Observer {

	private GuideTipView content = null;
	private int state = 0;
	
	public StateView(Context context, WindowListener listener) {
		super(context, listener);
		// Set after the base constructor has run, so it is always 111 by the time any notification
		// can arrive.
		state = 111;
		setBackgroundColor(Color.TRANSPARENT);
		content = new GuideTipView(this, getContext());
		// Added after the base constructor's initWindowContent has cleared the layer, so this
		// content is kept.
		contentLayer.addView(content, getContentLayoutParams());
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
	}

	@Override
	public final void notify(Message2 msg) {
		// Only NOTIFY_ORIENTATION_CHANGED messages forward the state; other types are ignored.
		if (msg.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
			applyState();
		}
	}

	public final void applyState() {
		// The presenter is null when the listener given to the constructor was null, and then
		// nothing is sent.
		if(presenter!=null) presenter.onEnter(state);
	}

	/**
	 * Like the base class, each of these overrides marks the view active before delegating; they
	 * are final so no subclass can change them.
	 */
	@Override
	public final void draw(Canvas canvas) {
		activeState = 1;
		super.draw(canvas);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		activeState = 1;
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyevent) {
		activeState = 1;
		return super.dispatchKeyEvent(keyevent);
	}

	@Override
	protected final void onMeasure(int i, int j) {
		activeState = 1;
		super.onMeasure(i, j);
	}

	@Override
	protected final void onLayout(boolean flag, int i, int j, int k, int l) {
		activeState = 1;
		super.onLayout(flag, i, j, k, l);
	}

}
