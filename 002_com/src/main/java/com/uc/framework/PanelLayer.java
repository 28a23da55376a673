package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The layer of the panel container that layer animations are drawn on. While a panel animates, a
 * visibility asked of the container waits and is applied when the animation ends.
 */
public class PanelLayer extends FrameLayout {
	private static boolean animating;
	private static int pendingVisibility = -1;

	PanelContainer panelContainer;
	private final ArrayList<LayerAnimation> animations = new ArrayList<LayerAnimation>();

	public PanelLayer(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	/** Starts the animation on this layer. */
	public void addAnimation(LayerAnimation animation) {
		if (!animations.contains(animation))
			animations.add(animation);
		setAnimating(true);
		animation.start(this);
	}

	void removeAnimation(LayerAnimation animation) {
		animations.remove(animation);
		if (animations.isEmpty())
			setAnimating(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		for (int i = 0; i < animations.size(); i++)
			animations.get(i).onDraw(canvas);
	}

	public static boolean isAnimating() {
		return animating;
	}

	public static boolean isBusy() {
		return animating;
	}

	public static void setPendingVisibility(int visibility) {
		pendingVisibility = visibility;
	}

	/** Marks a panel animation as running or ended; at the end a waiting visibility is applied. */
	public void setAnimating(boolean value) {
		animating = value;
		if (!value && pendingVisibility != -1 && panelContainer != null) {
			int visibility = pendingVisibility;
			pendingVisibility = -1;
			panelContainer.setVisibility(visibility);
		}
	}
}
