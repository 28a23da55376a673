/*
 * Keeps the app in the foreground with a persistent notification, and frees WebKit memory once per
 * active period. onCreate registers a screen receiver that updates the static screenOn flag. It
 * then shows the notification either through startForeground found by reflection (below API 18) or
 * through setForeground plus NotificationManager, and onDestroy undoes whichever path was taken.
 * freeMemoryIfNeeded runs only while the screen is on, the app is active and memory has not yet
 * been freed; setActive(false) re-arms it.
 */
package com.MelvaLor.main;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.MelvaLor.Public.Interface.WebKitLoader;
import com.MelvaLor.cmcc.R;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.WebKitProvider;

import java.lang.reflect.Method;
import java.util.Timer;

public class NotificationService extends Service {

	private NotificationManager notificationManager;

	private Method startForegroundMethod = null;
	private Method stopForegroundMethod = null;
	/**
	 * Reused argument arrays for the reflective calls; the method fields stay null at API 18 and
	 * above.
	 */
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

	private static final Class[] startForegroundParamTypes = new Class[] {
			Integer.TYPE, Notification.class };
	private static final Class[] stopForegroundParamTypes = new Class[] { Boolean.TYPE };

	private static long lastFreeMemoryTime = 0;
	private static long lastCheckTime = 0;
	private static boolean active = false;

	static boolean screenOn = true;
	private static boolean memoryFreed = false;

	private static Timer timer = null;

	private static BroadcastReceiver screenReceiver = null;

	private static ActivityManager am = null;
	private static ActivityManager.MemoryInfo mi = null;

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The receiver is static and registered only once, by whichever instance creates it;
		// onDestroy unregisters it and clears the field.
		if (screenReceiver == null) {
			screenReceiver = new ScreenStateReceiver(this);

			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);

			registerReceiver(screenReceiver, filter);
		}

		try {
			// If getMethod throws, the outer catch skips the rest of onCreate, so no notification
			// is shown and am stays unset.
			if (Build.VERSION.SDK_INT < 18) {
				startForegroundMethod = getClass().getMethod(
						"startForeground", startForegroundParamTypes);
				stopForegroundMethod = getClass().getMethod("stopForeground",
						stopForegroundParamTypes);
			}

			Notification notification = new Notification(0, null,
					System.currentTimeMillis());
			Intent notificationIntent = new Intent(this, InnerUCMobile.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(this, "InnerUCMobile",
					"Now running", pendingIntent);
			// FLAG_NO_CLEAR keeps the notification from being removed when the user clears all
			// notifications.
			notification.flags |= Notification.FLAG_NO_CLEAR;

			if (startForegroundMethod != null) {
				// The string resource id doubles as the notification id, the same id that cancel
				// uses in onDestroy.
				startForegroundArgs[0] = R.string.fs_started;
				startForegroundArgs[1] = notification;

				try {
					startForegroundMethod.invoke(this, startForegroundArgs);
				} catch (Throwable th) {

				}
			} else if (notificationManager != null) {
				setForeground(true);

				notificationManager.notify(R.string.fs_started, notification);
			}

			if (am == null) {
				am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				mi = new ActivityManager.MemoryInfo();
			}
		} catch (Throwable t) {

		}
	}

	public void onStart(Intent intent, int startId) {

	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	public boolean onUnbind(Intent intent) {
		return false;
	}

	public void onDestroy() {
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);

			screenReceiver = null;
		}

		if (stopForegroundMethod != null) {
			stopForegroundArgs[0] = Boolean.TRUE;

			try {
				stopForegroundMethod.invoke(this, stopForegroundArgs);
			} catch (Throwable th) {
			}
		} else if (notificationManager != null) {
			notificationManager.cancel(R.string.fs_started);

			setForeground(false);
		}
	}

	/**
	 * Becoming active may free memory at once; going inactive re-arms the one-shot free.
	 */
	public static void setActive(boolean activity) {
		active = activity;
		if (active) {
			freeMemoryIfNeeded();
		} else {
			memoryFreed = false;
		}
	}

	public static void freeMemoryIfNeeded() {
		// memoryFreed is set even when WebKit is not initialised, so no free happens until
		// setActive(false) resets it.
		if (screenOn && active && !memoryFreed) {
			if (WebKitLoader.isInitialized()) {
				WebKitProvider.getWebKit().freeMemory(true);
			}

			memoryFreed = true;
		}
	}
}
