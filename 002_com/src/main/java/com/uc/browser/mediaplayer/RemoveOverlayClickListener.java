/*
 * Closes the quality menu overlay when clicked and applies the chosen quality. It acts only while
 * the overlay still has a parent, so a click after removal does nothing. After removing the
 * overlay, and only when an event listener exists, it tells the controller the menu closed and
 * sends SELECT_QUALITY with the quality it was built with.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class RemoveOverlayClickListener implements View.OnClickListener {
	final VideoControllerView controller;
	final FrameLayout overlay;
	final LinearLayout panel;
	final VideoQuality listener;
	
	RemoveOverlayClickListener(VideoControllerView controller, FrameLayout overlay, LinearLayout panel, VideoQuality quality) {
		this.controller = controller;
		this.overlay = overlay;
		this.panel = panel;
		this.listener = quality;
	}
	
	@Override
	public final void onClick(View view) {
		ViewGroup viewGroup = (ViewGroup) overlay.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(overlay);
			if (controller.eventListener != null) {
				VideoControllerView.onQualityMenuDismissed(controller);
				controller.eventListener.onAction(ControlAction.SELECT_QUALITY, listener);
			}
		}
	}
}
