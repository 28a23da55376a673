package com.MelvaLor.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the commands of one audio track on its AudioThread: 2000 starts playing and pumps the
 * native data, 2003 stops and releases the track and ends the thread.
 */
public final class AudioCommandHandler extends Handler {
	static final int CMD_START = 2000;
	static final int CMD_DELETE = 2003;

	final AudioThread audioThread;

	AudioCommandHandler(AudioThread audioThread, Looper looper) {
		super(looper);
		this.audioThread = audioThread;
	}

	public final void sendCommand(int command) {
		sendEmptyMessage(command);
	}

	@Override
	public final void handleMessage(Message msg) {
		AudioThread thread = audioThread;
		if (thread.audioTrack == null) {
			return;
		}
		switch (msg.what) {
		case CMD_START:
			try {
				thread.audioTrack.play();
			} catch (IllegalStateException e) {
				return;
			}
			thread.pumpAudioData();
			break;
		case CMD_DELETE:
			try {
				thread.audioTrack.stop();
			} catch (IllegalStateException e) {
			}
			thread.audioTrack.release();
			thread.audioTrack = null;
			thread.bridge.tracks.remove(thread.trackId);
			thread.bridge.nativeOnDeleteTrack(thread.trackId);
			thread.quit();
			break;
		default:
			break;
		}
	}
}
