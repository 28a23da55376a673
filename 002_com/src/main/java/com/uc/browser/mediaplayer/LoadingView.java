/*
 * Builds a loading indicator from a plain View whose background is the loading drawable, turned by
 * an endlessly repeating rotation. A centered container holds the percent label, which starts
 * hidden. Each child is created lazily by its getter, so the constructor, applyTheme and outside
 * callers all share the same instances. Spinning is toggled through startSpinning and
 * stopSpinning, and the spinning flag keeps repeated starts from restarting the rotation.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.Observer;

/**
 * Loading spinner with a centered percent label; theme colors are reapplied on NOTIFY_THEME_CHANGED.
 */
final class LoadingView extends FrameLayout implements Observer {
	/**
	 * Guards startSpinning against restarting a running rotation; stopSpinning resets it.
	 */
	private boolean spinning;
	private View spinnerView;
	private TextView percentText;
	private TextView speedText;
	private RelativeLayout container;
	/**
	 * Created lazily and dropped by stopSpinning, so each start after a stop builds a fresh
	 * animation.
	 */
	private Animation rotateAnimation;

	final VideoControllerView controller;

	public LoadingView(VideoControllerView controller, Context context) {
		super(context);
		this.spinning = false;
		this.controller = controller;
		// The spinner is added first, so the percent container added next is drawn on top of it.
		addView(getSpinnerView(), new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ViewGroup group = getContainer();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		addView(group, layoutParams);
		// Runs after both children exist; through its getters it also creates the speed label.
		applyTheme();
		
		com.uc.framework.NotificationCenter.getInstance();
		// From here on, notify reapplies the theme colors on every theme change.
		com.uc.framework.NotificationCenter.addListener(this,
				com.uc.framework.NotificationCenter.NOTIFY_THEME_CHANGED);
	}

	private View getSpinnerView() {
		if (spinnerView == null) {
			spinnerView = new View(getContext());
		}
		return spinnerView;
	}

	private Animation getRotateAnimation() {
		if (rotateAnimation == null) {
			// Rotates 0 to 359 degrees around the view's center, one turn every 718 ms at constant
			// speed, repeating without end.
			rotateAnimation = new RotateAnimation(0.0f, 359.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			rotateAnimation.setDuration(718);
			LinearInterpolator interpolator = new LinearInterpolator();
			rotateAnimation.setInterpolator(interpolator);
			// Fill before and after keep the rotation transform applied outside the animation's
			// active period.
			rotateAnimation.setFillBefore(true);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
		}
		return rotateAnimation;
	}

	public final void startSpinning() {
		if (!spinning) {
			getSpinnerView().setAnimation(getRotateAnimation());
			getRotateAnimation().start();
			spinning = true;
		}
	}

	public final void stopSpinning() {
		// Also works when not spinning: the getter creates an animation only to cancel it, and the
		// field is then cleared again.
		getRotateAnimation().cancel();
		getSpinnerView().setAnimation(null);
		rotateAnimation = null;
		spinning = false;
	}

	final ViewGroup getContainer() {
		if (container == null) {
			container = new RelativeLayout(getContext());
			// The percent label is centered horizontally inside the wrap-content container, which
			// the constructor centers in the frame.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			container.addView(getPercentText(), params);
		}
		return container;
	}

	public final TextView getPercentText() {
		if (percentText == null) {
			percentText = new TextView(getContext());
			percentText.setId(9531);
			percentText.setGravity(Gravity.CENTER_HORIZONTAL);
			// Starts GONE, so a caller has to make it visible before a percentage shows.
			percentText.setVisibility(View.GONE);
		}
		return percentText;
	}

	public final TextView getSpeedText() {
		if (speedText == null) {
			speedText = new TextView(getContext());
			speedText.setId(9530);
			TextView speed = speedText;
			VideoControllerView controller = this.controller;
			com.uc.framework.resources.ResourceManager.getInstance().getTheme();
			// The dimension is read from resources in pixels, so COMPLEX_UNIT_PX applies it
			// without further scaling.
			speed.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.video_player_view_loading_speed_text_size));
			speedText.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		return speedText;
	}

	@Override
	public final void notify(Message2 message2) {
		// Other notification ids are ignored.
		if (com.uc.framework.NotificationCenter.NOTIFY_THEME_CHANGED == message2.id) {
			applyTheme();
		}
	}
	
	/**
	 * Goes through the getters, so it also creates the spinner and both labels if they don't exist
	 * yet.
	 */
	private void applyTheme() {
		com.uc.framework.resources.ResourceManager.getInstance().getTheme();
		getPercentText().setTextColor(com.uc.framework.resources.ResourceStrings
				.getColor("media_loading_percent_text_color"));
		getSpeedText().setTextColor(com.uc.framework.resources.ResourceStrings
				.getColor("media_loading_speed_text_color"));
		getSpinnerView().setBackgroundResource(R.drawable.videoplayer_loading);
	}
}
