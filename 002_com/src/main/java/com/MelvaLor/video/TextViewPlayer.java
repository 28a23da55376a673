/*
 * An AbstractVideoView variant whose view is a TextView with a red background and left, vertically
 * centred text, named "VideoViewTextView" through the base constructor. setError keeps the base
 * behaviour and also shows the message in the view. preload always reports false.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TextViewPlayer extends AbstractVideoView {
	private TextView textView;

	public TextViewPlayer(Context context) {
		super("VideoViewTextView");
		this.textView = new TextView(context);
		this.textView.setBackgroundColor(Color.RED);
		this.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	@Override
	public final boolean preload(String path, String param2) {
		return false;
	}

	@Override
	protected final void setError(String msg) {
		super.setError(msg);
		// The error text replaces the view's content, so it is shown on screen where the video
		// would appear.
		this.textView.setText(msg);
	}

	@Override
	public final View getView() {
		return this.textView;
	}
}
