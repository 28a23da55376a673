package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A panel shown over the windows in the panel container, such as a menu or a guide bubble. It
 * holds one content view at the size and position it is given (or at its gravity), slides in and
 * out with its enter and exit animations, and tells its listener when it shows and when it leaves.
 * Subclasses hear the steps through onShowAnimationStart, onShowAnimationEnd, onHideAnimationStart, onHideAnimationEnd, onShow and
 * onHide.
 */
public class Panel extends FrameLayout implements Observer, Animation.AnimationListener {
	protected static Controller controller;
	private static final long SLIDE_DURATION = 200;

	public boolean showing;
	public PanelListener panelListener;
	protected Animation openAnimation;
	protected Animation closeAnimation;
	private int panelX;
	private int panelY;
	private int panelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int gravity = -1;
	private boolean useAnimator = true;
	private boolean hiding;

	public Panel(Context context) {
		super(context);
		NotificationCenter.addListener(this, NotificationCenter.THEME_CHANGED);
	}

	public static void setController(Controller windowController) {
		controller = windowController;
	}

	public void setPanelListener(PanelListener listener) {
		panelListener = listener;
	}

	public void setContentView(View view) {
		setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		removeAllViews();
		addView(view, params);
	}

	public void setSize(int width, int height) {
		panelWidth = width;
		panelHeight = height;
		applyLayout();
	}

	/** Sets the panel's size again to the one last given, after something else changed it. */
	public void restoreSize() {
		setSize(panelWidth, panelHeight);
	}

	/** Lays the panel out again at its size and place; subclasses move it first. */
	public void updateLayout() {
		applyLayout();
	}

	/**
	 * Takes the show and hide animations from a style resource, as a window's animation style
	 * gives them (its windowEnterAnimation and windowExitAnimation).
	 */
	public void setAnimationStyle(int styleResId) {
		android.content.res.TypedArray style = getContext().obtainStyledAttributes(styleResId,
				new int[] { android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation });
		int enter = style.getResourceId(0, 0);
		int exit = style.getResourceId(1, 0);
		style.recycle();
		setEnterAnimation(enter);
		setExitAnimation(exit);
	}

	public void setPanelSize(int width, int height) {
		setSize(width, height);
	}

	/** The panel's top left corner in the panel container. */
	public void setPosition(int x, int y) {
		panelX = x;
		panelY = y;
		gravity = -1;
		applyLayout();
	}

	public void setPanelPosition(int x, int y) {
		setPosition(x, y);
	}

	/** Places the panel by gravity in the panel container instead of at a position. */
	public void setGravity(int value) {
		gravity = value;
		applyLayout();
	}

	/** The height the panel is given, or the one it measured when it sizes itself. */
	public int getPanelHeight() {
		return panelHeight >= 0 ? panelHeight : getMeasuredHeight();
	}

	private FrameLayout.LayoutParams layoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panelWidth, panelHeight);
		if (gravity != -1) {
			params.gravity = gravity;
		} else {
			params.leftMargin = panelX;
			params.topMargin = panelY;
		}
		return params;
	}

	private void applyLayout() {
		if (getParent() != null)
			setLayoutParams(layoutParams());
	}

	public void setEnterAnimation(Animation animation) {
		openAnimation = animation;
	}

	public void setExitAnimation(Animation animation) {
		closeAnimation = animation;
	}

	/** An animation resource; 0 keeps the panel's own slide. */
	public void setEnterAnimation(int resId) {
		openAnimation = resId == 0 ? createEnterAnimation() : AnimationUtils.loadAnimation(getContext(), resId);
	}

	public void setExitAnimation(int resId) {
		closeAnimation = resId == 0 ? createExitAnimation() : AnimationUtils.loadAnimation(getContext(), resId);
	}

	public void setInAnimation(Animation animation) {
		setEnterAnimation(animation);
	}

	public void setOutAnimation(Animation animation) {
		setExitAnimation(animation);
	}

	/** The panel's own slide: up from below its place. */
	protected Animation createEnterAnimation() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(SLIDE_DURATION);
		return animation;
	}

	protected Animation createExitAnimation() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(SLIDE_DURATION);
		return animation;
	}

	/** Animation resources of the usual slide, for setEnterAnimation(int): 0 is the panel's own. */
	public int getDefaultEnterAnimation() {
		return 0;
	}

	public int getDefaultExitAnimation() {
		return 0;
	}

	/** On large screens the panel fades in and out where it stands. */
	public int getLargeScreenEnterAnimation() {
		return android.R.anim.fade_in;
	}

	public int getLargeScreenExitAnimation() {
		return android.R.anim.fade_out;
	}

	/** Gives the panel its own slide where no animation was set. */
	public void applyAnimationStyle() {
		if (openAnimation == null)
			openAnimation = createEnterAnimation();
		if (closeAnimation == null)
			closeAnimation = createExitAnimation();
	}

	/** Without animations the panel shows and leaves at once. */
	public void setUseAnimator(boolean value) {
		useAnimator = value;
	}

	/** Sets its views again, as after a theme or layout change. */
	public void refresh() {
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		show(true);
	}

	/** Adds the panel to the panel container and shows it. */
	public void show(boolean animated) {
		if (showing)
			return;
		stopPanelAnimation();
		if (getParent() == null && controller != null && controller.getPanelContainer() != null)
			controller.getPanelContainer().addView(this, layoutParams());
		setVisibility(View.VISIBLE);
		showing = true;
		onShowAnimationStart();
		onShow();
		if (panelListener != null)
			panelListener.onPanelShown(this);
		if (animated && useAnimator && openAnimation != null) {
			openAnimation.setAnimationListener(this);
			startAnimation(openAnimation);
		} else {
			onShowAnimationEnd();
		}
	}

	/**
	 * Hides the panel; it stays in the panel container, so that its content still hears of its
	 * data and is laid out again when shown.
	 */
	public void dismiss(boolean animated) {
		if (!showing)
			return;
		stopPanelAnimation();
		showing = false;
		onHideAnimationStart();
		if (animated && useAnimator && closeAnimation != null) {
			hiding = true;
			closeAnimation.setAnimationListener(this);
			startAnimation(closeAnimation);
		} else {
			finishHide();
		}
	}

	public void hide(boolean animated) {
		dismiss(animated);
	}

	private void finishHide() {
		hiding = false;
		setVisibility(View.GONE);
		onHide();
		onHideAnimationEnd();
		if (panelListener != null)
			panelListener.onPanelHidden(this);
	}

	/** Ends a running show or hide at once. */
	public void stopPanelAnimation() {
		Animation running = getAnimation();
		if (running == null)
			return;
		running.setAnimationListener(null);
		clearAnimation();
		if (hiding)
			finishHide();
		else if (running == openAnimation)
			onShowAnimationEnd();
	}

	protected void onShowAnimationStart() {
	}

	protected void onShowAnimationEnd() {
	}

	protected void onHideAnimationStart() {
	}

	protected void onHideAnimationEnd() {
	}

	/** The panel became visible. */
	protected void onShow() {
	}

	/** The panel was hidden. */
	protected void onHide() {
	}

	/** The theme changed: the panel sets its views again. */
	public void onThemeChanged() {
		refresh();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == closeAnimation && hiding)
			finishHide();
		else if (animation == openAnimation)
			onShowAnimationEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/** A panel sets its views again when the theme changes; subclasses take their own types. */
	@Override
	public void notify(Message2 message) {
		if (message.type == NotificationCenter.THEME_CHANGED)
			onThemeChanged();
	}
}
