package com.uc.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * A window of the window stack. Its host (the listener) hears of its state changes, its keys and
 * its exit. States: 0 showing (animated), 1 shown after an animation or when uncovered, 2 shown at
 * once, 3 being covered (animated), 4 covered after an animation, 5 covered at once, 8 its page
 * became current, 11 its page stopped being current, 12 pushed on the stack, 13 removed, 14 its
 * page was added, 15 its page was removed.
 */
public class BaseWindow extends FrameLayout {
	public static final byte STATE_SHOWING = 0;
	public static final byte STATE_SHOWN = 1;
	public static final byte STATE_SHOWN_AT_ONCE = 2;
	public static final byte STATE_COVERING = 3;
	public static final byte STATE_COVERED = 4;
	public static final byte STATE_COVERED_AT_ONCE = 5;
	public static final byte STATE_PUSHED = 12;
	public static final byte STATE_REMOVED = 13;

	public final WindowListener listener;
	protected final int windowType;
	private boolean coverAnimating;
	private boolean translucent;
	private boolean fullCover;
	private boolean fullScreen;
	private boolean locked;
	private int pushAnimationRes;
	private int popAnimationRes;
	/**
	 * The window's content layer, filling the window: a title bar goes at its top
	 * (getTitleBarLayoutParams), content between the bars (createContentLayoutParams).
	 */
	public final GravityLayout contentContainer;
	/** The window's content view, once the window has made it. */
	public View contentView;
	/** 1 once the window has been drawn, measured, laid out or has had a key since it was made. */
	protected int drawState;

	public BaseWindow(Context context, WindowListener listener) {
		this(context, listener, WindowType.NORMAL);
	}

	public BaseWindow(Context context, WindowListener listener, int windowType) {
		super(context);
		this.listener = listener;
		this.windowType = windowType;
		this.translucent = windowType == WindowType.PLAIN;
		this.fullCover = windowType == WindowType.FULL_COVER;
		contentContainer = new GravityLayout(context);
		addView(contentContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Layout params for a view between the title bar and the toolbar of the content layer. */
	public GravityLayoutParams createContentLayoutParams() {
		GravityLayoutParams params = new GravityLayoutParams(LayoutParams.MATCH_PARENT);
		params.gravity = 1;
		return params;
	}

	/** Layout params for a title bar at the top of the content layer. */
	public GravityLayoutParams getTitleBarLayoutParams() {
		GravityLayoutParams params = new GravityLayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
		params.gravity = 2;
		return params;
	}

	/** An opaque window takes the theme's window background; a translucent one has none. */
	protected void initWindowStyle() {
		setBackgroundColor(translucent ? 0 : ResourceStrings.getColor("skin_window_background_color"));
	}

	/** The window takes focus, so that its keys reach it. */
	protected void initWindowFeatures() {
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** Called once a subclass has put its content in; the content takes on the theme. */
	protected void onContentAdded() {
		onThemeChange();
	}

	/** Records the state, lets the window act on it, then tells the host. */
	public void dispatchWindowState(byte state) {
		onWindowStateChange(state);
		if (listener != null)
			listener.onWindowStateChange(state);
	}

	public void setState(byte state) {
		dispatchWindowState(state);
	}

	/** Hook for the window itself; called before the host hears of the state. */
	protected void onWindowStateChange(byte state) {
	}

	public boolean isTranslucentWindow() {
		return translucent;
	}

	public boolean isFullCoverWindow() {
		return fullCover;
	}

	public void setCoverAnimating(boolean value) {
		coverAnimating = value;
	}

	/** The animation this window shows with when pushed; null slides it up. */
	public Animation getPushAnimation() {
		return pushAnimationRes != 0 ? AnimationUtils.loadAnimation(getContext(), pushAnimationRes) : null;
	}

	/** The animation this window leaves with when popped; null slides it down. */
	public Animation getPopAnimation() {
		return popAnimationRes != 0 ? AnimationUtils.loadAnimation(getContext(), popAnimationRes) : null;
	}

	/** The window shows with this animation resource when pushed; 0 for the usual slide. */
	public void setPushAnimation(int animRes) {
		pushAnimationRes = animRes;
	}

	/** The window leaves with this animation resource when popped; 0 for the usual slide. */
	public void setPopAnimation(int animRes) {
		popAnimationRes = animRes;
	}

	/**
	 * Takes the push and pop animations from a window animation style: its windowEnterAnimation
	 * and windowExitAnimation, where it gives them.
	 */
	public void setWindowAnimation(int styleRes) {
		android.content.res.TypedArray style = getContext().obtainStyledAttributes(styleRes,
				new int[] { android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation });
		int enter = style.getResourceId(0, 0);
		int exit = style.getResourceId(1, 0);
		style.recycle();
		if (enter != 0)
			pushAnimationRes = enter;
		if (exit != 0)
			popAnimationRes = exit;
	}

	/** Called when the theme changed; the window sets its colours and images again. */
	protected void onThemeChange() {
	}

	/** Keys the window does not take go to its host; back asks the host to close the window. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (super.dispatchKeyEvent(event))
			return true;
		return listener != null && listener.onWindowKeyEvent(event.getKeyCode(), event);
	}

	public void setWindowVisibility(int visibility) {
		setVisibility(visibility);
	}

	/** A full-screen window hides the status bar while it is on top. */
	public void setFullScreen(boolean value) {
		fullScreen = value;
		if (BaseHandler.mDeviceMgr != null) {
			if (value)
				BaseHandler.mDeviceMgr.enterFullScreen();
			else
				BaseHandler.mDeviceMgr.exitFullScreen();
		}
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/** A locked window takes no touches; a guide lays itself over it meanwhile. */
	public void setLocked(boolean value) {
		locked = value;
	}

	public boolean isWindowLocked() {
		return locked;
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent event) {
		return !locked && super.dispatchTouchEvent(event);
	}

	/**
	 * Draws the window into a bitmap: into reuse when it has the window's size, else into a new
	 * one. Without opaque, the background is left transparent. Null when the window has no size.
	 */
	public Bitmap snapshot(Bitmap reuse, boolean opaque) {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0)
			return null;
		Bitmap bitmap = reuse != null && !reuse.isRecycled() && reuse.getWidth() == width
				&& reuse.getHeight() == height ? reuse : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (opaque)
			canvas.drawColor(0xFFFFFFFF);
		draw(canvas);
		return bitmap;
	}

	public Bitmap captureSnapshot(Bitmap reuse, boolean opaque) {
		return snapshot(reuse, opaque);
	}

	public boolean isShowing() {
		return getParent() != null && getVisibility() == View.VISIBLE;
	}
}
