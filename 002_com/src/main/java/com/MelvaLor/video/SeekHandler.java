/*
 * Runs the delayed seeks that PlaybackController.seekTo posts as message 1, with the target in
 * arg1. It holds the controller weakly and ignores messages once the controller is gone.
 */
package com.MelvaLor.video;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.utils.PlayerUtils;

import java.lang.ref.WeakReference;

final class SeekHandler extends Handler {
	WeakReference ownerRef;

	SeekHandler(PlaybackController controller) {
		ownerRef = new WeakReference(controller);
	}

	@Override
	public final void handleMessage(Message message) {
		PlaybackController p = (PlaybackController) ownerRef.get();
		if (p != null) {
			switch (message.what) {
				case 1:
					int whereNeedJumpTo = message.arg1;
					StringBuilder sb = new StringBuilder();
					sb.append("seek to ").append(PlayerUtils.formatTime(whereNeedJumpTo));

					//start seek
					p.seekTime = System.currentTimeMillis();
					try {
						p.assist.doSeek(whereNeedJumpTo, p.mediaPlayer);
					} catch (Exception ex) {
						StringBuilder sb2 = new StringBuilder();
						sb2.append("seekTo exception: ").append(ex);
					}

					break;
			}
		}
	}
}
