package com.uc.browser.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowType;

/**
 * Window holding the SplashView in a FrameLayout. SplashWindow later adds its buttons to the same
 * container.
 */
public final class SplashFrame extends BaseWindow {

	/**
	 * 欢迎页view
	 */
	SplashView view;
	
	/**
	 * 监听器
	 */
	SplashListener listener;
	/**
	 * 最外层容器
	 */
	ViewGroup container;
	/** Set to 1 by every draw, key, measure and layout pass. */
	byte mDirtyFlag;
	
	/** 
	 * 创建一个SplashFrame 实例.
	 *
	 * @param context Context
	 * @param listener SplashListener 
	 * @param config SplashConfig
	 */
	public SplashFrame(Context context, SplashListener listener, SplashConfig config) {
		super(context, listener, WindowType.NORMAL);
		// view and container are assigned in createContentView and must be set before this line
		// and addSplashView use them.
		ensureContentView();
		view.setup(config);
		this.listener = listener;
		addSplashView();
	}
	
	/** 
	 * 创建一个SplashFrame 实例.
	 *
	 * @param context Context
	 * @param listener SplashListener 
	 * @param drawable BitmapDrawable
	 */
	public SplashFrame(Context context, SplashListener listener, BitmapDrawable drawable){
        super(context, listener, WindowType.NORMAL);
        ensureContentView();
        // Snapshot mode sets only the bitmap. setup is never called, so config stays null and the
        // view draws just this bitmap.
        view.fullBitmap = drawable;
        this.listener = listener;
        addSplashView();
    }
	
	/**
	 * Makes the splash visible before it is pushed, so its first draw loads the logo.
	 */
	public void show() {
		setVisibility(VISIBLE);
		view.invalidate();
	}

	private void addSplashView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(view, layoutParams);
    }

	/**
	 * Creates the content and adds it over the whole window, unless the window has done so.
	 */
	private void ensureContentView() {
		if (container == null) {
			addView(createContentView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	protected ViewGroup createContentView() {
		container = new FrameLayout(getContext());
		view = new SplashView(getContext());
		return container;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		// Every draw, dispatch, key, measure and layout pass sets mDirtyFlag to 1 before
		// delegating.
		mDirtyFlag = 1;
		super.draw(canvas);
	}
	
	@Override
	protected final void dispatchDraw(Canvas canvas) {
		mDirtyFlag = 1;
		super.dispatchDraw(canvas);
	}
	
	@Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
		mDirtyFlag = 1;
		return super.dispatchKeyEvent(event);
	}

	@Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mDirtyFlag = 1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		mDirtyFlag = 1;
		super.onLayout(changed, l, t, r, b);
	}
}
