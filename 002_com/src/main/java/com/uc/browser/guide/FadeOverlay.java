/*
 * Full-screen overlay that dims its area, swallows all key and touch input, and fades a tip view
 * in through a small state machine. Posted runnables and the fade's end callback all lead into
 * updateState, which acts on the byte state: 1 schedules the show after 100 ms, 2 reports exit 109
 * to the presenter, and 3 releases the window lock, reports enter 109 and returns to 0.
 * ShowStartRunnable moves state 1 to 2, starts a 700 ms fade-in and queues hideTask for 720 ms.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.uc.browser.skinmgmt.SkinView;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;

public final class FadeOverlay extends PluginBaseView implements Animation.AnimationListener {
	
	static final Interpolator interpolator = new OutExpoInterpolator();
	
	private BaseWindow     window;
	private boolean        windowAdded = false;
	
	FrameLayout            rootView;
	FrameLayout            contentView;
	SkinView               tipView;
	Bundle                 savedState;
	byte                   state       = 0;
	
	public FadeOverlay(Context context, WindowListener listener, BaseWindow window) {
		super(context, listener);
		this.window = window;
		
		rootView  = new SafeFrameLayout(this, context);
		// The host window is locked only if it is not already locked, and windowAdded records
		// that, so state 3 unlocks only a lock this overlay took.
		if(this.window != null && !this.window.isWindowLocked()) {
			this.window.setLocked(true);
			windowAdded = true;
		}
		
		FrameLayout.LayoutParams tipLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams dayLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		tipLp.gravity = Gravity.CENTER;
		tipView = new SkinView(context);
		contentView = new SafeContentLayout(this, context);
		rootView.addView(contentView, dayLp);
		rootView.addView(tipView, tipLp);
		
		contentView.setBackgroundColor(-872415232);
		contentLayer.addView(rootView, getContentLayoutParams());
		initWindow();
	}
	
	final void animateAlpha(View view, int inOut, int duration, int repeatCount, boolean flag) {
		Animation anim = null;
		// inOut 0 fades in and any other value fades out; only fades started with flag true report
		// their end to onAnimationEnd and so advance the state.
		if(inOut == 0)
			anim = new AlphaAnimation(0, 1);
		else
			anim = new AlphaAnimation(1, 0);
		anim.setRepeatCount(0);
		anim.setRepeatMode(repeatCount);
		anim.setDuration(duration);
		if(flag)
			anim.setAnimationListener(this);
		view.startAnimation(anim);
	}
	
	final void updateState() {
		switch(state) {
			case 1:
				postDelayed(showTask, 100);
				break;
			case 2:
				// Removing hideTask stops the queued 720 ms call from running updateState again
				// after this one.
				removeCallbacks(hideTask);
				if(presenter != null)
					presenter.onExit(109);
				break;
			case 3:
				removeCallbacks(resetTask);
				if(windowAdded) {
					window.setLocked(false);
					windowAdded = false;
				}
				if(presenter != null)
					presenter.onEnter(109);
				state = 0;
				break;
			default:
				state = 0;
				break;
		}
	}
	
	final Runnable hideTask  = new HideRunnable(this);
	final Runnable resetTask = new ResetRunnable(this);
	private final Runnable showTask  = new ShowStartRunnable(this);
	
	public final void onAnimationEnd(Animation animation) {
		byte previousState = state;
		updateState();
	}
	
	public final void onAnimationRepeat(Animation animation) {
	}
	
	public final void onAnimationStart(Animation animation) {
	}
	
	/**
	 * Returning true for every key and touch event keeps any input from reaching views beneath the
	 * overlay.
	 */
	public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
		return true;
	}
	
	public final boolean dispatchTouchEvent(MotionEvent event) {
		return true;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		// Each draw, dispatchDraw, measure and layout pass sets the inherited activeState to 1
		// before delegating.
		activeState = 1;
		super.draw(canvas);
	}
	
	@Override
	protected final void dispatchDraw(Canvas canvas) {
		activeState = 1;
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected final void onMeasure(int i, int j) {
		activeState = 1;
		super.onMeasure(i, j);
	}
	
	@Override
	protected final void onLayout(boolean bool, int i, int j, int k, int l) {
		activeState = 1;
		super.onLayout(bool, i, j, k, l);
	}
}
