package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel shown over the windows in the panel container, such as a menu. It tells its listener
 * when it shows and when it leaves.
 */
public class Panel extends FrameLayout {
	protected static Controller controller;

	public boolean showing;
	public PanelListener panelListener;

	public Panel(Context context) {
		super(context);
	}

	public static void setController(Controller windowController) {
		controller = windowController;
	}

	public void setPanelListener(PanelListener listener) {
		panelListener = listener;
	}

	/** Sets its views again, as after a theme or layout change. */
	public void refresh() {
	}

	public boolean isShowing() {
		return showing;
	}

	/** Adds the panel to the panel layer over the windows and shows it. */
	public void show(boolean animated) {
		if (showing)
			return;
		if (getParent() == null && controller != null && controller.getPanelContainer() != null)
			controller.getPanelContainer().getPanelLayer().addView(this);
		setVisibility(View.VISIBLE);
		showing = true;
		if (panelListener != null)
			panelListener.onPanelShown(this);
	}

	/** Hides the panel and takes it off the panel layer. */
	public void dismiss(boolean animated) {
		if (!showing)
			return;
		showing = false;
		setVisibility(View.GONE);
		if (getParent() instanceof android.view.ViewGroup)
			((android.view.ViewGroup) getParent()).removeView(this);
		if (panelListener != null)
			panelListener.onPanelHidden(this);
	}

	public void hide(boolean animated) {
		dismiss(animated);
	}
}
