/*
 * Resolves an m3u8 playlist with a load task and then maps player positions onto the playlist's
 * segments. The constructor creates the task, which the base class gets through getTask. When the
 * task finishes, notifyResult keeps the loaded playlist before the base class reports the result.
 * Until then each adjustment returns its input unchanged, and a seek target is stored for onReset.
 */
package com.MelvaLor.video;

import com.MelvaLor.video.playlist.Playlist;
import com.MelvaLor.video.m3u8.Segment;

final class M3u8Assist extends ResolveTaskHandler {
	public M3u8Assist(AssistListener listener, MediaSource source) {
		super(listener);
		loadTask = M3u8LoadTask.create(this, source);
	}

	private M3u8LoadTask loadTask;
	private Playlist playlist;

	@Override
	protected final ResolveTask getTask() {
		return loadTask;
	}

	/**
	 * Seek target asked for before the playlist loaded, with -1 meaning none. onReset replays only
	 * positive values, so a stored target of 0 is dropped.
	 */
	private int pendingPosition = -1;

	@Override
	public final void onReset() {
		if (playlist != null && pendingPosition > 0) {
			playlist.seek(pendingPosition);
			pendingPosition = -1;
		}
	}

	@Override
	public final int adjustStartPosition(int position) {
		// A positive start position from the playlist info replaces the requested one. The
		// controller asks only when the requested start is 0.
		if (this.playlist != null) {
			Playlist playlist = this.playlist;
			if (playlist.info != null && playlist.info.startPosition > 0) {
				position = playlist.info.startPosition;
			}
		}

		return position;
	}

	@Override
	public final int adjustSeekPosition(int position) {
		if (this.playlist != null) {
			Playlist playlist = this.playlist;
			if (!playlist.isBlocked() && playlist.currentSegment != null) {
				// A position lower than the last one means the player rewound. If switching to the
				// next segment returns false, the position is recorded, offset-corrected and
				// returned at once.
				if (position < playlist.lastPosition) {
					if (!playlist.switchSegment(playlist.segmentIndex + 1)) {
						playlist.lastPosition = position;
						if (position < playlist.currentSegment.start) {
							position += playlist.currentSegment.offset;
						}
						return position;
					}
					String tag = Playlist.TAG;
					new StringBuilder("position rewind, current ").append(playlist.currentSegment.summary());
				}
				playlist.lastPosition = position;
				if (position < playlist.currentSegment.start) {
					position += playlist.currentSegment.offset;
				}
				//move on once the position is past the end of the current segment
				Segment segment = playlist.currentSegment;
				// Example: a segment with start 1000 and duration 5000 is left once the corrected
				// position goes above 6000. The result of the switch is ignored here.
				int start = segment.start;
				if (position > segment.duration + start) {
					playlist.switchSegment(playlist.segmentIndex + 1);
				}
			}
		}

		return position;
	}

	@Override
	public final int adjustSeekTarget(int position) {
		if (playlist != null) {
			// The playlist converts the target, and the controller queues the returned value as
			// the delayed seek.
			position = this.playlist.seek(position);
		} else {
			// The unconverted target waits here until a reset after the playlist has loaded.
			this.pendingPosition = position;
		}

		return position;
	}

	@Override
	public final void onPause() {
		if (playlist != null) {
			// The controller calls onPause from resumeSeekIfNeeded when a seek ends, not when the
			// user pauses.
			playlist.pauseTime = System.currentTimeMillis();
		}
	}

	@Override
	public final int getPrepareDelayMs() {
		// These values are longer than the defaults, and the timeout is shorter (5 s). The
		// controller reads them once, when this policy is installed.
		return 550;
	}

	@Override
	public final int getSeekDelayMs() {
		return 1100;
	}

	@Override
	public final int getPauseWindowMs() {
		return 1000;
	}

	@Override
	public final int getTimeoutMs() {
		return 5000;
	}

	@Override
	public final boolean isBlocked() {
		return playlist != null ? playlist.isBlocked() : false;
	}

	@Override
	protected final void notifyResult() {
		// The playlist is set before super.notifyResult, so it is in place when the result is
		// reported.
		playlist = loadTask.playlist;
		super.notifyResult();
	}
}
