package com.MelvaLor.barcode.client.android.camera;

import android.hardware.Camera;

/**
 * Keeps the camera focusing while the preview runs: each finished focus waits two seconds in an
 * AutoFocusTask, which then calls start for the next. stop ends the cycle, and a task cancelled by
 * it no longer restarts focusing; a later start from elsewhere resumes it.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

	private final Camera camera;
	private boolean active;
	private AutoFocusTask task;

	AutoFocusManager(Camera camera) {
		this.camera = camera;
		start();
	}

	final synchronized void start() {
		if (task != null && task.isCancelled() && task.isRunningHere()) {
			return;
		}
		task = null;
		active = true;
		try {
			camera.autoFocus(this);
		} catch (RuntimeException e) {
			// the camera refused; the next start tries again
		}
	}

	final synchronized void stop() {
		active = false;
		if (task != null) {
			task.cancel();
		}
		try {
			camera.cancelAutoFocus();
		} catch (RuntimeException e) {
		}
	}

	@Override
	public final synchronized void onAutoFocus(boolean success, Camera theCamera) {
		if (active) {
			task = new AutoFocusTask(this, (byte) 0);
			task.execute();
		}
	}
}
