/*
 * Turns seek bar drags into seek actions for SeekBarController. Starting a drag sets tracking and
 * records the start position both here and in the seek controller. Each user move converts the
 * bar's per-mille progress into a position and shows it. On release it sends the target, refreshes
 * the bar and records how far the drag moved.
 */
package com.uc.browser.mediaplayer;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SeekBarController owner;
	int seekTarget;

	SeekBarChangeListener(SeekBarController owner) {
		this.owner = owner;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		owner.tracking = true;
		owner.owner.seekTargetPosition = owner.position;
		seekTarget = (int) owner.position;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Progress is per mille of duration: with duration 120000 and progress 250, seekTarget
			// is 30000; the long math keeps duration times progress from overflowing an int.
			seekTarget = (int) (1L * owner.duration * progress / 1000L);
			owner.setPosition(seekTarget);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (owner.owner.eventSink != null) {
			// SEEK_STOPPED goes before SEEK_TO; seekTarget holds the start position if the thumb never
			// moved.
			owner.owner.eventSink.onAction(
					ControlAction.SEEK_STOPPED, null);
			owner.owner.eventSink.onAction(
					ControlAction.SEEK_TO,
					Integer.valueOf(seekTarget));
		}

		owner.tracking = false;
		owner.refresh();
		// setPosition moved position during the drag, so this is the distance from the drag start
		// to the released position.
		PlayerCache.recordSeekDistance(Math.abs(owner.position
				- owner.owner.seekTargetPosition));
	}
}
