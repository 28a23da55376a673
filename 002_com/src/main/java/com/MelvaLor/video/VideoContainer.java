/*
 * Frame that holds the Vitamio video view and lays it out again whenever the frame's own size
 * changes. The work is posted to a handler instead of being done inside onSizeChanged. It is
 * skipped while the video width or height is still 0.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

final class VideoContainer extends FrameLayout implements android.os.Handler.Callback {
	final VitamioPlayer owner;

	public VideoContainer(VitamioPlayer player, Context context) {
		super(context);
		owner = player;
	}

	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		this.handler.sendEmptyMessage(1);
	}

	private Handler handler = new Handler(this);

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
			case 1:
				if (owner.videoView.getVideoWidth() != 0 && owner.videoView.getVideoHeight() != 0) {
					owner.videoView.setVideoLayout(1, 0.0F);
				}
				break;
		}
		return false;
	}
}
