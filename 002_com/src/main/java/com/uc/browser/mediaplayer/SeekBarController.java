/*
 * Keeps the controller's progress bar and time labels in step with the player's duration and
 * position. Two bars share one slot: the main bar, scaled 0 to 1000, shows once the duration is
 * known, and a disabled placeholder bar shows until then. While the user drags (tracking), refresh
 * does nothing and setPosition leaves the bar's progress alone, so the thumb isn't pulled away
 * from the finger.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.utils.PlayerUtils;

final class SeekBarController {
	SeekBar.OnSeekBarChangeListener seekListener;
	TextView currentTimeText;
	TextView totalTimeText;
	ProgressBar progressBar;
	SeekBar seekBar;

	int position;
	int duration;
	boolean tracking;

	final MediaSeekController owner;

	SeekBarController(MediaSeekController controller) {
		this.owner = controller;
		// Stays -1 until setDuration is called, so the first refresh shows the placeholder bar.
		this.duration = -1;
		this.seekListener = new SeekBarChangeListener(this);
		progressBar = (ProgressBar) controller.controller
				.findViewById(R.id.mediacontroller_progress);

		// The seek listener is attached only if the layout's progress view is a SeekBar; the touch
		// listener below is set either way.
		if (progressBar instanceof SeekBar) {
			SeekBar seekBar = (SeekBar) progressBar;
			seekBar.setOnSeekBarChangeListener(seekListener);
		}

		this.progressBar.setVisibility(View.GONE);
		this.seekBar = (SeekBar) controller.controller
				.findViewById(R.id.mediacontroller_progress_init);
		this.seekBar.setVisibility(View.VISIBLE);
		this.seekBar.setEnabled(false);
		// Progress is kept per mille of duration, matching the conversion in
		// SeekBarChangeListener.
		this.progressBar.setMax(1000);

		this.currentTimeText = (TextView) controller.controller
				.findViewById(R.id.time_current);
		this.totalTimeText = (TextView) controller.controller
				.findViewById(R.id.time);
		progressBar.setOnTouchListener(new ProgressTouchListener(this,
				controller));
	}

	final void refresh() {
		boolean enabled = false;

		if (!this.tracking) {
			if (this.duration > 0) {
				this.progressBar
						.setProgress((int) (1L * position * 1000L / duration));
				this.totalTimeText.setText(PlayerUtils.formatTime(duration));
				this.currentTimeText.setText(PlayerUtils.formatTime(position));
				this.progressBar.setVisibility(View.VISIBLE);
				this.seekBar.setVisibility(View.GONE);
			} else {
				this.totalTimeText.setText("");
				this.currentTimeText.setText("");
				
				this.progressBar.setProgress(0);
				this.progressBar.setVisibility(View.GONE);
				this.seekBar.setVisibility(View.VISIBLE);
			}

			// Enabled only with a known duration while the player seeks both ways.
			this.progressBar
					.setEnabled(duration > 0 && owner.canSeekForward && owner.canSeekBackward ? true
							: enabled);
		}
	}

	final void setDuration(int duration) {
		this.duration = duration;
		this.refresh();
	}

	final void setPosition(int position) {
		// Repeated positions are skipped; the time label updates even while tracking or before the
		// duration is known.
		if (this.position != position) {
			this.position = position;
			this.currentTimeText.setText(PlayerUtils
					.formatTime(this.position));

			if (this.duration > 0 && !this.tracking) {
				this.progressBar
						.setProgress((int) (1L * this.position * 1000L / this.duration));
			}
		}
	}
}
