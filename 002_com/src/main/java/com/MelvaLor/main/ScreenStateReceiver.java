/*
 * Tracks screen state for NotificationService in its static screenOn flag. Turning the screen on
 * also gives freeMemoryIfNeeded a chance to run, while turning it off only clears the flag.
 */
package com.MelvaLor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.util.debug.DebugTrace;

final class ScreenStateReceiver extends BroadcastReceiver {

	final NotificationService service;

	ScreenStateReceiver(final NotificationService notificationservice) {
		super();

		this.service = notificationservice;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		DebugTrace.trace();

		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			NotificationService.screenOn = false;
		}

		action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			NotificationService.screenOn = true;

			NotificationService.freeMemoryIfNeeded();
		}

		DebugTrace.trace();
	}
}
